package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * An item: the base of all items and folders.
 */
public interface PimItem
{
  /** Saves the changes. */
  void update() throws PimException;

  /** Returns the ID. */
  String getID() throws PimException;

  /** Returns the name. */
  String getName() throws PimException;

  /** Returns the field items. */
  PimFieldItems getFieldItems() throws PimException;

  /** Deletes it. */
  void delete() throws PimException;

  /** Deletes it; the flag asks for a soft delete. */
  void delete(boolean softDelete) throws PimException;
}
