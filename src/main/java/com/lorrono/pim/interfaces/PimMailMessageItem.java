package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * A message in a mail folder.
 */
public interface PimMailMessageItem extends PimMessageItem
{
  /** Returns the subject. */
  String getSubject() throws PimException;

  /** Returns the importance. */
  PimImportanceType getImportance() throws PimException;

  /** Returns the unread. */
  boolean getUnread() throws PimException;

  /** Sets the unread. */
  void setUnread(boolean unread) throws PimException;

  /** Returns the sender. */
  PimAddressEntryItem getSender() throws PimException;

  /** Returns the sender name. */
  String getSenderName() throws PimException;

  /** Returns the time received. */
  Date getTimeReceived() throws PimException;

  /** Returns the attachment items. */
  PimMailAttachmentItems getAttachmentItems() throws PimException;

  /** Tells whether it has attachment. */
  boolean hasAttachment() throws PimException;

  /** Returns the body. */
  String getBody() throws PimException;

  /** Returns the body size. */
  long getBodySize() throws PimException;

  /** Returns the size. */
  long getSize() throws PimException;

  /** Creates a reply. */
  PimMailMessageItem reply() throws PimException;

  /** Creates a reply. */
  PimMailMessageItem replyAll() throws PimException;

  /** Sends a read receipt. */
  void sendReadReceipt() throws PimException;
}
