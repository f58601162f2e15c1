package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;

/**
 * The reminder an appointment or task document already carries (Alarms "1", $Alarm 1). It reads
 * the alarm items of the document; delete() removes them.
 */
public class LotusPimExistingApptExistingReminderItem extends LotusPimItem implements PimReminderItem
{

  public LotusPimExistingApptExistingReminderItem(Document oDocument, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusPimSession, oRecycle);

    m_oDocument = oDocument;
  }

  /**
   * True when the document's Alarms is "1" and $Alarm is 1.
   */
  public boolean isReminderSet() throws LotusPimException
  {
    try
    {
      return m_oDocument.getItemValueString("Alarms").equals("1") && m_oDocument.getItemValueInteger("$Alarm") == 1;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * The unit of the alarm offset ($AlarmUnit).
   */
  public String getAlarmUnit() throws LotusPimException
  {
    try
    {
      return m_oDocument.getItemValueString("$AlarmUnit");
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * The minutes before the start: the negated $AlarmOffset.
   */
  public int getNoOfMinutesBeforeStart() throws LotusPimException
  {
    try
    {
      return -m_oDocument.getItemValueInteger("$AlarmOffset");
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * Saves the document.
   */
  public void update() throws LotusPimException
  {
    try
    {
      m_oDocument.save(true, true);
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * Removes the alarm items from the document and saves it.
   */
  public void delete() throws LotusPimException
  {
    try
    {
      m_oDocument.removeItem("$Alarm");
      m_oDocument.removeItem("$AlarmDescription");
      m_oDocument.removeItem("$AlarmMemoOptions");
      m_oDocument.removeItem("Alarms");
      m_oDocument.removeItem("$AlarmUnit");
      m_oDocument.removeItem("$AlarmOffset");
      m_oDocument.save(true, true);
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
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

  private Document m_oDocument;
}
