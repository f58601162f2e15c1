package com.lorrono.pim;

/**
 * Sort order of a collection.
 */
public enum PimSortType
{
  ASCENDING,
  DESCENDING
}
