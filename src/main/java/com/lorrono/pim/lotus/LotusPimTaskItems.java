package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimTaskItem;
import com.lorrono.pim.interfaces.PimTaskItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.HashMap;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Task list over a Domino view entry collection. The entries come from the task filter; item
 * lookups skip documents whose Form is not "Task". Task item wrappers are cached by NoteID until
 * the filter changes its collection.
 */
public class LotusPimTaskItems extends LotusPimItems
{

  private LotusPimTaskItemFilter m_oPimTaskItemFilter;

  /**
   * NoteID => LotusPimTaskItem. Created here, because the filter clears it from its constructor.
   */
  private HashMap m_oTaskItemHash = new HashMap();

  private View _oView;

  /**
   * Only the parent view is kept. The filter is created later, on first use, and supplies the
   * entry collection.
   */
  public LotusPimTaskItems(ViewEntryCollection oViewEntryCollection, LotusPimSession oLotusPimSession, Recycle oRecycle) throws LotusPimException
  {
    super(oLotusPimSession, oRecycle);

    try
    {
      _oView = oViewEntryCollection.getParent();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Rebinds the list to the view of the given collection. The filter and the cached items of the
   * previous collection are dropped.
   */
  public void setLotusTaskItems(ViewEntryCollection oViewEntryCollection) throws LotusPimException
  {
    try
    {
      _oView = oViewEntryCollection.getParent();

      m_oPimTaskItemFilter = null;

      clearHash();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The filter is updated on every call, so the count, the items and delete each work on a
   * freshly filtered collection.
   */
  public ViewEntryCollection getLotusViewEntryCollection() throws LotusPimException
  {
    try
    {
      LotusPimTaskItemFilter oFilter = (LotusPimTaskItemFilter) getTaskItemFilter();

      oFilter.update();

      return oFilter.getLotusViewEntryCollection();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The view the list reads.
   */
  public View getLotusView()
  {
    return _oView;
  }

  /**
   * The database of the view.
   */
  public Database getLotusDatabase() throws LotusPimException
  {
    try
    {
      return _oView.getParent();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Drops the cached task items.
   */
  public void clearHash()
  {
    m_oTaskItemHash.clear();
  }

  /**
   * A new, empty task. It is saved into this list's collection on update().
   */
  public PimTaskItem addTaskItem() throws LotusPimException
  {
    return new LotusPimNewTaskItem(getLotusViewEntryCollection(), getLotusPimSession(), getRecycle());
  }

  /**
   * The filter of this list (subject, start and due date window).
   */
  public PimTaskItemFilter getTaskItemFilter() throws LotusPimException
  {
    try
    {
      if(m_oPimTaskItemFilter == null)
      {
        m_oPimTaskItemFilter = new LotusPimTaskItemFilter(this, getLotusPimSession(), getRecycle());
      }
      return m_oPimTaskItemFilter;
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The entry at a 0-based index of the filtered collection, or null outside 0 to getCount()-1.
   */
  private ViewEntry getViewEntry(int iIndex) throws LotusPimException
  {
    try
    {
      if(iIndex >= 0 && iIndex < getCount())
      {
        getRecycle().recycleDocuments();

        ViewEntry oViewEntry = getLotusViewEntryCollection().getNthEntry(iIndex + 1);

        getRecycle().add(oViewEntry);

        return oViewEntry;
      }
      return null;
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The task item of an entry, from the cache or new; null when the document is missing or is
   * not a task.
   */
  private PimTaskItem getTaskItem(ViewEntry oViewEntry) throws LotusPimException
  {
    try
    {
      String szNoteID = oViewEntry.getNoteID();

      LotusPimTaskItem oTaskItem = (LotusPimTaskItem) m_oTaskItemHash.get(szNoteID);

      if(oTaskItem != null)
      {
        oTaskItem.setLotusTaskItem(oViewEntry);
        return oTaskItem;
      }

      Document oDocument = getLotusDatabase().getDocumentByID(szNoteID);

      if(oDocument == null)
      {
        return null;
      }
      getRecycle().add(oDocument);

      String szForm = oDocument.getItemValueString("Form");

      if(szForm == null || !szForm.equals("Task"))
      {
        return null;
      }

      oTaskItem = new LotusPimTaskItem(oViewEntry, getLotusPimSession(), getRecycle());

      m_oTaskItemHash.put(szNoteID, oTaskItem);

      return oTaskItem;
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Entries that are not tasks are skipped by moving on to iIndex + 1.
   */
  public PimTaskItem getTaskItem(int iIndex) throws LotusPimException
  {
    ViewEntry oViewEntry = getViewEntry(iIndex);

    if(oViewEntry == null)
    {
      return null;
    }

    PimTaskItem oTaskItem = getTaskItem(oViewEntry);

    return (oTaskItem != null) ? oTaskItem : getTaskItem(iIndex + 1);
  }

  /**
   * The task with the given universal ID.
   */
  public PimTaskItem getTaskItem(String szUNID) throws LotusPimException
  {
    try
    {
      Document oDocument = getLotusDatabase().getDocumentByUNID(szUNID);

      if(oDocument == null)
      {
        return null;
      }
      getRecycle().add(oDocument);

      return new LotusPimTaskItem(oDocument, getLotusPimSession(), getRecycle());
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The first task, or null.
   */
  public PimTaskItem getFirstTaskItem() throws LotusPimException
  {
    ViewEntry oViewEntry = getViewEntry(getFirstIndex());

    if(oViewEntry == null)
    {
      return null;
    }

    PimTaskItem oTaskItem = getTaskItem(oViewEntry);

    return (oTaskItem != null) ? oTaskItem : getNextTaskItem();
  }

  /**
   * The task after the current one, or null.
   */
  public PimTaskItem getNextTaskItem() throws LotusPimException
  {
    ViewEntry oViewEntry = getViewEntry(getNextIndex());

    if(oViewEntry == null)
    {
      return null;
    }

    PimTaskItem oTaskItem = getTaskItem(oViewEntry);

    return (oTaskItem != null) ? oTaskItem : getNextTaskItem();
  }

  /**
   * The last task, or null.
   */
  public PimTaskItem getLastTaskItem() throws LotusPimException
  {
    ViewEntry oViewEntry = getViewEntry(getLastIndex());

    if(oViewEntry == null)
    {
      return null;
    }

    PimTaskItem oTaskItem = getTaskItem(oViewEntry);

    return (oTaskItem != null) ? oTaskItem : getPreviousTaskItem();
  }

  /**
   * The task before the current one, or null.
   */
  public PimTaskItem getPreviousTaskItem() throws LotusPimException
  {
    ViewEntry oViewEntry = getViewEntry(getPreviousIndex());

    if(oViewEntry == null)
    {
      return null;
    }

    PimTaskItem oTaskItem = getTaskItem(oViewEntry);

    return (oTaskItem != null) ? oTaskItem : getPreviousTaskItem();
  }

  /**
   * The number of entries in the filtered collection.
   */
  public int getCount() throws LotusPimException
  {
    try
    {
      return getLotusViewEntryCollection().getCount();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Removes the documents of every entry in the filtered collection.
   */
  public void delete() throws LotusPimException
  {
    try
    {
      getLotusViewEntryCollection().removeAll(true);

      clearHash();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Implement PimItems interface
  ///////////////////////////////////////////////////////////////////////////////

  /**
   * Same as addTaskItem().
   */
  public PimItem addItem() throws LotusPimException
  {
    return addTaskItem();
  }

  /**
   * Same as getTaskItem(int).
   */
  public PimItem getItem(int iIndex) throws LotusPimException
  {
    return getTaskItem(iIndex);
  }

  /**
   * Same as getTaskItem(String).
   */
  public PimItem getItem(String szUNID) throws LotusPimException
  {
    return getTaskItem(szUNID);
  }

  /**
   * Same as getFirstTaskItem().
   */
  public PimItem getFirstItem() throws LotusPimException
  {
    return getFirstTaskItem();
  }

  /**
   * Same as getLastTaskItem().
   */
  public PimItem getLastItem() throws LotusPimException
  {
    return getLastTaskItem();
  }

  /**
   * Same as getNextTaskItem().
   */
  public PimItem getNextItem() throws LotusPimException
  {
    return getNextTaskItem();
  }

  /**
   * Same as getPreviousTaskItem().
   */
  public PimItem getPreviousItem() throws LotusPimException
  {
    return getPreviousTaskItem();
  }

}
