package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A folder that keeps deleted messages.
 */
public interface PimDeleted
{
  /** Returns the deleted items. */
  PimDeletedItems getDeletedItems() throws PimException;
}
