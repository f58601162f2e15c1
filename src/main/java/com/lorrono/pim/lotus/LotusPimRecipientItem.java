/*
 * Holds one message recipient in memory as an email address and a recipient type, with no Domino
 * document of its own. update and delete pass the object to the owning LotusPimRecipientItems
 * through addRecipient and deleteRecipient. The address entry lookup goes through the owner's
 * Domino session.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimRecipientItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Session;

public class LotusPimRecipientItem extends LotusPimItem implements PimRecipientItem
{

	/**
	 * Owning list; update, delete and getAddressEntryItem all call it, so it must not be null.
	 */
	private LotusPimRecipientItems m_oPimRecipientItems;

	private String m_oEmailAddress = null;
	private PimRecipientType m_oPimRecipientType = null;

	public LotusPimRecipientItem(LotusPimRecipientItems oLotusPimRecipientItems, LotusPimSession oLotusPimSession, Recycle oRecycle)
	{

		super(oLotusPimSession, oRecycle);

		m_oPimRecipientItems = oLotusPimRecipientItems;

		return;
	}

	public void update()
		throws LotusPimException
	{

		// Nothing is stored until this call hands the recipient to its owning list.
		m_oPimRecipientItems.addRecipient(this);

		return;
	}

	public String getEmailAddress()
		throws LotusPimException
	{

		return m_oEmailAddress;

	}

	public PimRecipientType getRecipientType()
		throws LotusPimException
	{

		return m_oPimRecipientType;

	}

	public PimMeetingItemResponseType getResponseType()
		throws PimException
	{

		return null;
	}

	public void setEmailAddress(String sEmailAddress)
		throws LotusPimException
	{

		m_oEmailAddress = sEmailAddress;

		return;
	}

	public void setRecipientType(PimRecipientType oRecipientType)
		throws LotusPimException
	{

		m_oPimRecipientType = oRecipientType;

		return;
	}

	public void resolve()
		throws LotusPimException
	{

		this.checkEmailAddress();

		return;
	}

	public void checkEmailAddress()
		throws LotusPimException
	{

		return;
	}

	public PimAddressEntryItem getAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			Session oSession = m_oPimRecipientItems.getLotusSession();

			if (oSession == null)
			{

				return null;

			}

			// A missing session or address gives null without any lookup.
			if (this.getEmailAddress() == null)
			{

				return null;

			}

			// Searches through LotusPimUtility for an address entry whose InternetAddress field
			// matches the stored email address.
			PimAddressEntryItem oAddressEntryItem = LotusPimUtility.getAddressEntryItem(oSession, "InternetAddress", this.getEmailAddress(), this.getLotusPimSession(), super.getRecycle());

			return oAddressEntryItem;

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void setAddressEntryItem(PimAddressEntryItem oPimAddressEntryItem)
		throws LotusPimException
	{

		try
		{

			// A null entry leaves the current address unchanged; otherwise only the entry's email
			// address is copied, not the entry itself.
			if (oPimAddressEntryItem != null)
			{

				m_oEmailAddress = oPimAddressEntryItem.getEmailAddress();

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void delete()
		throws LotusPimException
	{

		m_oPimRecipientItems.deleteRecipient(this);

		return;
	}

	public void delete(boolean bPhysical)
		throws PimException
	{

		// bPhysical is ignored; both overloads remove the recipient from the owning list.
		this.delete();

		return;
	}

	public PimFieldItems getFieldItems()
		throws LotusPimException
	{

		return null;
	}

	public String getID()
		throws LotusPimException
	{

		return null;
	}

	public String getName()
		throws LotusPimException
	{

		// The email address doubles as the display name, so it is null until an address is set.
		return this.getEmailAddress();
	}

}
// End of file.
