package com.lorrono.pim;

/**
 * Free/busy state of a person in a time span.
 */
public enum PimBusyStatusType
{
  BUSY,
  FREE,
  UNKNOWN
}
