/*
 * Wraps a Lotus Domino session and opens the user's mail database on first use. The mail file name
 * comes from the public address book's People view, filtered on the session's common user name.
 * From that database it hands out PIM wrappers (inbox, outbox, calendar, tasks, sent, deleted,
 * folders, address books), each built over a Domino view. Each view is registered with one of the
 * per-area recycle groups supplied by a MasterRecycle built for this session. recycle() releases
 * the cached directory, databases and session, then drops the cached wrappers; mail access
 * afterwards fails through a null session.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimSession;
import com.lorrono.pim.lotus.recycle.AddressBookRecycle;
import com.lorrono.pim.lotus.recycle.CalendarRecycle;
import com.lorrono.pim.lotus.recycle.DatabaseRecycle;
import com.lorrono.pim.lotus.recycle.DbDirectoryRecycle;
import com.lorrono.pim.lotus.recycle.DefaultRecycle;
import com.lorrono.pim.lotus.recycle.DeletedRecycle;
import com.lorrono.pim.lotus.recycle.FolderRecycle;
import com.lorrono.pim.lotus.recycle.InboxRecycle;
import com.lorrono.pim.lotus.recycle.MasterRecycle;
import com.lorrono.pim.lotus.recycle.OutboxRecycle;
import com.lorrono.pim.lotus.recycle.PersonalAddressBookRecycle;
import com.lorrono.pim.lotus.recycle.Recycle;
import com.lorrono.pim.lotus.recycle.SentRecycle;
import com.lorrono.pim.lotus.recycle.TaskRecycle;

import java.util.Enumeration;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.DbDirectory;
import lotus.domino.Session;
import lotus.domino.View;

/**
 * Wrapper class for Lotus Session
 */

public class LotusPimSession 
	implements PimSession
{

	/**
	 * Set by the constructor and nulled by recycle(); getServerVersion reads it directly rather
	 * than through getLotusSession.
	 */
	Session _oSession 					= null;
	/**
	 * Replaced on every isFTIndexUptoDate or refreshDatabase call, so getLotusMailDatabase returns
	 * whichever database was opened last.
	 */
	Database _oMailDatabase				= null;
	/**
	 * Cached by getLotusDbDirectory and reused until recycle() releases it.
	 */
	DbDirectory _oDbDirectory			= null;
	/**
	 * Chosen, opened and cached by getPublicAddressBookDatabase.
	 */
	Database _oAddressBookDatabase		= null;

	/**
	 * Filled by the first successful getMailFileName lookup; recycle() leaves it set, so later
	 * lookups reuse the same name.
	 */
	String	m_szMailFileName			= null;

	/**
	 * Holds the most recent wrapper handed out by getInbox; each call replaces it, and recycle()
	 * nulls it.
	 */
	LotusPimInbox m_oPimInbox;
	/**
	 * Latest getCalendar result; getSent and getDeleted pass it on, so it is null in those
	 * wrappers until getCalendar has run.
	 */
	LotusPimCalendar m_oPimCalendar;
	LotusPimGlobalAddressBook m_oPimGlobalAddressBook;
	LotusPimTask m_oPimTask;
	
	/**
	 * Latest getSent and getDeleted results, rebuilt on each call and nulled by recycle().
	 */
	LotusPimInbox m_oPimSent;
	LotusPimInbox m_oPimDeleted;
	LotusPimPersonalAddressBook m_oPimPersonalAddressBook;
	
	/**
	 * Source of every recycle group returned by the get...Recycle methods below.
	 */
	MasterRecycle m_oMasterRecycle;
	
	LotusPimUserInfo m_oPimUserInfo;

		/**
		 * Constructor given a Lotus Session object.
		 */

	public LotusPimSession(Session oSession, LotusPimUserInfo oPimUserInfo)
	{
		this._oSession = oSession;
		this.m_oPimUserInfo = oPimUserInfo;
		// Built with this session, so every group the getters return comes from this single
		// instance.
		m_oMasterRecycle = new MasterRecycle(this);
	}

		/**
		 * get pim user info
		 */

	public LotusPimUserInfo getPimUserInfo()
	{
		return m_oPimUserInfo;
	}

		/**
		 * get the internal Lotus Session object
		 */

	public Session getLotusSession() throws LotusPimException
	{
		// Returns null after recycle(); callers that dereference it then fail, and their catch
		// blocks wrap the error in a LotusPimException.
		return _oSession;
	}

		/**
		 * Get the outbox recycle object
		 */

	public OutboxRecycle getOutboxRecycle()
	{
		return m_oMasterRecycle.getOutboxRecycle();
	}

	/**
	 * Get the inbox recycle object
	 */

	public InboxRecycle getInboxRecycle()
	{
		return m_oMasterRecycle.getInboxRecycle();
	}

	/**
	 * Get the calendar recycle object
	 */

	public CalendarRecycle getCalendarRecycle()
	{
		return m_oMasterRecycle.getCalendarRecycle();
	}

	/**
	 * Get the dbDirectory recycle object
	 */

	public DbDirectoryRecycle getDbDirectoryRecycle()
	{
		return m_oMasterRecycle.getDbDirectoryRecycle();
	}

	/**
	 * Get the Database Recycle Object
	 */
	public DatabaseRecycle getDatabaseRecycle()
	{
		return m_oMasterRecycle.getDatabaseRecycle();
	}

	/**
	 * Get the default Recycle Object
	 */
	public DefaultRecycle getDefaultRecycle()
	{
		return m_oMasterRecycle.getDefaultRecycle();
	}
	
	/**
	 * Get the Task Recycle Object
	 */
	public TaskRecycle getTaskRecycle()
	{
		return m_oMasterRecycle.getTaskRecycle();
	}
	
	/**
	 * Get the Sent Recycle Object
	 */
	public SentRecycle getSentRecycle()
	{
		return m_oMasterRecycle.getSentRecycle();
	}
	
	/**
	 * Get the Deleted Recycle Object
	 */
	public DeletedRecycle getDeletedRecycle()
	{
		return m_oMasterRecycle.getDeletedRecycle();
	}

	/**
	 * Get the Folders Recycle Object
	 */
	public FolderRecycle getFolderRecycle()
	{
		return m_oMasterRecycle.getFolderRecycle();
	}

	/**
	 * Get the address Book Recycle Object
	 */
	public AddressBookRecycle getAddressBookRecycle()
	{
		return m_oMasterRecycle.getAddressBookRecycle();
	}
	
	/**
	 * Get the personal address Book Recycle Object
	 */
	public PersonalAddressBookRecycle getPersonalAddressBookRecycle()
	{
		return m_oMasterRecycle.getPersonalAddressBookRecycle();
	}

	/**
	 * recycle Lotus objects
	 */

	public void recycle() throws LotusPimException
	{
		// The databases and the directory are recycled before the session that produced them. If
		// any recycle call throws, the later ones and all the nulling below are skipped, and the
		// error is wrapped. The cached public address book views and the mail file name keep their
		// values.
		try
		{
				// recycle cached Lotus objects

			if( _oAddressBookDatabase != null)
			{
				_oAddressBookDatabase.recycle();
			}
			if( _oMailDatabase != null)
			{
				_oMailDatabase.recycle();
			}
			if( _oDbDirectory != null)
			{
				_oDbDirectory.recycle();
			}
			if( _oSession != null)
			{
				_oSession.recycle();
			}
			
				// null our object references

			_oAddressBookDatabase = null;
			_oMailDatabase = null;
			_oDbDirectory = null;
			_oSession = null;
			
			// Only the references are dropped here; the views behind these wrappers belong to
			// their recycle groups.
			m_oPimInbox = null;
			m_oPimCalendar = null;
			m_oPimGlobalAddressBook = null;
			m_oPimTask = null;
		
			m_oPimSent = null;
			m_oPimDeleted = null;
			m_oPimPersonalAddressBook = null;
		}
		catch (Exception oException)
		{
				// @todo set the subCode to the error notes_exception.id
		
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get Lotus DbDirectory
		 */

	private DbDirectory getLotusDbDirectory() throws LotusPimException
	{
		try
		{
			if(_oDbDirectory == null)
			{

				// Asks the session for a directory with a null server name and registers it with
				// the DbDirectory group, so it is released with that group.
				_oDbDirectory = getLotusSession().getDbDirectory(null);
				getDbDirectoryRecycle().add(_oDbDirectory);
			}
			return _oDbDirectory;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get current mail file name
		 */

	private String getMailFileName() throws LotusPimException
	{
		
		// Stays null outside the lookup; it is only needed while the cached name is being
		// resolved.
		String szCommonUserName = null;
		try
		{
			if(m_szMailFileName == null)
			{
				// Relies on the public People view, so this fails when no public address book
				// exists (getGlobalPeopleAddressBook returns null). That null dereference is
				// wrapped below.
				PimAddressEntryItems oGlobalPeopleAEIs = getGlobalPeopleAddressBook().getAddressEntryItems();
						
					// filter on the current user
						
				LotusPimAddressEntryItemFilter oPimAddressEntryItemFilter = (LotusPimAddressEntryItemFilter) 
					oGlobalPeopleAEIs.getAddressEntryItemFilter();
				
					// retrieve common username from notes session
				szCommonUserName = getLotusSession().getCommonUserName();
				
				// Narrows the item list to entries for this user before the first item is read, so
				// the scan below normally sees few entries.
				oPimAddressEntryItemFilter.setCommonUserNameForMailFile(szCommonUserName);
							
				LotusPimAddressEntryItem oLotusPimAddressEntryItem = (LotusPimAddressEntryItem)
					oGlobalPeopleAEIs.getFirstAddressEntryItem();	
					
						// nothing found, retry on a fresh item list
				
 				if (oLotusPimAddressEntryItem == null)
				{
					// The fresh list is fetched without the user filter, so the scan below may
					// walk every person entry.
					oGlobalPeopleAEIs = getGlobalPeopleAddressBook().getAddressEntryItems();
					oLotusPimAddressEntryItem = (LotusPimAddressEntryItem)
						oGlobalPeopleAEIs.getFirstAddressEntryItem();	
				}

				// Stops at the first entry whose name equals the session's common name exactly,
				// compared case-sensitively. An entry with a null name throws here.
				while(oLotusPimAddressEntryItem != null)
				{
					String szCommonUserName2 = oLotusPimAddressEntryItem.getName();

					if(szCommonUserName2.equals(szCommonUserName))
					{
						break;
					}					
					oLotusPimAddressEntryItem = (LotusPimAddressEntryItem)
						oGlobalPeopleAEIs.getNextAddressEntryItem();
				}

				if(oLotusPimAddressEntryItem == null)
				{
					// Reached when the list is empty or no entry matches; nothing is cached, so
					// the next call repeats the whole lookup.
					throw new LotusPimException(27L);
				}
					
				m_szMailFileName = oLotusPimAddressEntryItem.getMailFileName();
			}				
		
			return m_szMailFileName;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * is the lotus mail full text index up to date?
	 */

	public boolean isFTIndexUptoDate()
		throws LotusPimException
	{
		try
		{
			// Opens the mail file through the cached directory and overwrites the mail database
			// field on every call.
			_oMailDatabase = getLotusDbDirectory().openDatabase(getMailFileName(), false);				

			java.util.Date oLastModifiedJavaDate = null;
			java.util.Date oLastFTIndexedJavaDate = null;

			DateTime oLastModifiedDateTime = _oMailDatabase.getLastModified();			
			DateTime oLastFTIndexedDateTime = _oMailDatabase.getLastFTIndexed();

			// A missing modification date is tolerated; the comparison below is then skipped and
			// the index counts as current.
			if(oLastModifiedDateTime != null)
			{
				oLastModifiedJavaDate = oLastModifiedDateTime.toJavaDate();
			}
			
			// No index date, or one that cannot be converted, means the index is treated as out of
			// date.
			if(oLastFTIndexedDateTime != null)
			{
				try
				{
					oLastFTIndexedJavaDate = oLastFTIndexedDateTime.toJavaDate();
				}
				catch (Exception e)
				{
					return false;
				}
			}
			else
			{
				return false;
			}

				// modified after the last full text indexing?
			
			if((oLastFTIndexedJavaDate != null) && (oLastModifiedJavaDate != null))
			{
				long iLastModifiedLong = oLastModifiedJavaDate.getTime();
				long iLastFTIndexedLong = oLastFTIndexedJavaDate.getTime();
	
				// Positive only when the database changed after indexing. Example: modified at
				// 1000 ms and indexed at 900 ms gives 100, so false; equal times give 0, so true.
				long iDiff = iLastModifiedLong - iLastFTIndexedLong;
				
				if(iDiff > 0)
				{
						// not up to date
					
					return false;				
				}
			}
						
			return true;
		}
		catch (Exception e)
		{
			// Any failure, including opening the database or resolving the mail file name, reports
			// "not up to date" instead of throwing.
			return false;
		}
	}

	/**
	 * force lotus mail full text index refresh
	 */

	public void refreshDatabase()
		throws LotusPimException
	{
		try
		{
			
			// Reopens the mail database every time, so getLotusMailDatabase afterwards returns
			// this newly opened one.
			_oMailDatabase = getLotusDbDirectory().openDatabase(getMailFileName(), false);				

			java.util.Date oLastModifiedJavaDate = null;
			java.util.Date oLastFTIndexedJavaDate = null;

			try
			{
				DateTime oLastModifiedDateTime = _oMailDatabase.getLastModified();
								
				DateTime oLastFTIndexedDateTime = _oMailDatabase.getLastFTIndexed();

				if(oLastModifiedDateTime != null)
				{
					oLastModifiedJavaDate = oLastModifiedDateTime.toJavaDate();
				}
				// No index date at all triggers an update with true, which lets Domino create the
				// index when none exists. The date stays null, so the comparison below is skipped.
				if(oLastFTIndexedDateTime == null)
				{
					this._oMailDatabase.updateFTIndex(true);
				}
				else
				{
					try
					{
						oLastFTIndexedJavaDate = oLastFTIndexedDateTime.toJavaDate();
					}
					catch (Exception e)
					{
						// An index date that cannot be converted is handled like a missing one.
						this._oMailDatabase.updateFTIndex(true);
					}
				}
			}
			catch (Exception e)
			{
			}
			
			if((oLastFTIndexedJavaDate != null) && (oLastModifiedJavaDate != null))
			{
				long iLastModifiedLong = oLastModifiedJavaDate.getTime();
				long iLastFTIndexedLong = oLastFTIndexedJavaDate.getTime();
	
				long iDiff = iLastModifiedLong - iLastFTIndexedLong;
				
				if(iDiff > 0)
				{
					// Both dates are known and the database changed after the last indexing, so
					// the existing index is updated with false.
					this._oMailDatabase.updateFTIndex(false);
				}
			}
		}
		catch (Exception oException)
		{
				// @todo set the subCode to the error notes_exception.id
							
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get lotus Database
		 */

	public Database getLotusMailDatabase() throws LotusPimException
	{
		try
		{
			// Only the first access opens the database, and it does so through refreshDatabase, so
			// that access may also update the full-text index.
			if(_oMailDatabase == null)
			{
				
				refreshDatabase();
			}
				
			return _oMailDatabase;
		}
		catch (Exception oException)
		{
				// @todo set the subCode to the error notes_exception.id

			throw new LotusPimException(oException);
		}
	}

		/**
		 * get current user
		 */

	public PimAddressEntryItem getCurrentUser() throws LotusPimException
	{
		try
		{
			// Resolving the current user is delegated to the utility, which gets the session, this
			// wrapper and the default recycle group.
			return LotusPimUtility.getAddressEntryItem(getLotusSession(), this, getDefaultRecycle());
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	// -- utility methods --

	/**
	 * get outbox
	 */

	public LotusPimInbox getOutbox() throws LotusPimException
	{
		try
		{
				// get (Inbox)

			View oView = getLotusMailDatabase().getView("($Inbox)");

			if(oView == null)
			{
				return null;
			}
			
			getOutboxRecycle().add(oView);
			
			// Fetches its own copy of the ($Calendar) view, registered with the outbox group as
			// well.
			LotusPimCalendar oCalendar = getCalendarForOutbox();
			
			return new LotusPimInbox(oView, oCalendar, this, getOutboxRecycle());
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get inbox
	 */

	public LotusPimInbox getInbox() throws LotusPimException
	{
		try
		{
				// get (Inbox)

			View oView = getLotusMailDatabase().getView("($Inbox)");

			if(oView == null)
			{
				return null;
			}
			
			getInboxRecycle().add(oView);
			
			LotusPimCalendar oCalendar = getCalendarForInbox();
			
			// Both branches build a new wrapper, so the field always holds the result of the
			// latest call. The same pattern recurs in getCalendar, getPersonalAddressBook,
			// getGlobalAddressBook, getTask, getSent and getDeleted.
			if(m_oPimInbox == null)
				m_oPimInbox = new LotusPimInbox(oView, oCalendar, this, getInboxRecycle());
			else
			{
				m_oPimInbox = null;
				m_oPimInbox = new LotusPimInbox(oView, oCalendar, this, getInboxRecycle());
			}
			
			return m_oPimInbox;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}


	/**
	 * get outbox calendar
	 */

	public LotusPimCalendar getCalendarForOutbox() throws LotusPimException
	{
		try
		{
				// get (Calendar)

			View oView = getLotusMailDatabase().getView("($Calendar)");

			if(oView == null)
			{
				return null;
			}

			getOutboxRecycle().add(oView);

			return new LotusPimCalendar(oView, this, getOutboxRecycle());

		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get inbox calendar
	 */

	public LotusPimCalendar getCalendarForInbox() throws LotusPimException
	{
		try
		{
				// get (Calendar)

			View oView = getLotusMailDatabase().getView("($Calendar)");

			if(oView == null)
			{
				return null;
			}
			
			getInboxRecycle().add(oView);

			return new LotusPimCalendar(oView, this, getInboxRecycle());

		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get folder calendar
	 */

	public LotusPimCalendar getCalendarForFolder() throws LotusPimException
	{
		try
		{
				// get (Calendar)

			View oView = getLotusMailDatabase().getView("($Calendar)");

			if(oView == null)
			{
				return null;
			}

			getFolderRecycle().add(oView);
			
			return new LotusPimCalendar(oView, this, getFolderRecycle());

		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get calendar
	 */

	public LotusPimCalendar getCalendar() throws LotusPimException
	{
		try
		{
				// get (Calendar)

			View oView = getLotusMailDatabase().getView("($Calendar)");

			if(oView == null)
			{
				return null;
			}

			getCalendarRecycle().add(oView);
						
			if(m_oPimCalendar == null)
				m_oPimCalendar = new LotusPimCalendar(oView, this, getCalendarRecycle());
			else
			{
				m_oPimCalendar = null;
				m_oPimCalendar = new LotusPimCalendar(oView, this, getCalendarRecycle());
			}
			return m_oPimCalendar;
			
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get personal address book view
	 */

	public View getLotusPersonalAddressBookView() throws LotusPimException
	{
		
		try
		{
				// get (Contacts)

			View oView = getLotusMailDatabase().getView("($Contacts)");

			// Only a view that exists is registered; a missing one yields null, which
			// getPersonalAddressBook passes on as null.
			if (oView != null)
			{
				getPersonalAddressBookRecycle().add(oView);
			}
			
			return oView;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get personal address book
	 */

	public LotusPimPersonalAddressBook getPersonalAddressBook() throws LotusPimException
	{
		
		try
		{

			View oView = getLotusPersonalAddressBookView();

			if(oView == null)
			{
				return null;
			}
			
			if(m_oPimPersonalAddressBook == null)
				m_oPimPersonalAddressBook = new LotusPimPersonalAddressBook(
					oView, this, getPersonalAddressBookRecycle());
			else
			{
				m_oPimPersonalAddressBook = null;
				m_oPimPersonalAddressBook = new LotusPimPersonalAddressBook(
					oView, this, getPersonalAddressBookRecycle());		
			}

			return m_oPimPersonalAddressBook;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

		/**
		  * Retrieve public address book for current session
		  */

	public Database getPublicAddressBookDatabase()
		throws LotusPimException
		{
		try
		{
			// The address book is chosen once, opened once and then reused. The scan stops at the
			// first entry marked as the public address book; without one, null is returned.
			if(_oAddressBookDatabase == null)
			{
				Vector oDatabases = getLotusSession().getAddressBooks();
	
				Enumeration oEnumeration = oDatabases.elements();
	
				Database oDatabase = null;
	
				while(oEnumeration.hasMoreElements())
				{
					oDatabase = (Database) oEnumeration.nextElement();
	
					if(oDatabase != null)
					{
						if(oDatabase.isPublicAddressBook())
						{
							break;	
						}
					}
					// no public address book among them: none is used
					oDatabase = null;
				}

				if(oDatabase == null)
				{
					return null;				
				}
			
				_oAddressBookDatabase = oDatabase;
				_oAddressBookDatabase.open();
			}
			return _oAddressBookDatabase;
			}
		catch (Exception oException)
			{
			throw new LotusPimException(oException);
			}
		}


		// cached public address book views

	private View m_oPublicAddressBookPeopleView;
	/**
	 * A null from getView is not stored, so a missing view is looked up again on the next call;
	 * neither cache is cleared by recycle().
	 */
	private View m_oPublicAddressBookGroupView;

	/** 
	  * Retrieve public address book groups view
	  */

	public View getLotusPublicAddressBookGroupView() throws LotusPimException
	{
		try
		{
				// use cached view?

			if(m_oPublicAddressBookGroupView == null)
				{
				Database oDatabase = getPublicAddressBookDatabase();
				
				if(oDatabase == null)
					{
					return null;	
					}
					
				// Fetching the Groups view first also chooses and opens the public address book if
				// that has not happened yet.
				m_oPublicAddressBookGroupView = oDatabase.getView("Groups");

				if(m_oPublicAddressBookGroupView==null)
				{
					return null;
				}
				// Registered once, when the view is first cached; cache hits add nothing more to
				// the address book group.
				getAddressBookRecycle().add(m_oPublicAddressBookGroupView);	
				return m_oPublicAddressBookGroupView;
				}
			else
				{
				return m_oPublicAddressBookGroupView;
				}	
			}
		catch (Exception oException)
			{
				throw new LotusPimException(oException);
			}
				
	}
	
	
	/** 
	  * Retrieve public address book people view
	  */

	public View getLotusPublicAddressBookPeopleView() throws LotusPimException
	{
		try
		{	
				// use cached view?

			if(m_oPublicAddressBookPeopleView == null)
				{	
					Database oDatabase = getPublicAddressBookDatabase();
				
					if(oDatabase == null)
					{
					return null;	
					}
				
					m_oPublicAddressBookPeopleView = oDatabase.getView("People");

				if(m_oPublicAddressBookPeopleView==null)
				{
					return null;
				}
				// As with the Groups view, the People view is registered with the address book
				// group only when it is first cached.
				getAddressBookRecycle().add(m_oPublicAddressBookPeopleView);	
					return m_oPublicAddressBookPeopleView;
				}
			else
			{
				return m_oPublicAddressBookPeopleView;	
			}
		}

		catch (Exception oException)
			{
				throw new LotusPimException(oException);
			}
	}


	
		/**
		 * get global people address book without caching the wrapper
		 */

	public LotusPimAddressBook getGlobalAddressBookNoCache() throws LotusPimException
	{
		try
		{

			View oView = getLotusPublicAddressBookPeopleView();

			if(oView == null)
			{
				return null;
			}
			
			// Wraps the cached People view in a new wrapper each call; getGlobalPeopleAddressBook
			// below does the same, and getMailFileName depends on it.
			return new LotusPimAddressBook(oView, this, getAddressBookRecycle());
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get global people address book
		 */

	public LotusPimAddressBook getGlobalPeopleAddressBook() throws LotusPimException
	{
		try
		{

			View oView = getLotusPublicAddressBookPeopleView();

			if(oView == null)
			{
				return null;
			}
			
			return new LotusPimAddressBook(oView, this, getAddressBookRecycle());
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get global address book
		 */

	public LotusPimGlobalAddressBook getGlobalAddressBook() throws LotusPimException
	{
		try
		{
			// The group view is read first, so it also triggers opening the public address book
			// when needed.
			View oGV = getLotusPublicAddressBookGroupView();
			View oPV = getLotusPublicAddressBookPeopleView();

			// Null only when both views are missing; if just one exists, the wrapper receives null
			// for the other.
			if (oPV == null && oGV == null)
			{
				return null;
			}

			if(m_oPimGlobalAddressBook == null)
				m_oPimGlobalAddressBook = new LotusPimGlobalAddressBook(oPV, oGV, this, getAddressBookRecycle());
			else
			{
				m_oPimGlobalAddressBook = null;
				m_oPimGlobalAddressBook = new LotusPimGlobalAddressBook(oPV, oGV, this, getAddressBookRecycle());
			}

			return m_oPimGlobalAddressBook;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get task
	 */

	public LotusPimTask getTask() throws LotusPimException
	{
		try
		{
			// Tasks are read from the ($Calendar) view, registered here with the task group.
			View oView = getLotusMailDatabase().getView("($Calendar)");

			if(oView == null)
			{
				return null;
			}

			getTaskRecycle().add(oView);
		
			if(m_oPimTask == null)
				m_oPimTask = new LotusPimTask(oView, this, getTaskRecycle());
			else
			{
				m_oPimTask = null;
				m_oPimTask = new LotusPimTask(oView, this, getTaskRecycle());
			}
		
			return m_oPimTask;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}


	/**
	 * get sent mail box
	 */

	public LotusPimInbox getSent() throws LotusPimException
	{
		try
		{
			Recycle oSentRecycle = getSentRecycle();
			
			View oView = getLotusMailDatabase().getView("($Sent)");

			if(oView == null)
			{
				return null;
			}
			
			oSentRecycle.add(oView);
			
			if(m_oPimSent == null)
				m_oPimSent = new LotusPimInbox(oView, m_oPimCalendar, this, getSentRecycle());
			else
			{
				m_oPimSent = null;
				m_oPimSent = new LotusPimInbox(oView, m_oPimCalendar, this, getSentRecycle());				
			}

			return m_oPimSent;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get deleted box
	 */

	public LotusPimInbox getDeleted() throws LotusPimException
	{
		try
		{
			Recycle oDeletedRecycle = getDeletedRecycle();
			
			// The deleted box reads the ($Trash) view and, like getSent, shares the cached
			// calendar wrapper.
			View oView = getLotusMailDatabase().getView("($Trash)");

			if(oView == null)
			{
				return null;
			}

			oDeletedRecycle.add(oView);
			
			if(m_oPimDeleted == null)
				m_oPimDeleted = new LotusPimInbox(oView, m_oPimCalendar, this, getDeletedRecycle());
			else
			{
				m_oPimDeleted = null;
				m_oPimDeleted = new LotusPimInbox(oView, m_oPimCalendar, this, getDeletedRecycle());
			}
			
			return m_oPimDeleted;
		}
		catch (Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

	/**
	 * get root folder
	 */

	public LotusPimFolder getRootFolder()
	{
		// The root is a dummy folder with no view, tied to the folder recycle group.
		return new LotusPimDummyFolder(null, this, getFolderRecycle());
	}

		/**
		 * get views
		 */

	private Vector getViews(String szRootPath) throws LotusPimException
	{
		try
		{
			// Filters the mail database's view list in place and returns that same Vector.
			Vector oViews = getLotusMailDatabase().getViews();

			for(int iCurrentView = 0; iCurrentView < oViews.size(); iCurrentView++)
			{
				View oView = (View) oViews.elementAt(iCurrentView);

				// Non-folder views survive only as ($Drafts) or ($Sent), and under a non-root path
				// only when their name starts with that path. Because those names begin with "(",
				// a path like "Projects\" drops both, while the root path keeps both.
				if(oView.isFolder() == false)
				{
						// add default views

					if(	oView.getName().equals("($Drafts)") == true ||
						oView.getName().equals("($Sent)") == true
						)
					{
						if(	szRootPath.equalsIgnoreCase("Root Folder\\") == false &&
							oView.getName().startsWith(szRootPath) == false
							)
						{
							oViews.removeElementAt(iCurrentView);
							// Stepping the index back makes the loop re-examine the slot that the
							// next element shifted into. Example: with [A, B], removing A at index
							// 0 sets the index to -1, and the increment brings it back to 0, now
							// holding B.
							iCurrentView--;
						}
					}
					else
					{
							// remove system views

						oViews.removeElementAt(iCurrentView);
						iCurrentView--;
					}
				}
				else
				{
						// check root path

					if(	szRootPath.equalsIgnoreCase("Root Folder\\") == false &&
						oView.getName().startsWith(szRootPath) == false
						)
					{
						oViews.removeElementAt(iCurrentView);
						iCurrentView--;
					}
						// remove system views

					else if(
						(oView.getName().equalsIgnoreCase("($Alarms)") == true) ||
						(oView.getName().equalsIgnoreCase("(Rules)") == true) ||
						(oView.getName().equalsIgnoreCase("(Group Calendars)") == true)
						)
					{
						oViews.removeElementAt(iCurrentView);
						iCurrentView--;
					}
				}
			}

			return oViews;
		}
		catch(Exception oException)
		{
			throw new LotusPimException(oException);
		}
	}

		/**
		 * get folders
		 */

	public LotusPimFolders getFolders(String szFolderPath) throws LotusPimException
	{
		// A trailing backslash is appended. Example: "Projects" gives "Projects\", so
		// "Projects\Alpha" matches. "Root Folder" gives "Root Folder\", which getViews treats as
		// the root and so keeps every folder.
		String szRootPath = (szFolderPath + "\\");

		try
		{
			FolderRecycle oFolderRecycle = getFolderRecycle();
			Vector oViews = getViews(szRootPath);
			// The whole filtered list is registered with the folder group before the folders
			// wrapper is built over it.
			oFolderRecycle.add(oViews);
			
			return new LotusPimFolders(oViews, szRootPath, getCalendarForFolder(), this, getFolderRecycle());
		}
		catch(Exception oException)
		{

			throw new LotusPimException(oException);
		}
	}

  public View getView(String szName, String szRootPath) throws LotusPimException
  {
    try
    {   
      // The filtered list is rebuilt on every call, so only views that survive the getViews rules
      // can be found. Returns null when no name matches.
      Vector oViews = getViews(szRootPath);
      
      for(int iCurrentView = 0; iCurrentView < oViews.size(); iCurrentView++)
        {
          View oCurrentView = (View) oViews.elementAt(iCurrentView);

          // The name is compared exactly and case-sensitively, and the first match wins.
          if(oCurrentView.getName().equals(szName) == true)
            {         
              return oCurrentView;
            }
        }
      
      return null;
    }
    catch(Exception oException)
      {
        throw new LotusPimException(oException);
      }
  }

	public String getServerVersion() throws LotusPimException
	{
		try
		{
			// Reads the field directly, so after recycle() this throws a null dereference that is
			// wrapped below.
			return (_oSession.getNotesVersion());
		}
		catch (Exception oException)
		{   
			throw new LotusPimException(oException);
		}
	}
  
}
