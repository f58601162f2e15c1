/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: the checked exception of the API. */
public class NotesException extends Exception
{
  /** The error code. */
  public int id;

  /** The error text. */
  public String text;

  /** A new exception. */
  public NotesException(int id, String text)
  {
    this(id, text, null);
  }

  /** A new exception with a cause. */
  public NotesException(int id, String text, Throwable cause)
  {
    super(text, cause);
    this.id = id;
    this.text = text;
  }
}
