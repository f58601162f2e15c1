package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimAccessLevelType;
import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.PimCalendarType;
import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * An entry of a calendar.
 */
public interface PimAppointmentItem extends PimMessageItem
{
  /** Returns the recurrence pattern item. */
  PimRecurrencePatternItem getRecurrencePatternItem() throws PimException;

  /** Returns the subject. */
  String getSubject() throws PimException;

  /** Sets the subject. */
  void setSubject(String subject) throws PimException;

  /** Returns the start time. */
  Date getStartTime() throws PimException;

  /** Sets the start time. */
  void setStartTime(Date start) throws PimException;

  /** Returns the end time. */
  Date getEndTime() throws PimException;

  /** Sets the end time. */
  void setEndTime(Date end) throws PimException;

  /** Returns the duration. */
  int getDuration() throws PimException;

  /** Returns the type. */
  PimCalendarType getType() throws PimException;

  /** Sets the type. */
  void setType(PimCalendarType type) throws PimException;

  /** Returns the status. */
  PimMeetingItemResponseType getStatus() throws PimException;

  /** Sets the status. */
  void setStatus(PimMeetingItemResponseType status) throws PimException;

  /** Returns the importance. */
  PimImportanceType getImportance() throws PimException;

  /** Sets the importance. */
  void setImportance(PimImportanceType importance) throws PimException;

  /** Returns the access level. */
  PimAccessLevelType getAccessLevel() throws PimException;

  /** Sets the access level. */
  void setAccessLevel(PimAccessLevelType level) throws PimException;

  /** Sets the busy status type. */
  void setBusyStatusType(PimBusyStatusType status) throws PimException;

  /** Returns the location. */
  String getLocation() throws PimException;

  /** Sets the location. */
  void setLocation(String location) throws PimException;

  /** Returns the text. */
  String getText() throws PimException;

  /** Sets the text. */
  void setText(String text) throws PimException;

  /** Returns the organizer. */
  PimAddressEntryItem getOrganizer() throws PimException;

  /** Tells whether it is all day event. */
  boolean isAllDayEvent() throws PimException;

  /** Sets the all day event. */
  void setAllDayEvent(boolean allDay) throws PimException;

  /** Sets the all day event dates. */
  void setAllDayEventDates() throws PimException;

  /** Sets the chair. */
  void setChair(String chair) throws PimException;

  /** Sets the from. */
  void setFrom(String from) throws PimException;

  /** Sets the send to. */
  void setSendTo(String sendTo) throws PimException;

  /** Returns the reminder item. */
  PimReminderItem getReminderItem() throws PimException;

  /** Adds a new reminder item. */
  PimReminderItem addReminderItem() throws PimException;
}
