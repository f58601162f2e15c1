package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimAddressBook
 *
 * An address book folder over one view of a directory (e.g. the People view of the public
 * address book).
 */
public class LotusPimAddressBook extends LotusPimFolder
{

  LotusPimAddressEntryItems m_oPimAddressEntryItems;

  /**
   * Constructor
   */
  public LotusPimAddressBook(View oLotusView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusView, oLotusPimSession, oRecycle);
  }

  /**
   * The entries of the view, or null when the view yields no entry collection. One item list is
   * kept and rebound to a fresh collection on each call.
   */
  public PimAddressEntryItems getAddressEntryItems() throws LotusPimException
  {
    ViewEntryCollection oLotusViewEntryCollection = getLotusViewEntryCollection();

    if(oLotusViewEntryCollection == null)
    {
      return null;
    }

    if(m_oPimAddressEntryItems == null)
    {
      m_oPimAddressEntryItems = new LotusPimAddressEntryItems(oLotusViewEntryCollection, getLotusPimSession(), getRecycle());
    }
    else
    {
      m_oPimAddressEntryItems.setLotusAddressEntryItems(oLotusViewEntryCollection);
    }

    return m_oPimAddressEntryItems;
  }

  /**
   * The entries, as in getAddressEntryItems().
   */
  public PimItems getItems() throws LotusPimException
  {
    return (PimItems) getAddressEntryItems();
  }
}
