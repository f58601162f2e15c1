package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFieldType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimItems;

/**
 * LotusPimAddressEntryItemsProxy
 *
 * Stands in for a list of address entries that its owner keeps and reuses: the entries of the
 * personal address book, or the members of a distribution list. Every call goes to that list.
 */
public class LotusPimAddressEntryItemsProxy implements LotusPimAddressEntryItemsInterface, PimItems
{

  /**
   * Constructor
   *
   * @param oAddressEntryItems  the list the calls go to
   */
  public LotusPimAddressEntryItemsProxy(LotusPimAddressEntryItemsInterface oAddressEntryItems)
  {
    m_oAddressEntryItems = oAddressEntryItems;
  }

  /**
   * Writes the members of a distribution list to its document; does nothing for other lists.
   */
  public void update() throws LotusPimException
  {
    if(m_oAddressEntryItems instanceof LotusPimDistListMemberItems)
    {
      ((LotusPimDistListMemberItems) m_oAddressEntryItems).update();
    }
  }

  /**
   * The list as PimItems; every list this proxy is given is one.
   */
  private PimItems getItems()
  {
    return (PimItems) m_oAddressEntryItems;
  }

  /* PimAddressEntryItems methods */

  public PimAddressEntryItemFilter getAddressEntryItemFilter() throws PimException
  {
    return m_oAddressEntryItems.getAddressEntryItemFilter();
  }

  public PimAddressEntryItem getAddressEntryItem(int iIndex) throws PimException
  {
    return m_oAddressEntryItems.getAddressEntryItem(iIndex);
  }

  public PimAddressEntryItem getAddressEntryItem(String szID) throws PimException
  {
    return m_oAddressEntryItems.getAddressEntryItem(szID);
  }

  public PimAddressEntryItem getFirstAddressEntryItem() throws PimException
  {
    return m_oAddressEntryItems.getFirstAddressEntryItem();
  }

  public PimAddressEntryItem getNextAddressEntryItem() throws PimException
  {
    return m_oAddressEntryItems.getNextAddressEntryItem();
  }

  public PimAddressEntryItem getLastAddressEntryItem() throws PimException
  {
    return m_oAddressEntryItems.getLastAddressEntryItem();
  }

  public PimAddressEntryItem getPreviousAddressEntryItem() throws PimException
  {
    return m_oAddressEntryItems.getPreviousAddressEntryItem();
  }

  public void setOrderBy(PimFieldType[] oOrderBy) throws PimException
  {
    m_oAddressEntryItems.setOrderBy(oOrderBy);
  }

  /* PimItems methods */

  public int getCount() throws PimException
  {
    return getItems().getCount();
  }

  public PimItem getItem(int iIndex) throws PimException
  {
    return getItems().getItem(iIndex);
  }

  public PimItem getItem(String szID) throws PimException
  {
    return getItems().getItem(szID);
  }

  public PimItem addItem() throws PimException
  {
    return getItems().addItem();
  }

  public PimItem getFirstItem() throws PimException
  {
    return getItems().getFirstItem();
  }

  public PimItem getNextItem() throws PimException
  {
    return getItems().getNextItem();
  }

  public PimItem getLastItem() throws PimException
  {
    return getItems().getLastItem();
  }

  public PimItem getPreviousItem() throws PimException
  {
    return getItems().getPreviousItem();
  }

  public void delete() throws PimException
  {
    getItems().delete();
  }

  public void setRequestPageSize(int iNumItems) throws PimException
  {
    getItems().setRequestPageSize(iNumItems);
  }

  /* private fields */

  private LotusPimAddressEntryItemsInterface m_oAddressEntryItems;
}
