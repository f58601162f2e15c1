/*
 * Exposes a Domino view entry collection of mail as PIM mail message items. Each entry's document
 * becomes a plain mail item, a meeting item or a non-delivery item, chosen from its Form and
 * Noticetype values; index lookup for a DMAX user instead returns a dummy item. Positional getters
 * move the collection's own cursor, and their direction depends on m_bWasAnyFilterSet, which only
 * updateFilters sets from the lazily created mail filter: with no filter the walk is reversed, so
 * "first" is the collection's last entry. Each fetch first asks the shared Recycle to recycle
 * documents, then registers the new entry and document with it. The generic, message and
 * deleted-item getters delegate to the mail-specific ones, and delete resolves UNIDs through the
 * UNID lookup.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimDeletedItems;
import com.lorrono.pim.interfaces.PimFilter;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimMailItem;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMailMessageItemFilter;
import com.lorrono.pim.interfaces.PimMailMessageItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimMessageItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

public class LotusPimReplicationMailMessageItems 
  extends LotusPimMailMessageItems
  implements PimMailMessageItems
  , PimDeletedItems
{
  /**
   * Values compared with each document's Form item: a Form equal to NOTICE leads to the notice
   * branch, and one equal to NON_DELIVERY leads to a non-delivery item; any other Form gives a
   * plain mail item.
   */
  public static final String NOTICE       = "Notice";
  public static final String FORM         = "Form";
  public static final String MEMO         = "Memo";
  public static final String NON_DELIVERY = "NonDelivery Report";
  public static final String REPLY        = "Reply";

  /**
   * Created on the first call to getMailMessageItemFilter and then reused for this object's
   * lifetime; setLotusMailMessageItems does not reset it.
   */
  private LotusPimMailMessageItemFilter m_oPimMailMessageItemFilter = null;

  /**
   * Handed only to meeting items built from notices; setLotusMailMessageItems replaces it together
   * with the collection.
   */
  private LotusPimCalendar m_oPimCalendar = null;

  /**
   * Item name read next to Form, but its value is consulted only when Form is exactly NOTICE.
   */
  private final static String NOTICETYPE = "Noticetype";

  /**
   * Starts false, so until updateFilters reports a filter, every positional getter and the index
   * lookup walk the collection in reverse.
   */
  private boolean m_bWasAnyFilterSet = false;

  /**
   * LotusPimReplicationMailMessageItems
   * @param p_oLotusViewEntryCollection ViewEntryCollection
   * @param p_oPimCalendar LotusPimCalendar
   * @param p_oPimSession LotusPimSession
   */
  public LotusPimReplicationMailMessageItems
    (ViewEntryCollection p_oLotusViewEntryCollection
     , LotusPimCalendar p_oPimCalendar
     , LotusPimSession p_oPimSession
     , Recycle p_oRecycle)
  {
    // Delegates with true for the in-use flag, so both constructors end in the same superclass
    // setup.
    this(p_oLotusViewEntryCollection
         , p_oPimCalendar
         , p_oPimSession
         , p_oRecycle
         , true);
  }

  /**
   * LotusPimReplicationMailMessageItems
   * @param p_oLotusViewEntryCollection ViewEntryCollection
   * @param p_oPimCalendar LotusPimCalendar
   * @param p_oPimSession LotusPimSession
   * @param p_bSetMessageItemsInUse boolean
   */
  public LotusPimReplicationMailMessageItems
    (ViewEntryCollection p_oLotusViewEntryCollection
     , LotusPimCalendar p_oPimCalendar
     , LotusPimSession p_oPimSession
     , Recycle p_oRecycle
     , boolean p_bSetMessageItemsInUse)
  {
    // The collection, session and Recycle are held by the superclass; the getters below reach them
    // through super, and only the calendar is stored in this class.
    super(p_oLotusViewEntryCollection
          , p_oPimSession
          , p_oRecycle);

    m_oPimCalendar = p_oPimCalendar;

  }

  /**
   * setLotusMailMessageItems
   * @param p_oLotusViewEntryCollection ViewEntryCollection
   * @param p_oPimCalendar LotusPimCalendar
   */
  public void setLotusMailMessageItems
    (ViewEntryCollection p_oLotusViewEntryCollection
     , LotusPimCalendar p_oPimCalendar)
  {
    // Delegates with true for the in-use flag, like the four-argument constructor.
    this.setLotusMailMessageItems(p_oLotusViewEntryCollection
                                  , p_oPimCalendar
                                  , true);
  }

  /**
   * setLotusMailMessageItems
   * @param p_oLotusViewEntryCollection ViewEntryCollection
   * @param p_oPimCalendar LotusPimCalendar
   * @param p_bSetMessageItemsInUse boolean
   */
  public void setLotusMailMessageItems
    (ViewEntryCollection p_oLotusViewEntryCollection
     , LotusPimCalendar p_oPimCalendar
     , boolean p_bSetMessageItemsInUse)
  {
    // Only the collection and calendar change; the cached filter and m_bWasAnyFilterSet keep their
    // old values, so traversal direction still reflects the last updateFilters call until it runs
    // again.
    super.setLotusMessageItems(p_oLotusViewEntryCollection);

    m_oPimCalendar = p_oPimCalendar;
  }

  /**
   * updateFilters
   * @throws LotusPimException
   */
  public void updateFilters()
    throws LotusPimException
  {
    try
    {
      // Cleared before the update, so if update or the cast throws, the flag stays false and the
      // getters fall back to reversed order.
      m_bWasAnyFilterSet = false;

      // Creates the filter on first use. The cast to LotusPimFilter gives access to update and
      // wasAnyFilterSet.
      LotusPimFilter oPimMailMessageItemFilter = (LotusPimFilter)this.getMailMessageItemFilter();
        
      oPimMailMessageItemFilter.update();

      // This value decides direction for every later positional fetch: true walks the collection
      // forward, false walks it backward.
      m_bWasAnyFilterSet = oPimMailMessageItemFilter.wasAnyFilterSet();

    }
    catch(Exception e)
    {
      // Any failure, including a failed cast, reaches callers wrapped as LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getLotusMailMessageItems
   * @return ViewEntryCollection
   * @throws LotusPimException
   */
  private ViewEntryCollection getLotusMailMessageItems()
    throws LotusPimException
  {
    // Private alias for the superclass collection getter, used by addMailItem.
    return super.getLotusMessageItems();
  }

  /**
   * getMailMessageItemFilter
   * @return PimMailMessageItemFilter
   * @throws LotusPimException
   */
  public PimMailMessageItemFilter getMailMessageItemFilter()
    throws LotusPimException
  {
      // Lazy creation: the first call builds the filter with this object, the session and the
      // Recycle, and every later call returns that same instance.
      if(m_oPimMailMessageItemFilter == null)
      {
        m_oPimMailMessageItemFilter = new LotusPimMailMessageItemFilter(this
                                                              , super.getLotusPimSession()
                                                              , super.getRecycle());
      }

      return m_oPimMailMessageItemFilter;
  }

  /**
   * getFilter
   * @return PimFilter
   * @throws LotusPimException
   */
  public PimFilter getFilter()
    throws LotusPimException
  {
      // Returns the same cached instance as getMailMessageItemFilter, so a change made through
      // either getter is seen by updateFilters.
      return this.getMailMessageItemFilter();
  }

  /**
   * getMessageItemFilter
   * @return PimMessageItemFilter
   * @throws LotusPimException
   */
  public PimMessageItemFilter getMessageItemFilter()
    throws LotusPimException
  {
      // Same cached filter as getFilter, typed as the message-item filter.
      return this.getMailMessageItemFilter();
  }

  /**
   * addMailItem
   * @return PimMailItem
   * @throws LotusPimException
   */
  public PimMailItem addMailItem()
    throws LotusPimException
  {
    try
    {
      // Every call builds a new LotusPimMailItem over the current collection; constructor failures
      // are wrapped as LotusPimException.
      return new LotusPimMailItem(this.getLotusMailMessageItems()
                                  , super.getLotusPimSession()
                                  , super.getRecycle());
    }
    catch(Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  /**
   * addMessageItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem addMessageItem()
    throws LotusPimException
  {
    // addMessageItem and addItem both return the result of addMailItem, so all three create the
    // same kind of item.
    return this.addMailItem();
  }

  /**
   * addItem
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem addItem()
    throws LotusPimException
  {
    return this.addMailItem();
  }

  /**
   * getMailMessageItem
   * @param int p_iIndex
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getMailMessageItem(int p_iIndex)
    throws LotusPimException
  {
    try
    {
      // Runs before anything is fetched, so objects registered with the shared Recycle by the
      // previous fetch are covered by this call before new ones are added.
      super.getRecycle().recycleDocuments();
      
      Document oLotusDocument = null;

      ViewEntryCollection oLotusViewEntryCollection = super.getLotusViewEntryCollection();

      ViewEntry oLotusViewEntry = null;

      if(m_bWasAnyFilterSet)
      {
        // getNthEntry counts from 1, so with a filter set, index 0 maps to entry 1 and index 4 to
        // entry 5.
        oLotusViewEntry = oLotusViewEntryCollection.getNthEntry(p_iIndex + 1);
      }
      else
      {
        // Without a filter the index runs from the end: with getCount() of 10, index 0 maps to
        // entry 10 and index 9 to entry 1, matching the reversed order of the first/next getters.
        oLotusViewEntry = oLotusViewEntryCollection.getNthEntry(this.getCount() - p_iIndex);
      }

      // A null entry returns null instead of raising an exception.
      if(oLotusViewEntry == null)
      {
        return null;
      }

      // The entry is registered with the Recycle before any branch returns, so the DMAX path
      // registers it too.
      super.getRecycle().add(oLotusViewEntry);

      // Check for DMAX
      if(super.getLotusPimSession().getPimUserInfo().isItDMAXUser())
      {
        // For a DMAX user the item is built only from the entry's universal ID, before the
        // document is opened, so no form-based choice is made; the first, next, last and previous
        // getters have no such check.
        return new LotusPimDummyMailMessageItem(oLotusViewEntry.getUniversalID());
      }

      // isDocument is false for category and total rows, and those rows give null.
      if(oLotusViewEntry.isDocument())
      {
        oLotusDocument = oLotusViewEntry.getDocument();

        String strForm = oLotusDocument.getItemValueString(FORM);
          
        String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);

        // Registered after both item values are read, so the document reaches the Recycle only
        // once Form and Noticetype have been read from it.
        super.getRecycle().add(oLotusDocument);

        // The notice branch needs Form exactly equal to Notice and a non-null Noticetype; within
        // it, any Noticetype other than the three listed below, including an empty string,
        // produces a meeting item.
        if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
        {
          // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
          if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
          {
            return new LotusPimMailItem(oLotusViewEntry
                                        , super.getLotusPimSession()
                                        , super.getRecycle()
                                        , oLotusDocument);
          }
          else
          {
            // Meeting items get the entry and the calendar but not the already opened document.
            return new LotusPimMeetingItem(oLotusViewEntry
                                           , m_oPimCalendar
                                           , super.getLotusPimSession()
                                           , super.getRecycle());
          }
        }
        else if(strForm != null && strForm.equals(NON_DELIVERY))
        {
          // A non-delivery item receives the entry only, not the opened document.
          return new LotusPimNonDeliveryMailItem(oLotusViewEntry
                                                 , super.getLotusPimSession()
                                                 , super.getRecycle());
        }
        else
        {
          // Every other Form, including Memo and Reply, gives a plain mail item built from the
          // entry and the opened document.
          return new LotusPimMailItem(oLotusViewEntry
                                      , super.getLotusPimSession()
                                      , super.getRecycle()
                                      , oLotusDocument);
        }
      }
      else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Errors from the collection, the session's user info or any item constructor are wrapped as
      // LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getMessageItem
   * @param int p_iIndex
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getMessageItem(int p_iIndex)
    throws LotusPimException
  {
    // Same lookup, order and classification as getMailMessageItem(int).
    return this.getMailMessageItem(p_iIndex);
  }

  /**
   * getItem
   * @param int p_iIndex
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getItem(int p_iIndex)
    throws LotusPimException
  {
    // Same as getMessageItem(int), typed as the generic item.
    return this.getMailMessageItem(p_iIndex);
  }

  /**
   * getMailMessageItem
   * @param String p_strUNID
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getMailMessageItem(String p_strUNID)
    throws LotusPimException
  {
    try
    {
      // Recycles documents first, as the positional getters do, before the lookup registers a new
      // document.
      super.getRecycle().recycleDocuments();
      
      Document oLotusDocument = null;

      // Without a database the lookup cannot run, and null is returned.
      Database oLotusDatabase = super.getLotusDatabase();

      if(oLotusDatabase != null)
      {
        // The lookup goes straight to the database by UNID, ignoring the collection, the filter
        // and the traversal direction, so it can return a document that is not in the current
        // collection.
        oLotusDocument = oLotusDatabase.getDocumentByUNID(p_strUNID);

        // No document for the UNID gives null.
        if(oLotusDocument != null)
        {
          String strForm = oLotusDocument.getItemValueString(FORM);
            
          String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);

          super.getRecycle().add(oLotusDocument);

          // Same Form and Noticetype rules as the positional getters, but items here are built
          // from the document alone with no view entry, and there is no DMAX check.
          if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
          {
            // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
            if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
            {
              return new LotusPimMailItem(oLotusDocument
                                          , super.getLotusPimSession()
                                          , super.getRecycle());
            }
            else
            {
              // The meeting item gets the document and the calendar.
              return new LotusPimMeetingItem(oLotusDocument
                                             , m_oPimCalendar
                                             , super.getLotusPimSession()
                                             , super.getRecycle());
            }
          }
          else if(strForm != null && strForm.equals(NON_DELIVERY))
          {
            // A NonDelivery Report form gives a non-delivery item built from the document.
            return new LotusPimNonDeliveryMailItem(oLotusDocument
                                                   , super.getLotusPimSession()
                                                   , super.getRecycle());
          }
          else
          {
            // Any other Form gives a plain mail item from the document.
            return new LotusPimMailItem(oLotusDocument
                                        , super.getLotusPimSession()
                                        , super.getRecycle());
          }
        }
        else
        {
          return null;
        }
      }
      else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Unlike the other getters, every exception here, including ones from item constructors,
      // becomes null, so a failed lookup and a missing document look the same to callers such as
      // delete.
      return null;
    }
  }

  /**
   * getItem
   * @param String p_strUNID
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getItem(String p_strUNID)
    throws LotusPimException
  {
    // Same UNID lookup, typed as the generic item.
    return this.getMailMessageItem(p_strUNID);
    }

  /**
   * getMessageItem
   * @param String p_strUNID
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getMessageItem(String p_strUNID)
    throws LotusPimException
  {
    // Same UNID lookup, typed as a message item.
    return this.getMailMessageItem(p_strUNID);
  }

  /**
   * getFirstMailMessageItem
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getFirstMailMessageItem()
    throws LotusPimException
  {
    try
    {
      // Recycles documents before moving the cursor, as every positional getter does.
      super.getRecycle().recycleDocuments();
      
      Document oLotusDocument = null;

      ViewEntryCollection oLotusViewEntryCollection = super.getLotusViewEntryCollection();

      ViewEntry oLotusViewEntry = null;

      if(m_bWasAnyFilterSet)
      {
        // With a filter, "first" is the collection's first entry.
        oLotusViewEntry = oLotusViewEntryCollection.getFirstEntry();
      }
      else
      {
        // Without a filter, "first" is the last entry, which also places the collection cursor
        // there; getNextMailMessageItem then moves backward from it.
        oLotusViewEntry = oLotusViewEntryCollection.getLastEntry();
      }

      // An empty collection gives null.
      if(oLotusViewEntry == null)
      {
        return null;
      }

      // The entry is registered with the Recycle before its type is checked.
      super.getRecycle().add(oLotusViewEntry);

      // Category and total rows give null, as in the index lookup.
      if(oLotusViewEntry.isDocument())
      {
        oLotusDocument = oLotusViewEntry.getDocument();

        String strForm = oLotusDocument.getItemValueString(FORM);
          
        String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);
          
        // Registered only after Form and Noticetype are read.
        super.getRecycle().add(oLotusDocument);

        // Same notice rules as the index lookup; only Form exactly Notice with a Noticetype enters
        // this branch.
        if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
        {
          // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
          if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
          {
            return new LotusPimMailItem(oLotusViewEntry
                                        , super.getLotusPimSession()
                                        , super.getRecycle()
                                        , oLotusDocument);
          }
          else
          {
            // Meeting item built from the entry and the calendar.
            return new LotusPimMeetingItem(oLotusViewEntry
                                           , m_oPimCalendar
                                           , super.getLotusPimSession()
                                           , super.getRecycle());
          }
        }
        else if(strForm != null && strForm.equals(NON_DELIVERY))
        {
          // Non-delivery item built from the entry.
          return new LotusPimNonDeliveryMailItem(oLotusViewEntry
                                                 , super.getLotusPimSession()
                                                 , super.getRecycle());
        }
        else
        {
          // Default branch: a plain mail item with the entry and the opened document.
          return new LotusPimMailItem(oLotusViewEntry
                                      , super.getLotusPimSession()
                                      , super.getRecycle()
                                      , oLotusDocument);
        }
      }
      else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // All failures are wrapped as LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getFirstItem
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getFirstItem()
    throws LotusPimException
  {
    // Delegates, so it uses the same direction rule.
    return this.getFirstMailMessageItem();
  }

  /**
   * getFirstMessageItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getFirstMessageItem()
    throws LotusPimException
  {
    // Delegates to getFirstMailMessageItem.
    return this.getFirstMailMessageItem();
  }

  /**
   * getNextMailMessageItem
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getNextMailMessageItem()
    throws LotusPimException
  {
    try
    {
      // Recycles documents before moving the cursor.
      super.getRecycle().recycleDocuments();
      
      Document oLotusDocument = null;

      ViewEntryCollection oLotusViewEntryCollection = super.getLotusViewEntryCollection();

      ViewEntry oLotusViewEntry = null;

      if(m_bWasAnyFilterSet)
      {
        // Moves forward from the current cursor, so call getFirstMailMessageItem or an index
        // lookup first to place the cursor.
        oLotusViewEntry = oLotusViewEntryCollection.getNextEntry();
      }
      else
      {
        // Without a filter, "next" moves backward: with entries 1 to 3, first gives 3, then next
        // gives 2, then 1, then null.
        oLotusViewEntry = oLotusViewEntryCollection.getPrevEntry();
      }

      // Moving past the end of the walk gives null, which ends the iteration.
      if(oLotusViewEntry == null)
      {
        return null;
      }

      // The entry is registered with the Recycle before its type is checked.
      super.getRecycle().add(oLotusViewEntry);

      if(oLotusViewEntry.isDocument())
      {
        oLotusDocument = oLotusViewEntry.getDocument();

        // Form and Noticetype are read from the document before it is registered with the Recycle.
        String strForm = oLotusDocument.getItemValueString(FORM);

        String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);

        super.getRecycle().add(oLotusDocument);

        // The same notice rules apply as in the other getters.
        if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
        {
          // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
          if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
          {
            return new LotusPimMailItem(oLotusViewEntry
                                        , super.getLotusPimSession()
                                        , super.getRecycle()
                                        , oLotusDocument);
          }
          else
          {
            // Meeting item built from the entry and the calendar.
            return new LotusPimMeetingItem(oLotusViewEntry
                                           , m_oPimCalendar
                                           , super.getLotusPimSession()
                                           , super.getRecycle());
          }
        }
        else if(strForm != null && strForm.equals(NON_DELIVERY))
        {
          // Non-delivery item built from the entry.
          return new LotusPimNonDeliveryMailItem(oLotusViewEntry
                                                 , super.getLotusPimSession()
                                                 , super.getRecycle());
        }
        else
        {
          // Default branch: plain mail item with the entry and the document.
          return new LotusPimMailItem(oLotusViewEntry
                                      , super.getLotusPimSession()
                                      , super.getRecycle()
                                      , oLotusDocument);
        }
      }
      else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Failures are wrapped as LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getNextItem
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getNextItem()
    throws LotusPimException
  {
    // Delegates, so the walk direction matches getNextMailMessageItem.
    return this.getNextMailMessageItem();
  }

  /**
   * getNextMessageItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getNextMessageItem()
    throws LotusPimException
  {
    // Delegates to getNextMailMessageItem.
    return this.getNextMailMessageItem();
  }

  /**
   * getLastMailMessageItem
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getLastMailMessageItem()
    throws LotusPimException
  {
    try
    {
      // Recycles documents before moving the cursor.
      super.getRecycle().recycleDocuments();
      
      Document oLotusDocument = null;

      ViewEntryCollection oLotusViewEntryCollection = super.getLotusViewEntryCollection();

      ViewEntry oLotusViewEntry = null;

      if(m_bWasAnyFilterSet)
      {
        // With a filter, "last" is the collection's last entry.
        oLotusViewEntry = oLotusViewEntryCollection.getLastEntry();
      }
      else
      {
        // Without a filter, "last" is the first entry, the mirror of getFirstMailMessageItem, and
        // getPreviousMailMessageItem then moves forward from it.
        oLotusViewEntry = oLotusViewEntryCollection.getFirstEntry();
      }

      // An empty collection gives null.
      if(oLotusViewEntry == null)
      {
        return null;
      }

      // The entry is registered with the Recycle before its type is checked.
      super.getRecycle().add(oLotusViewEntry);

      if(oLotusViewEntry.isDocument())
      {
        oLotusDocument = oLotusViewEntry.getDocument();

        String strForm = oLotusDocument.getItemValueString(FORM);
        
        String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);

        // Registered after its items are read, as elsewhere.
        super.getRecycle().add(oLotusDocument);

        // Same notice rules as the other getters.
        if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
        {
          // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
          if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
          {
            return new LotusPimMailItem(oLotusViewEntry
                                        , super.getLotusPimSession()
                                        , super.getRecycle()
                                        , oLotusDocument);
          }
          else
          {
            // Meeting item built from the entry and the calendar.
            return new LotusPimMeetingItem(oLotusViewEntry
                                           , m_oPimCalendar
                                           , super.getLotusPimSession()
                                           , super.getRecycle());
          }
        }
        else if(strForm != null && strForm.equals(NON_DELIVERY))
        {
          // Non-delivery item built from the entry.
          return new LotusPimNonDeliveryMailItem(oLotusViewEntry
                                                 , super.getLotusPimSession()
                                                 , super.getRecycle());
        }
        else
        {
          // Plain mail item with the entry and the document.
          return new LotusPimMailItem(oLotusViewEntry
                                      , super.getLotusPimSession()
                                      , super.getRecycle()
                                      , oLotusDocument);
        }
      }
      else 
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Failures are wrapped as LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getLastItem
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getLastItem()
    throws LotusPimException
  {
    // Delegates to getLastMailMessageItem.
    return this.getLastMailMessageItem();
  }

  /**
   * getLastMessageItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getLastMessageItem()
    throws LotusPimException
  {
    // Delegates to getLastMailMessageItem.
    return this.getLastMailMessageItem();
  }

  /**
   * getPreviousMailMessageItem
   * @return PimMailMessageItem
   * @throws LotusPimException
   */
  public PimMailMessageItem getPreviousMailMessageItem()
    throws LotusPimException
  {
    // Like the other positional getters, this one calls recycleDocuments before fetching.
    try
    {
      super.getRecycle().recycleDocuments();

      Document oLotusDocument = null;

      ViewEntryCollection oLotusViewEntryCollection = super.getLotusViewEntryCollection();

      ViewEntry oLotusViewEntry = null;

      if(m_bWasAnyFilterSet)
      {
        // With a filter, "previous" moves backward from the current cursor.
        oLotusViewEntry = oLotusViewEntryCollection.getPrevEntry();
      }
      else
      {
        // Without a filter, "previous" moves forward: with entries 1 to 3, last gives 1, then
        // previous gives 2, then 3, then null.
        oLotusViewEntry = oLotusViewEntryCollection.getNextEntry();
      }

      // Moving past the end of the walk gives null.
      if(oLotusViewEntry == null)
      {
        return null;
      }

      // The entry is registered with the Recycle before its type is checked.
      super.getRecycle().add(oLotusViewEntry);

      if(oLotusViewEntry.isDocument())
      {
        oLotusDocument = oLotusViewEntry.getDocument();

        String strForm = oLotusDocument.getItemValueString(FORM);
          
        String strNoticeType = oLotusDocument.getItemValueString(NOTICETYPE);

        // Registered after Form and Noticetype are read.
        super.getRecycle().add(oLotusDocument);

        // Same notice rules as the other getters.
        if(strForm != null && strForm.equals(NOTICE) && strNoticeType != null)
        {
          // Notices of type A (accepted), P (tentative) or R (declined) are returned as plain mail items
          if(strNoticeType.equals("A") || strNoticeType.equals("P") || strNoticeType.equals("R"))
          {
            return new LotusPimMailItem(oLotusViewEntry
                                        , super.getLotusPimSession()
                                        , super.getRecycle()
                                        , oLotusDocument);
          }
          else
          {
            // Meeting item built from the entry and the calendar.
            return new LotusPimMeetingItem(oLotusViewEntry
                                           , m_oPimCalendar
                                           , super.getLotusPimSession()
                                           , super.getRecycle());
          }
        }
        else if(strForm != null && strForm.equals(NON_DELIVERY))
        {
          // Non-delivery item built from the entry.
          return new LotusPimNonDeliveryMailItem(oLotusViewEntry
                                                 , super.getLotusPimSession()
                                                 , super.getRecycle());
        }
        else
        {
          // Plain mail item with the entry and the document.
          return new LotusPimMailItem(oLotusViewEntry
                                      , super.getLotusPimSession()
                                      , super.getRecycle()
                                      , oLotusDocument);
        }
      }
      else 
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Failures are wrapped as LotusPimException.
      throw new LotusPimException(e);
    }
  }

  /**
   * getPreviousItem
   * @return PimItem
   * @throws LotusPimException
   */
  public PimItem getPreviousItem()
    throws LotusPimException
  {
    // Delegates to getPreviousMailMessageItem.
    return this.getPreviousMailMessageItem();
  }

  /**
   * getPreviousMessageItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getPreviousMessageItem()
    throws LotusPimException
  {
    // Delegates to getPreviousMailMessageItem.
    return this.getPreviousMailMessageItem();
  }

  /**
   * getDeletedItem
   * @param int p_iIndex
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getDeletedItem(int p_iIndex)
    throws LotusPimException
  {
    // Deleted items come from this same collection through the index lookup, with the same
    // direction rule and the same DMAX branch.
    return this.getMailMessageItem(p_iIndex);
  }

  /**
   * getDeletedItem
   * @param String p_strUNID
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getDeletedItem(String p_strUNID)
    throws LotusPimException
  {
    // A null result passes the cast unchanged; a non-null result must be a LotusPimMailMessageItem
    // or the cast throws.
    return (LotusPimMailMessageItem)this.getMailMessageItem(p_strUNID);
  }

  /**
   * getFirstDeletedItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getFirstDeletedItem()
    throws LotusPimException
  {
    // Cast of the first item; null passes through unchanged.
    return (LotusPimMailMessageItem)this.getFirstMailMessageItem();
  }

  /**
   * getNextDeletedItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getNextDeletedItem()
    throws LotusPimException
  {
    // Cast of the next item; the cursor moves exactly as in getNextMailMessageItem.
    return (LotusPimMailMessageItem)this.getNextMailMessageItem();
  }

  /**
   * getPreviousDeletedItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getPreviousDeletedItem()
    throws LotusPimException
  {
    // Cast of the previous item, using the same cursor rules.
    return (LotusPimMailMessageItem)this.getPreviousMailMessageItem();
  }

  /**
   * getLastDeletedItem
   * @return PimMessageItem
   * @throws LotusPimException
   */
  public PimMessageItem getLastDeletedItem()
    throws LotusPimException
  {
    // Cast of the last item; null passes through unchanged.
    return (LotusPimMailMessageItem)this.getLastMailMessageItem();
  }

  /**
   * delete
   * @param String[] p_strUNIDs
   * @throws LotusPimException
   */
  public void delete(String[] p_strUNIDs)
    throws LotusPimException
  {
    // UNIDs are deleted in array order. A UNID that resolves to no item is skipped. If any delete
    // throws, the loop stops, and the earlier ones stay deleted.
    for(int i = 0; i < p_strUNIDs.length; i++)
    {
      // Each lookup recycles documents before resolving the UNID, and because the UNID lookup
      // returns null on any failure, an unreadable UNID is skipped like a missing one.
      LotusPimMailMessageItem oMailMessageItem = (LotusPimMailMessageItem)this.getMailMessageItem(p_strUNIDs[i]);
      if(oMailMessageItem != null)
      {
        // Deletion is done by the item itself, immediately, before the next UNID is looked up.
        oMailMessageItem.delete();
      }
    }
  }

}
