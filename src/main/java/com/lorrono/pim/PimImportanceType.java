package com.lorrono.pim;

/**
 * Importance of a message, appointment or task.
 */
public enum PimImportanceType
{
  LOW,
  NORMAL,
  HIGH
}
