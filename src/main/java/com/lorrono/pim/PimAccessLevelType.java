package com.lorrono.pim;

/**
 * Access level of an appointment.
 */
public enum PimAccessLevelType
{
  PUBLIC,
  PRIVATE
}
