package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimRecurrencePatternDayType;
import com.lorrono.pim.PimRecurrencePatternMonthType;
import com.lorrono.pim.PimRecurrencePatternNthType;
import com.lorrono.pim.PimRecurrencePatternType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;
import java.util.Vector;

/**
 * The recurrence pattern of an appointment or task.
 */
public interface PimRecurrencePatternItem extends PimItem
{
  /** Returns the type. */
  PimRecurrencePatternType getType() throws PimException;

  /** Sets the type. */
  void setType(PimRecurrencePatternType type) throws PimException;

  /** Returns the interval. */
  int getInterval() throws PimException;

  /** Sets the interval. */
  void setInterval(int interval) throws PimException;

  /** Returns the number of occurrences. */
  int getNoOfOccurrences() throws PimException;

  /** Sets the number of occurrences. */
  void setNoOfOccurrences(int n) throws PimException;

  /** Sets the number of instances. */
  void setNoOfInstances(int n) throws PimException;

  /** Returns the Nth type. */
  PimRecurrencePatternNthType getNthType() throws PimException;

  /** Sets the Nth type. */
  void setNthType(PimRecurrencePatternNthType nth) throws PimException;

  /** Returns the day type. */
  PimRecurrencePatternDayType getDayType() throws PimException;

  /** Sets the day type. */
  void setDayType(PimRecurrencePatternDayType day) throws PimException;

  /** Returns the days of week. */
  Vector getDaysOfWeek() throws PimException;

  /** Sets the days of week. */
  void setDaysOfWeek(Vector daysOfWeek) throws PimException;

  /** Returns the days of month. */
  Vector getDaysOfMonth() throws PimException;

  /** Sets the days of month. */
  void setDaysOfMonth(Vector daysOfMonth) throws PimException;

  /** Returns the recurrence end date. */
  Date getRecurrenceEndDate() throws PimException;

  /** Sets the recurrence end date. */
  void setRecurrenceEndDate(Date end) throws PimException;

  /** Returns the month type. */
  PimRecurrencePatternMonthType getMonthType() throws PimException;

  /** Sets the month type. */
  void setMonthType(PimRecurrencePatternMonthType month) throws PimException;

  /** Returns the months of year. */
  Vector getMonthsOfYear() throws PimException;

  /** Makes this a daily every N days pattern. */
  void createDailyEveryNDays(Date end, int interval) throws PimException;

  /** Makes this a daily every N days pattern. */
  void createDailyEveryNDays(int noOfInstances, int interval) throws PimException;

  /** Makes this a weekly every N weeks pattern. */
  void createWeeklyEveryNWeeks(Date end, int interval, Vector daysOfWeek) throws PimException;

  /** Makes this a weekly every N weeks pattern. */
  void createWeeklyEveryNWeeks(int noOfInstances, int interval, Vector daysOfWeek) throws PimException;

  /** Makes this a weekly number of instances pattern. */
  void createWeeklyNoOfInstances(int noOfInstances, int interval, Vector daysOfWeek) throws PimException;

  /** Makes this a monthly every N months pattern. */
  void createMonthlyEveryNMonths(Date end, int interval, Vector daysOfMonth) throws PimException;

  /** Makes this a monthly every N months pattern. */
  void createMonthlyEveryNMonths(int noOfInstances, int interval, Vector daysOfMonth) throws PimException;

  /** Makes this a monthly the Nth day of every N month pattern. */
  void createMonthlyTheNthDayOfEveryNMonth(Date end, PimRecurrencePatternNthType nth, PimRecurrencePatternDayType day, int interval) throws PimException;

  /** Makes this a monthly the Nth day of every N month pattern. */
  void createMonthlyTheNthDayOfEveryNMonth(int noOfInstances, PimRecurrencePatternNthType nth, PimRecurrencePatternDayType day, int interval) throws PimException;

  /** Makes this a yearly the Nth day of month pattern. */
  void createYearlyTheNthDayOfMonth(Date end, PimRecurrencePatternNthType nth, PimRecurrencePatternDayType day, PimRecurrencePatternMonthType month) throws PimException;

  /** Makes this a yearly the Nth day of month pattern. */
  void createYearlyTheNthDayOfMonth(int noOfInstances, PimRecurrencePatternNthType nth, PimRecurrencePatternDayType day, PimRecurrencePatternMonthType month) throws PimException;

  /** Makes this a yearly every N years pattern. */
  void createYearlyEveryNYears(Date end, int interval) throws PimException;

  /** Makes this a yearly every N years pattern. */
  void createYearlyEveryNYears(int noOfInstances, int interval) throws PimException;
}
