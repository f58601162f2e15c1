package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAppointmentItems;
import com.lorrono.pim.interfaces.PimCalendar;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimCalendar
 *
 * The calendar folder of the mail file (the ($Calendar) view). It keeps one appointment list
 * and rebinds it to the view's entries on every call.
 */
public class LotusPimCalendar extends LotusPimFolder implements PimCalendar
{

  public LotusPimCalendar(View oLotusView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusView, oLotusPimSession, oRecycle);
  }

  /**
   * The appointments of the calendar, or null when the view yields no entries.
   */
  public PimAppointmentItems getAppointmentItems() throws LotusPimException
  {
    ViewEntryCollection oLotusViewEntryCollection = getLotusMessageItems();

    if(oLotusViewEntryCollection == null)
    {
      return null;
    }

    if(m_oPimAppointmentItems == null)
    {
      m_oPimAppointmentItems = new LotusPimAppointmentItems(oLotusViewEntryCollection, getLotusPimSession(), getRecycle());
    }
    else
    {
      m_oPimAppointmentItems.setLotusAppointmentItems(oLotusViewEntryCollection);
    }
    return m_oPimAppointmentItems;
  }

  public PimItems getItems() throws LotusPimException
  {
    return getAppointmentItems();
  }

  /* private fields */

  private LotusPimAppointmentItems m_oPimAppointmentItems;
}
