/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a file attachment. */
public interface EmbeddedObject extends Base
{
  /** Type of a file attachment. */
  int EMBED_ATTACHMENT = 1454;

  /** The file name. */
  String getName() throws NotesException;

  /** The file size in bytes. */
  int getFileSize() throws NotesException;

  /** A stream over the file content. */
  java.io.InputStream getInputStream() throws NotesException;

  /** The rich-text item holding the attachment. */
  RichTextItem getParent() throws NotesException;
}
