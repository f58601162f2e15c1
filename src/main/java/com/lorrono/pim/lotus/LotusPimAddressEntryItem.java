/*
 * Presents a Notes address-book document as a read-only PIM address entry. Each contact field is
 * read from a named Notes item, and an empty string is returned when that item is absent. Each
 * field getter first obtains the document through the parent message item, and any failure there
 * or in the Notes call is rethrown as LotusPimException. The name getters feed getBusyStatusType,
 * which runs a Notes free-time search for the entry's name over a date range. Setters other than
 * those for the middle and alternate full name throw. delete and update do nothing, while
 * superDelete and superUpdate reach the parent behaviour those overrides hide.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Inherits document access, the session, the recycle object and send/forward support from
 * LotusPimMessageItem. The constants below are the Notes item names the getters read.
 */
public class LotusPimAddressEntryItem extends LotusPimMessageItem implements PimAddressEntryItem {

	// Field names used to extract the Address Entry Item

	public static final String BUSINESS_CITY = "officecity";
	public static final String BUSINESS_COUNTRY = "officecountry";
	public static final String BUSINESS_FAX_NUMBER = "OfficeFAXPhoneNumber";
	public static final String BUSINESS_STATE = "OfficeState";
	public static final String BUSINESS_STREET_ADDRESS = "OfficeStreetAddress";
	public static final String BUSINESS_TELEPHONE_NUMBER = "OfficePhoneNumber";
	public static final String BUSINESS_ZIP = "OfficeZIP";
	public static final String COMPANY_NAME = "CompanyName";
	public static final String EMAIL_ADDRESS = "InternetAddress";
	public static final String FIRST_NAME = "FirstName";
	public static final String HOME_CITY = "City";
	public static final String HOME_COUNTRY = "country";
	public static final String HOME_STATE = "State";
	public static final String HOME_STREET = "StreetAddress";
	public static final String HOME_TELEPHONE_NUMBER = "PhoneNumber";
	public static final String HOME_ZIP = "Zip";
	public static final String LAST_NAME = "LastName";

	public static final String MOBILE_TELEPHONE_NUMBER = "CellPhoneNumber";
	public static final String TITLE = "JobTitle";

	// The following Strings identify the Type of item - Person (Contact),
	// Group (Distribution List) and others
	public static final String FORM = "Form"; // Field name
	public static final String PERSON = "Person"; // Value if a person
	public static final String GROUP = "Group"; // Value if a group
	public static final String CHAIR = "Chair";
	public static final String PRINCIPAL = "Principal";
	public static final String FULLNAME = "FullName"; // This will give the name of
	// the distribution list - or the person's name
	public static final String ALT_FULLNAME = "AltFullName";
	public static final String MIDDLE_NAME = "MiddleInitial";

	public static final String MAILFILE = "MailFile";

	// Short name of the person's ID, used as the logon name
	public static final String SHORT_NAME = "ShortName";

	// *****************************************************************************************

	public LotusPimAddressEntryItem(ViewEntry viewEntry, LotusPimSession lotusPimSession, Recycle recycle) {
		// All three constructors pass the session and recycle objects up unchanged; this one
		// starts from a single view entry.
		super(viewEntry, lotusPimSession, recycle);
	}

	public LotusPimAddressEntryItem(ViewEntryCollection viewEntryCollection, LotusPimSession lotusPimSession, Recycle recycle) {
		// Starts from a view entry collection instead of a single entry, leaving its handling to
		// the parent constructor.
		super(viewEntryCollection, lotusPimSession, recycle);
	}

	public void setLotusAddressEntryItem(ViewEntry viewEntry) {
		// Points this item at another view entry through the parent's setter.
		setLotusMessageItem(viewEntry);
	}

	public LotusPimAddressEntryItem(Document document, LotusPimSession lotusPimSession, Recycle recycle) {
		// Starts directly from a Notes document, as forward does for the copy it creates.
		super(document, lotusPimSession, recycle);
	}

	/*
	* Group members are not supported; always returns null.
	*/
	public PimAddressEntryItems getMembers() throws LotusPimException {
		return null;
	}

	/*
	* Adding group members is not supported; always returns null.
	*/
	public PimAddressEntryItems addMembers()
		throws LotusPimException {

		return null;
	}

	// Accessor Methods

	public java.lang.String getBusinessCity() throws LotusPimException {
		// This is the pattern shared by the field getters below. hasItem guards the read so that a
		// missing item gives "". Any exception, including a failure to get the document, is
		// wrapped in LotusPimException.
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_CITY)) {
				return pimDocument.getItemValueString(BUSINESS_CITY);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessCountry() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_COUNTRY)) {
				return pimDocument.getItemValueString(BUSINESS_COUNTRY);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessFaxNumber() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_FAX_NUMBER)) {
				return pimDocument.getItemValueString(BUSINESS_FAX_NUMBER);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessState() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_STATE)) {
				return pimDocument.getItemValueString(BUSINESS_STATE);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessStreet() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_STREET_ADDRESS)) {
				return pimDocument.getItemValueString(BUSINESS_STREET_ADDRESS);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessTelephoneNumber() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_TELEPHONE_NUMBER)) {
				return pimDocument.getItemValueString(BUSINESS_TELEPHONE_NUMBER);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getBusinessZip() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(BUSINESS_ZIP)) {
				return pimDocument.getItemValueString(BUSINESS_ZIP);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getCompanyName() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(COMPANY_NAME)) {
				return pimDocument.getItemValueString(COMPANY_NAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getEmailAddress() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(EMAIL_ADDRESS)) {
				return pimDocument.getItemValueString(EMAIL_ADDRESS);
				// Without an internet address, the full name is the best
				// guess at the address.
			} else if (pimDocument.hasItem(FULLNAME)) {
				// getItemValueString gives the item's first value as text, so a multi-valued
				// FullName yields its first entry here, while getName prefers the second.
				return pimDocument.getItemValueString(FULLNAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getFirstName() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(FIRST_NAME)) {
				return pimDocument.getItemValueString(FIRST_NAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	/**
	 * Although the method is declared with PimException, failures still arrive as
	 * LotusPimException from the catch.
	 */
	public java.lang.String getLogonName() throws PimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(SHORT_NAME)) {
				return pimDocument.getItemValueString(SHORT_NAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getAlternateFullName() throws PimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(ALT_FULLNAME)) {
				String altFullName = pimDocument.getItemValueString(ALT_FULLNAME);
				// Without "=" the value is returned whole; with it, the text between the first "="
				// and the next "/" (or the end) is returned, so "CN=Name/O=Unit" gives "Name".
				if (altFullName.indexOf("=") == -1) {
					return altFullName;
				} else {
					// The slash search starts at the first "=", so a slash before it is ignored.
					// In "a/b=c", "=" is at index 3 and no slash follows, so the result is "c";
					// "CN=X/OU=Y" gives "X".
					int iSlash = altFullName.indexOf("/", altFullName.indexOf("="));
					return altFullName.substring(altFullName.indexOf("=") + 1, iSlash == -1 ? altFullName.length() : iSlash);
				}
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeCity() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_CITY)) {
				return pimDocument.getItemValueString(HOME_CITY);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeCountry() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_COUNTRY)) {
				return pimDocument.getItemValueString(HOME_COUNTRY);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeState() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_STATE)) {
				return pimDocument.getItemValueString(HOME_STATE);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeStreet() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_STREET)) {
				return pimDocument.getItemValueString(HOME_STREET);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeTelephoneNumber() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_TELEPHONE_NUMBER)) {
				return pimDocument.getItemValueString(HOME_TELEPHONE_NUMBER);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getHomeZip() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(HOME_ZIP)) {
				return pimDocument.getItemValueString(HOME_ZIP);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getLastName() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(LAST_NAME)) {
				return pimDocument.getItemValueString(LAST_NAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	// Returns the second FullName value if there is one, else the first;
	// without values the name is built from the name parts

	public java.lang.String getName() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(FULLNAME)) {
				// getItemValue returns every value of FullName, so values ["p", "q"] give "q" and
				// ["p"] gives "p". An empty item gives first and last name without the middle
				// name. A non-text value fails the cast, and the catch wraps that failure.
				Vector fullNameVec = pimDocument.getItemValue(FULLNAME);
				String fullName = "";
				if (fullNameVec.size() > 1) {
					fullName = (String) fullNameVec.elementAt(1);
				} else if (fullNameVec.size() > 0) {
					fullName = (String) fullNameVec.elementAt(0);
				} else {
					fullName = getFirstName() + " " + getLastName();
				}
				return fullName;
			} else {
				// The parts are joined with single spaces even when a part is empty. FirstName
				// "X", no MiddleInitial and LastName "Y" therefore give "X  Y" with two spaces,
				// and this is the name getBusyStatusType searches for.
				return getFirstName() + " " + getMiddleName() + " " + getLastName();
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getMiddleName() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(MIDDLE_NAME)) {
				return pimDocument.getItemValueString(MIDDLE_NAME);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getMobileTelephoneNumber() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(MOBILE_TELEPHONE_NUMBER)) {
				return pimDocument.getItemValueString(MOBILE_TELEPHONE_NUMBER);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getTitle() throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(TITLE)) {
				return pimDocument.getItemValueString(TITLE);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	public java.lang.String getMailFileName()
	throws LotusPimException {
		try {
			Document pimDocument = getLotusDocument();
			if (pimDocument.hasItem(MAILFILE)) {
				return pimDocument.getItemValueString(MAILFILE);
			} else {
				return "";
			}
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}

	/*
	 * Searches this entry's free time within the given range; returns FREE if a free
	 * slot of the given length in minutes is found, BUSY otherwise and UNKNOWN if the
	 * search fails in Notes.
	 */
	public PimBusyStatusType getBusyStatusType(Date startTime, Date endTime, int slotMinutes)
	throws LotusPimException {
		try {
			// Both dates become Notes DateTime objects created by the session, so the difference
			// and the search range are computed in Notes.
			DateTime dateTimeBegin = getLotusSession().createDateTime(startTime);
			DateTime dateTimeEnd = getLotusSession().createDateTime(endTime);
			int timeDifference = dateTimeEnd.timeDifference(dateTimeBegin);
			// timeDifference is in seconds; the slot length is limited to
			// the length of the range in minutes
			if (timeDifference < 0) {
				// A range whose end lies before its start is refused with code 13 before any
				// search runs.
				throw new LotusPimException(13L);
			} else {
				// Integer division truncates. A 90-minute range gives 5400 / 60 = 90, so a
				// 120-minute request is cut to 90; a 59-second range makes slotMinutes 0.
				if ((timeDifference / 60) < slotMinutes) {
					slotMinutes = (timeDifference / 60);
				}
				DateRange dateRange = getLotusSession().createDateRange(dateTimeBegin, dateTimeEnd);
				java.util.Vector namesToCheck = new java.util.Vector();
				// The searched name comes from getName, so it is whichever FullName value getName
				// picks, or the joined name parts.
				namesToCheck.addElement(this.getName());
				java.util.Vector freeTimesVec = getLotusSession().freeTimeSearch(dateRange, slotMinutes, namesToCheck, true);
				// The search's date objects are used no further.
				dateRange.recycle();
				dateTimeEnd.recycle();
				dateTimeBegin.recycle();
				// No result means busy; any free time found means free.
				if (freeTimesVec == null) {
					return PimBusyStatusType.BUSY;
				} else if (freeTimesVec.size() > 0) {
					return PimBusyStatusType.FREE;
				} else {
					return PimBusyStatusType.BUSY;
				}
			}
		} catch (NotesException e) {
			return PimBusyStatusType.UNKNOWN;
		} catch (Exception e) {
			// Exceptions that are not NotesException are wrapped and rethrown instead of being
			// mapped to a status.
			throw new LotusPimException(e);
		}
	}


	public void setBusinessCity(java.lang.String businessCity) throws LotusPimException {
		// Each setter that throws uses the same code 10, so changing these address entry fields
		// through this class fails with an exception.
		throw new LotusPimException(10L);
	}

	public void setBusinessCountry(java.lang.String businessCountry) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setBusinessFaxNumber(java.lang.String businessFaxNumber) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setBusinessState(java.lang.String businessState) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setBusinessStreet(java.lang.String businessStreet) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setBusinessTelephoneNumber(java.lang.String businessTelephoneNumber) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setBusinessZip(java.lang.String businessZip) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setCompanyName(java.lang.String companyName) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setEmailAddress(java.lang.String emailAddress) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setFirstName(java.lang.String firstName) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	/**
	 * This setter and setAlternateFullName return without effect and without an exception, so
	 * callers get no sign that the value was not stored.
	 */
	public void setMiddleName(java.lang.String middleName) throws PimException {
	}

	public void setAlternateFullName(java.lang.String alternateFullName) throws PimException {
	}

	public void setHomeCity(java.lang.String homeCity) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setHomeCountry(java.lang.String homeCountry) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setHomeState(java.lang.String homeState) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setHomeStreet(java.lang.String homeStreet) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setHomeTelephoneNumber(java.lang.String homeTelephoneNumber) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setHomeZip(java.lang.String homeZip) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setLastName(java.lang.String lastName) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setMobileTelephoneNumber(java.lang.String mobileTelephoneNumber) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public void setTitle(java.lang.String title) throws LotusPimException {
		throw new LotusPimException(10L);
	}

	public PimMessageItem forward() throws LotusPimException {
		try {
			// returnForwardDocument comes from the parent; a null result makes forward return null
			// instead of an item.
			Document forwardDocument = returnForwardDocument();
			if (forwardDocument == null) {
				return null;
			}
			// The new document's Subject is replaced with a fixed text, and the returned item is
			// built with this item's session and recycle objects.
			forwardDocument.replaceItemValue("Subject", "FW: Address Entry Item forwarded ");
			return new LotusPimAddressEntryItem(forwardDocument, getLotusPimSession(), getRecycle());
		} catch (Exception ex) {
			throw new LotusPimException(ex);
		}
	}


	public void delete() throws LotusPimException {
		// Deleting is ignored for address entries
		return;
	}

	public void update() throws LotusPimException {
		// No updating of this item
		return;
	}

	public void send() throws LotusPimException {
		// Sending is handed to the parent unchanged.
		super.send();
	}

	public void superDelete() throws LotusPimException {
		// Reaches the parent's delete, which the no-op override above hides from ordinary callers.
		super.delete();
	}

	public void superUpdate() throws LotusPimException {
		// Reaches the parent's update, bypassing the no-op update override.
		super.update();
	}

}
