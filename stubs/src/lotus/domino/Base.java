/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: root of all Domino objects. */
public interface Base
{
  /** Does nothing in the stand-in. */
  void recycle() throws NotesException;

  /** Does nothing in the stand-in. */
  void recycle(java.util.Vector objects) throws NotesException;
}
