/*
 * Exposes the entries of a Lotus Domino ViewEntryCollection as address entry items by reusing the
 * message item collection from its parent class. Each lookup by position or cursor fetches a
 * ViewEntry, registers it with the shared Recycle, and wraps it in a LotusPimAddressEntryItem
 * built with the same session and recycle. A lookup by UNID goes through the database instead of
 * the view. The generic PimItem accessors call the message item accessors, which in turn call the
 * address entry versions here, so all three sets of accessors return the same results.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFieldType;
import com.lorrono.pim.PimSortType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimMessageItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

public class LotusPimAddressEntryItems
	extends LotusPimMessageItems
	implements LotusPimAddressEntryItemsInterface
{
	/**
	 * Created on first call to getAddressEntryItemFilter and then reused, so criteria added
	 * through either filter getter accumulate on one object.
	 */
	LotusPimAddressEntryItemFilter m_oPimAddressEntryItemFilter;

	
	public LotusPimAddressEntryItems(ViewEntryCollection p_oLotusViewEntryCollection, LotusPimSession p_oLotusPimSession, Recycle p_oRecycle)
	{
		super(p_oLotusViewEntryCollection, p_oLotusPimSession, p_oRecycle);
	}

	
	public void setLotusAddressEntryItems(ViewEntryCollection p_oLotusViewEntryCollection)
	{
		setLotusMessageItems(p_oLotusViewEntryCollection);
	}

	public PimAddressEntryItem addAddressEntryItem()
		throws LotusPimException
	{
    	// Creating an entry is never supported here: this call always throws, and addItem and
    	// addMessageItem reach it through their delegation chain.
    	throw new LotusPimException(12L);
	}
	
	
	public void addAddressEntryItem(PimAddressEntryItem oPimAddressEntryItem)
		throws PimException
	{
	}


	public void updateFilters()
	    throws LotusPimException
	{
	  try
	  {
	    ((LotusPimAddressEntryItemFilter)getAddressEntryItemFilter()).update();
	  }
	  catch (Exception e)
	  {
	    throw new LotusPimException(e);
	  }
	}

	public PimAddressEntryItemFilter getAddressEntryItemFilter()
	{
		if (m_oPimAddressEntryItemFilter == null)
		{
			m_oPimAddressEntryItemFilter = new LotusPimAddressEntryItemFilter(this, getLotusPimSession(), getRecycle());
		}
		return m_oPimAddressEntryItemFilter;
	}


  public PimMessageItemFilter getMessageItemFilter()
  {
    // Returns the same cached filter object as getAddressEntryItemFilter rather than a separate
    // message filter.
    return getAddressEntryItemFilter();
  }

  public PimAddressEntryItem getAddressEntryItem(int iIndex)
      throws LotusPimException
  {
  	try
  	{
  	  // view entries are numbered from 1
  	  int iNthEntry = (iIndex + 1);
  	  // Documents held by the recycle are released before the new entry is fetched; the entry is
  	  // registered only after the null check, so an out-of-range index adds nothing.
  	  getRecycle().recycleDocuments();
  	 ViewEntry oLotusViewEntry = getLotusViewEntryCollection().getNthEntry(iNthEntry);
  	  if (oLotusViewEntry == null)
  	  {
  	    return(null);
  	  }
  	  getRecycle().add(oLotusViewEntry);
  	  
  	  return(new LotusPimAddressEntryItem(oLotusViewEntry, getLotusPimSession(), getRecycle()));
    }
    catch (Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }


  public PimAddressEntryItem getAddressEntryItem(String sLotusUNID)
    throws LotusPimException
  {
  	try
  	{
  		// Unlike the positional lookups, this path neither consults the view collection nor
  		// releases earlier documents; it returns null when there is no database or no document
  		// with that UNID.
  		Database oLotusDatabase = getLotusDatabase();
  		if (oLotusDatabase != null)
  	  	{
  			Document oLotusDocument = oLotusDatabase.getDocumentByUNID(sLotusUNID);
  			if (oLotusDocument != null)
  			{
  				getRecycle().add(oLotusDocument);
	  			return(new LotusPimAddressEntryItem(oLotusDocument, getLotusPimSession(), getRecycle()));
  			}
  		}
  	  	return(null);
	}
	catch (Exception oException)
	{
	  throw new LotusPimException(oException);
	}
  }


  /**
   * Stays null until setOrderBy receives a non-null array; getOrderBy then replaces a null or
   * empty value with a default.
   */
  private PimFieldType[] m_oOrderBy;

  /**
   * Public and mutable, so changing it alters the default returned by getOrderBy for any instance
   * whose order is still null or empty.
   */
  public static PimFieldType m_oDefaultPimFieldType = PimFieldType.NAME;


  public void setOrderBy(PimFieldType[] oPimFieldTypes)
      throws LotusPimException
  {
     try
     {
      // A null argument leaves the previous order in place rather than clearing it.
      if (oPimFieldTypes != null)
      {
        m_oOrderBy = new PimFieldType[oPimFieldTypes.length];
        for (int iPimFieldTypes = 0; iPimFieldTypes < oPimFieldTypes.length; iPimFieldTypes++)
        {
          // Null elements are skipped but keep their slot, so an input of NAME followed by null
          // yields a two-element array whose second element is null.
          if (oPimFieldTypes[iPimFieldTypes] != null)
          {
            // set it...
            m_oOrderBy[iPimFieldTypes] =  oPimFieldTypes[iPimFieldTypes];
          }
         }
      }
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public PimFieldType[] getOrderBy()
  {
     // With no order set, this stores and returns a one-element array holding
     // m_oDefaultPimFieldType.
     if  (m_oOrderBy == null || m_oOrderBy.length == 0)
     {
      m_oOrderBy = new PimFieldType[1];
      m_oOrderBy[0] = m_oDefaultPimFieldType;
    }

    // Returns the stored array itself, so a caller writing into it changes this collection's
    // order.
    return(m_oOrderBy);
  }

  public PimSortType  getSortType()
          throws LotusPimException
  {
  	return(super.getSortType());
  }


  public PimAddressEntryItem getFirstAddressEntryItem()
      throws LotusPimException
  {
	try
	{
      getRecycle().recycleDocuments();
	  // Starts the view at its first entry, so later next or previous calls move from this
	  // position.
	  ViewEntry oLotusViewEntry = getLotusViewEntryCollection().getFirstEntry();
      if (oLotusViewEntry == null)
      {
    	return(null);
      }
      getRecycle().add(oLotusViewEntry);

      return(new LotusPimAddressEntryItem(oLotusViewEntry, getLotusPimSession(), getRecycle()));
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }


  public PimAddressEntryItem getLastAddressEntryItem()
      throws LotusPimException
  {
  	try
  	{
      getRecycle().recycleDocuments();
  	  ViewEntry oLotusViewEntry = getLotusViewEntryCollection().getLastEntry();
  	  if (oLotusViewEntry == null)
  	  {
  	    return(null);
  	  }
  	  getRecycle().add(oLotusViewEntry);

  	  return(new LotusPimAddressEntryItem(oLotusViewEntry, getLotusPimSession(), getRecycle()));
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }


  public PimAddressEntryItem getNextAddressEntryItem()
      throws LotusPimException
  {
	try
	{
      getRecycle().recycleDocuments();
	  // Moves from the collection's current position, which earlier first, last, nth or next calls
	  // set; null means the view has no entry after that position.
	  ViewEntry oLotusViewEntry =  getLotusViewEntryCollection().getNextEntry();
      if (oLotusViewEntry == null)
      {
    	return(null);
      }
      getRecycle().add(oLotusViewEntry);

      return(new LotusPimAddressEntryItem(oLotusViewEntry, getLotusPimSession(), getRecycle()));
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }


  public PimAddressEntryItem getPreviousAddressEntryItem()
      throws LotusPimException
  {
	try
	{
      getRecycle().recycleDocuments();
	  // Steps back from the current position in the view; null means there is no earlier entry.
	  ViewEntry oLotusViewEntry = getLotusViewEntryCollection().getPrevEntry();
      if (oLotusViewEntry == null)
      {
        return(null);
      }
      getRecycle().add(oLotusViewEntry);

      return(new LotusPimAddressEntryItem(oLotusViewEntry, getLotusPimSession(), getRecycle()));
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }
  
  public PimItem addItem()
  throws LotusPimException
  {
  	// Each PimItem accessor passes through the matching message item accessor, which calls the
  	// address entry version in this class.
  	return addMessageItem();
  }

  public PimItem getItem(int iIndex)
  throws LotusPimException
  {
  	return getMessageItem(iIndex);
  }

  public PimItem getItem(String sLotusUNID)
  throws LotusPimException
  {
  	return getMessageItem(sLotusUNID);
  }

  public PimItem getFirstItem()
  throws LotusPimException
  {
  	return getFirstMessageItem();
  }

  public PimItem getLastItem()
  throws LotusPimException
  {
  	return getLastMessageItem();
  }

  public PimItem getNextItem()
  throws LotusPimException
  {
  	return getNextMessageItem();
  }

  public PimItem getPreviousItem()
  throws LotusPimException
  {
  	return getPreviousMessageItem();
  }

  // Message item accessors delegate to the address entry versions.
  public PimMessageItem addMessageItem()
      throws LotusPimException
  {
  	return addAddressEntryItem();
  }

  public PimMessageItem getMessageItem(int iIndex)
      throws LotusPimException
  {
  	return getAddressEntryItem(iIndex);
  }

  public PimMessageItem getMessageItem(String sLotusUNID)
      throws LotusPimException
  {
  	return getAddressEntryItem(sLotusUNID);
  }

  public PimMessageItem getFirstMessageItem()
      throws LotusPimException
  {
  	return getFirstAddressEntryItem();
  }

  public PimMessageItem getLastMessageItem()
      throws LotusPimException
  {
  	return getLastAddressEntryItem();
  }

  public PimMessageItem getNextMessageItem()
      throws LotusPimException
  {
  	return getNextAddressEntryItem();
  }

  public PimMessageItem getPreviousMessageItem()
    throws LotusPimException
  {
	return getPreviousAddressEntryItem();
  }
    
}
