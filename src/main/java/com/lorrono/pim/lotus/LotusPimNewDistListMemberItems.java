package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;

/**
 * LotusPimNewDistListMemberItems
 *
 * The members of a new personal distribution list. update() turns the list's document into a
 * Group document: name, description and members.
 */
public class LotusPimNewDistListMemberItems extends LotusPimDistListMemberItems
{

  /**
   * Constructor
   *
   * @param oParentItem  the new entry that becomes the distribution list
   */
  public LotusPimNewDistListMemberItems(LotusPimSession oPimSession, Recycle oRecycle, LotusPimNewPersonalAddressEntryItem oParentItem)
  {
    super(oPimSession, oRecycle);
    m_oParentItem = oParentItem;
  }

  /**
   * Writes Form, ListName (the entry's name), ListDescription (its title) and Members into the
   * entry's document; the entry saves it.
   */
  public void update() throws LotusPimException
  {
    try
    {
      Document oDocument = m_oParentItem.getLotusDocument();

      oDocument.replaceItemValue("Form", LotusPimAddressEntryItem.GROUP);
      // The name is first and last name; a list named by one of them alone has no stray space.
      oDocument.replaceItemValue(LotusPimOldDistributionListItem.LIST_NAME, m_oParentItem.getName().trim());
      oDocument.replaceItemValue(LotusPimOldDistributionListItem.LIST_DESCRIPTION, m_oParentItem.getTitle());
      oDocument.replaceItemValue(LotusPimOldDistributionListItem.MEMBERS, getMemberAddresses());
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /* private fields */

  private LotusPimNewPersonalAddressEntryItem m_oParentItem;
}
