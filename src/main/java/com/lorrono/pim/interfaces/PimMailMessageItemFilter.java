package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * A filter of mail messages.
 */
public interface PimMailMessageItemFilter extends PimMessageItemFilter
{
  /** Sets the subject. */
  void setSubject(String subject) throws PimException;

  /** Sets the body. */
  void setBody(String body) throws PimException;

  /** Sets the sender. */
  void setSender(String sender) throws PimException;

  /** Sets the start time. */
  void setStartTime(Date start) throws PimException;

  /** Sets the end time. */
  void setEndTime(Date end) throws PimException;

  /** Sets the importance. */
  void setImportance(PimImportanceType importance) throws PimException;

  /** Sets the unread. */
  void setUnread(boolean unread) throws PimException;
}
