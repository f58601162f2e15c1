package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimGlobalAddressBook
 *
 * The global address book (the Domino directory) over its People and Groups views: its entries
 * are the people followed by the groups.
 */
public class LotusPimGlobalAddressBook extends LotusPimAddressBook
{

  /**
   * Constructor. Either view may be null, but not both.
   *
   * @param oPeopleView  the People view
   * @param oGroupView   the Groups view
   */
  public LotusPimGlobalAddressBook(View oPeopleView, View oGroupView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oPeopleView, oLotusPimSession, oRecycle);
    m_oLotusGroupView = oGroupView;
  }

  /**
   * The people followed by the groups, on fresh entries of both views. With one view missing,
   * the list of the other.
   */
  public PimAddressEntryItems getAddressEntryItems() throws LotusPimException
  {
    try
    {
      LotusPimAddressEntryItems oPeople = null;
      LotusPimAddressEntryItems oGroups = null;

      ViewEntryCollection oPeopleEntries = getLotusViewEntryCollection();
      if(oPeopleEntries != null)
      {
        oPeople = new LotusPimAddressEntryItems(oPeopleEntries, getLotusPimSession(), getRecycle());
      }
      if(m_oLotusGroupView != null)
      {
        ViewEntryCollection oGroupEntries = m_oLotusGroupView.getAllEntries();
        getRecycle().add(oGroupEntries);
        // The personal list maps each Group document to a distribution list entry, which reads
        // its ListName and Members.
        oGroups = new LotusPimPersonalAddressEntryItems(oGroupEntries, getLotusPimSession(), getRecycle());
      }

      if(oPeople == null)
      {
        return oGroups;
      }
      if(oGroups == null)
      {
        return oPeople;
      }
      return new LotusPimGlobalPeopleGroupAddressEntryItems(oPeople, oGroups);
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /* private fields */

  private View m_oLotusGroupView;
}
