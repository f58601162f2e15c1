/*
 * Serves draft mail messages from a Domino view entry collection, one entry at a time. The
 * constructor and setLotusDraftItems pass everything to LotusPimMailMessageItems with a false
 * flag. The methods here read the collection, database, session and shared Recycle through
 * inherited getters. Each navigation method calls recycleDocuments on the shared Recycle, reads
 * one entry, adds it to the Recycle and wraps it in a LotusPimMailItem only when the entry is a
 * document. Lookup by ID goes to the database by UNID instead, and any exception is wrapped in a
 * LotusPimException.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMailMessageItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
*
* LotusPimDraftItems provides access to a collection of draft PimMailMessageItems.
*
* @see LotusPimMailMessageItems
*
*/
public class LotusPimDraftItems extends LotusPimMailMessageItems 
				implements PimMailMessageItems
{
	
	public LotusPimDraftItems(ViewEntryCollection oViewEntryCollection, LotusPimCalendar oPimCalendarParentFolder, 
						LotusPimSession oPimSession, Recycle oRecycle)
	{
		super(oViewEntryCollection, oPimCalendarParentFolder, oPimSession, oRecycle, false);
	}

	/**
	 * Hands the new collection and parent folder to the superclass with the same false flag the
	 * constructor uses.
	 */
	public void setLotusDraftItems(ViewEntryCollection oViewEntryCollection, LotusPimCalendar oPimCalendarParentFolder)
	{
		super.setLotusMailMessageItems(oViewEntryCollection, oPimCalendarParentFolder, false);
	}

    public PimMailMessageItem getMailMessageItem(int iItemNumber) throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;
		
		try
		{
			getRecycle().recycleDocuments();

			ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
			// Domino's getNthEntry counts from 1, so iItemNumber is zero-based here: item 0 reads
			// the first entry and item 4 the fifth.
			ViewEntry oViewEntry = oViewEntryCollection.getNthEntry(iItemNumber + 1);

			// Past the end, getNthEntry yields null, and so does this method.
			if (null == oViewEntry)
			{
				return null;
			}
			
			// The entry is added to the Recycle before the document check, so non-document entries
			// are added as well.
			getRecycle().add(oViewEntry);
			
			// Category and total rows are entries but not documents; they yield null, so a caller
			// can get null before reaching the end of the collection.
			if (oViewEntry.isDocument())
			{
				oPimMailMessageItem = new LotusPimMailItem(oViewEntry, getLotusPimSession(), getRecycle());
				return oPimMailMessageItem;
			}

			return null;

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

    public PimMailMessageItem getMailMessageItem(String szMessageID) throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;
		
		try
		{
			Document oDocument = null;
			Database oDatabase = getLotusDatabase();

			if (null != oDatabase)
			{
				// The ID is used as a document UNID; unlike the navigation methods, nothing is
				// recycled first, and this method does not add the document to the Recycle.
				oDocument = oDatabase.getDocumentByUNID(szMessageID);
				
				if (null != oDocument)
				{
					oPimMailMessageItem = new LotusPimMailItem(oDocument, getLotusPimSession(), getRecycle());
					return oPimMailMessageItem;
				}
			}

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }


		return null;
	}

    public PimMailMessageItem getFirstMailMessageItem() throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;
		
		try
		{
			getRecycle().recycleDocuments();

			ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
			ViewEntry oViewEntry = oViewEntryCollection.getFirstEntry();

			if (null == oViewEntry)
			{
				return null;
			}
			
			getRecycle().add(oViewEntry);
			
			if (oViewEntry.isDocument())
			{
				oPimMailMessageItem = new LotusPimMailItem(oViewEntry, getLotusPimSession(), getRecycle());
				return oPimMailMessageItem;
			}

			return null;

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

    public PimMailMessageItem getNextMailMessageItem() throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;

		try
		{
			getRecycle().recycleDocuments();

			ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
			// getNextEntry moves on from the collection's current position, so it relies on an
			// earlier first, nth or next call on the same collection.
			ViewEntry oViewEntry = oViewEntryCollection.getNextEntry();

			if (null == oViewEntry)
			{
				return null;
			}
			
			getRecycle().add(oViewEntry);
			
			if (oViewEntry.isDocument())
			{
				oPimMailMessageItem = new LotusPimMailItem(oViewEntry, getLotusPimSession(), getRecycle());
				return oPimMailMessageItem;
			}

			return null;

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

    public PimMailMessageItem getLastMailMessageItem() throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;
		
		try
		{
			getRecycle().recycleDocuments();

			ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
			ViewEntry oViewEntry = oViewEntryCollection.getLastEntry();

			if (null == oViewEntry)
			{
				return null;
			}
			
			getRecycle().add(oViewEntry);
			
			if (oViewEntry.isDocument())
			{
				oPimMailMessageItem = new LotusPimMailItem(oViewEntry, getLotusPimSession(), getRecycle());
				return oPimMailMessageItem;
			}

			return null;

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

    public PimMailMessageItem getPreviousMailMessageItem() throws LotusPimException
	{
		PimMailMessageItem oPimMailMessageItem = null;
		
		try
		{
			// Like the other navigation methods, earlier documents are recycled before reading.
			getRecycle().recycleDocuments();
			ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
			// getPrevEntry steps back from the current position, so repeated calls after
			// getLastMailMessageItem walk the collection in reverse.
			ViewEntry oViewEntry = oViewEntryCollection.getPrevEntry();

			if (null == oViewEntry)
			{
				return null;
			}
			
			getRecycle().add(oViewEntry);
			
			if (oViewEntry.isDocument())
			{
				oPimMailMessageItem = new LotusPimMailItem(oViewEntry, getLotusPimSession(), getRecycle());
				return oPimMailMessageItem;
			}

			return null;

		}
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}
  
}
