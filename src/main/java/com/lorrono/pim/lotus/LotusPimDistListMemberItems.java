package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFieldType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

/**
 * LotusPimDistListMemberItems
 *
 * The members of a distribution list, held in memory in list order. The subclasses read them
 * from and write them to the list's document.
 */
public abstract class LotusPimDistListMemberItems extends LotusPimItems
  implements LotusPimAddressEntryItemsInterface
{

  /**
   * Constructor
   */
  public LotusPimDistListMemberItems(LotusPimSession oPimSession, Recycle oRecycle)
  {
    super(oPimSession, oRecycle);
  }

  /**
   * Writes the members to the list's document; the list saves it.
   */
  public abstract void update() throws LotusPimException;

  /**
   * The address a member is stored under: its e-mail address, else its name.
   */
  protected String getMemberAddress(PimAddressEntryItem oMember) throws PimException
  {
    String szAddress = oMember.getEmailAddress();
    if((szAddress == null) || (szAddress.length() == 0))
    {
      szAddress = oMember.getName();
    }
    return szAddress;
  }

  /**
   * The addresses of all members, in list order.
   */
  protected Vector getMemberAddresses() throws PimException
  {
    Vector vAddresses = new Vector();
    for(int i = 0; i < m_vMembers.size(); i++)
    {
      vAddresses.add(getMemberAddress((PimAddressEntryItem) m_vMembers.elementAt(i)));
    }
    return vAddresses;
  }

  /**
   * Adds a member to the list. A member already in the list is not added again, as a new
   * member hands itself over on each of its updates.
   */
  public void addAddressEntryItem(PimAddressEntryItem oPimAddressEntryItem) throws PimException
  {
    if(!m_vMembers.contains(oPimAddressEntryItem))
    {
      m_vMembers.add(oPimAddressEntryItem);
    }
  }

  /**
   * A new member; it joins the list when its update() runs.
   */
  public PimAddressEntryItem addAddressEntryItem()
  {
    return new LotusPimNewPersonalDistListMemberItem(this);
  }

  /**
   * Members are not filtered.
   *
   * @return null
   */
  public PimAddressEntryItemFilter getAddressEntryItemFilter()
  {
    return null;
  }

  /**
   * The member at an index starting from 0, or null when there is none.
   */
  public PimAddressEntryItem getAddressEntryItem(int iIndex)
  {
    if((iIndex < 0) || (iIndex >= m_vMembers.size()))
    {
      return null;
    }
    return (PimAddressEntryItem) m_vMembers.elementAt(iIndex);
  }

  /**
   * The member stored under the given address, or null when there is none.
   */
  public PimAddressEntryItem getAddressEntryItem(String szAddress) throws PimException
  {
    for(int i = 0; i < m_vMembers.size(); i++)
    {
      PimAddressEntryItem oMember = (PimAddressEntryItem) m_vMembers.elementAt(i);
      if(getMemberAddress(oMember).equals(szAddress))
      {
        return oMember;
      }
    }
    return null;
  }

  public PimAddressEntryItem getFirstAddressEntryItem()
  {
    return getAddressEntryItem(getFirstIndex());
  }

  public PimAddressEntryItem getNextAddressEntryItem()
  {
    return getAddressEntryItem(getNextIndex());
  }

  public PimAddressEntryItem getLastAddressEntryItem() throws LotusPimException
  {
    return getAddressEntryItem(getLastIndex());
  }

  public PimAddressEntryItem getPreviousAddressEntryItem()
  {
    return getAddressEntryItem(getPreviousIndex());
  }

  /**
   * Members keep the order they were added in; the order is not used.
   */
  public void setOrderBy(PimFieldType[] oOrderBy)
  {
  }

  /* PimItems methods */

  public int getCount()
  {
    return m_vMembers.size();
  }

  public PimItem getItem(int iIndex)
  {
    return getAddressEntryItem(iIndex);
  }

  public PimItem getItem(String szAddress) throws PimException
  {
    return getAddressEntryItem(szAddress);
  }

  public PimItem addItem()
  {
    return addAddressEntryItem();
  }

  public PimItem getFirstItem()
  {
    return getFirstAddressEntryItem();
  }

  public PimItem getNextItem()
  {
    return getNextAddressEntryItem();
  }

  public PimItem getLastItem() throws LotusPimException
  {
    return getLastAddressEntryItem();
  }

  public PimItem getPreviousItem()
  {
    return getPreviousAddressEntryItem();
  }

  /**
   * Removes every member; the list's next update writes the empty list.
   */
  public void delete()
  {
    m_vMembers.removeAllElements();
  }

  /* private fields */

  private Vector m_vMembers = new Vector();
}
