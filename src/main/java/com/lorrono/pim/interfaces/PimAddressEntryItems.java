package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimFieldType;
import com.lorrono.pim.exceptions.PimException;

/**
 * The entries of an address book or the members of a group.
 */
public interface PimAddressEntryItems
{
  /** Returns the address entry item filter. */
  PimAddressEntryItemFilter getAddressEntryItemFilter() throws PimException;

  /** Returns the address entry item. */
  PimAddressEntryItem getAddressEntryItem(int index) throws PimException;

  /** Returns the address entry item. */
  PimAddressEntryItem getAddressEntryItem(String id) throws PimException;

  /** Returns the first address entry item, or null when there is none. */
  PimAddressEntryItem getFirstAddressEntryItem() throws PimException;

  /** Returns the next address entry item, or null when there is none. */
  PimAddressEntryItem getNextAddressEntryItem() throws PimException;

  /** Returns the last address entry item, or null when there is none. */
  PimAddressEntryItem getLastAddressEntryItem() throws PimException;

  /** Returns the previous address entry item, or null when there is none. */
  PimAddressEntryItem getPreviousAddressEntryItem() throws PimException;

  /** Sets the order by. */
  void setOrderBy(PimFieldType[] order) throws PimException;
}
