/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a rich-text item (plain text plus attachments). */
public interface RichTextItem extends Item
{
  /** Appends text. */
  void appendText(String text) throws NotesException;

  /** Appends a style (no effect on the text). */
  void appendStyle(RichTextStyle style) throws NotesException;

  /** Appends line breaks. */
  void addNewLine(int count) throws NotesException;

  /** A new Vector of the attachments (EmbeddedObject). */
  java.util.Vector getEmbeddedObjects() throws NotesException;

  /** Attaches a file. */
  EmbeddedObject embedObject(int type, String className, String source, String name) throws NotesException;
}
