/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: thread initialization (no-ops). */
public class NotesThread extends Thread
{
  /** Does nothing. */
  public static void sinitThread()
  {
  }

  /** Does nothing. */
  public static void stermThread()
  {
  }
}
