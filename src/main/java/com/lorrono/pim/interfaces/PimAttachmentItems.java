package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * The attachments of a message.
 */
public interface PimAttachmentItems
{
  /** Returns the first attachment item, or null when there is none. */
  PimAttachmentItem getFirstAttachmentItem() throws PimException;

  /** Returns the next attachment item, or null when there is none. */
  PimAttachmentItem getNextAttachmentItem() throws PimException;
}
