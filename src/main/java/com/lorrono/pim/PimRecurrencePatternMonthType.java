package com.lorrono.pim;

/**
 * Month of the year in a recurrence pattern.
 */
public enum PimRecurrencePatternMonthType
{
  JANUARY,
  FEBRUARY,
  MARCH,
  APRIL,
  MAY,
  JUNE,
  JULY,
  AUGUST,
  SEPTEMBER,
  OCTOBER,
  NOVEMBER,
  DECEMBER
}
