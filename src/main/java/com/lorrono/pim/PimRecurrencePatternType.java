package com.lorrono.pim;

/**
 * Period of a recurrence pattern.
 */
public enum PimRecurrencePatternType
{
  DAILY,
  WEEKLY,
  MONTHLY,
  YEARLY
}
