package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * The messages of a mail folder.
 */
public interface PimMailMessageItems extends PimItems
{
  /** Returns the mail message item filter. */
  PimMailMessageItemFilter getMailMessageItemFilter() throws PimException;

  /** Returns the filter. */
  PimFilter getFilter() throws PimException;

  /** Adds a new mail item. */
  PimMailItem addMailItem() throws PimException;

  /** Returns the mail message item. */
  PimMailMessageItem getMailMessageItem(int index) throws PimException;

  /** Returns the mail message item. */
  PimMailMessageItem getMailMessageItem(String id) throws PimException;

  /** Returns the first mail message item, or null when there is none. */
  PimMailMessageItem getFirstMailMessageItem() throws PimException;

  /** Returns the next mail message item, or null when there is none. */
  PimMailMessageItem getNextMailMessageItem() throws PimException;

  /** Returns the last mail message item, or null when there is none. */
  PimMailMessageItem getLastMailMessageItem() throws PimException;

  /** Returns the previous mail message item, or null when there is none. */
  PimMailMessageItem getPreviousMailMessageItem() throws PimException;
}
