/*
 * Maps personal address book person documents onto address entry fields using Domino item names.
 * The getters for email and street addresses try several alternative items in order and return the
 * first one present. Each setter writes one fixed item through replaceItemValue. update and delete
 * call the parent's superUpdate and superDelete, and any Domino failure is wrapped in
 * LotusPimException.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;
import lotus.domino.ViewEntry;

public class LotusPimOldPersonalAddressEntryItem extends LotusPimAddressEntryItem
{
    public LotusPimOldPersonalAddressEntryItem(ViewEntry oViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle )
    {
        super( oViewEntry,oLotusPimSession,oRecycle );
    }

    public LotusPimOldPersonalAddressEntryItem(Document oDocument, LotusPimSession oLotusPimSession, Recycle oRecycle )
    {
        super( oDocument, oLotusPimSession,oRecycle);
    }

    /**
     * Tries InternetAddress, then MailAddress, then FullName, and returns "" if none exists. For
     * example, a document with only MailAddress and FullName yields MailAddress. Presence is
     * decided by hasItem, so an InternetAddress item that exists but is empty returns "" without
     * falling back.
     */
    public String getEmailAddress() throws LotusPimException
    {
        try
        {
            Document personalAddressEntryDocumentHandle = getLotusDocument();

            if(personalAddressEntryDocumentHandle.hasItem("InternetAddress"))
            {
                return personalAddressEntryDocumentHandle.getItemValueString("InternetAddress");
            }
            else if(personalAddressEntryDocumentHandle.hasItem("MailAddress"))
            {
                return personalAddressEntryDocumentHandle.getItemValueString("MailAddress");
            }
            else if(personalAddressEntryDocumentHandle.hasItem("FullName"))
            {
                return personalAddressEntryDocumentHandle.getItemValueString("FullName");
            }
            return "";
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    /**
     * Prefers OfficeStreetAddress over BusinessAddress; setBusinessStreet writes
     * OfficeStreetAddress, so a value written there wins on read-back.
     */
    public String getBusinessStreet() throws LotusPimException
    {
        try
        {
             Document personalAddressEntryDocument = getLotusDocument();

             if(personalAddressEntryDocument.hasItem("OfficeStreetAddress"))
                 return personalAddressEntryDocument.getItemValueString("OfficeStreetAddress");
             else if(personalAddressEntryDocument.hasItem("BusinessAddress"))
                 return personalAddressEntryDocument.getItemValueString("BusinessAddress");
             return "";
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    /**
     * Prefers StreetAddress over HomeAddress; setHomeStreet writes StreetAddress, so a value
     * written there wins on read-back.
     */
    public String getHomeStreet() throws LotusPimException
    {
        try
        {
            Document lotusPersonalAddressEntryDocument = getLotusDocument();

            if(lotusPersonalAddressEntryDocument.hasItem("StreetAddress"))
                return lotusPersonalAddressEntryDocument.getItemValueString("StreetAddress");
            else if(lotusPersonalAddressEntryDocument.hasItem("HomeAddress"))
                return lotusPersonalAddressEntryDocument.getItemValueString("HomeAddress");
            return "";

        }
        catch(Exception poException)
        {
            throw new LotusPimException(poException);
        }
    }

    /**
     * Each setter below replaces one named item; replaceItemValue creates the item if the document
     * lacks it.
     */
    public void setBusinessCity(String value) throws LotusPimException
    {
        try
        {
           getLotusDocument().replaceItemValue("officecity", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setBusinessCountry(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("officecountry", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }

    public void setBusinessFaxNumber(String value) throws LotusPimException
    {
        try
        {
          getLotusDocument().replaceItemValue("OfficeFAXPhoneNumber", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setBusinessState(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("OfficeState", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setBusinessStreet(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("OfficeStreetAddress", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }

    public void setBusinessTelephoneNumber(String value) throws LotusPimException
    {
        try
        {
             getLotusDocument().replaceItemValue("OfficePhoneNumber", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }

    public void setBusinessZip(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("OfficeZIP", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }


    public void setCompanyName(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("CompanyName", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setEmailAddress(String value) throws LotusPimException
    {
        try
        {
            // Writes InternetAddress, the first item getEmailAddress checks.
            getLotusDocument().replaceItemValue("InternetAddress", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setFirstName(String value) throws LotusPimException
    {
        try
        {
             getLotusDocument().replaceItemValue("FirstName", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
                                  
    public void setMiddleName(String value) throws LotusPimException
    {
        try
        {
             // The middle name is stored in the MiddleInitial item.
             getLotusDocument().replaceItemValue("MiddleInitial", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setHomeCity(String value) throws LotusPimException
    {
        try
        {
           getLotusDocument().replaceItemValue("City", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
            
    public void setHomeCountry(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("country", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setHomeState(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("State", value);

        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
        
    public void setHomeStreet(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("StreetAddress", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
                                     
    public void setHomeTelephoneNumber(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("PhoneNumber", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
    
    public void setHomeZip(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("Zip", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }

    public void setLastName(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("LastName", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }

    public void setMobileTelephoneNumber(String value) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("CellPhoneNumber", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }
    
    public void setTitle(String value) throws LotusPimException
    {
        try
        {
            // The title is stored in JobTitle.
            getLotusDocument().replaceItemValue("JobTitle", value);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);

        }
    }

    public void update() throws LotusPimException
    {
        try
        {
            // Calls superUpdate rather than update.
            super.superUpdate();
        }
        catch(Exception poException)
        {
            throw new LotusPimException(poException);

        }
    }
    
    public void delete() throws LotusPimException
    {
        try
        {
            // Calls superDelete rather than delete.
            super.superDelete();
        }
        catch(Exception poException)
        {
            throw new LotusPimException(poException);

        }
    }



}
