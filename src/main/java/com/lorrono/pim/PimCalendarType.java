package com.lorrono.pim;

/**
 * Kind of a calendar entry.
 */
public enum PimCalendarType
{
  APPOINTMENT,
  MEETING,
  ANNIVERSARY
}
