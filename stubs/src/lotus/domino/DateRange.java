/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a range of two instants. */
public interface DateRange extends Base
{
  /** The start. */
  DateTime getStartDateTime() throws NotesException;

  /** The end. */
  DateTime getEndDateTime() throws NotesException;

  /** Sets the start. */
  void setStartDateTime(DateTime start) throws NotesException;

  /** Sets the end. */
  void setEndDateTime(DateTime end) throws NotesException;
}
