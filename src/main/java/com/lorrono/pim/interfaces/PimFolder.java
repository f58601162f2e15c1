package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A folder of a container.
 */
public interface PimFolder extends PimItem
{
  /** Returns the items. */
  PimItems getItems() throws PimException;

  /** Returns the folders. */
  PimFolders getFolders() throws PimException;
}
