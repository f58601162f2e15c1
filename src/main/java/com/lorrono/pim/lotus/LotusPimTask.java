package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimTask
 *
 * The task folder: the ($Calendar) view of the mail file, whose task documents are listed by
 * LotusPimTaskItems. The folder keeps one task list and rebinds it on every call.
 */
public class LotusPimTask extends LotusPimFolder
{

  LotusPimTaskItems m_oPimTaskItems;

  /**
   * The task folder over the given ($Calendar) view.
   */
  public LotusPimTask(View oLotusView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusView, oLotusPimSession, oRecycle);
  }

  /**
   * The task list of this folder, or null when the view yields no entry collection.
   */
  public PimItems getItems() throws LotusPimException
  {
    ViewEntryCollection oLotusTaskItems = getLotusMessageItems();

    if(oLotusTaskItems == null)
    {
      return null;
    }

    if(m_oPimTaskItems == null)
    {
      m_oPimTaskItems = new LotusPimTaskItems(oLotusTaskItems, getLotusPimSession(), getRecycle());
    }
    else
    {
      m_oPimTaskItems.setLotusTaskItems(oLotusTaskItems);
    }
    return m_oPimTaskItems;
  }

}
