package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * The deleted messages of a mail file.
 */
public interface PimDeletedItems
{
  /** Returns the deleted item. */
  PimMessageItem getDeletedItem(int index) throws PimException;

  /** Returns the deleted item. */
  PimMessageItem getDeletedItem(String id) throws PimException;

  /** Returns the first deleted item, or null when there is none. */
  PimMessageItem getFirstDeletedItem() throws PimException;

  /** Returns the next deleted item, or null when there is none. */
  PimMessageItem getNextDeletedItem() throws PimException;

  /** Returns the previous deleted item, or null when there is none. */
  PimMessageItem getPreviousDeletedItem() throws PimException;

  /** Returns the last deleted item, or null when there is none. */
  PimMessageItem getLastDeletedItem() throws PimException;

  /** Deletes the items with the given IDs. */
  void delete(String[] ids) throws PimException;
}
