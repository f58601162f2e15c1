package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A collection of items.
 */
public interface PimItems
{
  /** Returns the count. */
  int getCount() throws PimException;

  /** Returns the item. */
  PimItem getItem(int index) throws PimException;

  /** Returns the item. */
  PimItem getItem(String id) throws PimException;

  /** Adds a new item. */
  PimItem addItem() throws PimException;

  /** Returns the first item, or null when there is none. */
  PimItem getFirstItem() throws PimException;

  /** Returns the next item, or null when there is none. */
  PimItem getNextItem() throws PimException;

  /** Returns the last item, or null when there is none. */
  PimItem getLastItem() throws PimException;

  /** Returns the previous item, or null when there is none. */
  PimItem getPreviousItem() throws PimException;

  /** Deletes it. */
  void delete() throws PimException;

  /** Sets the request page size. */
  void setRequestPageSize(int numItems) throws PimException;
}
