/*
 * Stand-in for the Domino server and its lotus.domino API: database, view, entry collection and entry handles.
 */
package lotus.domino.standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * A handle on a stored database of the stand-in server.
 */
public class StandInDatabase extends StandInServer.Handle implements Database
{
  final StandInSession m_oSession;
  final StandInServer.Db m_oDb;

  StandInDatabase(StandInSession oSession, StandInServer.Db oDb)
  {
    m_oSession = oSession;
    m_oDb = oDb;
  }

  /** The session. */
  public Session getParent()
  {
    return m_oSession;
  }

  /** Always true. */
  public boolean open()
  {
    return true;
  }

  /** True for names.nsf. */
  public boolean isPublicAddressBook()
  {
    return m_oDb.m_bNames;
  }

  /** A view by name (case-insensitive), null if absent. */
  public View getView(String szName)
  {
    StandInServer.ViewDef oView = m_oDb.view(szName, false);
    return oView == null ? null : new ViewImpl(this, oView);
  }

  /** A new Vector of all views and folders. */
  public Vector getViews()
  {
    Vector<Object> v = new Vector<>();
    synchronized (m_oDb.m_oServer)
    {
      for (StandInServer.ViewDef oView : m_oDb.m_oViews.values())
      {
        v.add(new ViewImpl(this, oView));
      }
    }
    return v;
  }

  /** Creates the folder if missing. */
  public void enableFolder(String szName)
  {
    m_oDb.view(szName, true);
  }

  /** A new unsaved document. */
  public Document createDocument()
  {
    return new StandInDocument(this, null);
  }

  /** A document by note id (hex), null if absent. */
  public Document getDocumentByID(String szNoteId)
  {
    StandInServer.Note oNote;
    synchronized (m_oDb.m_oServer)
    {
      try
      {
        oNote = m_oDb.m_oById.get(Integer.parseInt(szNoteId.trim(), 16));
      }
      catch (RuntimeException e)
      {
        return null;
      }
    }
    return oNote == null ? null : new StandInDocument(this, oNote);
  }

  /** A document by universal id; throws for a malformed, unknown or removed one. */
  public Document getDocumentByUNID(String szUnid) throws NotesException
  {
    if (szUnid == null || !szUnid.matches("[0-9A-Fa-f]{32}"))
    {
      throw new NotesException(4004, "Invalid universal id: " + szUnid);
    }
    StandInServer.Note oNote;
    synchronized (m_oDb.m_oServer)
    {
      oNote = m_oDb.m_oNotes.get(szUnid.toUpperCase());
    }
    if (oNote == null)
    {
      throw new NotesException(4009, "Document has been deleted or does not exist: " + szUnid);
    }
    return new StandInDocument(this, oNote);
  }

  /** Time of the last change. */
  public DateTime getLastModified()
  {
    return new StandInSession.DateTimeImpl(m_oDb.m_oLastModified);
  }

  /** Time of the last updateFTIndex, null if never. */
  public DateTime getLastFTIndexed()
  {
    Date oDate = m_oDb.m_oLastFTIndexed;
    return oDate == null ? null : new StandInSession.DateTimeImpl(oDate);
  }

  /** Records the indexing time. */
  public void updateFTIndex(boolean bCreate)
  {
    m_oDb.m_oLastFTIndexed = new Date();
  }

  /** The file path. */
  public String toString()
  {
    return m_oDb.m_szPath;
  }

  /** A view or folder handle. */
  static class ViewImpl extends StandInServer.Handle implements View
  {
    final StandInDatabase m_oDatabase;
    final StandInServer.ViewDef m_oView;

    ViewImpl(StandInDatabase oDatabase, StandInServer.ViewDef oView)
    {
      m_oDatabase = oDatabase;
      m_oView = oView;
    }

    /** The name. */
    public String getName()
    {
      return m_oView.m_szName;
    }

    /** The stable universal id. */
    public String getUniversalID()
    {
      return m_oView.m_szUnid;
    }

    /** True for folders. */
    public boolean isFolder()
    {
      return m_oView.m_bFolder;
    }

    /** The database handle. */
    public Database getParent()
    {
      return m_oDatabase;
    }

    /** All entries (snapshot). */
    public ViewEntryCollection getAllEntries()
    {
      return new EntryCollection(this, m_oDatabase.m_oDb.m_oServer.rows(m_oDatabase.m_oDb, m_oView));
    }

    /** The entries whose date key lies within keys[0], a DateRange (the only key callers pass). */
    public ViewEntryCollection getAllEntriesByKey(Vector vKeys, boolean bExact) throws NotesException
    {
      DateRange oKey = (DateRange) vKeys.elementAt(0);
      Date oFrom = oKey.getStartDateTime().toJavaDate();
      Date oTo = oKey.getEndDateTime().toJavaDate();
      List<StandInServer.Row> vRows = new ArrayList<>();
      for (StandInServer.Row oRow : m_oDatabase.m_oDb.m_oServer.rows(m_oDatabase.m_oDb, m_oView))
      {
        if (oRow.m_oKey instanceof Date && !((Date) oRow.m_oKey).before(oFrom) && !((Date) oRow.m_oKey).after(oTo))
        {
          vRows.add(oRow);
        }
      }
      return new EntryCollection(this, vRows);
    }
  }

  /** An ordered snapshot of entries with a cursor. */
  static class EntryCollection extends StandInServer.Handle implements ViewEntryCollection
  {
    final ViewImpl m_oView;
    final List<StandInServer.Row> m_vRows;
    int m_iCursor = -1;

    EntryCollection(ViewImpl oView, List<StandInServer.Row> vRows)
    {
      m_oView = oView;
      m_vRows = new ArrayList<>(vRows);
    }

    /** The view. */
    public View getParent()
    {
      return m_oView;
    }

    /** The number of entries. */
    public int getCount()
    {
      return m_vRows.size();
    }

    private ViewEntry moveTo(int iIndex)
    {
      if (iIndex < 0 || iIndex >= m_vRows.size())
      {
        return null;
      }
      m_iCursor = iIndex;
      return new Entry(this, m_vRows.get(iIndex));
    }

    /** The first entry. */
    public ViewEntry getFirstEntry()
    {
      return moveTo(0);
    }

    /** The last entry. */
    public ViewEntry getLastEntry()
    {
      return moveTo(m_vRows.size() - 1);
    }

    /** The next entry; the first one when there is no current entry. */
    public ViewEntry getNextEntry()
    {
      return moveTo(m_iCursor < 0 ? 0 : m_iCursor + 1);
    }

    /** The previous entry; null when there is no current entry. */
    public ViewEntry getPrevEntry()
    {
      return m_iCursor < 0 ? null : moveTo(m_iCursor - 1);
    }

    /** The n-th entry (1-based). */
    public ViewEntry getNthEntry(int n)
    {
      return moveTo(n - 1);
    }

    /** Keeps the entries matching the query, in their order. */
    public void FTSearch(String szQuery) throws NotesException
    {
      FullTextQuery oQuery = FullTextQuery.parse(szQuery);
      synchronized (m_oView.m_oDatabase.m_oDb.m_oServer)
      {
        m_vRows.removeIf(oRow -> !oQuery.matches(oRow.m_oNote.m_oItems));
      }
      m_iCursor = -1;
    }

    /** Appends a saved document of the same database, unless it is already in. */
    public void addEntry(Object oObject) throws NotesException
    {
      StandInServer.Note oNote = ((StandInDocument) oObject).m_oNote;
      if (oNote == null || oNote.m_bDeleted || oNote.m_oDb != m_oView.m_oDatabase.m_oDb)
      {
        throw new NotesException(4009, "Document is not saved or belongs to another database");
      }
      for (StandInServer.Row oRow : m_vRows)
      {
        if (oRow.m_oNote == oNote)
        {
          return;
        }
      }
      m_vRows.add(new StandInServer.Row(oNote, oNote.m_oCreated));
    }

    /** Removes every document of the collection. */
    public void removeAll(boolean bForce)
    {
      Set<StandInServer.Note> oDone = new HashSet<>();
      for (StandInServer.Row oRow : m_vRows)
      {
        if (oDone.add(oRow.m_oNote) && !oRow.m_oNote.m_bDeleted)
        {
          oRow.m_oNote.m_oDb.remove(oRow.m_oNote);
        }
      }
      m_vRows.clear();
      m_iCursor = -1;
    }
  }

  /** One row of a view. */
  static class Entry extends StandInServer.Handle implements ViewEntry
  {
    final EntryCollection m_oCollection;
    final StandInServer.Row m_oRow;

    Entry(EntryCollection oCollection, StandInServer.Row oRow)
    {
      m_oCollection = oCollection;
      m_oRow = oRow;
    }

    /** The collection that produced the entry. */
    public Base getParent()
    {
      return m_oCollection;
    }

    /** Always true. */
    public boolean isDocument()
    {
      return true;
    }

    /** A new handle on the note, null if it was removed. */
    public Document getDocument()
    {
      return m_oRow.m_oNote.m_bDeleted ? null : new StandInDocument(m_oCollection.m_oView.m_oDatabase, m_oRow.m_oNote);
    }

    /** The note id. */
    public String getNoteID()
    {
      return Integer.toHexString(m_oRow.m_oNote.m_iNoteId).toUpperCase();
    }

    /** The universal id. */
    public String getUniversalID()
    {
      return m_oRow.m_oNote.m_szUnid;
    }
  }
}
