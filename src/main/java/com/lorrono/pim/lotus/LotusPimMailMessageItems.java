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
import com.lorrono.pim.lotus.util.StringUtility;

import java.text.DateFormat;
import java.util.Calendar;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Lotus Notes specific implementation for a list of Mail Items.
 *
 *
 */
public class LotusPimMailMessageItems extends LotusPimMessageItems
implements PimMailMessageItems, PimDeletedItems {

  /**
   * Values of the Form item that pick which PIM item class wraps a document.
   */
  public static final String NOTICE = "Notice";
  public static final String FORM = "Form";
  public static final String MEMO = "Memo";
  public static final String NON_DELIVERY = "NonDelivery Report";
  public static final String REPLY = "Reply";

  private LotusPimMailMessageItemFilter m_oPimMailMessageItemFilter;

  private LotusPimCalendar m_oPimCalendar;

  private String m_szDate;

  /**
   * Create this items with a set of Mail Items.
   *
   * @param vec A collection of Lotus Notes Mail Items.
   * @param session an actuall <code>LotusPimSession</code> object.
   * @param recycle a <code>Recycle</code> object.
   */
  public LotusPimMailMessageItems(ViewEntryCollection vec, LotusPimSession session, Recycle recycle) {

    // This form runs no search and leaves the calendar null, so the collection is used exactly as
    // given.
    super(vec, session, recycle);
  }

  /**
   * Create this PIM Mail Items with a set of Lotus Notes Mail Items.
   *
   * @param vec A collection of Lotus Notes Mail Items.
   * @param oPimCalendar the <code>PimCalendar</code> for this Mail items where the meeting will be created.
   * @param session an actuall <code>LotusPimSession</code> object.
   * @param recycle a <code>Recycle</code> object.
   */
  public LotusPimMailMessageItems(ViewEntryCollection vec, LotusPimCalendar oPimCalendar, LotusPimSession session, Recycle recycle) {

    // Searching is on by default, so the collection is narrowed to mail forms posted on or after 1
    // Jan 1925.
    this(vec, oPimCalendar, session, recycle, true); // by default, set this to true...
  }

  /**
   * Create this PIM Mail Items with a set of Lotus Notes Mail Items.
   *
   * @param vec A collection of Lotus Notes Mail Items.
   * @param oPimCalendar the <code>PimCalendar</code> for this Mail items where the meeting will be created.
   * @param session an actuall <code>LotusPimSession</code> object.
   * @param recycle a <code>Recycle</code> object.
   * @param blnDoSearch should we do a search on the collection...
   */
  public LotusPimMailMessageItems(ViewEntryCollection vec, LotusPimCalendar oPimCalendar, LotusPimSession session, Recycle recycle, boolean blnDoSearch) {

    // Delegating first sets the collection, session and recycle in the superclass before the
    // calendar and search are applied.
    this(vec, session, recycle);
    m_oPimCalendar = oPimCalendar;

    if (blnDoSearch) {

      try {
        // Keeps memos, replies, non-delivery reports, and notices whose NoticeType is neither A,
        // P nor R. Each FTSearch narrows vec in place, so this must run before the PostedDate
        // search.
        String szQuery = "(FIELD Form CONTAINS Memo) OR (FIELD Form CONTAINS Notice AND FIELD NoticeType CONTAINS NOT A AND FIELD NoticeType CONTAINS NOT P AND FIELD NoticeType CONTAINS NOT R) OR (FIELD Form CONTAINS NonDelivery Report) OR (FIELD Form CONTAINS Reply)";
        vec.FTSearch(szQuery);
        // The date string is built at most once per instance and reused by every later search.
        if (m_szDate == null) {

          // short date for 1 Jan 1925, with the year written out in four digits
          Calendar oCalendar = Calendar.getInstance();
          // Only the year, month and day are set, so the time stays at the current clock. The
          // short date format drops it anyway.
          oCalendar.set(Calendar.YEAR, 1925);
          oCalendar.set(Calendar.MONTH, Calendar.JANUARY);
          oCalendar.set(Calendar.DATE, 1);

          DateFormat oDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
          m_szDate = oDateFormat.format(oCalendar.getTime());
          // The short format normally writes the year in two digits, so "1/1/25" becomes
          // "1/1/1925". On 1 January the day and month never contain "25", so only the year is
          // rewritten. The full-text query then gets an unambiguous year.
          m_szDate = StringUtility.replace(m_szDate, "25", "1925");
        }
        // A second FTSearch on the already narrowed collection, so both conditions apply. If
        // either search throws, the exception is dropped and the collection keeps whatever
        // filtering finished.
        szQuery = "FIELD PostedDate >= " + m_szDate;
        vec.FTSearch(szQuery);
      }
      catch (Exception e) {

      }
    }
  }

  public void setLotusMailMessageItems(ViewEntryCollection vec, LotusPimCalendar oPimCalendar) {

    setLotusMailMessageItems(vec, oPimCalendar, true);
  }

  public void setLotusMailMessageItems(ViewEntryCollection vec, LotusPimCalendar oPimCalendar, boolean blnDoSearch) {

    // Replaces the underlying collection. The filter object and the cached date string are kept
    // from before.
    super.setLotusMessageItems(vec);
    m_oPimCalendar = oPimCalendar;

    if (blnDoSearch) {

      try {
        // Same form query as the search constructor. It has to run on the new collection before
        // the PostedDate search.
        String szQuery = "(FIELD Form CONTAINS Memo) OR (FIELD Form CONTAINS Notice AND FIELD NoticeType CONTAINS NOT A AND FIELD NoticeType CONTAINS NOT P AND FIELD NoticeType CONTAINS NOT R) OR (FIELD Form CONTAINS NonDelivery Report) OR (FIELD Form CONTAINS Reply)";
        vec.FTSearch(szQuery);
        if (m_szDate == null) {

          // short date for 1 Jan 1925, with the year written out in four digits
          Calendar oCalendar = Calendar.getInstance();
          oCalendar.set(Calendar.YEAR, 1925);
          oCalendar.set(Calendar.MONTH, Calendar.JANUARY);
          oCalendar.set(Calendar.DATE, 1);

          DateFormat oDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
          m_szDate = oDateFormat.format(oCalendar.getTime());
          // Same rewrite as in the constructor, for example "1/1/25" to "1/1/1925". Because
          // m_szDate is cached, a later call reuses the string built earlier.
          m_szDate = StringUtility.replace(m_szDate, "25", "1925");
        }
        szQuery = "FIELD PostedDate >= " + m_szDate;
        vec.FTSearch(szQuery);
      }
      catch (Exception e) {

      }
    }
  }

  /**
   * Rebuilds the filter through getMailMessageItemFilter, creating it first if needed. Any failure
   * is wrapped in LotusPimException.
   */
  public void updateFilters() throws LotusPimException {

    try {
      ((LotusPimMailMessageItemFilter) getMailMessageItemFilter()).update();
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  private ViewEntryCollection getLotusMailMessageItems() throws LotusPimException {

    return super.getLotusMessageItems();
  }

  /**
   * Returns a PimMailMessageItemFilter that can be used to access all messages.
   *
   * @return A PimMailMessageItemFilters that can be used to filter mail messages.
   */
  public PimMailMessageItemFilter getMailMessageItemFilter() throws LotusPimException {

    // The filter is created lazily, once per list, and the same instance is returned on every
    // later call.
    if (m_oPimMailMessageItemFilter == null) {

      m_oPimMailMessageItemFilter = new LotusPimMailMessageItemFilter(this, getLotusPimSession(), getRecycle());
    }
    return m_oPimMailMessageItemFilter;
  }

  /**
   * Returns a list of filters.
   *
   * @return A PimFilters to filter the list.
   */
  public PimFilter getFilter() throws LotusPimException {

    return getMailMessageItemFilter();
  }

  /**
   * Returns a list of filters for Mail Messages.
   *
   * @return A PimMessageItemFilters to filter the list of messages.
   */
  public PimMessageItemFilter getMessageItemFilter() throws LotusPimException {

    return getMailMessageItemFilter();
  }

  /**
   * Add a new Mail Item.
   *
   * @return a new empty <code>PimMailItem</code>.
   */
  public PimMailItem addMailItem() throws LotusPimException {

    try {

      // The new item is created on the message collection of this list, with the shared session
      // and recycle object.
      return new LotusPimMailItem(getLotusMailMessageItems(), getLotusPimSession(), getRecycle());
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  /**
   * Add a new Message Item.
   *
   * @return a new <code>PimMessageItem</code>.
   */
  public PimMessageItem addMessageItem() throws LotusPimException {

    return addMailItem();
  }

  /**
   * Add a new Item.
   *
   * @return a new <code>PimItem</code>.
   */
  public PimItem addItem() throws LotusPimException {

    return addMailItem();
  }


  /**
   * Get an existing PimMailMessageItem.
   *
   * @param iPos the element in the vector.
   * @return the <code>PimMailMessageItem</code> or null.
   */
  public PimMailMessageItem getMailMessageItem(int iPos) throws LotusPimException {

    try {

      // Runs before the new entry and document are added to the same Recycle object.
      getRecycle().recycleDocuments();

      Document doc = null;
      // iPos is zero-based, but the view collection counts from 1, so position 0 maps to the first
      // entry.
      ViewEntry ve = getLotusViewEntryCollection().getNthEntry(iPos+1); // one based, not zero based.
      if (ve == null)
        return null;
      // Registered before it is used, so the entry is tracked even if building the item throws.
      getRecycle().add(ve);
      // These users get a placeholder built from the universal id alone. No document is opened or
      // registered for recycling.
      if (getLotusPimSession().getPimUserInfo().isItDMAXUser())
        return new LotusPimDummyMailMessageItem(ve.getUniversalID());
      else {

        // Entries that are not documents, and documents with an unlisted form, produce null rather
        // than an exception.
        if (ve.isDocument()) {

          doc = ve.getDocument();
          String szForm = doc.getItemValueString(FORM);
          getRecycle().add(doc);

          // Forms are compared with exact equality, while the search uses CONTAINS. A document
          // whose Form only contains one of these names falls through to null.
          if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
            return new LotusPimMailItem(ve, getLotusPimSession(), getRecycle(), doc);
          else if (szForm.equals(NOTICE))
            return new LotusPimMeetingItem(ve, m_oPimCalendar, getLotusPimSession(), getRecycle());
          else if (szForm.equals(NON_DELIVERY))
            return new LotusPimNonDeliveryMailItem(ve, getLotusPimSession(), getRecycle());
        }
      }
      return null;
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  /**
   * Get an existing PimMessageItem.
   *
   * @param iPos the element in the vector.
   * @return the <code>PimMessageItem</code> or null.
   */
  public PimMessageItem getMessageItem(int iPos) throws LotusPimException {

    return getMailMessageItem(iPos);
  }
   
  /**
   * Get an existing PimItem.
   *
   * @param iPos the element in the vector.
   * @return the <code>PimItem</code> or null.
   */
  public PimItem getItem(int iPos) throws LotusPimException {

    return getMailMessageItem(iPos);
  }   

   /**
   * Get an existing PimMailMessageItem.
   *
   * @param szUnid the universal id of the MailMessageItem.
   * @return the <code>PimMailMessageItem</code> or null.
   */
  public PimMailMessageItem getMailMessageItem(String szUnid) throws LotusPimException {

    try {

      getRecycle().recycleDocuments();
      Database db = getLotusDatabase();
      if (db == null)
        return null;
      else {
        // Looks the document up in the whole database, not only in the filtered collection.
        Document doc = db.getDocumentByUNID(szUnid);
        if (doc == null)
          return null;
        else {

          String szForm = doc.getItemValueString(FORM);
          getRecycle().add(doc);

          if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
            return new LotusPimMailItem(doc, getLotusPimSession(), getRecycle());
          else if (szForm.equals(NOTICE))
            return new LotusPimMeetingItem(doc, m_oPimCalendar, getLotusPimSession(), getRecycle());
          else if (szForm.equals(NON_DELIVERY))
            return new LotusPimNonDeliveryMailItem(doc, getLotusPimSession(), getRecycle());
        }
      }
      return null;
    }
    catch (Exception e) {

      // Unlike the position and cursor lookups, any failure here returns null instead of throwing
      // LotusPimException. A bad id therefore looks the same as an unknown one.
      return null;
    }
  }

  /**
   * Get an existing PimItem.
   *
   * @param szUnid the universal id of the Item.
   * @return the <code>PimItem</code> or null.
   */
  public PimItem getItem(String szUnid) throws LotusPimException {

    return getMailMessageItem(szUnid);
  }

  /**
   * Get an existing PimMessageItem.
   *
   * @param szUnid the universal id of the MessageItem.
   * @return the <code>PimMessageItem</code> or null.
   */
  public PimMessageItem getMessageItem(String szUnid) throws LotusPimException {

    return getMailMessageItem(szUnid);
  }


  /**
   * Get the first <code>PimMailMessageItem</code>.
   *
   * @return the first <code>PimMailMessageItem`</code>.
   */
  public PimMailMessageItem getFirstMailMessageItem() throws LotusPimException {

    try {

      getRecycle().recycleDocuments();

      Document doc = null;
      ViewEntry ve = getLotusViewEntryCollection().getFirstEntry();
      if (ve == null)
        return null;
      getRecycle().add(ve);
      if (ve.isDocument()) {

        doc = ve.getDocument();
        String szForm = doc.getItemValueString(FORM);
        getRecycle().add(doc);

        if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
          return new LotusPimMailItem(ve, getLotusPimSession(), getRecycle(), doc);
        else if (szForm.equals(NOTICE))
          return new LotusPimMeetingItem(ve, m_oPimCalendar, getLotusPimSession(), getRecycle());
        else if (szForm.equals(NON_DELIVERY))
          return new LotusPimNonDeliveryMailItem(ve, getLotusPimSession(), getRecycle());
      }
      return null;
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  /**
   * Get the first <code>PimItem`</code>.
   *
   * @return the first <code>PimItem`</code>.
   */
  public PimItem getFirstItem() throws LotusPimException {

    return getFirstMailMessageItem();
  }    

  /**
   * Get the first <code>PimMessageItem`</code>.
   *
   * @return the first <code>PimMessageItem`</code>.
   */
  public PimMessageItem getFirstMessageItem() throws LotusPimException {

    return getFirstMailMessageItem();
  }      


  /**
   * Get the next <code>PimMailMessageItem</code>.
   *
   * @return the next <code>PimMailMessageItem`</code> or null if no more Mail Message Items are found.
   */
  public PimMailMessageItem getNextMailMessageItem() throws LotusPimException {

    try {

      getRecycle().recycleDocuments();

      Document doc = null;
      // Moves relative to the collection's current cursor, which getFirst, getLast, getPrevious
      // and getNext all share.
      ViewEntry ve = getLotusViewEntryCollection().getNextEntry();
      if (ve == null)
        return null;
      getRecycle().add(ve);
      if (ve.isDocument()) {

        doc = ve.getDocument();
        String szForm = doc.getItemValueString(FORM);
        getRecycle().add(doc);

        if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
          return new LotusPimMailItem(ve, getLotusPimSession(), getRecycle(), doc);
        else if (szForm.equals(NOTICE))
          return new LotusPimMeetingItem(ve, m_oPimCalendar, getLotusPimSession(), getRecycle());
        else if (szForm.equals(NON_DELIVERY))
          return new LotusPimNonDeliveryMailItem(ve, getLotusPimSession(), getRecycle());
      }
      return null;
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  /**
   * Get the next <code>PimItem</code>.
   *
   * @return the next <code>PimItem</code> or null if no more Items are found.
   */
  public PimItem getNextItem() throws LotusPimException {

    return getNextMailMessageItem();
  }

  /**
   * Get the next <code>PimMessageItem</code>.
   *
   * @return the next <code>PimMessageItem</code> or null if no more Message Items are found.
   */
  public PimMessageItem getNextMessageItem() throws LotusPimException {

    return getNextMailMessageItem();
  }


  /**
   * Get the last <code>PimMailMessageItem`</code>.
   *
   * @return the last <code>PimMailMessageItem`</code>.
   */
  public PimMailMessageItem getLastMailMessageItem() throws LotusPimException {

    try {

      getRecycle().recycleDocuments();

      Document doc = null;
      ViewEntry ve = getLotusViewEntryCollection().getLastEntry();
      if (ve == null)
        return null;
      getRecycle().add(ve);
      if (ve.isDocument()) {

        doc = ve.getDocument();
        String szForm = doc.getItemValueString(FORM);
        getRecycle().add(doc);

        if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
          return new LotusPimMailItem(ve, getLotusPimSession(), getRecycle(), doc);
        else if (szForm.equals(NOTICE))
          return new LotusPimMeetingItem(ve, m_oPimCalendar, getLotusPimSession(), getRecycle());
        else if (szForm.equals(NON_DELIVERY))
          return new LotusPimNonDeliveryMailItem(ve, getLotusPimSession(), getRecycle());
      }
      return null;
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

  /**
   * Get the last <code>PimItem`</code>.
   *
   * @return the last <code>PimItem`</code>.
   */
  public PimItem getLastItem() throws LotusPimException {

    return getLastMailMessageItem();
  }

  /**
   * Get the last <code>PimMessageItem`</code>.
   *
   * @return the last <code>PimMessageItem`</code>.
   */
  public PimMessageItem getLastMessageItem() throws LotusPimException {

    return getLastMailMessageItem();
  }


  /**
   * Get the previous <code>PimMailMessageItem</code>.
   *
   * @return the previous <code>PimMailMessageItem`</code> or null if no more Mail Message Items are found.
   */
  public PimMailMessageItem getPreviousMailMessageItem() throws LotusPimException {

    // Like the other cursor moves, this calls recycleDocuments first.
    try {
      getRecycle().recycleDocuments();

      Document doc = null;
      ViewEntry ve = getLotusViewEntryCollection().getPrevEntry();
      if (ve == null)
        return null;
      getRecycle().add(ve);
      if (ve.isDocument()) {

        doc = ve.getDocument();
        String szForm = doc.getItemValueString(FORM);
        getRecycle().add(doc);

        if ((szForm.equals(MEMO)) || (szForm.equals(REPLY)))
          return new LotusPimMailItem(ve, getLotusPimSession(), getRecycle(), doc);
        else if (szForm.equals(NOTICE))
          return new LotusPimMeetingItem(ve, m_oPimCalendar, getLotusPimSession(), getRecycle());
        else if (szForm.equals(NON_DELIVERY))
          return new LotusPimNonDeliveryMailItem(ve, getLotusPimSession(), getRecycle());
      }
      return null;
    }
    catch (Exception e) {

      throw new LotusPimException(e);
    }
  }

   /**
   * Get the previous <code>PimItem</code>.
   *
   * @return the previous <code>PimItem`</code> or null if no more Items are found.
   */
  public PimItem getPreviousItem() throws LotusPimException {

    return getPreviousMailMessageItem();
  }
  
   /**
   * Get the previous <code>PimMessageItem</code>.
   *
   * @return the previous <code>PimMessageItem`</code> or null if no more Message Items are found.
   */
  public PimMessageItem getPreviousMessageItem() throws LotusPimException {

    return getPreviousMailMessageItem();
  }

  /**
   * Get the nth Deleted Item from this list.
   *
   * @param iPos the position of this item in the list.
   * @return The deleted item at position position.
   */
  public PimMessageItem getDeletedItem(int iPos) throws LotusPimException {

    return getMailMessageItem(iPos);
  }

  /**
   * Get the Deleted Item with the given UUID.
   *
   * @param szUUID the ID of the item we wish to get.
   * @return the item with this ID or null.
   */
  public PimMessageItem getDeletedItem(String szUUID) throws LotusPimException {

    return (LotusPimMailMessageItem) getMailMessageItem(szUUID);
  }

  /**
   * Get the first Deleted Item from this list.
   *
   * @return The first deleted item.
   */
  public PimMessageItem getFirstDeletedItem() throws LotusPimException {

    return (LotusPimMailMessageItem) getFirstMailMessageItem();
  }

  /**
   * Get the next Deleted Item from this list.
   *
   * @return The next deleted item.
   */
  public PimMessageItem getNextDeletedItem() throws LotusPimException {

    return (LotusPimMailMessageItem) getNextMailMessageItem();
  }

  /**
   * Get the previous Deleted Items from this list.
   *
   * @return The previous deleted item.
   */
  public PimMessageItem getPreviousDeletedItem() throws LotusPimException {

    return (LotusPimMailMessageItem) getPreviousMailMessageItem();
  }

  /**
   * Get the last Deleted Items from this list.
   *
   * @return The last deleted item.
   */
  public PimMessageItem getLastDeletedItem() throws LotusPimException {

    return (LotusPimMailMessageItem) getLastMailMessageItem();
  }

  /**
   * Delete the items from this list with the given universal ids.
   *
   * @param aszUUIDs an array of items we wants to delete.
   */
  public void delete(String[] aszUUIDs) throws LotusPimException {

    // An id that resolves to no recognised item is skipped. If a delete throws, the loop stops,
    // and items deleted before that stay deleted. A null array fails at once.
    int iLen = aszUUIDs.length;
    for (int i = 0; i < iLen; i++) {

      LotusPimMailMessageItem oItem = (LotusPimMailMessageItem) getMailMessageItem(aszUUIDs[i]);
      if (oItem != null)
        oItem.delete();
    }
  }
}
