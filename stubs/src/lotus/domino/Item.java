/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: an item of a document. */
public interface Item extends Base
{
  /** The item name. */
  String getName() throws NotesException;

  /** Removes the item from its document. */
  void remove() throws NotesException;
}
