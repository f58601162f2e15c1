/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a view or folder. */
public interface View extends Base
{
  /** The name of the view. */
  String getName() throws NotesException;

  /** The universal id of the view. */
  String getUniversalID() throws NotesException;

  /** True for folders. */
  boolean isFolder() throws NotesException;

  /** The database this view came from. */
  Database getParent() throws NotesException;

  /** All entries, in view order. */
  ViewEntryCollection getAllEntries() throws NotesException;

  /** The entries whose key column matches the first key. */
  ViewEntryCollection getAllEntriesByKey(java.util.Vector keys, boolean exact) throws NotesException;
}
