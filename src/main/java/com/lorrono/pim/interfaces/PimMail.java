package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A mail folder.
 */
public interface PimMail extends PimFolder
{
  /** Returns the mail message items. */
  PimMailMessageItems getMailMessageItems() throws PimException;
}
