package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimSortType;
import com.lorrono.pim.exceptions.PimException;

/**
 * The appointments of a calendar.
 */
public interface PimAppointmentItems extends PimItems
{
  /** Adds a new appointment item. */
  PimAppointmentItem addAppointmentItem() throws PimException;

  /** Returns the appointment item filter. */
  PimAppointmentItemFilter getAppointmentItemFilter() throws PimException;

  /** Returns the appointment item. */
  PimAppointmentItem getAppointmentItem(int index) throws PimException;

  /** Returns the appointment item. */
  PimAppointmentItem getAppointmentItem(String id) throws PimException;

  /** Returns the first appointment item, or null when there is none. */
  PimAppointmentItem getFirstAppointmentItem() throws PimException;

  /** Returns the next appointment item, or null when there is none. */
  PimAppointmentItem getNextAppointmentItem() throws PimException;

  /** Returns the last appointment item, or null when there is none. */
  PimAppointmentItem getLastAppointmentItem() throws PimException;

  /** Returns the previous appointment item, or null when there is none. */
  PimAppointmentItem getPreviousAppointmentItem() throws PimException;

  /** Sorts the collection. */
  void sort(PimSortType type) throws PimException;
}
