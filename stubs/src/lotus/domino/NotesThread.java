/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: thread initialization (a no-op). */
public class NotesThread
{
  /** Does nothing. */
  public static void sinitThread()
  {
  }
}
