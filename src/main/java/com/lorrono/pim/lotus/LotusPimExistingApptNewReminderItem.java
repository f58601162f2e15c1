package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;

/**
 * A new reminder on an appointment or task that is already saved. update() writes the alarm
 * items into the owner's document and saves it.
 */
public class LotusPimExistingApptNewReminderItem extends LotusPimItem implements PimReminderItem
{

  public LotusPimExistingApptNewReminderItem(LotusPimMessageItem oOwner, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusPimSession, oRecycle);

    m_oOwner = oOwner;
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
    return LotusPimNewApptNewReminderItem.ALARM_UNIT_MINUTES;
  }

  public int getNoOfMinutesBeforeStart()
  {
    return m_iNoOfMinutesBeforeStart;
  }

  /**
   * Sets how many minutes before the start the alarm goes off; written on update().
   */
  public void setNoOfMinutesBeforeStart(int iNoOfMinutesBeforeStart)
  {
    m_iNoOfMinutesBeforeStart = iNoOfMinutesBeforeStart;
    m_bIsReminderSet = true;
  }

  /**
   * Writes the alarm items into the owner's document and saves the owner. Without a setting
   * nothing is written.
   */
  public void update() throws LotusPimException
  {
    try
    {
      if (!m_bIsReminderSet)
      {
        return;
      }

      Document oDocument = m_oOwner.getLotusDocument();

      oDocument.replaceItemValue("$Alarm", new Integer(1));
      oDocument.replaceItemValue("$AlarmDescription", oDocument.getItemValueString("Subject"));
      oDocument.replaceItemValue("$AlarmMemoOptions", "");
      oDocument.replaceItemValue("Alarms", "1");
      oDocument.replaceItemValue("$AlarmUnit", getAlarmUnit());
      oDocument.replaceItemValue("$AlarmOffset", new Integer(-m_iNoOfMinutesBeforeStart));

      m_oOwner.update();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * Unsets the reminder before it is written.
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

  /* private fields */

  private LotusPimMessageItem m_oOwner;

  private int m_iNoOfMinutesBeforeStart;

  private boolean m_bIsReminderSet = false;
}
