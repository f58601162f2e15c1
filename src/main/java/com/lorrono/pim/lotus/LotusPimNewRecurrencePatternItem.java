/*
 * Holds the settings of a calendar recurrence for one message item (kind, interval, weekdays or
 * days of month, nth weekday, occurrence count or end date) and turns them into lists of
 * occurrence start and end times, plus the repeat field values that the task interface reads.
 * Setters and the create* methods only record settings. update() then loads and checks the item's
 * start and end times, expands the occurrences for the pattern kind, and derives the field values,
 * in that order, and marks the pattern recurring only when all three steps succeed. Whenever an
 * end date is set it takes precedence over the count in every expansion. delete() clears only the
 * recurring flag.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecurrencePatternDayType;
import com.lorrono.pim.PimRecurrencePatternMonthType;
import com.lorrono.pim.PimRecurrencePatternNthType;
import com.lorrono.pim.PimRecurrencePatternType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.Session;

/**
 * Implements the generic pattern interface (setters, create* and update) and the task interface
 * (getters of computed repeat values) over one shared set of fields. What the generic side sets is
 * what update() expands, and the task getters read the results of that expansion.
 */
public class LotusPimNewRecurrencePatternItem extends LotusPimItem implements PimRecurrencePatternItem,
        LotusPimTaskRecurrencePatternItem {

    /**
     * Pattern kind chosen by setType or a create* call, DAILY from the constructor. setType
     * ignores null, so none of the shown setters can make it null.
     */
    private PimRecurrencePatternType m_oPimRecurrencePatternType;
    /**
     * Step between occurrences in the kind's unit: days, weeks, months or years. setInterval and
     * doValidityCheck keep it at 1 or more.
     */
    private int m_iInterval;
    /**
     * Selected weekdays as PimRecurrencePatternDayType values, without duplicates after
     * setDaysOfWeek. When it is empty, the weekly expansion uses the start's own weekday instead.
     */
    private Vector m_vDaysOfWeek;
    /**
     * Selected days of month as Integers from 1 to 31, without duplicates after setDaysOfMonth.
     * When it is empty, the monthly expansion adds the start's day to this vector itself, so that
     * day stays selected for later updates and getters.
     */
    private Vector m_vDaysOfMonth;
    /**
     * Occurrence count, used only while no recurrence end date is set. It is 1 from the
     * constructor and becomes 60 when a non-positive count is given.
     */
    private int m_iNoOfOccurrences;
    /**
     * The item's start and end, copied from the message item by doValidityCheck at each update.
     * Every expansion takes its first date and its clock times from these two.
     */
    private Date m_oStartTime;
    private Date m_oEndTime;

    /**
     * Last date of the series. When non-null it takes precedence over the count in every
     * expansion. The date variants of create* set it, and the count variants clear it.
     */
    private Date m_oRecurrenceEndDate;
    /**
     * The item whose times are expanded; it also supplies the Domino session.
     */
    private LotusPimMessageItem m_oPimMessageItem;
    /**
     * Session read once in the constructor, used by the expansions to build DateTime values. The
     * other methods fetch the session again through getLotusSession.
     */
    private Session m_oSession;

    /**
     * Days added per weekly round, multiplied by the interval and the round number.
     */
    private int NO_OF_DAYS_IN_A_WEEK = 7;
    /**
     * True only after an update has run to its end. It is cleared at the start of each update and
     * by delete.
     */
    private boolean m_bIsUpdateCalled = false;
    /**
     * Parallel lists filled by the last expansion: entry i of each list holds the start and the
     * end of the same occurrence. Several task getters return the start list itself rather than a
     * copy.
     */
    private Vector m_vStartDateTimeVector;
    private Vector m_vEndDateTimeVector;

    /**
     * Values for the repeat fields, filled by generateAppropriateVariableValues at each update and
     * null before the first one. The task getters return them unchanged.
     */
    private Vector m_vRepeatAdjust;
    private String m_szRepeatFromEnd;
    private DateTime m_oRepeatCustom;
    private String m_szRepeatWeekends;
    private DateTime m_oRepeatStartDate;
    private String m_szRepeatHow;
    private DateTime m_oRepeatUntil;
    private Integer m_oRepeatFor;
    private String m_szRepeatForUnit;
    private String m_szRepeatUnit;
    private String m_szRepeatInterval;
    /**
     * DateTime forms of the item's start and end, set at update, alongside the java.util.Date
     * copies in m_oStartTime and m_oEndTime.
     */
    private DateTime m_oStartDateTime;
    private DateTime m_oEndDateTime;
    private Vector m_vRepeatDates;
    private Vector m_vRepeatOccurrenceDates;
    private DateTime m_oStartDate;
    private DateTime m_oEndDate;

    /**
     * Nth weekday, weekday and month for the nth-weekday forms. With nth and weekday both set, the
     * monthly expansion takes the nth-weekday path; the yearly expansion needs all three. create*
     * calls that do not take these values leave them as they were.
     */
    private PimRecurrencePatternNthType m_oPimNthType;
    private PimRecurrencePatternDayType m_oPimDayType;
    private PimRecurrencePatternMonthType m_oPimMonthType;

    /**
     * Starts as a daily pattern with interval 1, no selected days and one occurrence. No start or
     * end time is read yet; those are loaded at update.
     */
    public LotusPimNewRecurrencePatternItem(LotusPimMessageItem a_oPimMessageItem,
            LotusPimSession a_oPimSession,
            Recycle a_oRecycle) throws LotusPimException {
        super(a_oPimSession, a_oRecycle);
        m_oPimMessageItem = a_oPimMessageItem;
        // The expansions use this copy of the session, taken when the pattern is built.
        m_oSession = m_oPimMessageItem.getLotusSession();

        m_oPimRecurrencePatternType = PimRecurrencePatternType.DAILY;
        m_iInterval = 1;
        m_vDaysOfWeek = new Vector();
        m_vDaysOfMonth = new Vector();
        m_iNoOfOccurrences = 1;

    }

    // Lotus Task Recurrence Pattern Item Interface Methods
    public Vector getRepeatAdjust() throws LotusPimException {
        try {

            // Null until the first successful update. Afterwards it holds weekday numbers from 0
            // for weekly, day numbers or a single nth.weekday code for monthly, and an empty
            // vector or that code for yearly.
            return m_vRepeatAdjust;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatFromEnd() throws LotusPimException {
        try {

            // Set to an empty string at every update.
            return m_szRepeatFromEnd;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Forwards to getRepeatFromEnd. The other Child getters likewise forward to, or share, the
     * same fields, so the parent and child views always agree.
     */
    public String getChildRepeatFromEnd() throws LotusPimException {
        try {

            return this.getRepeatFromEnd();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getRepeatCustom() throws LotusPimException {
        try {

            // Set at update to the item's start time.
            return m_oRepeatCustom;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatWeekends() throws LotusPimException {
        try {

            // Set to D at every update, whatever the pattern kind.
            return m_szRepeatWeekends;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getRepeatStartDate() throws LotusPimException {
        try {

            // Set at update to the item's start time, the same instant as getRepeatCustom.
            return m_oRepeatStartDate;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatHow() throws LotusPimException {
        try {

            // U when an end date was set at the last update, F when the count decides; see
            // generateAppropriateVariableValues.
            return m_szRepeatHow;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getRepeatUntil() throws LotusPimException {
        try {

            // The recurrence end date under U, and the item's start under F.
            return m_oRepeatUntil;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Integer getRepeatFor() throws LotusPimException {
        try {

            // The occurrence count, stored under both U and F.
            return m_oRepeatFor;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatForUnit() throws LotusPimException {
        try {

            // D, W, M or YD for daily, weekly, monthly or yearly.
            return m_szRepeatForUnit;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatUnit() throws LotusPimException {
        try {

            // D, W, YD, or for monthly MD (days of month) or MP (nth weekday).
            return m_szRepeatUnit;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getRepeatInterval() throws LotusPimException {
        try {

            // The interval as a decimal string.
            return m_szRepeatInterval;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getStartDateTime() throws LotusPimException {
        try {

            // The item's start as read at the last update.
            return m_oStartDateTime;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getEndDateTime() throws LotusPimException {
        try {

            // The item's end as read at the last update.
            return m_oEndDateTime;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getRepeatDates() throws LotusPimException {
        try {

            // The same vector object as m_vStartDateTimeVector, so it lists the start of every
            // generated occurrence.
            return m_vRepeatDates;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getRepeatOccurrenceDates() throws LotusPimException {
        try {

            // Also the start list itself, identical to getRepeatDates.
            return m_vRepeatOccurrenceDates;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Builds a new DateTime on each call from the start copied at the last update, through the
     * message item's session. m_oStartTime is set only by doValidityCheck, so update must have run
     * first.
     */
    public DateTime getStartTime() throws LotusPimException {
        try {

            return getLotusSession().createDateTime(m_oStartTime);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getStartDate() throws LotusPimException {
        try {

            // The item's full start date and time as of the last update, not a date with the time
            // cut off.
            return m_oStartDate;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Forwards to getStartDate; the three Child getters below forward in the same way.
     */
    public DateTime getChildStartDate() throws LotusPimException {
        try {

            return getStartDate();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getChildStartTime() throws LotusPimException {
        try {

            return getStartTime();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getChildEndDate() throws LotusPimException {
        try {

            return getEndDate();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getChildEndTime() throws LotusPimException {
        try {

            return getEndTime();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getChildStartDateTime() throws LotusPimException {
        try {

            // Start of each occurrence, parallel to getChildEndDateTime.
            return m_vStartDateTimeVector;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getChildEndDateTime() throws LotusPimException {
        try {

            // End of each occurrence; entry i belongs to entry i of the start list.
            return m_vEndDateTimeVector;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getChildCalendarDateTime() throws LotusPimException {
        try {

            // Returns the start list, the same object as getChildStartDateTime.
            return m_vStartDateTimeVector;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getChildRepeatOccurrenceDates() throws LotusPimException {
        try {

            // Also returns the start list rather than a separate occurrence list.
            return m_vStartDateTimeVector;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getEndDate() throws LotusPimException {
        try {

            return m_oEndDate;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public DateTime getEndTime() throws LotusPimException {
        try {

            // Like getStartTime: a new DateTime from the end copied at the last update.
            return getLotusSession().createDateTime(m_oEndTime);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    // Pim Recurrence Pattern Item Interface Methods

    public void setType(PimRecurrencePatternType a_oPimRecurrencePatternType) throws PimException {
        try {
            // Null is ignored, and the kind stays as it was.
            if (a_oPimRecurrencePatternType != null)
                m_oPimRecurrencePatternType = a_oPimRecurrencePatternType;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public void setInterval(int a_iInterval) throws PimException {
        try {
            // Zero or a negative value is ignored, keeping the previous interval.
            if (a_iInterval > 0)
                m_iInterval = a_iInterval;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Null fails with error 55; an empty vector changes nothing. An element that is not a
     * PimRecurrencePatternDayType clears the stored days and fails with 55. Duplicates are
     * dropped, keeping the last of each: for [A, B, A], index 0 is skipped because lastIndexOf(A)
     * is 2, so the result is [B, A].
     */
    public void setDaysOfWeek(Vector a_vDaysOfWeek) throws PimException {
        try {
            if (a_vDaysOfWeek == null)
                throw new LotusPimException(55L);
            if (a_vDaysOfWeek.size() > 0) {
                Vector vClone = new Vector();
                for (int i = 0; i < a_vDaysOfWeek.size(); ++i) {
                    Object o = a_vDaysOfWeek.elementAt(i);
                    if (!(o instanceof PimRecurrencePatternDayType)) {
                        m_vDaysOfWeek = new Vector();
                        throw new LotusPimException(55L);
                    } else {
                        // Keeps an element only at its last position, found by equals.
                        if (i == a_vDaysOfWeek.lastIndexOf(o))
                            vClone.add(o);
                    }
                }
                m_vDaysOfWeek = vClone;
            }
        } catch (Exception err) {
            // Every failure, including the ones thrown just above, leaves this method as error 55.
            throw new LotusPimException(55L);
        }
    }

    /**
     * Null, a non-Integer element (the cast fails) or a day outside 1 to 31 fails with error 56.
     * Unlike setDaysOfWeek, a failure leaves the stored days unchanged, because the field is
     * assigned only after the whole loop. An empty vector changes nothing. Duplicates keep their
     * last position: [5, 10, 5] becomes [10, 5].
     */
    public void setDaysOfMonth(Vector a_vDaysOfMonth) throws PimException {
        try {
            if (a_vDaysOfMonth == null)
                throw new LotusPimException(56L);
            if (a_vDaysOfMonth.size() > 0) {
                Vector vClone = new Vector();
                for (int i = 0; i < a_vDaysOfMonth.size(); ++i) {
                    int i_day = ((Integer) a_vDaysOfMonth.elementAt(i)).intValue();
                    if (i_day <= 0 || i_day > 31) {
                        throw new LotusPimException(56L);
                    } else {
                        // lastIndexOf compares with equals, so a new Integer of the same value
                        // finds the last matching entry.
                        if (i == a_vDaysOfMonth.lastIndexOf(new Integer(i_day)))
                            vClone.add(new Integer(i_day));
                    }
                }
                m_vDaysOfMonth = vClone;
            }
        } catch (Exception err) {
            throw new LotusPimException(56L);
        }
    }

    public void setNoOfOccurrences(int a_iNoOfOccurrences) throws PimException {
        try {
            // Zero or a negative count becomes 60, the same fallback that doValidityCheck applies.
            if (a_iNoOfOccurrences > 0)
                m_iNoOfOccurrences = a_iNoOfOccurrences;
            else
                m_iNoOfOccurrences = 60;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public void setNoOfInstances(int a_iNoOfInstances) throws PimException {
        // Another name for setNoOfOccurrences.
        this.setNoOfOccurrences(a_iNoOfInstances);
    }

    public void setRecurrenceEndDate(Date a_oRecurrenceEndDate) throws PimException {
        try {
            // Null is ignored, so an end date once set stays in force until a create* call that
            // takes a count clears it.
            if (a_oRecurrenceEndDate != null)
                m_oRecurrenceEndDate = a_oRecurrenceEndDate;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public void setNthType(PimRecurrencePatternNthType a_oPimNthType) throws PimException {
        // Storing null switches off the nth-weekday path for both monthly and yearly patterns.
        m_oPimNthType = a_oPimNthType;
    }

    public void setDayType(PimRecurrencePatternDayType a_oPimDayType) throws PimException {
        // Storing null also switches off both nth-weekday paths.
        m_oPimDayType = a_oPimDayType;
    }

    public void setMonthType(PimRecurrencePatternMonthType a_oPimMonthType) throws PimException {
        // Storing null switches off only the yearly nth-weekday path; the monthly path does not
        // read the month.
        m_oPimMonthType = a_oPimMonthType;
    }

    /**
     * The date variants reset the count to 1 and then set the end date. setRecurrenceEndDate
     * ignores null, so a null date here leaves any earlier end date in force; with none, the
     * single occurrence from the count applies.
     */
    public void createDailyEveryNDays(Date a_oRecurrenceEndDate, int a_iNoOfDays) throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.DAILY);
            this.setNoOfOccurrences(1);
            this.setInterval(a_iNoOfDays);
            this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * The count variants clear the end date so that the count decides. The field is written
     * directly because setRecurrenceEndDate cannot clear it.
     */
    public void createDailyEveryNDays(int a_iNoOfOccurrences, int a_iNoOfDays) throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.DAILY);
            this.setNoOfOccurrences(a_iNoOfOccurrences);
            m_oRecurrenceEndDate = null;
            this.setInterval(a_iNoOfDays);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * setDaysOfWeek runs before the end date is set. A bad weekday vector therefore fails with the
     * kind, count and interval already changed but the end date left as it was.
     */
    public void createWeeklyEveryNWeeks(Date a_oRecurrenceEndDate, int a_iNoOfWeeks, Vector a_vDaysOfWeek)
            throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.WEEKLY);
            this.setNoOfOccurrences(1);
            this.setInterval(a_iNoOfWeeks);
            this.setDaysOfWeek(a_vDaysOfWeek);
            this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Here the count is a number of weekly rounds, and each round yields one entry per selected
     * weekday.
     */
    public void createWeeklyEveryNWeeks(int a_iNoOfOccurrences, int a_iNoOfWeeks, Vector a_vDaysOfWeek)
            throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.WEEKLY);
            this.setNoOfOccurrences(a_iNoOfOccurrences);
            m_oRecurrenceEndDate = null;
            this.setInterval(a_iNoOfWeeks);
            this.setDaysOfWeek(a_vDaysOfWeek);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Another name for the count form of createWeeklyEveryNWeeks.
     */
    public void createWeeklyNoOfInstances(int a_iNoOfOccurrences, int a_iNoOfWeeks, Vector a_vDaysOfWeek)
            throws PimException {
        this.createWeeklyEveryNWeeks(a_iNoOfOccurrences, a_iNoOfWeeks, a_vDaysOfWeek);
    }

    /**
     * A bad day vector fails in setDaysOfMonth before the end date is set, with the kind, count
     * and interval already changed.
     */
    public void createMonthlyEveryNMonths(Date a_oRecurrenceEndDate, int a_iNoOfMonths, Vector a_vDaysOfMonth)
            throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.MONTHLY);
            this.setNoOfOccurrences(1);
            this.setInterval(a_iNoOfMonths);
            this.setDaysOfMonth(a_vDaysOfMonth);
            this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Nth and weekday values set earlier are kept. While both are set, the monthly expansion
     * follows them instead of these days of month.
     */
    public void createMonthlyEveryNMonths(int a_iNoOfOccurrences, int a_iNoOfMonths, Vector a_vDaysOfMonth)
            throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.MONTHLY);
            this.setNoOfOccurrences(a_iNoOfOccurrences);
            m_oRecurrenceEndDate = null;
            this.setInterval(a_iNoOfMonths);
            this.setDaysOfMonth(a_vDaysOfMonth);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * No try block here, so a failure in a setter propagates as thrown.
     */
    public void createMonthlyTheNthDayOfEveryNMonth(int a_iNoOfOccurrences, PimRecurrencePatternNthType a_oPimNthType,
            PimRecurrencePatternDayType a_oPimDayType, int a_iNoOfMonths) throws PimException {
        this.setType(PimRecurrencePatternType.MONTHLY);
        this.setNoOfOccurrences(a_iNoOfOccurrences);
        m_oRecurrenceEndDate = null;
        this.setInterval(a_iNoOfMonths);
        this.setNthType(a_oPimNthType);
        this.setDayType(a_oPimDayType);
    }

    /**
     * Unlike the other date variants, this one leaves the count unchanged. The count matters only
     * if the end date ends up null.
     */
    public void createMonthlyTheNthDayOfEveryNMonth(Date a_oRecurrenceEndDate, PimRecurrencePatternNthType a_oPimNthType,
            PimRecurrencePatternDayType a_oPimDayType, int a_iNoOfMonths) throws PimException {
        this.setType(PimRecurrencePatternType.MONTHLY);

        this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        this.setInterval(a_iNoOfMonths);
        this.setNthType(a_oPimNthType);
        this.setDayType(a_oPimDayType);
    }

    /**
     * The interval is not set here, so the interval from before sets the years between
     * occurrences.
     */
    public void createYearlyTheNthDayOfMonth(int a_iNoOfOccurrences,
            PimRecurrencePatternNthType a_oPimNthType,
            PimRecurrencePatternDayType a_oPimDayType,
            PimRecurrencePatternMonthType a_oPimMonthType) throws PimException {
        this.setType(PimRecurrencePatternType.YEARLY);
        this.setNoOfOccurrences(a_iNoOfOccurrences);
        m_oRecurrenceEndDate = null;
        this.setNthType(a_oPimNthType);
        this.setDayType(a_oPimDayType);
        this.setMonthType(a_oPimMonthType);
    }

    /**
     * Sets neither the count nor the interval; both keep their earlier values.
     */
    public void createYearlyTheNthDayOfMonth(Date a_oRecurrenceEndDate,
            PimRecurrencePatternNthType a_oPimNthType,
            PimRecurrencePatternDayType a_oPimDayType,
            PimRecurrencePatternMonthType a_oPimMonthType) throws PimException {
        this.setType(PimRecurrencePatternType.YEARLY);
        this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        this.setNthType(a_oPimNthType);
        this.setDayType(a_oPimDayType);
        this.setMonthType(a_oPimMonthType);
    }

    /**
     * Yearly on the start's month and day, every a_iNoOfYears years, until the end date.
     */
    public void createYearlyEveryNYears(Date a_oRecurrenceEndDate, int a_iNoOfYears) throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.YEARLY);
            this.setNoOfOccurrences(1);
            this.setInterval(a_iNoOfYears);
            this.setRecurrenceEndDate(a_oRecurrenceEndDate);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Yearly by count; the nth, weekday and month values are left as they were.
     */
    public void createYearlyEveryNYears(int a_iNoOfOccurrences, int a_iNoOfYears) throws LotusPimException {
        try {
            this.setType(PimRecurrencePatternType.YEARLY);
            this.setNoOfOccurrences(a_iNoOfOccurrences);
            m_oRecurrenceEndDate = null;
            this.setInterval(a_iNoOfYears);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Dispatches on the kind. A kind outside the four leaves the lists from the previous update in
     * place.
     */
    private void generateAppropriateRepeatOccurrenceDates() throws LotusPimException {
        try {
            if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.DAILY)) {
                getRepeatDailyOccurrenceDates();
            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.WEEKLY)) {
                getRepeatWeeklyOccurrenceDates();
            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.MONTHLY)) {
                getRepeatMonthlyOccurrenceDates();
            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.YEARLY)) {
                getRepeatYearlyOccurrenceDates();
            }
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * True from the end of a successful update until delete or the start of the next update.
     */
    public boolean isItRecurringItem() throws LotusPimException {

        return m_bIsUpdateCalled;
    }

    /**
     * One occurrence every m_iInterval days from the item's start, each keeping the start's and
     * the end's clock times. Days are added by passing an out-of-range day of month to
     * Calendar.set, which the default lenient Calendar rolls into later months and years.
     */
    private void getRepeatDailyOccurrenceDates() throws LotusPimException {
        try {
            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();

            // End-date mode: stops at the first occurrence whose end falls after the recurrence
            // end date. Example: start day 1 from 09:00 to 10:00, interval 2, end date day 6 at
            // noon: days 1, 3 and 5 are kept, and day 7 ends the loop.
            if (m_oRecurrenceEndDate != null) {
                int i = 0;
                while (true) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal.get(Calendar.MONTH), startTimeCal
                            .get(Calendar.DATE)
                            + (m_iInterval * i), startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal
                            .get(Calendar.MINUTE), startTimeCal.get(Calendar.SECOND));
                    Calendar endCal = Calendar.getInstance();
                    endCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH), endTimeCal
                            .get(Calendar.DATE)
                            + (m_iInterval * i), endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal
                            .get(Calendar.MINUTE), endTimeCal.get(Calendar.SECOND));

                    DateTime oEndDateTime = m_oSession.createDateTime(endCal.getTime());
                    DateTime oRecEndDateTime = m_oSession.createDateTime(m_oRecurrenceEndDate);

                    // timeDifference is this time minus the argument, in seconds, so a positive
                    // value means this occurrence ends later than the end date.
                    if (oEndDateTime.timeDifference(oRecEndDateTime) > 0)
                        break;

                    DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                    DateTime oEDateTime = m_oSession.createDateTime(endCal.getTime());

                    vStartDateTime.add(oStartDateTime);
                    vEndDateTime.add(oEDateTime);

                    i++;
                }
            } else {
                // Count mode: exactly m_iNoOfOccurrences entries, at day offsets 0, interval, 2 x
                // interval and so on.
                for (int i = 0; i < m_iNoOfOccurrences; i++) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal.get(Calendar.MONTH), startTimeCal
                            .get(Calendar.DATE)
                            + (m_iInterval * i), startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal
                            .get(Calendar.MINUTE), startTimeCal.get(Calendar.SECOND));
                    Calendar endCal = Calendar.getInstance();
                    endCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH), endTimeCal
                            .get(Calendar.DATE)
                            + (m_iInterval * i), endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal
                            .get(Calendar.MINUTE), endTimeCal.get(Calendar.SECOND));

                    DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                    DateTime oEDateTime = m_oSession.createDateTime(endCal.getTime());

                    vStartDateTime.add(oStartDateTime);
                    vEndDateTime.add(oEDateTime);
                }
            }

            // The lists are replaced whole after the loop, so a failure leaves the previous lists
            // in place.
            m_vStartDateTimeVector = vStartDateTime;
            m_vEndDateTimeVector = vEndDateTime;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * First finds the first date on or after the item's start for each selected weekday, then
     * repeats that set every 7 x interval days. The day numbers from
     * LotusPimRecurrencePatternDayTypeMapper are compared directly with Calendar.DAY_OF_WEEK.
     */
    private void getRepeatWeeklyOccurrenceDates() throws LotusPimException {
        try {
            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            Vector vDays = new Vector();

            // With no weekday selected, the start's own weekday is used, while m_vDaysOfWeek
            // itself stays empty.
            if (m_vDaysOfWeek.size() > 0) {
                for (int i = 0; i < m_vDaysOfWeek.size(); i++) {
                    vDays
                            .add(new Integer(LotusPimRecurrencePatternDayTypeMapper
                                    .getType((PimRecurrencePatternDayType) m_vDaysOfWeek
                                            .elementAt(i))));
                }
            } else {
                vDays.add(new Integer(startTimeCal.get(Calendar.DAY_OF_WEEK)));
            }

            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();

            // Sorted ascending by day number, which fixes the order of each round.
            TreeSet sortedDaysOfWeek = new TreeSet(vDays);

            Vector vStartCopy = new Vector();
            Vector vEndCopy = new Vector();
            // first occurrence of each selected weekday on or after the start
            for (Iterator iterator = sortedDaysOfWeek.iterator(); iterator.hasNext();) {
                int startDay = ((Integer) iterator.next()).intValue();

                // The start's own weekday goes to the front and the others are appended in sorted
                // order, so a round is not always in time order. Example: a start on Wednesday (4)
                // with days 2, 4 and 6. Day 2 gives add = -2 + 7 = 5, day 4 goes to index 0, and
                // day 6 gives add 2, so the round is Wednesday, then Monday 5 days on, then Friday
                // 2 days on.
                if (startDay == startTimeCal.get(Calendar.DAY_OF_WEEK)) {
                    vStartDateTime.add(0, m_oSession.createDateTime(startTimeCal.getTime()));
                    vEndDateTime.add(0, m_oSession.createDateTime(endTimeCal.getTime()));
                } else {
                    Calendar sCal = Calendar.getInstance();
                    sCal.setTime(startTimeCal.getTime());
                    // Days forward from the start's weekday, brought into 0 to 6 by adding 7 when
                    // negative.
                    int add = startDay - sCal.get(Calendar.DAY_OF_WEEK);
                    if (add < 0)
                        add = add + 7;
                    sCal.add(Calendar.DATE, add);

                    vStartDateTime.add(m_oSession.createDateTime(sCal.getTime()));
                    Calendar eCal = Calendar.getInstance();
                    eCal.setTime(endTimeCal.getTime());

                    // The end moves by the start's days, so an item running past midnight keeps
                    // its length.
                    eCal.add(Calendar.DATE, add);

                    vEndDateTime.add(m_oSession.createDateTime(eCal.getTime()));
                }
            }
            // The copies start with the first round and collect every later round. vStartDateTime
            // and vEndDateTime keep only the first round, as the base that each offset is added
            // to.
            vStartCopy.addAll(vStartDateTime);
            vEndCopy.addAll(vEndDateTime);
            // End-date mode: round offCount shifts each base entry by 7 x interval x offCount
            // days, in base order. The first entry whose end falls after the end date stops both
            // loops.
            if (m_oRecurrenceEndDate != null) {
                boolean bBreak = false;
                int offCount = 1;
                while (!bBreak) {
                    for (int i = 0; i < vStartDateTime.size(); i++) {
                        DateTime startCopy = (DateTime) vStartDateTime.elementAt(i);
                        java.util.Calendar stCopyCal = java.util.Calendar.getInstance();
                        stCopyCal.setTime(startCopy.toJavaDate());

                        DateTime endCopy = (DateTime) vEndDateTime.elementAt(i);
                        java.util.Calendar enCopyCal = java.util.Calendar.getInstance();
                        enCopyCal.setTime(endCopy.toJavaDate());

                        Calendar startCal = Calendar.getInstance();
                        startCal.set(stCopyCal.get(Calendar.YEAR), stCopyCal.get(Calendar.MONTH),
                                stCopyCal.get(Calendar.DAY_OF_MONTH) + (NO_OF_DAYS_IN_A_WEEK * m_iInterval * offCount),
                                stCopyCal.get(Calendar.HOUR_OF_DAY),
                                stCopyCal.get(Calendar.MINUTE),
                                stCopyCal.get(Calendar.SECOND));
                        Calendar endCal = Calendar.getInstance();
                        endCal.set(enCopyCal.get(Calendar.YEAR), enCopyCal.get(Calendar.MONTH),
                                enCopyCal.get(Calendar.DAY_OF_MONTH) + (NO_OF_DAYS_IN_A_WEEK * m_iInterval * offCount),
                                enCopyCal.get(Calendar.HOUR_OF_DAY),
                                enCopyCal.get(Calendar.MINUTE),
                                enCopyCal.get(Calendar.SECOND));
                        DateTime oEndDateTime = m_oSession.createDateTime(endCal.getTime());
                        DateTime oRecEndDateTime = m_oSession.createDateTime(m_oRecurrenceEndDate);

                        // Setting bBreak makes the while loop end after this break leaves the
                        // inner loop.
                        if (oEndDateTime.timeDifference(oRecEndDateTime) > 0) {
                            bBreak = true;
                            break;
                        }

                        DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                        DateTime oEDateTime = m_oSession.createDateTime(endCal.getTime());

                        vStartCopy.add(oStartDateTime);
                        vEndCopy.add(oEDateTime);

                    }

                    offCount++;
                }
            } else {

                // Count mode: rounds 1 to m_iNoOfOccurrences - 1 follow the first round, so the
                // total is the count times the number of days. Example: a count of 3 with three
                // days gives 9 entries.
                for (int index = 1; index < m_iNoOfOccurrences; index++) {
                    for (int i = 0; i < vStartDateTime.size(); i++) {

                        DateTime startCopy = (DateTime) vStartDateTime.elementAt(i);
                        java.util.Calendar stCopyCal = java.util.Calendar.getInstance();
                        stCopyCal.setTime(startCopy.toJavaDate());

                        DateTime endCopy = (DateTime) vEndDateTime.elementAt(i);
                        java.util.Calendar enCopyCal = java.util.Calendar.getInstance();
                        enCopyCal.setTime(endCopy.toJavaDate());

                        Calendar startCal = Calendar.getInstance();
                        startCal.set(stCopyCal.get(Calendar.YEAR), stCopyCal.get(Calendar.MONTH),
                                stCopyCal.get(Calendar.DAY_OF_MONTH) + (NO_OF_DAYS_IN_A_WEEK * m_iInterval * index),
                                stCopyCal.get(Calendar.HOUR_OF_DAY),
                                stCopyCal.get(Calendar.MINUTE),
                                stCopyCal.get(Calendar.SECOND));
                        Calendar endCal = Calendar.getInstance();
                        endCal.set(enCopyCal.get(Calendar.YEAR), enCopyCal.get(Calendar.MONTH),
                                enCopyCal.get(Calendar.DAY_OF_MONTH) + (NO_OF_DAYS_IN_A_WEEK * m_iInterval * index),
                                enCopyCal.get(Calendar.HOUR_OF_DAY),
                                enCopyCal.get(Calendar.MINUTE),
                                enCopyCal.get(Calendar.SECOND));

                        DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                        DateTime oEDateTime = m_oSession.createDateTime(endCal.getTime());

                        vStartCopy.add(oStartDateTime);
                        vEndCopy.add(oEDateTime);

                    }

                }

            }

            // The lists are replaced only after all rounds are built.
            m_vStartDateTimeVector = vStartCopy;
            m_vEndDateTimeVector = vEndCopy;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Day-of-month form. In the start's month, only selected days on or after the start's day are
     * used; each later month, m_iInterval apart, repeats the whole sorted set. A day that a month
     * lacks is skipped, not moved.
     */
    private void getRepeatMonthlyOccurrenceDates() throws LotusPimException {
        try {
            // With nth and weekday both set, the nth-weekday form is used; the month type plays no
            // part in monthly patterns.
            if ((m_oPimNthType != null) && (m_oPimDayType != null)) {

                getRepeatMonthlyOccurrenceDatesSpecial();
                return;
            }

            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            // Adds to the field itself, so the start's day stays selected for later updates and
            // appears in the MD adjust values.
            if (m_vDaysOfMonth.size() <= 0) {
                m_vDaysOfMonth.add(new Integer(startTimeCal.get(Calendar.DAY_OF_MONTH)));
            }

            java.util.TreeSet sortedSet = new TreeSet(m_vDaysOfMonth);
            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();
            // The count plus one, less one for each first-month entry, bounds the later months.
            // Example: count 3, days 10 and 20, start on the 15th. Only day 20 fits the first
            // month, so iNoOfOccurrences is 3, and months 1 and 2 each add days 10 and 20, giving
            // five entries. With the single day 15 and a start on the 15th, the total is three.
            int iNoOfOccurrences = m_iNoOfOccurrences;
            iNoOfOccurrences++;
            for (Iterator iterator = sortedSet.iterator(); iterator.hasNext();) {
                int aDayOfMonth = ((Integer) iterator.next()).intValue();

                // Compares day numbers only, so the selected day equal to the start's day is kept
                // whatever its time.
                if (aDayOfMonth < startTimeCal.get(Calendar.DAY_OF_MONTH))
                    continue;

                Calendar startCal = Calendar.getInstance();
                startCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal.get(Calendar.MONTH),
                        aDayOfMonth, startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal
                                .get(Calendar.MINUTE), startTimeCal.get(Calendar.SECOND));
                // A day the month lacks rolls into the next month, and the changed day number
                // shows it. Example: day 31 in a 30-day month becomes the 1st of the next month.
                if (startCal.get(Calendar.DAY_OF_MONTH) != aDayOfMonth)
                    continue;
                Calendar endCal = Calendar.getInstance();
                endCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal.get(Calendar.MONTH),
                        aDayOfMonth, endTimeCal.get(Calendar.HOUR_OF_DAY),
                        endTimeCal.get(Calendar.MINUTE), endTimeCal.get(Calendar.SECOND));

                DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                DateTime oEDateTime = m_oSession.createDateTime(endCal.getTime());

                vStartDateTime.add(oStartDateTime);
                vEndDateTime.add(oEDateTime);
                iNoOfOccurrences--;
            }
            // End-date mode: months offCount x interval after the start's month, each walking the
            // sorted days, until an occurrence ends after the end date.
            if (m_oRecurrenceEndDate != null) {
                boolean bBreak = false;
                int offCount = 1;
                while (!bBreak) {
                    for (Iterator iterator = sortedSet.iterator(); iterator.hasNext();) {
                        int aDayOfMonth = ((Integer) iterator.next()).intValue();
                        Calendar startCal = Calendar.getInstance();
                        // A month number past 11 rolls into later years through the lenient
                        // Calendar.
                        startCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal
                                .get(Calendar.MONTH)
                                + (offCount * m_iInterval), aDayOfMonth, startTimeCal
                                .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                                startTimeCal.get(Calendar.SECOND));
                        // A missing day is skipped with continue. Day 0 of the rolled-into month is
                        // the short month's last day; once that is after the recurrence end date, no
                        // later month can be in range, so the loop ends there.
                        if (startCal.get(Calendar.DAY_OF_MONTH) != aDayOfMonth) {
                            startCal.set(Calendar.DATE, 0);
                            if (startCal.getTime().after(m_oRecurrenceEndDate)) {
                                bBreak = true;
                                break;
                            }
                            continue;
                        }
                        Calendar endCal = Calendar.getInstance();
                        endCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal
                                .get(Calendar.MONTH)
                                + (offCount * m_iInterval), aDayOfMonth, endTimeCal
                                .get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE),
                                endTimeCal.get(Calendar.SECOND));

                        DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                        DateTime oEndDateTime = m_oSession.createDateTime(endCal.getTime());

                        // As in the daily form, the occurrence's end, not its start, is tested
                        // against the end date.
                        if (oEndDateTime.timeDifference(m_oSession
                                .createDateTime(m_oRecurrenceEndDate)) > 0) {
                            bBreak = true;
                            break;
                        }

                        vStartDateTime.add(oStartDateTime);
                        vEndDateTime.add(oEndDateTime);

                    }
                    offCount++;
                }
            } else {
                // Each later month adds one entry per selected day that it has, so with several
                // days the total can exceed m_iNoOfOccurrences.
                for (int i = 1; i < iNoOfOccurrences; i++) {
                    for (Iterator iterator = sortedSet.iterator(); iterator.hasNext();) {
                        int aDayOfMonth = ((Integer) iterator.next()).intValue();
                        Calendar startCal = Calendar.getInstance();
                        startCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal
                                .get(Calendar.MONTH)
                                + (i * m_iInterval), aDayOfMonth, startTimeCal
                                .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                                startTimeCal.get(Calendar.SECOND));
                        if (startCal.get(Calendar.DAY_OF_MONTH) != aDayOfMonth)
                            continue;
                        Calendar endCal = Calendar.getInstance();
                        endCal.set(endTimeCal.get(Calendar.YEAR), endTimeCal
                                .get(Calendar.MONTH)
                                + (i * m_iInterval), aDayOfMonth, endTimeCal
                                .get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE),
                                endTimeCal.get(Calendar.SECOND));

                        DateTime oStartDateTime = m_oSession.createDateTime(startCal.getTime());
                        DateTime oEndDateTime = m_oSession.createDateTime(endCal.getTime());

                        vStartDateTime.add(oStartDateTime);
                        vEndDateTime.add(oEndDateTime);

                    }
                }
            }

            // The lists are replaced only after both phases finish.
            m_vStartDateTimeVector = vStartDateTime;
            m_vEndDateTimeVector = vEndDateTime;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Nth-weekday monthly form: in each month, interval months apart from the start's month, finds
     * the nth given weekday. That occurrence ends on the same date at the item's end clock time.
     */
    private void getRepeatMonthlyOccurrenceDatesSpecial() throws LotusPimException {
        try {
            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();
            int occurrenceCount = 0;
            if (m_oRecurrenceEndDate != null) {
                boolean bBreak = false;
                while (!bBreak) {
                    boolean bHasFifth = false;
                    // The mapper gives nth as a string, parsed here to an int. A value of 5 is
                    // worked out as the fourth occurrence plus one week where the month allows it.
                    String sNthType = LotusPimRecurrencePatternNthTypeMapper
                            .getType(m_oPimNthType);
                    int nth = new Integer(sNthType).intValue();
                    if (nth == 5) {
                        bHasFifth = true;
                        nth = 4;
                    }
                    int iDayOfWeek = LotusPimRecurrencePatternDayTypeMapper
                            .getType(m_oPimDayType);
                    // The nth weekday falls within days 7 x (nth - 1) + 1 to 7 x nth, so the
                    // window starts on the 1st, 8th, 15th or 22nd.
                    int sDayOfMth = 7 * (nth - 1) + 1; // starting day of month

                    Calendar workCal = Calendar.getInstance();
                    workCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal
                            .get(Calendar.MONTH)
                            + (occurrenceCount * m_iInterval), sDayOfMth, startTimeCal
                            .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                            startTimeCal.get(Calendar.SECOND));
                    int sWorkingDayOfWeek = workCal.get(Calendar.DAY_OF_WEEK);

                    // gap is the number of days from the window's first day to the wanted weekday,
                    // 0 to 6. Example: second Tuesday (3) with a window from the 8th, a Thursday
                    // (5): 3 < 5 gives gap 3 + 7 - 5 = 5, so the occurrence is the 13th.
                    int gap = 0;
                    if (iDayOfWeek == sWorkingDayOfWeek) {
                        gap = 0;
                    } else if (iDayOfWeek < sWorkingDayOfWeek) {
                        gap = iDayOfWeek + (7 - sWorkingDayOfWeek);
                    } else {
                        gap = iDayOfWeek + (7 - sWorkingDayOfWeek) - 7;
                    }
                    // For 5, a further week is added only if that day exists: 29 is allowed in
                    // February only when the year divides by 4, 30 anywhere outside February, and
                    // 31 only in the seven long months.
                    if (bHasFifth) {
                        if (sDayOfMth + gap + 7 <= 28) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 29
                                && (workCal.get(Calendar.MONTH) != Calendar.FEBRUARY || workCal.get(Calendar.YEAR) % 4 == 0)) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 30 && workCal.get(Calendar.MONTH) != Calendar.FEBRUARY) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 31
                                && workCal.get(Calendar.MONTH) != Calendar.FEBRUARY
                                && workCal.get(Calendar.MONTH) != Calendar.APRIL
                                && workCal.get(Calendar.MONTH) != Calendar.JUNE
                                && workCal.get(Calendar.MONTH) != Calendar.SEPTEMBER
                                && workCal.get(Calendar.MONTH) != Calendar.NOVEMBER) {
                            gap = gap + 7;
                        }
                    }

                    // Up to here the calendar sat on the window's first day; this moves it to the
                    // found weekday.
                    workCal.set(Calendar.DATE, sDayOfMth + gap);
                    // An occurrence before the start is dropped, but occurrenceCount still
                    // advances, so the month one interval on is tried. The loop ends at the first
                    // occurrence whose start, not end, is after the recurrence end date.
                    if (!workCal.getTime().before(startTimeCal.getTime())) {
                        if (workCal.getTime().after(m_oRecurrenceEndDate))
                            break;

                        DateTime startDt = m_oSession.createDateTime(workCal.getTime());

                        vStartDateTime.add(startDt);
                        // The occurrence ends on its start date with the end's hour, minute and
                        // second; the end's own date is not used.
                        Calendar occurrenceEndCal = Calendar.getInstance();
                        occurrenceEndCal.setTime(workCal.getTime());
                        occurrenceEndCal.set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY));
                        occurrenceEndCal.set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE));
                        occurrenceEndCal.set(Calendar.SECOND, endTimeCal.get(Calendar.SECOND));

                        DateTime endDt = m_oSession.createDateTime(occurrenceEndCal.getTime());
                        vEndDateTime.add(endDt);
                    }

                    occurrenceCount++;
                }

            } else {
                // Count mode: i is the month offset, with the same steps as the end-date branch.
                int nMaxOccurrence = m_iNoOfOccurrences;
                for (int i = 0; i < nMaxOccurrence; i++) {
                    boolean bHasFifth = false;
                    String sNthType = LotusPimRecurrencePatternNthTypeMapper
                            .getType(m_oPimNthType);
                    int nth = new Integer(sNthType).intValue();
                    if (nth == 5) {
                        bHasFifth = true;
                        nth = 4;
                    }
                    int iDayOfWeek = LotusPimRecurrencePatternDayTypeMapper
                            .getType(m_oPimDayType);
                    int sDayOfMth = 7 * (nth - 1) + 1; // starting day of month

                    Calendar workCal = Calendar.getInstance();
                    workCal.set(startTimeCal.get(Calendar.YEAR), startTimeCal
                            .get(Calendar.MONTH)
                            + (i * m_iInterval), sDayOfMth, startTimeCal
                            .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                            startTimeCal.get(Calendar.SECOND));
                    int sWorkingDayOfWeek = workCal.get(Calendar.DAY_OF_WEEK);

                    int gap = 0;
                    if (iDayOfWeek == sWorkingDayOfWeek) {
                        gap = 0;
                    } else if (iDayOfWeek < sWorkingDayOfWeek) {
                        gap = iDayOfWeek + (7 - sWorkingDayOfWeek);
                    } else {
                        gap = iDayOfWeek + (7 - sWorkingDayOfWeek) - 7;
                    }
                    if (bHasFifth) {
                        if (sDayOfMth + gap + 7 <= 28) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 29
                                && (workCal.get(Calendar.MONTH) != Calendar.FEBRUARY || workCal.get(Calendar.YEAR) % 4 == 0)) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 30 && workCal.get(Calendar.MONTH) != Calendar.FEBRUARY) {
                            gap = gap + 7;
                        } else if (sDayOfMth + gap + 7 == 31
                                && workCal.get(Calendar.MONTH) != Calendar.FEBRUARY
                                && workCal.get(Calendar.MONTH) != Calendar.APRIL
                                && workCal.get(Calendar.MONTH) != Calendar.JUNE
                                && workCal.get(Calendar.MONTH) != Calendar.SEPTEMBER
                                && workCal.get(Calendar.MONTH) != Calendar.NOVEMBER) {
                            gap = gap + 7;
                        }
                    }

                    workCal.set(Calendar.DATE, sDayOfMth + gap);
                    // A month whose occurrence falls before the start does not count. The limit is
                    // raised by one so that exactly m_iNoOfOccurrences entries come out. Example:
                    // start on the 20th, second Tuesday, count 3, interval 1. This month's second
                    // Tuesday (day 8 to 14) is always before the 20th, so it is skipped and months
                    // 1 to 3 supply the three entries.
                    if (workCal.before(startTimeCal)) {
                        nMaxOccurrence++;
                        continue;
                    }

                    DateTime startDt = m_oSession.createDateTime(workCal.getTime());

                    vStartDateTime.add(startDt);
                    Calendar occurrenceEndCal = Calendar.getInstance();
                    occurrenceEndCal.setTime(workCal.getTime());
                    occurrenceEndCal.set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY));
                    occurrenceEndCal.set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE));
                    occurrenceEndCal.set(Calendar.SECOND, endTimeCal.get(Calendar.SECOND));

                    DateTime endDt = m_oSession.createDateTime(occurrenceEndCal.getTime());
                    vEndDateTime.add(endDt);
                }
            }
            // The lists are replaced only after the loop, so a failure keeps the previous ones.
            m_vStartDateTimeVector = vStartDateTime;
            m_vEndDateTimeVector = vEndDateTime;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Same month and day every interval years, with the start's and end's clock times.
     */
    private void getRepeatYearlyOccurrenceDates() throws LotusPimException {
        try {
            // With nth, day and month set, the nth weekday of that month is taken each year.
            if ((m_oPimNthType != null) && (m_oPimDayType != null) && (m_oPimMonthType != null)) {

                getRepeatYearlyOccurrenceDatesSpecial();
                return;
            }

            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();

            // End-date mode: offCount starts at 0, so the first occurrence is the item itself. The
            // loop stops at the first occurrence whose end falls after the end date.
            if (m_oRecurrenceEndDate != null) {
                boolean bBreak = false;
                int offCount = 0;

                while (!bBreak) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(startTimeCal.get(Calendar.YEAR)
                            + (offCount * m_iInterval), startTimeCal
                            .get(Calendar.MONTH), startTimeCal
                            .get(Calendar.DAY_OF_MONTH), startTimeCal
                            .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                            startTimeCal.get(Calendar.SECOND));
                    Calendar endCal = Calendar.getInstance();
                    endCal.set(endTimeCal.get(Calendar.YEAR) + (offCount * m_iInterval),
                            endTimeCal.get(Calendar.MONTH), endTimeCal
                                    .get(Calendar.DAY_OF_MONTH), endTimeCal
                                    .get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE),
                            endTimeCal.get(Calendar.SECOND));

                    // day rolled over (e.g. 29 February in a non-leap year): use the day before
                    if (startCal.get(Calendar.DAY_OF_MONTH) != startTimeCal
                            .get(Calendar.DAY_OF_MONTH)) {
                        startCal.set(startTimeCal.get(Calendar.YEAR)
                                + (offCount * m_iInterval), startTimeCal
                                .get(Calendar.MONTH), startTimeCal
                                .get(Calendar.DAY_OF_MONTH) - 1, startTimeCal
                                .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                                startTimeCal.get(Calendar.SECOND));
                    }
                    if (endCal.get(Calendar.DAY_OF_MONTH) != endTimeCal
                            .get(Calendar.DAY_OF_MONTH)) {
                        endCal.set(endTimeCal.get(Calendar.YEAR) + (offCount * m_iInterval),
                                endTimeCal.get(Calendar.MONTH), endTimeCal
                                        .get(Calendar.DAY_OF_MONTH) - 1, endTimeCal
                                        .get(Calendar.HOUR_OF_DAY), endTimeCal
                                        .get(Calendar.MINUTE), endTimeCal.get(Calendar.SECOND));
                    }
                    DateTime startDateTime = m_oSession.createDateTime(startCal.getTime());
                    DateTime endDateTime = m_oSession.createDateTime(endCal.getTime());

                    if (endDateTime.timeDifference(m_oSession
                            .createDateTime(m_oRecurrenceEndDate)) > 0) {
                        bBreak = true;
                        break;
                    }

                    vStartDateTime.add(startDateTime);
                    vEndDateTime.add(endDateTime);
                    offCount++;
                }
            } else {
                // Count mode: exactly m_iNoOfOccurrences entries, one for each step of the
                // interval in years.
                for (int i = 0; i < m_iNoOfOccurrences; i++) {
                    Calendar startLoopCal = Calendar.getInstance();
                    startLoopCal.set(startTimeCal.get(Calendar.YEAR) + (i * m_iInterval),
                            startTimeCal.get(Calendar.MONTH), startTimeCal
                                    .get(Calendar.DAY_OF_MONTH), startTimeCal
                                    .get(Calendar.HOUR_OF_DAY), startTimeCal
                                    .get(Calendar.MINUTE), startTimeCal.get(Calendar.SECOND));
                    Calendar endLoopCal = Calendar.getInstance();
                    endLoopCal.set(endTimeCal.get(Calendar.YEAR) + (i * m_iInterval), endTimeCal
                            .get(Calendar.MONTH), endTimeCal.get(Calendar.DAY_OF_MONTH),
                            endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE),
                            endTimeCal.get(Calendar.SECOND));

                    // Same handling as above when the day rolls over in a year that lacks it.
                    if (startLoopCal.get(Calendar.DAY_OF_MONTH) != startTimeCal
                            .get(Calendar.DAY_OF_MONTH)) {
                        startLoopCal.set(startTimeCal.get(Calendar.YEAR)
                                + (i * m_iInterval), startTimeCal
                                .get(Calendar.MONTH), startTimeCal
                                .get(Calendar.DAY_OF_MONTH) - 1, startTimeCal
                                .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE),
                                startTimeCal.get(Calendar.SECOND));
                    }
                    if (endLoopCal.get(Calendar.DAY_OF_MONTH) != endTimeCal
                            .get(Calendar.DAY_OF_MONTH)) {
                        endLoopCal.set(endTimeCal.get(Calendar.YEAR) + (i * m_iInterval),
                                endTimeCal.get(Calendar.MONTH), endTimeCal
                                        .get(Calendar.DAY_OF_MONTH) - 1, endTimeCal
                                        .get(Calendar.HOUR_OF_DAY), endTimeCal
                                        .get(Calendar.MINUTE), endTimeCal.get(Calendar.SECOND));
                    }

                    DateTime startDateTime = m_oSession.createDateTime(startLoopCal.getTime());
                    DateTime endDateTime = m_oSession.createDateTime(endLoopCal.getTime());

                    vStartDateTime.add(startDateTime);
                    vEndDateTime.add(endDateTime);
                }
            }

            m_vStartDateTimeVector = vStartDateTime;
            m_vEndDateTimeVector = vEndDateTime;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }

    }

    /**
     * The nth weekday of the pattern's month, every interval years from the start's year, at the
     * item's times. As in the monthly nth expansion, LAST is the fifth weekday where the month has
     * one and the fourth otherwise, a date before the start is skipped without counting, and with
     * an end date the first occurrence starting after it ends the list.
     */
    private void getRepeatYearlyOccurrenceDatesSpecial() throws LotusPimException {
        try {
            Calendar startTimeCal = Calendar.getInstance();
            startTimeCal.setTime(m_oStartTime);

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(m_oEndTime);

            Vector vStartDateTime = new Vector();
            Vector vEndDateTime = new Vector();

            // The nth value is parsed from the mapper's string, as in the monthly form.
            int nth = new Integer(LotusPimRecurrencePatternNthTypeMapper.getType(m_oPimNthType)).intValue();
            int iDayOfWeek = LotusPimRecurrencePatternDayTypeMapper.getType(m_oPimDayType);
            // The enum lists the months January to December, as Calendar.MONTH counts them from 0.
            int iMonth = m_oPimMonthType.ordinal();

            // With an end date, the loop runs until the break below. Otherwise it runs until the
            // count of kept entries is reached, so skipped years do not count toward it.
            for (int i = 0; (m_oRecurrenceEndDate != null) || (vStartDateTime.size() < m_iNoOfOccurrences); i++) {
                Calendar workCal = Calendar.getInstance();
                workCal.set(startTimeCal.get(Calendar.YEAR) + (i * m_iInterval), iMonth, 1, startTimeCal
                        .get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE), startTimeCal
                        .get(Calendar.SECOND));
                // The first wanted weekday is 0 to 6 days after the 1st; the nth lies (nth - 1)
                // weeks later. LAST (5) falls back a week when the month has no fifth one.
                int iDay = 1 + (iDayOfWeek - workCal.get(Calendar.DAY_OF_WEEK) + 7) % 7 + 7 * (nth - 1);
                // Example: the 1st is a Friday (6) and Monday (2) is wanted. (2 - 6 + 7) % 7 = 3
                // gives the 4th; nth 3 gives the 18th, and nth 5 gives 32, which is past a 31-day
                // month, so the 25th.
                if (iDay > workCal.getActualMaximum(Calendar.DAY_OF_MONTH))
                    iDay = iDay - 7;
                workCal.set(Calendar.DATE, iDay);

                // before compares full instants, so an occurrence on the start's date but at an
                // earlier time is also skipped.
                if (workCal.before(startTimeCal))
                    continue;
                if ((m_oRecurrenceEndDate != null) && workCal.getTime().after(m_oRecurrenceEndDate))
                    break;

                // The end is built as in the monthly nth form: the same date at the end's clock
                // time.
                vStartDateTime.add(m_oSession.createDateTime(workCal.getTime()));
                Calendar occurrenceEndCal = Calendar.getInstance();
                occurrenceEndCal.setTime(workCal.getTime());
                occurrenceEndCal.set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY));
                occurrenceEndCal.set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE));
                occurrenceEndCal.set(Calendar.SECOND, endTimeCal.get(Calendar.SECOND));
                vEndDateTime.add(m_oSession.createDateTime(occurrenceEndCal.getTime()));
            }

            m_vStartDateTimeVector = vStartDateTime;
            m_vEndDateTimeVector = vEndDateTime;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Loads the item's start and end into m_oStartTime and m_oEndTime and checks them. A missing
     * time fails with 59, an end before the start with 13, an end date before the item's end with
     * 61, and a missing kind with 60. It then replaces null vectors, an interval below 1 and a
     * count below 1 with defaults.
     */
    private void doValidityCheck() throws LotusPimException {
        try {
            m_oStartTime = m_oPimMessageItem.getStartTime();

            if (m_oStartTime == null)
                throw new LotusPimException(59L);

            m_oEndTime = m_oPimMessageItem.getEndTime();

            if (m_oEndTime == null)
                throw new LotusPimException(59L);

            Session session = m_oPimMessageItem.getLotusSession();

            DateTime endDateTime = session.createDateTime(m_oEndTime);

            // A negative difference means the end comes before the start; equal times pass.
            if (endDateTime.timeDifference(session.createDateTime(m_oStartTime)) < 0)
                throw new LotusPimException(13L);

            if (m_oRecurrenceEndDate != null) {
                // The item's end itself must not fall after the recurrence end date; the two being
                // equal is allowed.
                if (session.createDateTime(m_oRecurrenceEndDate).timeDifference(
                        session.createDateTime(m_oEndTime)) < 0)
                    throw new LotusPimException(61L);
            }

            if (m_oPimRecurrencePatternType == null)
                throw new LotusPimException(60L);

            if (m_vDaysOfMonth == null)
                m_vDaysOfMonth = new Vector();

            if (m_vDaysOfWeek == null)
                m_vDaysOfWeek = new Vector();

            if (m_iInterval < 1)
                m_iInterval = 1;

            // 60 is the same fallback that setNoOfOccurrences uses.
            if (m_iNoOfOccurrences < 1)
                m_iNoOfOccurrences = 60;

        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * Runs the check, the expansion and the field derivation in that order. The check loads the
     * times that the expansion reads, and the derivation points m_vRepeatDates at the lists the
     * expansion built.
     */
    public void update() throws LotusPimException {
        try {
            // Cleared first, so a failure in any step leaves the pattern reported as not
            // recurring.
            m_bIsUpdateCalled = false;

            doValidityCheck();
            generateAppropriateRepeatOccurrenceDates();
            generateAppropriateVariableValues();

            m_bIsUpdateCalled = true;
        } catch (Exception err) {
            throw new LotusPimException(err);

        }

    }

    public void delete() throws LotusPimException {
        try {
            // Only the flag changes. The settings and computed lists stay, so a later update makes
            // the pattern recurring again.
            m_bIsUpdateCalled = false;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    /**
     * a_bCommit is not read; both forms behave the same.
     */
    public void delete(boolean a_bCommit) throws PimException {
        this.delete();
    }

    /**
     * Derives the repeat field values from the settings and the lists just built. It runs after
     * the expansion because m_vRepeatDates refers to the new start list.
     */
    private void generateAppropriateVariableValues() throws LotusPimException {
        try {
            m_szRepeatFromEnd = "";
            m_oRepeatCustom = this.getLotusSession().createDateTime(m_oStartTime);
            m_szRepeatWeekends = "D";
            m_oRepeatStartDate = this.getLotusSession().createDateTime(m_oStartTime);
            // U stores the end date as RepeatUntil, and F stores the item's start there. RepeatFor
            // holds the count in both cases.
            if (m_oRecurrenceEndDate != null) {
                m_szRepeatHow = "U";
                m_oRepeatUntil = this.getLotusSession().createDateTime(m_oRecurrenceEndDate);
                m_oRepeatFor = new Integer(m_iNoOfOccurrences);
            } else {
                m_szRepeatHow = "F";
                m_oRepeatUntil = this.getLotusSession().createDateTime(m_oStartTime);
                m_oRepeatFor = new Integer(m_iNoOfOccurrences);
            }

            if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.DAILY)) {
                m_szRepeatForUnit = "D";
                m_szRepeatUnit = "D";
                m_vRepeatAdjust = new Vector();
            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.WEEKLY)) {
                m_szRepeatForUnit = "W";
                m_szRepeatUnit = "W";
                m_vRepeatAdjust = new Vector();
                // Each weekday's number less one, as a string, so 1 becomes 0 and 7 becomes 6.
                // With no weekday selected this stays empty, even though the expansion used the
                // start's weekday.
                for (int i = 0; i < m_vDaysOfWeek.size(); i++) {
                    int iDayOfWeek = LotusPimRecurrencePatternDayTypeMapper
                            .getType((PimRecurrencePatternDayType) m_vDaysOfWeek.elementAt(i));
                    m_vRepeatAdjust.add(new String(iDayOfWeek - 1 + ""));
                }

            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.MONTHLY)) {
                m_szRepeatForUnit = "M";
                // Same test as the monthly expansion, so MD or MP matches the path that was taken.
                if ((m_oPimNthType == null) || (m_oPimDayType == null)) {
                    m_szRepeatUnit = "MD";

                    m_vRepeatAdjust = new Vector();
                    for (int i = 0; i < m_vDaysOfMonth.size(); i++) {

                        // Includes the start's day when the expansion added it to an empty vector.
                        m_vRepeatAdjust.add(new String(((Integer) m_vDaysOfMonth.elementAt(i))
                                .intValue()
                                + ""));

                    }
                } else {
                    m_szRepeatUnit = "MP";
                    String sNthType = LotusPimRecurrencePatternNthTypeMapper.getType(m_oPimNthType);

                    // Example: nth 2 and a weekday numbered 3 give the code 2.2.
                    String sDayType = (LotusPimRecurrencePatternDayTypeMapper.getType(m_oPimDayType) - 1) + "";
                    String sAdjust = sNthType + "" + "." + "" + sDayType;

                    m_vRepeatAdjust = new Vector();
                    m_vRepeatAdjust.add(sAdjust);
                }
            } else if (m_oPimRecurrencePatternType.equals(PimRecurrencePatternType.YEARLY)) {
                // Both units are YD, whether or not the nth form applies.
                m_szRepeatForUnit = "YD";
                m_szRepeatUnit = "YD";
                m_vRepeatAdjust = new Vector();
                // An nth-weekday year is stored as the monthly one is, "nth.(day-1)".
                if ((m_oPimNthType != null) && (m_oPimDayType != null) && (m_oPimMonthType != null)) {
                    m_vRepeatAdjust.add(LotusPimRecurrencePatternNthTypeMapper.getType(m_oPimNthType) + "."
                            + (LotusPimRecurrencePatternDayTypeMapper.getType(m_oPimDayType) - 1));
                }
            }

            m_szRepeatInterval = new String(m_iInterval + "");
            m_oStartDateTime = this.getLotusSession().createDateTime(m_oStartTime);
            m_oEndDateTime = this.getLotusSession().createDateTime(m_oEndTime);
            // Both fields refer to the same vector object as m_vStartDateTimeVector.
            m_vRepeatDates = m_vStartDateTimeVector;
            m_vRepeatOccurrenceDates = m_vStartDateTimeVector;

            m_oStartDate = this.getLotusSession().createDateTime(m_oStartTime);
            m_oEndDate = this.getLotusSession().createDateTime(m_oEndTime);
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getID() throws LotusPimException {
        try {

            // Always null; no ID is kept.
            return null;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Session getLotusSession() throws LotusPimException {
        try {

            // Fetched from the message item on each call, unlike m_oSession.
            return m_oPimMessageItem.getLotusSession();
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public PimFieldItems getFieldItems() throws LotusPimException {
        try {

            // Always null; the pattern has no field items of its own.
            return null;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public String getName() throws LotusPimException {
        try {

            // A fixed label.
            return "Recurrence Pattern Item";
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public PimRecurrencePatternType getType() throws PimException {
        try {
            return m_oPimRecurrencePatternType;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public int getInterval() throws PimException {
        try {
            return m_iInterval;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getDaysOfWeek() throws PimException {
        try {
            return m_vDaysOfWeek;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Vector getDaysOfMonth() throws PimException {
        try {
            // May include the start's day, added by the monthly expansion when the vector was
            // empty.
            return m_vDaysOfMonth;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public int getNoOfOccurrences() throws PimException {
        try {
            return m_iNoOfOccurrences;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public Date getRecurrenceEndDate() throws PimException {
        try {
            return m_oRecurrenceEndDate;
        } catch (Exception err) {
            throw new LotusPimException(err);
        }
    }

    public PimRecurrencePatternNthType getNthType() throws PimException {
        return m_oPimNthType;
    }

    public PimRecurrencePatternDayType getDayType() throws PimException {
        return m_oPimDayType;
    }

    public PimRecurrencePatternMonthType getMonthType() throws PimException {
        return m_oPimMonthType;
    }

    public Vector getMonthsOfYear() throws PimException {
        // Always null; the month of a yearly pattern is read through getMonthType.
        return null;
    }

}
