/*
 * Keeps a name and an e-mail address in memory for a new member of a distribution list, and adds
 * itself to the member collection it was given when update() is called. setName/setLastName and
 * getName/getLastName all use the same field. All other methods of the address-entry interface are
 * stubs: getters return null (getMiddleName returns an empty string), and setters and actions do
 * nothing.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimRecipientItems;

import java.util.Date;

/**
 * A new member of a personal distribution list.
 */
public class LotusPimNewPersonalDistListMemberItem implements PimAddressEntryItem
{
   /**
    * Constructor.
    *
    * @param oPimDistListMemberItems the member list this item is added to on update
    */
   public LotusPimNewPersonalDistListMemberItem( LotusPimDistListMemberItems oPimDistListMemberItems )
   {
      // The collection is kept only for update(), and the constructor does not check it, so a null
      // collection makes update() throw NullPointerException.
      m_oPimDistListMemberItems = oPimDistListMemberItems;
   }


   /*
      * Sets the last name of this person.
      *
      */
   public void setLastName( String szLastName )
      throws PimException
   {
      // This setter and setName write the same field, so the later call wins. For example,
      // setName("Ann") followed by setLastName("Lee") makes both getName() and getLastName()
      // return "Lee".
      setName( szLastName );
   }

   /**
    * Unlike the other setters, this one declares no PimException. It stores the value as given,
    * including null, with no trimming or checks.
    */
   public void setName(String szName)
   {
      m_szName = szName;
   }

   /*
    * Gets the last name of this person.
    *
    */
   public String getLastName()
      throws PimException
   {
      // Returns the same value as getName(), which is "" until a name is set.
      return getName();
   }

   /*
    * Gets the email address of this person.
    *
    */
   public String getEmailAddress()
      throws PimException
   {
      // Returns "" until setEmailAddress is called, because the field starts as an empty string,
      // not null.
      return m_szEmailAddress;
   }

   public String getName()
      throws PimException
   {
      return m_szName;
   }


   public void setEmailAddress(  String szEmailAddress  )
         throws PimException
   {
      // The address is stored exactly as passed. Its format is not checked here.
      m_szEmailAddress = szEmailAddress;
   }



   /*
    * Updates or saves this item.
    *
    */
   public void update()
      throws PimException
   {
      // Hands this same object to the collection. The name and e-mail are read from it whenever
      // the collection uses it, so changes made after update() still show through this object.
      // Each call passes the same object again, and nothing here records that it was already
      // added.
      m_oPimDistListMemberItems.addAddressEntryItem( this );
   }


   ////////////////////////////////////////////////////////////////////////////
   /// Placeholders
   ////////////////////////////////////////////////////////////////////////////
   public com.lorrono.pim.interfaces.PimAddressEntryItems addMembers()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public void delete()
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void delete(boolean bSoftDelete)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public com.lorrono.pim.interfaces.PimMessageItem forward()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessCity()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessCountry()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessFaxNumber()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessState()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessStreet()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessTelephoneNumber()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getBusinessZip()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   /**
    * Ignores both dates and the minute count and always returns null.
    */
   public PimBusyStatusType getBusyStatusType(Date date1, Date date2, int iMinutes)
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getCompanyName()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public PimFieldItems getFieldItems()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getFirstName()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   /**
    * This is the one stub getter that returns an empty string instead of null, so callers get ""
    * for the middle name.
    */
   public String getMiddleName() throws PimException    { return ""; }
   public String getLogonName()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getAlternateFullName()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeCity()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeCountry()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeState()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeStreet()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeTelephoneNumber()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getHomeZip()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getID()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public com.lorrono.pim.interfaces.PimAddressEntryItems getMembers()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getMobileTelephoneNumber()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public PimRecipientItems getRecipientItems()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public String getTitle()
               throws com.lorrono.pim.exceptions.PimException   {      return null;   }
   public void send()
               throws com.lorrono.pim.exceptions.PimException   {   }
   /**
    * This setter and every setter below it throw the argument away, so a later get of the same
    * field still returns null.
    */
   public void setBusinessCity(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessCountry(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessFaxNumber(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessState(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessStreet(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessTelephoneNumber(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setBusinessZip(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setCompanyName(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setFirstName(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setMiddleName(String sz)
         throws com.lorrono.pim.exceptions.PimException   {   }
   public void setAlternateFullName(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeCity(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeCountry(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeState(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeStreet(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeTelephoneNumber(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setHomeZip(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setMobileTelephoneNumber(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }
   public void setTitle(String sz)
               throws com.lorrono.pim.exceptions.PimException   {   }


   /**
    * This is the only link to the owning collection, and update() uses it.
    */
   private LotusPimDistListMemberItems m_oPimDistListMemberItems;
   /**
    * Starts as "" so that getName and getLastName return an empty string, not null, before any
    * setter runs.
    */
   private String m_szName = "";
   private String m_szEmailAddress = "";
}
