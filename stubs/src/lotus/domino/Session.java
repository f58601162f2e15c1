/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a logged-on session with the server. */
public interface Session extends Base
{
  /** The canonical name of the user. */
  String getUserName() throws NotesException;

  /** The common (CN) name of the user. */
  String getCommonUserName() throws NotesException;

  /** The server version text. */
  String getNotesVersion() throws NotesException;

  /** The database directory of a server (null = this session's server). */
  DbDirectory getDbDirectory(String server) throws NotesException;

  /** The address books: a Vector of Database. */
  java.util.Vector getAddressBooks() throws NotesException;

  /** A new DateTime holding the given instant. */
  DateTime createDateTime(java.util.Date date) throws NotesException;

  /** A new DateRange. */
  DateRange createDateRange(DateTime start, DateTime end) throws NotesException;

  /** A new rich-text style. */
  RichTextStyle createRichTextStyle() throws NotesException;

  /** Evaluates a formula (only a bare item name) against a document. */
  java.util.Vector evaluate(String formula, Document doc) throws NotesException;

  /** Free time slots of the named people within a window; null when there is none. */
  java.util.Vector freeTimeSearch(DateRange window, int duration, Object names, boolean firstFit) throws NotesException;
}
