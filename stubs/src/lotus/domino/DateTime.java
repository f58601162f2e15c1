/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: an instant in time. */
public interface DateTime extends Base
{
  /** The instant as a Date. */
  java.util.Date toJavaDate() throws NotesException;

  /** (this - other) in whole seconds. */
  int timeDifference(DateTime other) throws NotesException;

  /** (this - other) in seconds. */
  double timeDifferenceDouble(DateTime other) throws NotesException;

  /** Adds years. */
  void adjustYear(int years) throws NotesException;
}
