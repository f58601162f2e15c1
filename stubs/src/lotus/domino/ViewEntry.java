/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: one row of a view. */
public interface ViewEntry extends Base
{
  /** The collection that produced this entry. */
  Base getParent() throws NotesException;

  /** Always true: there are no category rows. */
  boolean isDocument() throws NotesException;

  /** The document of the entry, null if removed. */
  Document getDocument() throws NotesException;

  /** The note id of the document. */
  String getNoteID() throws NotesException;

  /** The universal id of the document. */
  String getUniversalID() throws NotesException;
}
