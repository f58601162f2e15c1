package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.exceptions.PimException;

/**
 * A recipient of a message.
 */
public interface PimRecipientItem extends PimItem
{
  /** Returns the email address. */
  String getEmailAddress() throws PimException;

  /** Sets the email address. */
  void setEmailAddress(String address) throws PimException;

  /** Returns the recipient type. */
  PimRecipientType getRecipientType() throws PimException;

  /** Sets the recipient type. */
  void setRecipientType(PimRecipientType type) throws PimException;

  /** Returns the response type. */
  PimMeetingItemResponseType getResponseType() throws PimException;

  /** Resolves the address. */
  void resolve() throws PimException;

  /** Returns the address entry item. */
  PimAddressEntryItem getAddressEntryItem() throws PimException;

  /** Sets the address entry item. */
  void setAddressEntryItem(PimAddressEntryItem entry) throws PimException;
}
