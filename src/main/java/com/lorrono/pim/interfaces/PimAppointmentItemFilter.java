package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * A filter of appointments by time span.
 */
public interface PimAppointmentItemFilter extends PimMessageItemFilter
{
  /** Sets the start time. */
  void setStartTime(Date start) throws PimException;

  /** Sets the end time. */
  void setEndTime(Date end) throws PimException;
}
