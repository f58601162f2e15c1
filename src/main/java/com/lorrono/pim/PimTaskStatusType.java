package com.lorrono.pim;

/**
 * Completion state of a task.
 */
public enum PimTaskStatusType
{
  COMPLETE,
  NOT_COMPLETE
}
