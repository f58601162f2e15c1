/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: the database directory of a server. */
public interface DbDirectory extends Base
{
  /** Opens a database by file path. */
  Database openDatabase(String dbFile, boolean failover) throws NotesException;
}
