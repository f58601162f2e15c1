/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: makes sessions with the in-memory server. */
public class NotesFactory
{
  /** A session from an IOR, a user name and a password. */
  public static Session createSessionWithIOR(String ior, String user, String password) throws NotesException
  {
    return lotus.domino.standin.StandInServer.get().logonWithIor(ior, user, password);
  }

  /** A session from a server and a token. */
  public static Session createSession(String server, String token) throws NotesException
  {
    return lotus.domino.standin.StandInServer.get().logonWithToken(server, token);
  }

  /** A session from a server, a user name and a password. */
  public static Session createSession(String server, String user, String password) throws NotesException
  {
    return lotus.domino.standin.StandInServer.get().logon(user, password);
  }
}
