/*
 * Collects a new personal address entry's values in memory and writes them out only when update is
 * called. Each setter stores a string field, and each getter returns it without reading any
 * document. Calling addMembers first switches the entry into distribution-list mode, so update
 * hands the save to the member items instead of writing Person fields. In either mode update then
 * calls the parent's superUpdate, and delete does nothing for an entry that is still new.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.ViewEntryCollection;

public class LotusPimNewPersonalAddressEntryItem extends LotusPimAddressEntryItem {

    /**
     * Every field defaults to an empty string, so a field that was never set is written to the
     * document as an empty value.
     */
    private String  m_szBusinessCity = "";
    private String  m_szBusinessCountry = "";
    private String  m_szBusinessFaxNumber = "";
    private String  m_szBusinessState = "";
    private String  m_szBusinessStreet = "";
    private String  m_szBusinessTelephoneNumber = "";
    private String  m_szBusinessZip = "";
    private String  m_szCompanyName = "";
    private String  m_szEmailAddress = "";
    private String  m_szFirstName = "";
    private String  m_szHomeCity = "";
    private String  m_szHomeCountry = "";
    private String  m_szHomeState = "";
    private String  m_szHomeStreet = "";
    private String  m_szHomeTelephoneNumber = "";
    private String  m_szHomeZip = "";
    private String  m_szLastName = "";
    private String  m_szMobileTelephoneNumber = "";
    private String  m_szTitle = "";



    /**
     * Null until addMembers runs; whether it is null is the only thing that decides which branch
     * update takes.
     */
    private LotusPimNewDistListMemberItems m_oPimNewDistListMemberItems;

    /**
     * Optional middle name, with the same empty default as the other fields; update writes it to
     * the MiddleInitial item.
     */
    private String szMiddleName = "";//optional

// Constructors

   /**
    * Builds a new entry in the given collection
    */
    public LotusPimNewPersonalAddressEntryItem (ViewEntryCollection in_oViewEntryCollection, LotusPimSession in_oPimSession, Recycle in_oRecycle) {

        // The collection is passed up to the parent constructor, which decides how the backing
        // document is created.
        super (in_oViewEntryCollection, in_oPimSession, in_oRecycle);
    }


// Class Unique Methods
   /**
    * Turns this entry into a distribution list and returns its members
    */
    public PimAddressEntryItems addMembers () throws LotusPimException {

        // The member items are created lazily and only once, so repeated calls return the same
        // instance and keep any members already added.
        if (m_oPimNewDistListMemberItems == null) {

            // Passing this links the member items back to this entry, and their presence from then
            // on makes update treat the entry as a distribution list.
            m_oPimNewDistListMemberItems = new LotusPimNewDistListMemberItems (getLotusPimSession(), getRecycle(), this);
        }

        return m_oPimNewDistListMemberItems;
    }


// Class Unique Get Methods
    public String getBusinessCity () throws LotusPimException {

        // Each getter returns only the value held in memory by the matching setter, or the empty
        // default.
        return m_szBusinessCity;
    }


    public String getBusinessCountry () throws LotusPimException {

        return m_szBusinessCountry;
    }


    public String getBusinessFaxNumber () throws LotusPimException {

        return m_szBusinessFaxNumber;
    }


    public String getBusinessState () throws LotusPimException {

        return m_szBusinessState;
    }


    public String getBusinessStreet () throws LotusPimException {

        return m_szBusinessStreet;
    }


    public String getBusinessTelephoneNumber () throws LotusPimException {

        return m_szBusinessTelephoneNumber;
    }


    public String getBusinessZip () throws LotusPimException {

        return m_szBusinessZip;
    }


    public String getCompanyName () throws LotusPimException {

        return m_szCompanyName;
    }


    public String getEmailAddress () throws LotusPimException {

        return m_szEmailAddress;
    }


    public String getFirstName () throws LotusPimException {

        return m_szFirstName;
    }


    public String getHomeCity () throws LotusPimException {

        return m_szHomeCity;
    }


    public String getHomeCountry () throws LotusPimException {

        return m_szHomeCountry;
    }


    public String getHomeState () throws LotusPimException {

        return m_szHomeState;
    }


    public String getHomeStreet () throws LotusPimException {

        return m_szHomeStreet;
    }


    public String getHomeTelephoneNumber () throws LotusPimException {

        return m_szHomeTelephoneNumber;
    }


    public String getHomeZip () throws LotusPimException {

        return m_szHomeZip;
    }


    public String getLastName () throws LotusPimException {

        return m_szLastName;
    }


    public String getMiddleName () throws LotusPimException {

        return szMiddleName;
    }


   /**
    * First and last name separated by a space
    */
    public String getName() throws LotusPimException {

        // The name is built from the two stored fields, e.g. "Ann" and "Lee" give "Ann Lee"; with
        // both unset the result is a single space " ".
        return getFirstName() + " " + getLastName();

    }


    public String getMobileTelephoneNumber () throws LotusPimException {

        return m_szMobileTelephoneNumber;
    }


    public String getTitle () throws LotusPimException {

        return m_szTitle;
    }


// Class Unique Set Methods
    public void setBusinessCity (String in_szBusinessCity) throws LotusPimException {

        // Each setter only stores its value; nothing reaches the document until update writes it.
        m_szBusinessCity = in_szBusinessCity;
    }


    public void setBusinessCountry (String in_szBusinessCountry) throws LotusPimException {

        m_szBusinessCountry = in_szBusinessCountry;
    }


    public void setBusinessFaxNumber (String in_szBusinessFaxNumber) throws LotusPimException {

        m_szBusinessFaxNumber = in_szBusinessFaxNumber;
    }


    public void setBusinessState (String in_szBusinessState) throws LotusPimException {

        m_szBusinessState = in_szBusinessState;
    }


    public void setBusinessStreet (String in_szBusinessStreet) throws LotusPimException {

        m_szBusinessStreet = in_szBusinessStreet;
    }


    public void setBusinessTelephoneNumber (String in_szBusinessTelephoneNumber) throws LotusPimException {

        m_szBusinessTelephoneNumber = in_szBusinessTelephoneNumber;
    }


    public void setBusinessZip (String in_szBusinessZip) throws LotusPimException {

        m_szBusinessZip = in_szBusinessZip;
    }


    public void setCompanyName (String in_szCompanyName) throws LotusPimException {

        m_szCompanyName = in_szCompanyName;
    }


    public void setEmailAddress (String in_szEmailAddress) throws LotusPimException {

        m_szEmailAddress = in_szEmailAddress;
    }


    public void setFirstName (String in_szFirstName) throws LotusPimException {

        m_szFirstName = in_szFirstName;
    }


    public void setHomeCity (String in_szHomeCity) throws LotusPimException {

        m_szHomeCity = in_szHomeCity;
    }


    public void setHomeCountry (String in_szHomeCountry) throws LotusPimException {

        m_szHomeCountry = in_szHomeCountry;
    }


    public void setHomeState (String in_szHomeState) throws LotusPimException {

        m_szHomeState = in_szHomeState;
    }


    public void setHomeStreet (String in_szHomeStreet) throws LotusPimException {

        m_szHomeStreet = in_szHomeStreet;
    }


    public void setHomeTelephoneNumber (String in_szHomeTelephoneNumber) throws LotusPimException {

        m_szHomeTelephoneNumber = in_szHomeTelephoneNumber;
    }


    public void setHomeZip (String in_szHomeZip) throws LotusPimException {

        m_szHomeZip = in_szHomeZip;
    }


    public void setLastName (String in_szLastName) throws LotusPimException {

        m_szLastName = in_szLastName;
    }


    public void setMiddleName (String in_szMiddleName) throws LotusPimException {

        szMiddleName = in_szMiddleName;
    }


    public void setMobileTelephoneNumber (String in_szMobileTelephoneNumber) throws LotusPimException {

        m_szMobileTelephoneNumber = in_szMobileTelephoneNumber;
    }


    public void setTitle (String in_szTitle) throws LotusPimException {

        m_szTitle = in_szTitle;
    }


// Class Unique Methods

   /**
    * Check to see if this entry was turned into a distribution list
    */
    public boolean isThisDistListItem() {

        // This is true once addMembers has been called, and there is no way here to switch the
        // entry back.
        if (m_oPimNewDistListMemberItems != null) {

            return true;
        }
        else {

            return false;
        }
    }

   // does nothing for a new entry
    public void delete() throws LotusPimException {

    }

   /**
    * Writes the entry's fields into a Person document, or updates the list members, then saves
    */
    public void update() throws LotusPimException {

        try {

            // A distribution list saves through its member items, so none of the Person fields
            // below are written in that case.
            if (isThisDistListItem() == true) {

                // With both names empty, getName gives " ", which trims to "", so the method
                // returns early and skips both the member update and superUpdate.
                if (( getName() == null) ||
                    ( getName().trim().equals("") == true) ) {

                    return;
                }

                // otherwise update the recipients
                m_oPimNewDistListMemberItems.update();
            }
            else {//if it is NOT a distlist

                  // The document is fetched once, and every item below is written to that same
                  // instance before the shared save at the end.
                  Document oDocument = getLotusDocument();

                  // Form and Type are both set to "Person" on every update, so the document is
                  // always treated as a person record.
                  oDocument.replaceItemValue("Form", "Person");
                  // $Revisions is overwritten with the current time from the session, so it holds
                  // a single timestamp rather than a history.
                  oDocument.replaceItemValue("$Revisions", getLotusSession().createDateTime(new Date()));

                  Vector vExcludeFromView = new Vector();
                  // ExcludeFromView gets a two-value list, "A" followed by "D"; replaceItemValue
                  // stores it as a multi-value item.
                  vExcludeFromView.add("A"); vExcludeFromView.add("D");
                  oDocument.replaceItemValue("ExcludeFromView", vExcludeFromView);

                  oDocument.replaceItemValue("$NoPurge", "");
                  oDocument.replaceItemValue("NameDisplayPref", "1");

                  // The path item holds the database's toString text rather than a value read from
                  // a dedicated path property.
                  oDocument.replaceItemValue("path", getLotusDatabase().toString());

                  oDocument.replaceItemValue("ProtectFromArchive", "1");

                  oDocument.replaceItemValue("Type", "Person");
                  oDocument.replaceItemValue("Assistant", "");
                  // The address is joined from street, city and state only, e.g. "1 Main",
                  // "Springfield", "IL" give "1 Main,Springfield,IL"; zip and country stay in
                  // their own items, and empty fields give ",,".
                  oDocument.replaceItemValue("BusinessAddress", m_szBusinessStreet + "," + m_szBusinessCity + "," + m_szBusinessState);
                  oDocument.replaceItemValue("HomeAddress", m_szHomeStreet + "," + m_szHomeCity + "," + m_szHomeState);

                  // The business values are written to office-prefixed items, while the home
                  // values further down go to unprefixed items such as City and Zip.
                  oDocument.replaceItemValue("officecity", m_szBusinessCity);
                  oDocument.replaceItemValue("officecountry", m_szBusinessCountry);
                  oDocument.replaceItemValue("OfficeFAXPhoneNumber", m_szBusinessFaxNumber);
                  oDocument.replaceItemValue("OfficeState", m_szBusinessState);
                  oDocument.replaceItemValue("OfficeStreetAddress", m_szBusinessStreet);
                  oDocument.replaceItemValue("OfficePhoneNumber", m_szBusinessTelephoneNumber);
                  oDocument.replaceItemValue("OfficeZIP", m_szBusinessZip);
                  oDocument.replaceItemValue("CompanyName", m_szCompanyName);
                  // The one email value is written to both InternetAddress and MailAddress, so the
                  // two items always match after an update.
                  oDocument.replaceItemValue("InternetAddress", m_szEmailAddress);
                  oDocument.replaceItemValue("MailAddress", m_szEmailAddress);
                  oDocument.replaceItemValue("FirstName", m_szFirstName);
                  oDocument.replaceItemValue("City", m_szHomeCity);
                  oDocument.replaceItemValue("country", m_szHomeCountry);
                  oDocument.replaceItemValue("State", m_szHomeState);
                  oDocument.replaceItemValue("StreetAddress", m_szHomeStreet);
                  oDocument.replaceItemValue("PhoneNumber", m_szHomeTelephoneNumber);
                  oDocument.replaceItemValue("Zip", m_szHomeZip);
                  oDocument.replaceItemValue("LastName", m_szLastName);
                  oDocument.replaceItemValue("MiddleInitial", szMiddleName);
                  oDocument.replaceItemValue("CellPhoneNumber", m_szMobileTelephoneNumber);
                  // FullName uses getName, so it is the first and last name joined by a space and
                  // leaves out the middle name.
                  oDocument.replaceItemValue("FullName", getName());
                  oDocument.replaceItemValue("JobTitle", m_szTitle);


            }

            	// This runs after either branch, so the parent's save step is reached for both
            	// Person entries and distribution lists unless the early return fired.
            	super.superUpdate();
        }
        catch (Exception e) {

        	// Any failure, whether from the member update, a document write or the save, is
        	// wrapped in a LotusPimException.
        	throw new LotusPimException(e);
        }
    }
}
