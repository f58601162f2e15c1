/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: an ordered collection of view entries with a cursor. */
public interface ViewEntryCollection extends Base
{
  /** The view this collection came from. */
  View getParent() throws NotesException;

  /** The number of entries. */
  int getCount() throws NotesException;

  /** The first entry, or null. */
  ViewEntry getFirstEntry() throws NotesException;

  /** The last entry, or null. */
  ViewEntry getLastEntry() throws NotesException;

  /** The entry after the current one, or null. */
  ViewEntry getNextEntry() throws NotesException;

  /** The entry before the current one, or null. */
  ViewEntry getPrevEntry() throws NotesException;

  /** The n-th entry (1-based), or null. */
  ViewEntry getNthEntry(int n) throws NotesException;

  /** Keeps only the entries matching a full-text query. */
  void FTSearch(String query) throws NotesException;

  /** Adds a saved document to the collection. */
  void addEntry(Object docOrEntry) throws NotesException;

  /** Removes all documents of the collection from the database. */
  void removeAll(boolean force) throws NotesException;
}
