package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimTaskStatusType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * A task of a task list.
 */
public interface PimTaskItem extends PimMessageItem
{
  /** Returns the recurrence pattern item. */
  PimRecurrencePatternItem getRecurrencePatternItem() throws PimException;

  /** Returns the start date. */
  Date getStartDate() throws PimException;

  /** Sets the start date. */
  void setStartDate(Date d) throws PimException;

  /** Returns the due date. */
  Date getDueDate() throws PimException;

  /** Sets the due date. */
  void setDueDate(Date d) throws PimException;

  /** Returns the subject. */
  String getSubject() throws PimException;

  /** Sets the subject. */
  void setSubject(String s) throws PimException;

  /** Returns the text. */
  String getText() throws PimException;

  /** Sets the text. */
  void setText(String s) throws PimException;

  /** Returns the importance. */
  PimImportanceType getImportance() throws PimException;

  /** Sets the importance. */
  void setImportance(PimImportanceType t) throws PimException;

  /** Returns the status. */
  PimTaskStatusType getStatus() throws PimException;

  /** Sets the status. */
  void setStatus(PimTaskStatusType status) throws PimException;

  /** Returns the reminder item. */
  PimReminderItem getReminderItem() throws PimException;

  /** Adds a new reminder item. */
  PimReminderItem addReminderItem() throws PimException;
}
