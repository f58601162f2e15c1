package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.lotus.recycle.Recycle;

/**
 * The reminder of a new appointment or task. It only holds the setting; the owning item writes
 * the alarm items into its document when it is saved.
 */
public class LotusPimNewApptNewReminderItem extends LotusPimItem implements PimReminderItem
{

  public LotusPimNewApptNewReminderItem(LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusPimSession, oRecycle);
  }

  /**
   * True once the minutes before the start were set.
   */
  public boolean isReminderSet()
  {
    return m_bIsReminderSet;
  }

  /**
   * The unit of the alarm offset: always minutes.
   */
  public String getAlarmUnit()
  {
    return ALARM_UNIT_MINUTES;
  }

  /**
   * How many minutes before the start the alarm goes off.
   */
  public int getNoOfMinutesBeforeStart()
  {
    return m_iNoOfMinutesBeforeStart;
  }

  /**
   * Sets how many minutes before the start the alarm goes off.
   */
  public void setNoOfMinutesBeforeStart(int iNoOfMinutesBeforeStart)
  {
    m_iNoOfMinutesBeforeStart = iNoOfMinutesBeforeStart;
    m_bIsReminderSet = true;
  }

  /**
   * Nothing to save: the owning item writes the reminder.
   */
  public void update() throws LotusPimException
  {
    // it's a no-op, do nothing
  }

  /**
   * Unsets the reminder, so the owning item writes none.
   */
  public void delete() throws LotusPimException
  {
    m_bIsReminderSet = false;
  }

  public void delete(boolean bSoftDelete) throws LotusPimException
  {
    delete();
  }

  public String getID() throws LotusPimException
  {
    return null;
  }

  public String getName() throws LotusPimException
  {
    return "Reminder Item";
  }

  public PimFieldItems getFieldItems() throws LotusPimException
  {
    return null;
  }

  /**
   * The $AlarmUnit code for minutes.
   */
  private static final String ALARM_UNIT_MINUTES = "M";

  /* private fields */

  private int m_iNoOfMinutesBeforeStart;

  private boolean m_bIsReminderSet = false;
}
