package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.exceptions.PimException;

/**
 * A meeting invitation in a mail folder.
 */
public interface PimMeetingItem extends PimMailMessageItem
{
  /** Returns the associated appointment item. */
  PimAppointmentItem getAssociatedAppointmentItem() throws PimException;

  /** Answers the invitation. */
  void respond(PimMeetingItemResponseType response) throws PimException;

  /** Sets the subject. */
  void setSubject(String subject) throws PimException;

  /** Sets the body. */
  void setBody(String body) throws PimException;
}
