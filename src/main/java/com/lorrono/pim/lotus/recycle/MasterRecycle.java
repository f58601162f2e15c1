/*
 * Acts as the owner of one set of object holders for a single PIM session. Each area (inbox,
 * calendar, folders and so on) gets its own holder, created the first time it is requested and
 * built with this master. Recycle's constructor calls back into the master for the session's user
 * info and the per-holder object limit. recycleAll passes the request on to every holder created
 * so far.
 */
package com.lorrono.pim.lotus.recycle;

import com.lorrono.pim.lotus.LotusPimSession;

import lotus.domino.Session;

public class MasterRecycle
{

  /*
   *  Private Fields
   */
  private LotusPimSession m_oPimSession;


  private InboxRecycle          m_oInboxRecycle;
  private TaskRecycle           m_oTaskRecycle;
  private SentRecycle           m_oSentRecycle;
  private DeletedRecycle        m_oDeletedRecycle;
  private CalendarRecycle       m_oCalendarRecycle;
  private AddressBookRecycle    m_oAddressBookRecycle;
  private SessionRecycle        m_oSessionRecycle;
  private DefaultRecycle        m_oDefaultRecycle;
  private DatabaseRecycle       m_oDatabaseRecycle;
  private DbDirectoryRecycle    m_oDbDirectoryRecycle;
  private PersonalAddressBookRecycle m_oPersonalAddressBookRecycle;
  private OutboxRecycle             m_oOutboxRecycle;
  private FolderRecycle             m_oFolderRecycle;

  /**
   * Always overwritten in the constructor with the value from the user info, so this initial 1500
   * is never read.
   */
  private int m_iMaxNumOfObjectToHold = 1500;

  /*
   *  Lifecycle Methods
   */

  public MasterRecycle(LotusPimSession a_oLotusPimSession)
    {
     // The session and the limit must be set before any holder is built, because Recycle's
     // constructor reads both back through getLotusPimSession and getMaxNumOfObjects.
     m_oPimSession = a_oLotusPimSession;
     // Requires a non-null session whose getPimUserInfo is non-null; otherwise construction fails
     // here with a NullPointerException.
     m_iMaxNumOfObjectToHold = m_oPimSession.getPimUserInfo().getMaxNumberOfRecycleObjectsToHold();
     // Only the session holder is created up front, so getSessionRecycle's null check never
     // creates a second one unless the field is cleared.
     m_oSessionRecycle = new SessionRecycle(this);
    }

  /*
   *  Interface Methods
   */
  public Session getLotusSession()
  {
    // Any failure while getting the Lotus session is turned into a null return, so callers must
    // handle null rather than catch an exception.
    try {
      return m_oPimSession.getLotusSession();
    }
    catch (Exception e) {
      return null;
    }
  }

  /*
   *  Property Accessor Methods
   */
  public PersonalAddressBookRecycle getPersonalAddressBookRecycle()
  {
    // Each getter creates its holder on the first call and returns the same instance afterwards,
    // so every caller for one area adds to the same held objects.
    if (m_oPersonalAddressBookRecycle == null)
    {
      m_oPersonalAddressBookRecycle = new PersonalAddressBookRecycle(this);
    }
    return m_oPersonalAddressBookRecycle;
  }

  public InboxRecycle getInboxRecycle()
  {
    if (m_oInboxRecycle == null)
    {
      m_oInboxRecycle = new InboxRecycle(this);
    }
    return m_oInboxRecycle;
  }

  public DeletedRecycle getDeletedRecycle()
  {
    if (m_oDeletedRecycle == null)
    {
      m_oDeletedRecycle = new DeletedRecycle(this);
    }
    return m_oDeletedRecycle;
  }

  public CalendarRecycle getCalendarRecycle()
  {
    if (m_oCalendarRecycle == null)
    {
      m_oCalendarRecycle = new CalendarRecycle(this);
    }
    return m_oCalendarRecycle;
  }

  public DefaultRecycle getDefaultRecycle()
  {
    if (m_oDefaultRecycle == null)
    {
      m_oDefaultRecycle = new DefaultRecycle(this);
    }
    return m_oDefaultRecycle;
  }

  public AddressBookRecycle getAddressBookRecycle()
  {
    if (m_oAddressBookRecycle == null)
    {
      m_oAddressBookRecycle = new AddressBookRecycle(this);
    }
    return m_oAddressBookRecycle;
  }

  public SessionRecycle getSessionRecycle()
  {
    if (m_oSessionRecycle == null)
    {
      m_oSessionRecycle = new SessionRecycle(this);
    }
    return m_oSessionRecycle;
  }

  public DatabaseRecycle getDatabaseRecycle()
  {
    if (m_oDatabaseRecycle == null)
    {
      m_oDatabaseRecycle = new DatabaseRecycle(this);
    }
    return m_oDatabaseRecycle;
  }

  public DbDirectoryRecycle getDbDirectoryRecycle()
  {
    if (m_oDbDirectoryRecycle == null)
    {
      m_oDbDirectoryRecycle = new DbDirectoryRecycle(this);
    }
    return m_oDbDirectoryRecycle;
  }

  public TaskRecycle getTaskRecycle()
  {
    if (m_oTaskRecycle == null)
    {
      m_oTaskRecycle = new TaskRecycle(this);
    }
    return m_oTaskRecycle;
  }

  public SentRecycle getSentRecycle()
  {
    if (m_oSentRecycle == null)
    {
      m_oSentRecycle = new SentRecycle(this);
    }
    return m_oSentRecycle;
  }

  public OutboxRecycle getOutboxRecycle()
  {
    if (m_oOutboxRecycle == null)
    {
      m_oOutboxRecycle = new OutboxRecycle(this);
    }
    return m_oOutboxRecycle;
  }

  public FolderRecycle getFolderRecycle()
  {
    if (m_oFolderRecycle == null)
    {
      m_oFolderRecycle = new FolderRecycle(this);
    }
    return m_oFolderRecycle;
  }



  /*
   *  Other Methods
   */
  public void recycleAll()
  {
    // Holders that were never requested are still null and are skipped. Each holder's recycleAll
    // decides for itself whether to release anything; Recycle releases only once its count reaches
    // the limit.
    if (m_oInboxRecycle != null)
    {
      m_oInboxRecycle.recycleAll();
    }

    if (m_oOutboxRecycle != null)
    {
      m_oOutboxRecycle.recycleAll();
    }

    if (m_oPersonalAddressBookRecycle != null)
    {
      m_oPersonalAddressBookRecycle.recycleAll();
    }

    if (m_oTaskRecycle != null)
    {
      m_oTaskRecycle.recycleAll();
    }

    if (m_oSentRecycle != null)
    {
      m_oSentRecycle.recycleAll();
    }

    if (m_oDeletedRecycle != null)
    {
      m_oDeletedRecycle.recycleAll();
    }

    if (m_oDefaultRecycle != null)
    {
      m_oDefaultRecycle.recycleAll();
    }

    if (m_oCalendarRecycle != null)
    {
      m_oCalendarRecycle.recycleAll();
    }

    if (m_oAddressBookRecycle != null)
    {
      m_oAddressBookRecycle.recycleAll();
    }

    if (m_oDbDirectoryRecycle != null)
    {
      m_oDbDirectoryRecycle.recycleAll();
    }

    if (m_oDatabaseRecycle != null)
    {
      m_oDatabaseRecycle.recycleAll();
    }

    if (m_oSessionRecycle != null)
    {
      m_oSessionRecycle.recycleAll();
    }

    if (m_oFolderRecycle != null)
    {
      m_oFolderRecycle.recycleAll();
    }

  }


   //called by each Recycle object to find out the max number of objects it can hold
  public int getMaxNumOfObjects()
  {
    // Every holder reads this value once, when it is constructed.
    return m_iMaxNumOfObjectToHold;
  }


  public LotusPimSession getLotusPimSession()
  {
    return m_oPimSession;
  }


}
