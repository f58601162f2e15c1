package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A calendar folder.
 */
public interface PimCalendar extends PimFolder
{
  /** Returns the appointment items. */
  PimAppointmentItems getAppointmentItems() throws PimException;
}
