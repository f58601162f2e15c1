package com.lorrono.pim.lotus;

import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.lotus.recycle.Recycle;

/**
 * LotusPimItems
 * 
 * A base class from which PimMail, PimCalendar, etc. are inherit.
 */

abstract public class LotusPimItems implements PimItems {

  /* Constructors */

  /**
   * Constructor
   * 
   * This is the constructor to ensure the object is created correctly.
   * 
   * @param oPimSession  The LotusPimSession object
   * 
   */
  public LotusPimItems(LotusPimSession oPimSession, Recycle oRecycle) {
    m_oPimSession = oPimSession;
    m_oRecycle = oRecycle;
  }

  /* LotusPimItems methods */

  /**
   * Retrieve the object of setting root object.
   *
   * @return The LotusPimSession object
   *
   */
  public LotusPimSession getLotusPimSession() {
    return m_oPimSession;
  }

  public Recycle getRecycle() {
     return m_oRecycle;
  }

  /** 
   * move to next index
   */
  protected int getNextIndex() {
    // No upper bound; callers compare the result with getCount().
    index++;
    return index;
  }
  /** 
   * getLastIndex
   * 
   * Move to last index
   */
  protected int getLastIndex() throws LotusPimException {
      try
      {
          // The last index is count - 1, which is -1 for an empty collection.
          index = getCount();
          index--;
      }
      catch(PimException e)
      {
          // This cast requires getCount() to throw only LotusPimException; any other PimException
          // becomes a ClassCastException.
          throw (LotusPimException)e;
      }
    return index;
  }
  /** 
   * getPreviousIndex
   * 
   * Move to previous index
   */
  protected int getPreviousIndex() {
    index--;
    // Never goes below -1, so repeated calls at the start stay at -1.
    if(index < 0) {
      index = -1;
    }
    return index;
  }

  /** 
   * getFirstIndex
   * 
   * Reset index to zero
   */
  protected int getFirstIndex() {
    // One cursor is shared by the first, next, last and previous calls of a collection, so any of
    // them moves the position for the others.
    index = 0;
    return index;
  }

  /**
   * Sets a limit on the number of items returned within a page. 
   * Used for support of rapidly updated collection.
   * 
   * @param iNumItems  the limit on the number of items returned 
   * within a page of the collection
   * 
   */
  public void setRequestPageSize(final int iNumItems) throws PimException {   
    // it's a no-op, do nothing
  }
  
  /* PimItems methods */

  /**
   * Obtains the previous item in the collection and moves the position of the
   * current index to the previous index.
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getPreviousItem() throws PimException;

  /**
   * Obtains the last item in the collection and moves the position of the 
   * current index to the last index.
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getLastItem() throws PimException;

  /**
   * Obtains the next item in the collection and moves the position of the 
   * current index to the next index.
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getNextItem() throws PimException;

  /**
   * Obtains the first item in the collection and moves the position of the 
   * current index to the first index.
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getFirstItem() throws PimException;

  /**
   * Delete all items within current collection.
   */
  public abstract void delete() throws PimException;

  /**
   * Add an item to the collection. 
   * 
   * @return the item
   */
  public abstract PimItem addItem() throws PimException;

  /**
   * Obtains the item specified by the name. 
   * 
   * @param szFieldName  The item's name
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getItem(String szFieldName) throws PimException;

  /**
   * Obtains the item at the specified index within the collection
   * 
   * @param iIndex  index number of the item, starting from 0
   * 
   * @exception PimException if the operation fail
   */
  public abstract PimItem getItem(int iIndex) throws PimException;

  /**
   * The number of items within the collection 
   */
  public abstract int getCount() throws PimException;

  /* private fields */

  /**
   * m_oPimSession
   * 
   * Direct reference to the session.
   */
  private LotusPimSession m_oPimSession;

  /**
   * m_oRecycle
   *
   * Recycle object
   */
  private Recycle m_oRecycle;

  /**
   * index
   * 
   * Variable used to record the position of current item.
   * 
   */
  private int index = 0;
}
