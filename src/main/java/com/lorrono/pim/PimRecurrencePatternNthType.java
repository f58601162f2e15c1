package com.lorrono.pim;

/**
 * Which occurrence of a weekday in a month.
 */
public enum PimRecurrencePatternNthType
{
  FIRST,
  SECOND,
  THIRD,
  FOURTH,
  LAST
}
