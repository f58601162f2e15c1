package com.lorrono.pim;

/**
 * Day of the week in a recurrence pattern.
 */
public enum PimRecurrencePatternDayType
{
  SUNDAY,
  MONDAY,
  TUESDAY,
  WEDNESDAY,
  THURSDAY,
  FRIDAY,
  SATURDAY
}
