/*
 * Presents an old-style distribution list document as an address entry. Only the list name,
 * description and membership are backed by the document. The name lives in ListName and is also
 * served as last name and email address, the description lives in ListDescription and is served as
 * title, and members come from a lazily built proxy around LotusPimOldDistListMemberItems. The
 * other address fields read as empty strings and their setters do nothing, while getBusyStatusType
 * and forward return null. update saves the members through the proxy before updating the list
 * document itself.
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

import lotus.domino.Document;
import lotus.domino.ViewEntry;

public class LotusPimOldDistributionListItem extends LotusPimMessageItem
    implements PimAddressEntryItem
{


    /**
     * Item holding the list name; getName, getLastName and getEmailAddress all read it, and the
     * matching setters all write it.
     */
    public static final String LIST_NAME = "ListName" ;
    /**
     * Item holding the list description; setTitle and getTitle use it.
     */
    public static final String LIST_DESCRIPTION = "ListDescription" ;
    public static final String MEMBERS="Members";

    /**
     * Members proxy, null until the first getMembers call and then reused, so every caller shares
     * the same member collection.
     */
    private LotusPimAddressEntryItemsProxy m_oPimOldDistListMemberItems;

    public LotusPimOldDistributionListItem(ViewEntry oViewEntry, LotusPimSession oLotusPimSession,Recycle oRecycle)
    {
        super( oViewEntry,oLotusPimSession,oRecycle );
    }

    public LotusPimOldDistributionListItem(Document oDocument, LotusPimSession oLotusPimSession,Recycle oRecycle)
    {
        super( oDocument,oLotusPimSession,oRecycle);
    }

    //PimAddressEntryItem...
    public PimAddressEntryItems addMembers() throws LotusPimException
    {
        return(getMembers());   
    }

    public void delete() throws LotusPimException
    {
        super.delete();
    }

    /**
     * No busy status is kept for a list, so this always returns null.
     */
    public PimBusyStatusType getBusyStatusType(Date startDate, Date endDate, int intervalSize) throws LotusPimException
    {

        return null;
    }

    /**
     * A list document has no address fields; this getter and the ones after it down to
     * getMobileTelephoneNumber return an empty string.
     */
    public String getBusinessCity() throws LotusPimException
    {

        return "";
    }

    public String getBusinessCountry() throws LotusPimException
    {
        return "";
    }

    public String getBusinessFaxNumber() throws LotusPimException
    {
        return "";
    }

    public String getBusinessState() throws LotusPimException
    {
        return "";
    }

    public String getBusinessStreet() throws LotusPimException
    {
        return "";
    }

    public String getBusinessTelephoneNumber() throws LotusPimException
    {
        return "";
    }

    public String getBusinessZip() throws LotusPimException
    {
        return "";
    }

    public String getCompanyName() throws LotusPimException
    {
        return "";
    }

    public String getHomeCity() throws LotusPimException
    {
        return "";
    }

    public String getHomeCountry() throws LotusPimException
    {
        return "";
    }

    public String getHomeState() throws LotusPimException
    {
        return "";
    }

    public String getHomeStreet() throws LotusPimException
    {
        return "";
    }

    public String getHomeTelephoneNumber() throws LotusPimException
    {
        return "";
    }

    public String getHomeZip() throws LotusPimException
    {
        return "";
    }

    public String getMobileTelephoneNumber() throws LotusPimException
    {
        return "";
    }

    /**
     * The field setters from here to setMobileTelephoneNumber ignore their argument and write
     * nothing.
     */
    public void setBusinessCity(String value) throws LotusPimException
    {
    }

    public void setBusinessCountry(String value) throws LotusPimException
    {
    
    }

    public void setBusinessFaxNumber(String value) throws LotusPimException
    {
    
    }

    public void setBusinessState(String value) throws LotusPimException
    {
    
    }

    public void setBusinessStreet(String value) throws LotusPimException
    {
    
    }

    public void setBusinessTelephoneNumber(String value) throws LotusPimException
    {
    
    }

    public void setBusinessZip(String value) throws LotusPimException
    {
    
    }

    public void setCompanyName(String value) throws LotusPimException
    {
    
    }

    public void setFirstName(String value) throws LotusPimException
    {
    
    }

    public String getMiddleName() throws PimException
    {
        return "";
    }

    public void setMiddleName(String newName) throws PimException
    {
    
    }

    public String getLogonName() throws PimException
    {
        return "";
    }

    public String getAlternateFullName() throws PimException
    {
        return "";
    }

    public void setAlternateFullName(String newName) throws PimException
    {
    
    }

    public void setHomeCity(String value) throws LotusPimException
    {
    
    }

    public void setHomeCountry(String value) throws LotusPimException
    {
    
    }

    public void setHomeState(String value) throws LotusPimException
    {
    
    }

    public void setHomeStreet(String value) throws LotusPimException
    {
    
    }

    public void setHomeTelephoneNumber(String value) throws LotusPimException
    {
    
    }

    public void setHomeZip(String value) throws LotusPimException
    {
    
    }

    public void setMobileTelephoneNumber(String value) throws LotusPimException
    {
    
    }

    /**
     * A list cannot be forwarded; this always returns null.
     */
    public PimMessageItem forward() throws LotusPimException
    {
        return null;
    }

    /**
     * Sending a list does nothing.
     */
    public void send() throws LotusPimException
    {
    
    }

    public void setTitle(String title) throws LotusPimException
    {
        try
        {
           // Title maps to the list description item, so getTitle returns this value.
           getLotusDocument().replaceItemValue(LIST_DESCRIPTION, title);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }

    }

    public String getLastName() throws LotusPimException
    {
        // The last name is the list name.
        return getName();
    }

    public void setLastName(String name) throws LotusPimException
    {
        setName(name);
    }

    public void update() throws LotusPimException
    {
        // getMembers creates the proxy if it does not yet exist, and the field type guarantees the
        // cast. The members are updated first, then the list document through super.update().
        LotusPimAddressEntryItemsProxy members = (LotusPimAddressEntryItemsProxy)getMembers();
        members.update();

        super.update();
    }

    public void setName(String name) throws LotusPimException
    {
        try
        {
          getLotusDocument().replaceItemValue(LIST_NAME,name);
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
    
    public String getName() throws LotusPimException
    {
        try
        {
            Document lotusDoc = getLotusDocument();

            // Returns the first value of ListName, or an empty string when the item is missing or
            // has no values; a non-string first value raises a ClassCastException, which is
            // wrapped in LotusPimException.
            if(lotusDoc.hasItem(LIST_NAME) )
            {
                Vector v =lotusDoc.getItemValue(LIST_NAME);
                if(v.size()>0)
                   return (String)v.elementAt(0);
            }
            
            return "";
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
    
    public String getTitle() throws LotusPimException
    {
        try
        {
            Document lotusDoc = getLotusDocument();

            // Same first-value rule as getName, applied to ListDescription.
            if(lotusDoc.hasItem(LIST_DESCRIPTION) )
            {
                Vector v =lotusDoc.getItemValue(LIST_DESCRIPTION);
                if(v.size()>0)
                   return (String)v.elementAt(0);
            }
            return "";
        }
        catch(Exception pe)
        {
            throw new LotusPimException(pe);
        }
    }
    
    public String getEmailAddress() throws LotusPimException
    {
       // A list has no separate address, so its name serves as the email address.
       return getName();
    }
    
    public String getFirstName() throws LotusPimException
    {
       return "";
    }

    public PimAddressEntryItems getMembers() throws LotusPimException
    {
        if(m_oPimOldDistListMemberItems == null)
        {
          // Passes this list so the member collection works on this document, with the session and
          // Recycle shared with the list.
          m_oPimOldDistListMemberItems = new LotusPimAddressEntryItemsProxy(new LotusPimOldDistListMemberItems(getLotusPimSession(), getRecycle(), this));
        }

        return m_oPimOldDistListMemberItems;  
    }

    public void setEmailAddress(String emailAddress) throws LotusPimException
    {
         // Writes ListName, so the list name, last name and email address change together.
         setName(emailAddress);
    }

}
