package com.lorrono.pim;

/**
 * Field an address entry collection can be ordered by.
 */
public enum PimFieldType
{
  NAME
}
