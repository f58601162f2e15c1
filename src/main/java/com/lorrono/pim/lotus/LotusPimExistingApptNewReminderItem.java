package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;

/**
 * A new reminder on an appointment or task that is already saved. update() writes the alarm
 * items into the owner's document and saves it.
 */
public class LotusPimExistingApptNewReminderItem extends LotusPimNewApptNewReminderItem
{

  public LotusPimExistingApptNewReminderItem(LotusPimMessageItem oOwner, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusPimSession, oRecycle);

    m_oOwner = oOwner;
  }

  /**
   * Writes the alarm items into the owner's document and saves the owner. Without a setting
   * nothing is written.
   */
  public void update() throws LotusPimException
  {
    try
    {
      if (!isReminderSet())
      {
        return;
      }

      Document oDocument = m_oOwner.getLotusDocument();

      oDocument.replaceItemValue("$Alarm", new Integer(1));
      oDocument.replaceItemValue("$AlarmDescription", oDocument.getItemValueString("Subject"));
      oDocument.replaceItemValue("$AlarmMemoOptions", "");
      oDocument.replaceItemValue("Alarms", "1");
      oDocument.replaceItemValue("$AlarmUnit", getAlarmUnit());
      oDocument.replaceItemValue("$AlarmOffset", new Integer(-getNoOfMinutesBeforeStart()));

      m_oOwner.update();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /* private fields */

  private LotusPimMessageItem m_oOwner;
}
