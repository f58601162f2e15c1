/*
 * Stands in for an address entry when only a raw address string is known. The constructor hands
 * the string to parseUserName, which derives the email address and the display name that
 * getEmailAddress and getName return. Every other getter returns an empty string, null or
 * PimBusyStatusType.UNKNOWN. Every setter, delete, send and update returns without doing anything,
 * so nothing set through this object is kept.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;

public class LotusPimDummyAddressEntryItem
	implements PimAddressEntryItem
{
	/**
	 * Both fields start empty and are overwritten by parseUserName during construction.
	 */
	private String m_szEmailAddress =  new String();
	private String m_szFullName = new String();
	private LotusPimSession m_oPimSession;
	private Recycle m_oRecycle;
	
	/**
	 * The session and recycle are only stored in fields; parsing uses neither of them.
	 */
	public LotusPimDummyAddressEntryItem(String szEmailAddress, LotusPimSession oPimSession, Recycle oRecycle)
	{
		parseUserName(szEmailAddress);
		m_oPimSession = oPimSession;
		m_oRecycle = oRecycle;
	}
	
	/**
	 * For the input "Help Desk" <desk@host>, including the quotes, the email becomes desk@host and
	 * the name Help Desk; a bare desk@host sets both fields to the whole string. The method is
	 * public, so a later call overwrites both fields.
	 */
	public void parseUserName(String szEmailAddress)
	{
		/* set email */
		
		if (szEmailAddress.indexOf("<")!=-1)
		{
			// Takes the text between the first '<' and the first '>'; a missing '>', or one before
			// the '<', makes substring throw StringIndexOutOfBoundsException, and the constructor
			// does not catch it.
			m_szEmailAddress = szEmailAddress.substring(szEmailAddress.indexOf("<")+1, szEmailAddress.indexOf(">"));
		}
		else
		{
			m_szEmailAddress = szEmailAddress;
		}
		
		/* set simple name */
		
		if (szEmailAddress.indexOf("\"")!=-1)
		{
			// The name runs from the first to the last double quote, so with only one quote the
			// end index falls before the start and substring throws
			// StringIndexOutOfBoundsException.
			m_szFullName = szEmailAddress.substring(szEmailAddress.indexOf("\"")+1, szEmailAddress.lastIndexOf("\""));
		}
		else
		{
			// Without quotes the name is the whole input, angle brackets included: Desk
			// <desk@host> gives a name of Desk <desk@host>.
			m_szFullName = szEmailAddress;
		}
	}

	public PimAddressEntryItems getMembers() 
		throws LotusPimException
	{
		return null;
	}

	public PimAddressEntryItems addMembers()
		throws PimException
	{
		return null;
	}

	/**
	 * All business and home fields return empty strings rather than null.
	 */
	public String getBusinessCity()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessCountry()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessFaxNumber()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessState()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessStreet()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessTelephoneNumber()
		throws LotusPimException
	{
		return "";
	}

	public String getBusinessZip()
		throws LotusPimException
	{
		return "";
	}

	/**
	 * The dates and the granularity are ignored, so every call returns the same UNKNOWN status.
	 */
	public PimBusyStatusType getBusyStatusType(Date oStartDate,
						   Date oEndDate,
						   int iGranularityInMinutes)
		throws LotusPimException						    						
	{
        try
        {
			PimBusyStatusType oBusyStatusType = PimBusyStatusType.UNKNOWN;
            
			return oBusyStatusType;
        }
        catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

	public String getCompanyName()
		throws LotusPimException
	{
		return "";
	}

	/**
	 * Returns the part found between angle brackets, or the whole input string when it had none.
	 */
	public String getEmailAddress()
		throws LotusPimException
	{

        try
        {
            return m_szEmailAddress;
        }
       	catch (Exception e)
        {
            throw new LotusPimException(e);
        }
	}

	public String getFirstName()
		throws LotusPimException
	{
		return "";
	}
	
	public String getMiddleName() throws PimException
	{
		return "";
	}
		
	public String getLogonName() throws PimException
	{
		return "";
	}
		
	public String getAlternateFullName() throws PimException
	{
		return "";
	}


	public String getHomeCity()
		throws LotusPimException
	{
		return "";
	}

	public String getHomeCountry()
		throws LotusPimException
	{
		return "";
	}

	public String getHomeState()
		throws LotusPimException
	{
		return "";
	}

	public String getHomeStreet()
		throws LotusPimException
	{
		return "";
	}

	public String getHomeTelephoneNumber()
		throws LotusPimException
	{
		return "";
	}

	public String getHomeZip()
		throws LotusPimException
	{
		return "";
	}

	public String getLastName()
		throws LotusPimException
	{
		return "";
	}

	public String getMobileTelephoneNumber()
		throws LotusPimException
	{
		return "";
	}

	public String getTitle()
		throws LotusPimException
	{
		return "";
	}

	/**
	 * Setters ignore their argument, so the getters keep returning the parsed values or empty
	 * strings.
	 */
	public void setBusinessCity(String newValue)
		throws LotusPimException
	{
	
	}
	
	public void setBusinessCountry(String newValue)
		throws LotusPimException
	{
	
	}

	public void setBusinessFaxNumber(String newValue)
		throws LotusPimException
	{
	
	}

	public void setBusinessState(String newValue)
		throws LotusPimException
	{
	
	}

	public void setBusinessStreet(String newValue)
		throws LotusPimException
	{
	
	}

	public void setBusinessTelephoneNumber(String newValue)
		throws LotusPimException
	{
	
	}

	public void setBusinessZip(String newValue)
		throws LotusPimException
	{
	
	}

	public void setCompanyName(String newValue)
		throws LotusPimException
	{
	
	}

	public void setEmailAddress(String newValue)
		throws LotusPimException
	{
	
	}

	public void setFirstName(String newValue)
		throws LotusPimException
	{
	
	}
	
	public void setMiddleName(String newValue) throws PimException
	{
	
	}
	
	public void setAlternateFullName(String newValue) throws PimException
	{
	
	}

	public void setHomeCity(String newValue)
		throws LotusPimException
	{
	
	}

	public void setHomeCountry(String newValue)
		throws LotusPimException
	{
	
	}

	public void setHomeState(String newValue)
		throws LotusPimException
	{
	
	}

	public void setHomeStreet(String newValue)
		throws LotusPimException
	{
	
	}

	public void setHomeTelephoneNumber(String newValue)
		throws LotusPimException
	{
	
	}

	public void setHomeZip(String newValue)
		throws LotusPimException
	{
	
	}

	public void setLastName(String newValue)
		throws LotusPimException
	{
	
	}

	public void setMobileTelephoneNumber(String newValue)
		throws LotusPimException
	{
	
	}

	public void setTitle(String newValue)
		throws LotusPimException
	{
	
	}

	/**
	 * Neither delete variant changes anything.
	 */
	public void delete() throws LotusPimException
	{

	}
	
	public void delete(boolean bSoftDelete) throws PimException
	{

	}

	/**
	 * An entry built from a string has no ID, so null is returned.
	 */
	public String getID() throws LotusPimException
	{

		try
		{
	
			return null;
	
		}
       	catch (Exception e)
		{
		    throw new LotusPimException(e);
		}	
	}

	/**
	 * Returns the quoted display name, or the whole input when it had no double quote.
	 */
	public String getName() throws LotusPimException
	{

		try
		{
	
			return m_szFullName;
	
		}
       	catch (Exception e)
		{
		    throw new LotusPimException(e);
		}	
	}

	public PimFieldItems getFieldItems() throws LotusPimException
	{
		try
		{
	
			return null;
	
		}
       	catch (Exception e)
		{
		    throw new LotusPimException(e);
		}	
	}

	public PimRecipientItems getRecipientItems() throws LotusPimException
	{
		try
		{
	
			return null;
	
		}
       	catch (Exception e)
		{
		    throw new LotusPimException(e);
		}
	}

	/**
	 * send and update do nothing, and forward returns null.
	 */
	public void send() throws LotusPimException
	{
	
	}

	public PimMessageItem forward() throws LotusPimException
	{
		return null;
	}
	
	public void update() throws LotusPimException
	{
		
	}
}
