package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

/**
 * LotusPimOldDistListMemberItems
 *
 * The members of an existing distribution list, read from its Members item. update() writes
 * them back.
 */
public class LotusPimOldDistListMemberItems extends LotusPimDistListMemberItems
{

  /**
   * Constructor: loads the list's members, each as an entry of its stored address.
   *
   * @param oParentItem  the distribution list whose members these are
   */
  public LotusPimOldDistListMemberItems(LotusPimSession oPimSession, Recycle oRecycle, LotusPimOldDistributionListItem oParentItem)
    throws LotusPimException
  {
    super(oPimSession, oRecycle);
    m_oParentItem = oParentItem;

    try
    {
      Vector vMembers = oParentItem.getLotusDocument().getItemValue(LotusPimOldDistributionListItem.MEMBERS);
      for(int i = 0; i < vMembers.size(); i++)
      {
        addAddressEntryItem(new LotusPimDummyAddressEntryItem((String) vMembers.elementAt(i), oPimSession, oRecycle));
      }
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Writes the members into the list's Members item; the list saves it.
   */
  public void update() throws LotusPimException
  {
    try
    {
      m_oParentItem.getLotusDocument().replaceItemValue(LotusPimOldDistributionListItem.MEMBERS, getMemberAddresses());
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /* private fields */

  private LotusPimOldDistributionListItem m_oParentItem;
}
