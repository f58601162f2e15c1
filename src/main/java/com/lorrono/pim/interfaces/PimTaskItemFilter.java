package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * A filter of tasks.
 */
public interface PimTaskItemFilter extends PimFilter
{
  /** Sets the subject. */
  void setSubject(String subject) throws PimException;

  /** Sets the start date. */
  void setStartDate(Date start) throws PimException;

  /** Sets the due date. */
  void setDueDate(Date due) throws PimException;
}
