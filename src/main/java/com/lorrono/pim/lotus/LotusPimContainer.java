/*
 * Connects to a Domino server for the PIM layer and hands out folders from the resulting session.
 * addUserInfo creates the user info that logon reads. logon builds the native Session through
 * getLotusSession, wraps it once in a LotusPimSession that getLotusPimSession caches, and marks
 * the container logged on. getFolder, getCurrentUser and the other accessors reuse that cached
 * session, and several folder types first recycle native objects. logoff recycles the session and
 * drops both the session and the user info, so each new connection needs addUserInfo and then
 * logon.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimTimeZoneType;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimFolder;
import com.lorrono.pim.interfaces.PimUserInfo;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.net.ProtocolException;

import lotus.domino.NotesFactory;
import lotus.domino.NotesThread;
import lotus.domino.Session;

/**
*
* LotusPimContainer is the PIM Domino implementation of the interface PimContainer.
*
* @see LotusPimSession
* @see PimUserInfoParameter
*
*/
public class LotusPimContainer implements PimContainer
{
    /**
     * Set by addUserInfo. logon and getLotusSession throw error code 2 while it is null. logoff
     * clears it together with the session, so addUserInfo has to be called again before the next
     * logon; a logon while logged on keeps it across its own logoff.
     */
    LotusPimUserInfo m_oPimUserInfo;
    /**
     * Created lazily by getLotusPimSession on first use and reused by every accessor after that;
     * logoff recycles it and sets it back to null.
     */
    LotusPimSession m_oPimSession;

    /**
     * Set to true only in the branch that calls NotesThread.sinitThread; nothing in this class
     * resets it.
     */
    private boolean isLocalThreadInited = false;
    /**
     * Set together with isLocalThreadInited, once that branch has created its session.
     */
    private boolean isLocalConnect = false;


    //-----------------------------------------------
    //::PimContainer
    //-----------------------------------------------

    private boolean m_bLoggedOn = false;
    /**
     * Counts HTTPS retries after a ProtocolException and only ever grows, so the limit below
     * applies across every getLotusSession call on this container, not per logon.
     */
    private int m_iNumOfTries = 0;
    /**
     * With a limit of 2, the session attempt can be repeated at most twice over the container's
     * lifetime before the ProtocolException is wrapped and thrown.
     */
    private int m_iMaxNumOfTries = 2;

    /**
    *
    * addUserInfo, adds userinformation to the PimContainer object.
    *
    * @see LotusPimUserInfo
    *
    */
    public PimUserInfo addUserInfo()
    {
        // Each call replaces any earlier user info with a new object, and the caller fills in the
        // returned instance before calling logon.
        m_oPimUserInfo = new LotusPimUserInfo();
        
        return m_oPimUserInfo;
    }


    /**
    *
    * logon to the Domino Server, with user information passed with addUserInfo
    *
    *
    */
    public void logon() throws LotusPimException
    {
        // Code 2 is thrown here whenever addUserInfo has not been called since the last logoff.
        if (null == m_oPimUserInfo)
        {
            throw new LotusPimException(2L);
        }

        // Logging on while already logged on tears the old session down first, so the new session
        // is built from the current user info rather than reusing the cached one.
        if (m_bLoggedOn == true)
        {
            // logoff drops the user info; the one this logon was called with is kept
            LotusPimUserInfo oPimUserInfo = m_oPimUserInfo;
            logoff();
            m_oPimUserInfo = oPimUserInfo;
        }

        // If this throws, m_bLoggedOn stays false, because the line below is never reached.
        getLotusPimSession();

        m_bLoggedOn = true;
    }


    /**
     * Same as logoff, so it throws code 9 when the container is not logged on.
     */
    public void recycle() throws LotusPimException
    {
        logoff();
    }


    /**
    *
    * logoff from Domino server and recycle.
    *
    */
    public void logoff() throws LotusPimException
    {
        // Code 9 is thrown by logoff, getFolder(PimFolderType) and getCurrentUser whenever no
        // logon is active.
        if (m_bLoggedOn == false)
        {
            throw new LotusPimException(9L);
        }


        // The user info is cleared only when a session existed; with a null session it is kept,
        // yet the container is still marked logged off.
        if (m_oPimSession != null)
        {
            m_oPimSession.recycle();
            m_oPimUserInfo = null;

            m_oPimSession = null;
        }

        m_bLoggedOn = false;
    }


    //-----------------------------------------------
    //::LotusPimContainer
    //-----------------------------------------------

    /**
    *
    * get the native Domino API Session
    *
    */
    private Session getLotusSession() throws LotusPimException
    {

        if (null == m_oPimUserInfo)
        {
            throw new LotusPimException(2L);
        }

        String szServer = m_oPimUserInfo.getServer();

        String szUserName = m_oPimUserInfo.getUserName();
        String szPassword = m_oPimUserInfo.getPassword();
        String szLtpaToken = m_oPimUserInfo.getLtpaToken();

        boolean bEnableHTTPS = m_oPimUserInfo.isHTTPSEnabled();

        // Code 1 is thrown for a null or empty server, and for a null or empty user name unless an
        // LTPA token is set; any non-null token is enough to skip the user name check.
        if ((szServer == null) || (szServer.equals("")))
        {
            throw new LotusPimException(1L);
        }

        if (((szUserName == null) || (szUserName.equals(""))) && (szLtpaToken == null))
        {
            throw new LotusPimException(1L);
        }


        try
        {
            Session oSession = null;
			
			if (szServer == null)
			{
				NotesThread.sinitThread();
				isLocalThreadInited = true;
				oSession = NotesFactory.createSession((String) null, szUserName, szPassword);
				isLocalConnect = true;
			}
			else if (szLtpaToken == null)
			{
				// no LTPA token: fetch the server's IOR and connect with it
				java.io.BufferedReader oFileReader = null;
				
				java.net.URL oURL = null;

				String szDirectory = "";
				// The value -500 marks that the server string had no port, so the URL below is
				// built without one and uses the protocol's default.
				int iPort = -500;
				
				String szLastLine = "";
				String szIOR = "";
				
				int iIndex = szServer.indexOf("/");
				int iPortTest = szServer.indexOf(":");
				
				if (iIndex != -1)
				{
					szDirectory = szServer.substring(iIndex, szServer.length());
					
					if (szDirectory.lastIndexOf("/") == (szDirectory.length() - 1))
					{
						szDirectory = szDirectory.substring(0, szDirectory.length() - 1);
					}
					
					szServer = szServer.substring(0, iIndex);
				}
				
				if (iPortTest != -1)
				{
					// A port that is not a number makes parseInt throw NumberFormatException,
					// which the generic catch wraps in a LotusPimException.
					iPort = Integer.parseInt(szServer.substring(iPortTest + 1, szServer.length()));
					szServer = szServer.substring(0, iPortTest);
				}
				
                // The scheme follows the HTTPS flag in the user info; with no directory the path
                // is just "/diiop_ior.txt".
                if (bEnableHTTPS)
                {
                    if (iPort == -500)
                    {
                        oURL = new java.net.URL("https", szServer, szDirectory + "/" + "diiop_ior.txt");
                    }
                    else
                    {
                        oURL = new java.net.URL("https", szServer, iPort, szDirectory + "/" + "diiop_ior.txt");
                    }
                }
                else
                {
                    if (iPort == -500)
                    {
                        oURL = new java.net.URL("http", szServer, szDirectory + "/" + "diiop_ior.txt");
                    }
                    else
                    {
                        oURL = new java.net.URL("http", szServer, iPort, szDirectory + "/" + "diiop_ior.txt");
                    }
                }

				oFileReader = new java.io.BufferedReader(new java.io.InputStreamReader(oURL.openStream()));

				String szRawDataFragment = "";

				// the IOR is the last line of the file
				while((szRawDataFragment = oFileReader.readLine()) != null)
				{
					szLastLine = szRawDataFragment;
				}

				szIOR = szLastLine;
				
				oFileReader.close();
				
				// The IOR locates the server, while the user name and password from the user info
				// authenticate the session.
				oSession = NotesFactory.createSessionWithIOR(szIOR, szUserName, szPassword);
			}
            else
            {
                // With an LTPA token, the server string is passed as given, so no port or
                // directory is split off.
                oSession = NotesFactory.createSession(szServer, szLtpaToken);
            }

            return oSession;

        }
        catch (ProtocolException e)
        {
            // A ProtocolException switches the stored user info to HTTPS and retries recursively;
            // because the flag is stored, later sessions built from this user info also use HTTPS.
            if (m_iNumOfTries < m_iMaxNumOfTries)
            {
                m_oPimUserInfo.set(PimUserInfoParameter.LOTUS_ENABLE_HTTPS, new String("true"));
                m_iNumOfTries++;
                return getLotusSession();
            }
            else
            {
                throw new LotusPimException(e);
            }
        }
        catch (Exception e)
        {
            // Every other failure, including network errors while fetching the IOR, is wrapped in
            // a LotusPimException.
            throw new LotusPimException(e);
        }
    }


    /**
    *
    * get the LotusPimSession Object
    *
    * @see LotusPimSession
    *
    */
    private LotusPimSession getLotusPimSession() throws LotusPimException
    {
        Session oSession = null;

        // The session is built only once; later calls return the cached wrapper until logoff sets
        // it back to null.
        if (null == m_oPimSession)
        {
            oSession = getLotusSession();

            // A null native session yields null without caching anything, so the next call tries
            // to connect again.
            if (null == oSession)
            {
                return null;
            }

            m_oPimSession = new LotusPimSession(oSession, m_oPimUserInfo);
        }
	
        
        return m_oPimSession;
    }

    public PimFolder getFolder(String szFolder) throws LotusPimException
    {
        LotusPimFolder oPimFolder = null;

        try
        {
            /*TBD*/

            return oPimFolder;

        }
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }

    }

    public PimFolder getFolder(PimFolderType oPimFolderType,
                               String szFolder) throws LotusPimException
    {
        /*TBD*/

        return null;

    }

    /**
    *
    * recycle the default recycle objects and refresh the database.
    *
    */
    public void refreshAndClean() throws LotusPimException
    {
        // No logon check is made here, so this call can create the session itself.
        LotusPimSession oLotusPimSession = getLotusPimSession();

        if (null == oLotusPimSession)
        {
            return;
        }

        // Native objects held by the default recycle are released before the database is
        // refreshed.
        Recycle oRecycle = oLotusPimSession.getDefaultRecycle();

        oRecycle.recycleAll();

        oLotusPimSession.refreshDatabase();
    }


    /**
    *
    * get the PimFolder Object
    *
    *
    */
    public PimFolder getFolder(PimFolderType oPimFolderType) throws LotusPimException
    {
	
	
        // Inbox, calendar, task and personal address book run refreshAndClean and then their own
        // recycle. Outbox, sent and deleted run only their own recycle. The global address book
        // does neither, and journal, notes and unmatched types return null.
        if (m_bLoggedOn == false)
        {
            throw new LotusPimException(9L);
        }

        if (PimFolderType.INBOX.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            // refreshAndClean runs before the inbox's own recycle, so both sets of objects are
            // released before getInbox.
            refreshAndClean();

            Recycle oRecycle = oLotusPimSession.getInboxRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getInbox();
        }
        else if (PimFolderType.OUTBOX.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }


            // do not clean outbox

            Recycle oRecycle = oLotusPimSession.getOutboxRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getOutbox();
        }
        else if (PimFolderType.CALENDAR.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            refreshAndClean();

            Recycle oRecycle = oLotusPimSession.getCalendarRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getCalendar();
        }
        else if (PimFolderType.GLOBAL_ADDRESS_BOOK.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            // The user info decides between the cached global address book and the uncached
            // lookup.
            if ((m_oPimUserInfo.isGlobalAddressEntryItemsCacheTrue()) == true)
            {
                return oLotusPimSession.getGlobalAddressBook();
            }
            else
            {
                return oLotusPimSession.getGlobalAddressBookNoCache();
            }
        }
        else if (PimFolderType.TASK.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }


            refreshAndClean();

            Recycle oRecycle = oLotusPimSession.getTaskRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getTask();
        }
        else if (PimFolderType.PERSONAL_ADDRESS_BOOK.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            refreshAndClean();

            Recycle oRecycle = oLotusPimSession.getPersonalAddressBookRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getPersonalAddressBook();
        }
        else if (PimFolderType.SENT.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            Recycle oRecycle = oLotusPimSession.getSentRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getSent();
        }
        else if (PimFolderType.DELETED.equals(oPimFolderType))
        {
            LotusPimSession oLotusPimSession = getLotusPimSession();

            if (null == oLotusPimSession)
            {
                return null;
            }

            Recycle oRecycle = oLotusPimSession.getDeletedRecycle();

            oRecycle.recycleAll();

            return oLotusPimSession.getDeleted();
        }
        else if (PimFolderType.JOURNAL.equals(oPimFolderType))
        {

        }
        else if (PimFolderType.NOTES.equals(oPimFolderType))
        {

        }

        // Reached for JOURNAL, NOTES and any type that none of the branches above matches.
        return null;
    }


    /**
     * Throws code 9 when not logged on; otherwise the cached session supplies the current user.
     */
    public PimAddressEntryItem getCurrentUser() throws LotusPimException
    {
		if (m_bLoggedOn == false)
		{
			throw new LotusPimException(9L);
		}
		
        return getLotusPimSession().getCurrentUser();
    }

    /**
    *
    * set TZ currently not implemented.
    *
    */
    public void setTimeZone(PimTimeZoneType oTimeZone) throws LotusPimException
    {
    }
    
    /**
     * There is no logon check here; after logoff and before the next addUserInfo, this throws code
     * 2 from getLotusSession.
     */
    public PimFolder getRootFolder() throws PimException
    {
        return getLotusPimSession().getRootFolder();
    }
    
    public PimFolder getPublicRootFolder() throws PimException
    {
        return null;
    }
    
    /**
     * Like getRootFolder, this may create the session on demand without a logon check.
     */
    public String getServerVersion() throws LotusPimException
    {
        
        
        return getLotusPimSession().getServerVersion();
    }
}
