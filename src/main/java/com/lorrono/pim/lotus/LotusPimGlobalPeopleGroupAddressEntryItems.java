package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFieldType;
import com.lorrono.pim.PimSortType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimMessageItemFilter;

/**
 * Presents the people collection followed by the group collection as one collection.
 */
public class LotusPimGlobalPeopleGroupAddressEntryItems implements
  PimAddressEntryItems, PimItems, LotusPimAddressEntryItemsInterface {

  /* Constructors */
  
  /**
   * Constructor
   * 
   * Combines the people address entry items and the group address entry
   * items into one collection.
   */
  public LotusPimGlobalPeopleGroupAddressEntryItems(
    final PimAddressEntryItems oPeopleAddressEntryItems,
    final PimAddressEntryItems oGroupAddressEntryItems) {
    m_oPimPeopleAddressEntryItems = oPeopleAddressEntryItems;
    m_oPimGroupAddressEntryItems = oGroupAddressEntryItems;
  }
  
  public PimAddressEntryItems getPeopleAddressEntryItems() {
    return m_oPimPeopleAddressEntryItems;
  }
  
  public PimAddressEntryItems getGroupAddressEntryItems() {
    return m_oPimGroupAddressEntryItems;
  }
  
  public PimAddressEntryItemFilter getAddressEntryItemFilter()
    throws PimException {
    if(m_oPimAddressEntryItemFilter == null) {
      // Created on first use and reused afterwards.
      m_oPimAddressEntryItemFilter =
        new LotusPimGlobalPeopleGroupAddressEntryItemFilter(this);
    }

    return m_oPimAddressEntryItemFilter;
  }

  /**
   * Get the filter object for this collection.
   * 
   * @return filter: the filter object associated with this collection
   */
  public PimMessageItemFilter getMessageItemFilter()
      throws PimException {
    return getAddressEntryItemFilter();
  }

  /* PimAddressEntryItems methods */
  
  /**
   * Retrieves the PimAddressEntryItem at the specified index within the collection.
   * 
   * @param iIndex
   *          index number of the address entry item, starting from 0
   * 
   * @return the contact object specified by the index. error if none with the
   * index
   */
  public PimAddressEntryItem getAddressEntryItem(final int iIndex)
      throws LotusPimException {
    // The group collection is asked only when the people collection returns null, with the index
    // offset by the people count.
    try {
      // try in people addr entry items first
      PimAddressEntryItem oPimAddressEntryItem =
        getPeopleAddressEntryItems().getAddressEntryItem(iIndex);
      if(oPimAddressEntryItem == null) {
        oPimAddressEntryItem = getGroupAddressEntryItems().getAddressEntryItem(
          iIndex - ((PimItems) getPeopleAddressEntryItems()).getCount());
      }

      return oPimAddressEntryItem;
    } 
    catch (Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /**
   * Retrieves the address entry item with the specified ID, looking in the
   * people entries first and in the group entries next.
   * 
   * @param szID
   *          ID of the entry's document
   * 
   * @return the address entry item object specified by the ID.
   */
  public PimAddressEntryItem getAddressEntryItem(final String szID)
      throws LotusPimException {
    try {
      // try in people addr entry items first
      PimAddressEntryItem oPimAddressEntryItem =
        getPeopleAddressEntryItems().getAddressEntryItem(szID);

      // check if result was Group based
      if(oPimAddressEntryItem instanceof LotusPimAddressEntryItem) {
        LotusPimAddressEntryItem oLotusPimAddressEntryItem =
          (LotusPimAddressEntryItem) oPimAddressEntryItem;
        String szForm =
          oLotusPimAddressEntryItem.getLotusDocument().getItemValueString("Form");
        if(szForm != null && szForm.equals("Group")) {
          oPimAddressEntryItem = null;
        }
      }
      
      // try in group addr entry items next
      if(oPimAddressEntryItem == null) {
        oPimAddressEntryItem = getGroupAddressEntryItems().getAddressEntryItem(szID);
      }

      return oPimAddressEntryItem;
    } 
    catch (Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /**
   * Number of people and group entries in the collection.
   * 
   * @return the sum of both counts
   */
  public int getCount() throws PimException {
    // Both collections must also implement PimItems, or the cast throws ClassCastException.
    int iCount =
        ((PimItems) getPeopleAddressEntryItems()).getCount() + 
        ((PimItems) getGroupAddressEntryItems()).getCount();
    return iCount;
  }

  /**
   * Adding an address entry item is not supported.
   * 
   * @return never returns; always throws
   */
  public PimAddressEntryItem addAddressEntryItem() throws LotusPimException {
    // Error 12 is thrown on every call.
    throw new LotusPimException(12L);
  }

  /**
   * Adding an existing address entry item is not supported; does nothing.
   */
  public void addAddressEntryItem(PimAddressEntryItem oPimAddressEntryItem) throws PimException {
  }

  /**
   * Iterate through the collection to get the first address entry item.
   * 
   * @return the first address entry item. The first address entry item within
   *         the object, and move the current index to the position of the first
   *         index.
   */
  public PimAddressEntryItem getFirstAddressEntryItem()
      throws LotusPimException {
    try {
      PimAddressEntryItem oPimAddressEntryItem = null;
      oPimAddressEntryItem =
          getPeopleAddressEntryItems().getFirstAddressEntryItem();
      // A new walk starts in the people collection; the flag is set once it yields no first entry.
      m_bIsFirstCalledInGroup = false;
      if(oPimAddressEntryItem == null) {
        oPimAddressEntryItem =
          getGroupAddressEntryItems().getFirstAddressEntryItem();
        m_bIsFirstCalledInGroup = true;
      }

      return oPimAddressEntryItem;
    } catch(Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /**
   * Iterate through the collection to get the last address entry item.
   * 
   * @return the last address entry item against current. The last address
   *         entry item within the object, and move the current index to the
   *         position of the last index.
   */
  public PimAddressEntryItem getLastAddressEntryItem() throws LotusPimException {
    try {
      PimAddressEntryItem oPimAddressEntryItem = null;
      oPimAddressEntryItem =
        getGroupAddressEntryItems().getLastAddressEntryItem();
      // Starts from the group collection because it comes last. If that yields nothing, the
      // people's last entry is taken and the walk stands among the people.
      m_bIsFirstCalledInGroup = (oPimAddressEntryItem != null);
      if(oPimAddressEntryItem == null) {
        oPimAddressEntryItem =
          getPeopleAddressEntryItems().getLastAddressEntryItem();
      }

      return oPimAddressEntryItem;
    } catch (Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /**
   * Iterate through the collection to get the next address entry item.
   * 
   * @return the next address entry item within the object, and move the current
   *         index to the position of the next index.
   */
  public PimAddressEntryItem getNextAddressEntryItem() throws LotusPimException {
    try {
      PimAddressEntryItem oPimAddressEntryItem = null;
      if (m_bIsFirstCalledInGroup == false) {
        oPimAddressEntryItem =
          getPeopleAddressEntryItems().getNextAddressEntryItem();
      }
      // After the people entries run out, the first call starts the group collection from its
      // first entry. Later calls step through it with getNext.
      if(oPimAddressEntryItem == null) {
        if (m_bIsFirstCalledInGroup == false) {
          oPimAddressEntryItem =
            getGroupAddressEntryItems().getFirstAddressEntryItem();
          m_bIsFirstCalledInGroup = true;
        } 
        else {
          oPimAddressEntryItem =
                    getGroupAddressEntryItems().getNextAddressEntryItem();
        }
      }

      return oPimAddressEntryItem;
    } catch (Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /**
   * Iterate through the collection to get the previous address entry item.
   * 
   * @return the previous address entry item within the object, and move the
   *         current index to the position of the previous index.
   */
  public PimAddressEntryItem getPreviousAddressEntryItem()
      throws LotusPimException {
    try {
      PimAddressEntryItem oPimAddressEntryItem = null;
      // Steps back in the collection the walk stands in; before the first group entry comes the
      // people's last entry.
      if (m_bIsFirstCalledInGroup == true) {
        oPimAddressEntryItem =
          getGroupAddressEntryItems().getPreviousAddressEntryItem();
      }
      if(oPimAddressEntryItem == null) {
        if (m_bIsFirstCalledInGroup == false) {
          oPimAddressEntryItem =
            getPeopleAddressEntryItems().getPreviousAddressEntryItem();
        } 
        else {
          oPimAddressEntryItem =
          getPeopleAddressEntryItems().getLastAddressEntryItem();
          m_bIsFirstCalledInGroup = false;
        }
      }

      return oPimAddressEntryItem;
    } catch (Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  // passes the order to both collections and keeps a copy of it
  public void setOrderBy(PimFieldType[] oOrderBy) throws LotusPimException {
    try
    {
      // Both collections receive the order, including null.
      getPeopleAddressEntryItems().setOrderBy(oOrderBy);
      getGroupAddressEntryItems().setOrderBy(oOrderBy);

      // Stores a copy so later changes to the caller's array do not alter it. A null argument
      // keeps the previous order, and null elements stay null.
      if(oOrderBy != null) {
        m_oOrderBy = new PimFieldType[oOrderBy.length];
        for(int i=0; i < oOrderBy.length; i++) {
          if(oOrderBy[i] != null) {
            m_oOrderBy[i] = oOrderBy[i];
          }
        }
      }
    }
    catch(Exception oExcept)
    {
      throw new LotusPimException(oExcept);
    }
    
  }
  
  /**
   * getOrderBy(), as in LotusPimAddressEntryItems
   * 
   * @return m_oOrderBy: the array of PimFieldType m_oOrderBy
   */
  public PimFieldType [] getOrderBy()
  {
  	// A missing or empty order falls back to the single default field of
  	// LotusPimAddressEntryItems.
  	if ((m_oOrderBy == null) || (m_oOrderBy.length == 0)) {
      m_oOrderBy = new PimFieldType[1];
      m_oOrderBy[0] = LotusPimAddressEntryItems.m_oDefaultPimFieldType;
    }
		return m_oOrderBy;
  }
    
  /**
   * Retrieve method for the attribute m_oPimSortType
   * 
   * @return PimSortType
   */
  public PimSortType getSortType() throws LotusPimException
  {
  	return m_oPimSortType;
  }
  
  /**
   * Stores the sorting type of this collection.
   */
  public void sort(PimSortType oSortType) throws LotusPimException
  {
    // Only stored; the underlying collections are not re-sorted.
    m_oPimSortType = oSortType;
  }

  /**
   * Set a limit on the number of items returned within a page for the recordset.
   * Not supported; does nothing.
   * 
   * @param limit
   *          the limit on the number of items returned within a page of the
   *          recordset; required
   */
  public void setRequestPageSize(int limit) throws PimException  {
  }

  /* extra methods */

  /* PimAddressEntryItems methods */

  /**
   * Retrieves the PimItem at the specified index within the collection.
   * 
   * @param iIndex
   *          index number of the  entry item, starting from 0
   * 
   * @return the object object specified by the index. error if none with the
   * index
   */
  public PimItem getItem(int iIndex) throws LotusPimException {
    // Item calls go through the message-item methods.
    return getMessageItem(iIndex);
  }

  /**
   * Retrieves the PimItem specified by the ID.
   * 
   * @param szID
   *          ID of the entry's document
   * 
   * @return the address entry item object specified by the ID.
   */
  public PimItem getItem(String szID) throws LotusPimException {
    return getMessageItem(szID);
  }

  /**
   * Add an item into the collection. Not supported; always throws.
   */
  public PimItem addItem() throws LotusPimException {
    // Always throws error 12 through addAddressEntryItem().
    return addMessageItem();
  }

  /**
   * Iterate through the collection to get the first PimItem.
   * 
   * @return the first PimItem
   */
  public PimItem getFirstItem() throws LotusPimException {
    return getFirstMessageItem();
  }

  /**
   * Iterate through the collection to get the last item.
   * 
   * @return the last item
   */
  public PimItem getLastItem() throws LotusPimException {
    return getLastMessageItem();
  }

  /**
   * Iterate through the collection to get the next PimItem against current.
   * 
   * @return the next PimItem
   */
  public PimItem getNextItem() throws LotusPimException {
    return getNextMessageItem();
  }

  /**
   * Iterate through the collection to get the previous PimItem against current.
   * 
   * @return the previous PimItem
   */
  public PimItem getPreviousItem() throws LotusPimException {
    return getPreviousMessageItem();
  }

  /**
   * Deleting is not supported; does nothing.
   */
  
  public void delete() throws LotusPimException {
    ;
  }
  
  /**
   * Obtains the address entry item at the specified index within the collection.
   * 
   * @param iIndex
   *          index number of the contact item
   * 
   * @return the contact object specified by the index
   * 
   */
  public PimMessageItem getMessageItem(int iIndex) throws LotusPimException {
    return getAddressEntryItem(iIndex);
  }
  
  /**
   * Obtains the address entry item specified by the ID.
   * 
   * @param szID
   *          ID of the entry's document
   * 
   * @return the contact object specified by the ID
   * 
   */
  public PimMessageItem getMessageItem(String szID)
      throws LotusPimException {
    return getAddressEntryItem(szID);
  }
  
  /**
   * Add an message item into the collection. Not supported; always throws.
   */
  public PimMessageItem addMessageItem() throws LotusPimException {
    return addAddressEntryItem();
  }
  
  /**
   * Obtains the first address entry item.
   * 
   * @return the first contact
   * 
   */
  public PimMessageItem getFirstMessageItem() throws LotusPimException {
    return getFirstAddressEntryItem();
  }
  
  /**
   * Obtains the last address entry item.
   * 
   * @return the last contact
   */
  public PimMessageItem getLastMessageItem() throws LotusPimException {
    return getLastAddressEntryItem();
  }
  
  /**
   * Obtains the next address entry item.
   * 
   * @return the next contact
   */
  public PimMessageItem getNextMessageItem() throws LotusPimException {
    return getNextAddressEntryItem();
  }
  
  /**
   * Obtains the previous address entry item.
   * 
   * @return the previous contact
   */
  public PimMessageItem getPreviousMessageItem() throws LotusPimException {
    return getPreviousAddressEntryItem();
  }
  
  /* private members */

  /**
   * People PimAddressEntryItems object
   */
  private PimAddressEntryItems m_oPimPeopleAddressEntryItems;

  /**
   * Group PimAddressEntryItems object
   */
  private PimAddressEntryItems m_oPimGroupAddressEntryItems;
  
  /*
   * Desired order to return objects.
   */
  private PimFieldType[] m_oOrderBy;
  
  /**
   * m_oPimSortType
   */
  private PimSortType m_oPimSortType =
    PimSortType.ASCENDING;
  
  /**
   * true while the walk stands in the group address items, false while among the people
   * 
   *  This flag handles the use in which the caller repeatedly calls
   *    getFirst/Next/Previous/LastAddressEntryItem.
   */
  private boolean m_bIsFirstCalledInGroup = false;
  
  /**
   * PimAddressEntryItemFilter for this LotusPimAddressEntryItems
   *  object.
   */
  private LotusPimGlobalPeopleGroupAddressEntryItemFilter m_oPimAddressEntryItemFilter;
}
