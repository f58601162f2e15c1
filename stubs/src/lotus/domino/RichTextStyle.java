/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a text style (no effect). */
public interface RichTextStyle extends Base
{
  /** Sets the font size. */
  void setFontSize(int points) throws NotesException;
}
