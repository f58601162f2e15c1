package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A message-like item: mail, address entry, appointment or task.
 */
public interface PimMessageItem extends PimItem
{
  /** Sends it. */
  void send() throws PimException;

  /** Creates a forward. */
  PimMessageItem forward() throws PimException;

  /** Returns the recipient items. */
  PimRecipientItems getRecipientItems() throws PimException;
}
