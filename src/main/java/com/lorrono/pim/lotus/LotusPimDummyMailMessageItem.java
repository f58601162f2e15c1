/*
 * Stands for a mail message by its ID alone, with no content behind it. getID returns the string
 * given to the constructor. Every other getter returns null, false or 0, and each action, from
 * send and forward to delete and update, does nothing.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimMailAttachmentItems;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItems;

import java.util.Date;

/**
*
* LotusPimDummyMailMessageItem is a placeholder PimMailMessageItem that only carries an ID.
*
*/
public class LotusPimDummyMailMessageItem 
				implements PimMailMessageItem
{
	/**
	 * The only state this object holds; it is null if the constructor was given null.
	 */
	String m_szID = null;
	
	public LotusPimDummyMailMessageItem(String szID)
	{
		m_szID = szID;
	}

	public String getSubject()
		throws PimException
	{
		return null;
	}

	public PimImportanceType getImportance()
		throws PimException
	{
		return null;
	}

	public boolean getUnread()
		throws PimException
	{
		// Always reported as read, and setUnread below does not change that.
		return false;
	}

	public PimAddressEntryItem getSender()
		throws PimException
	{
		return null;
	}

	public String getSenderName()
		throws PimException
	{
		return null;
	}

	public Date getTimeReceived()
		throws PimException
	{
		return null;
	}

	public PimMailAttachmentItems getAttachmentItems()
		throws PimException
	{
		return null;
	}

	public String getBody()
		throws PimException
	{
		return null;
	}

	public long getBodySize()
		throws PimException
	{
		// Body size and total size both report 0, since there is no content behind this object.
		return 0;
	}

	public long getSize()
		throws PimException
	{
		return 0;
	}
	
	/**
	 * reply and replyAll return null rather than a new message.
	 */
	public PimMailMessageItem reply()
		throws PimException
	{
		return null;
	}

	public PimMailMessageItem replyAll()
		throws PimException
	{
		return null;
	}

	public void setUnread(boolean newValue)
		throws PimException
	{
	}

	public boolean hasAttachment() 
		throws PimException
	{
		return false;
	}
	
	public void sendReadReceipt()
		throws PimException
	{
	}

	public void send()
		throws PimException
	{
	
	}

	public PimMessageItem forward()
		throws PimException
	{
		return null;
	}

	public PimRecipientItems getRecipientItems()
		throws PimException
	{
		return null;
	}

	public void delete() throws PimException
	{

	}

	public void delete(boolean bGlobalFolderAccess) throws PimException
	{

	}

	public void update() throws PimException
	{
		
	}
	
	public String getID() throws PimException
	{
		return m_szID;
	}
	
	public PimFieldItems getFieldItems() throws PimException
	{
		return null;
	}
	
	public String getName() throws PimException
	{
		return null;
	}
}
