/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a database handle. */
public interface Database extends Base
{
  /** The session this database came from. */
  Session getParent() throws NotesException;

  /** Opens the database (always true). */
  boolean open() throws NotesException;

  /** True for the public address book. */
  boolean isPublicAddressBook() throws NotesException;

  /** A view or folder by name, null if absent. */
  View getView(String name) throws NotesException;

  /** A new Vector of all views and folders. */
  java.util.Vector getViews() throws NotesException;

  /** Creates the folder if it is missing. */
  void enableFolder(String name) throws NotesException;

  /** A new, unsaved document. */
  Document createDocument() throws NotesException;

  /** A document by note id, null if absent. */
  Document getDocumentByID(String noteId) throws NotesException;

  /** A document by universal id; throws if absent. */
  Document getDocumentByUNID(String unid) throws NotesException;

  /** Time of the last change. */
  DateTime getLastModified() throws NotesException;

  /** Time of the last full-text indexing, null if never. */
  DateTime getLastFTIndexed() throws NotesException;

  /** Records the full-text indexing time. */
  void updateFTIndex(boolean create) throws NotesException;
}
