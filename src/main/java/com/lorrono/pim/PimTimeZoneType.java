package com.lorrono.pim;

/**
 * Time zone of a container.
 */
public enum PimTimeZoneType
{
  DEFAULT
}
