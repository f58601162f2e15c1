package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimFolderItemsType;
import com.lorrono.pim.exceptions.PimException;

/**
 * A collection of folders.
 */
public interface PimFolders extends PimItems
{
  /** Adds a new folder. */
  PimFolder addFolder() throws PimException;

  /** Adds a new folder. */
  PimFolder addFolder(String name) throws PimException;

  /** Adds a new folder. */
  PimFolder addFolder(String name, PimFolderItemsType type) throws PimException;

  /** Returns the folder. */
  PimFolder getFolder(int index) throws PimException;

  /** Returns the folder. */
  PimFolder getFolder(String name) throws PimException;

  /** Returns the first folder, or null when there is none. */
  PimFolder getFirstFolder() throws PimException;

  /** Returns the next folder, or null when there is none. */
  PimFolder getNextFolder() throws PimException;

  /** Returns the last folder, or null when there is none. */
  PimFolder getLastFolder() throws PimException;

  /** Returns the previous folder, or null when there is none. */
  PimFolder getPreviousFolder() throws PimException;
}
