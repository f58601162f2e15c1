package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimRecipientItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Session;

/**
 * The To, Cc and Bcc recipients of a message, held as three lists of addresses. Items are listed
 * To first, then Cc, then Bcc; the message writes the lists back into its document when it is sent.
 */
public class LotusPimRecipientItems extends LotusPimItems implements PimRecipientItems
{

	private Session m_oLotusSession;

	private Vector m_vSendTo = new Vector();
	private Vector m_vCopyTo = new Vector();
	private Vector m_vBlindCopyTo = new Vector();

	public LotusPimRecipientItems(Session oLotusSession, LotusPimSession oLotusPimSession, Recycle oRecycle)
	{

		super(oLotusPimSession, oRecycle);

		m_oLotusSession = oLotusSession;
	}

	/**
	 * The session the recipients' address entries are looked up in.
	 */
	public Session getLotusSession()
	{

		return m_oLotusSession;
	}

	/**
	 * Replaces the To addresses.
	 */
	public void setSendTo(Vector vSendTo)
	{

		m_vSendTo = vSendTo;
	}

	/**
	 * Replaces the Cc addresses.
	 */
	public void setCopyTo(Vector vCopyTo)
	{

		m_vCopyTo = vCopyTo;
	}

	/**
	 * Replaces the Bcc addresses.
	 */
	public void setBlindCopyTo(Vector vBlindCopyTo)
	{

		m_vBlindCopyTo = vBlindCopyTo;
	}

	/**
	 * The To addresses.
	 */
	public Vector getSendToVector()
	{

		return m_vSendTo;
	}

	/**
	 * The Cc addresses.
	 */
	public Vector getCopyToVector()
	{

		return m_vCopyTo;
	}

	/**
	 * The Bcc addresses.
	 */
	public Vector getBlindCopyToVector()
	{

		return m_vBlindCopyTo;
	}

	/**
	 * Adds the recipient's address to the list of its type (To when no type is set). An address
	 * already in that list is not added again.
	 */
	public void addRecipient(LotusPimRecipientItem oRecipientItem)
		throws LotusPimException
	{

		Vector vAddresses = getAddresses(oRecipientItem.getRecipientType());

		if (vAddresses.contains(oRecipientItem.getEmailAddress()) == false)
		{

			vAddresses.add(oRecipientItem.getEmailAddress());
		}
	}

	/**
	 * Removes the recipient's address from the list of its type.
	 */
	public void deleteRecipient(LotusPimRecipientItem oRecipientItem)
		throws LotusPimException
	{

		getAddresses(oRecipientItem.getRecipientType()).remove(oRecipientItem.getEmailAddress());
	}

	private Vector getAddresses(PimRecipientType oRecipientType)
	{

		if (PimRecipientType.COPY_TO.equals(oRecipientType))
		{

			return m_vCopyTo;
		}
		else if (PimRecipientType.BLIND_COPY_TO.equals(oRecipientType))
		{

			return m_vBlindCopyTo;
		}

		return m_vSendTo;
	}

	/**
	 * Builds the recipient at the given position (To, then Cc, then Bcc), or null outside the lists.
	 */
	private LotusPimRecipientItem getRecipientItem(int iIndex)
		throws LotusPimException
	{

		Vector[] avAddresses = {m_vSendTo, m_vCopyTo, m_vBlindCopyTo};
		PimRecipientType[] aoTypes = {PimRecipientType.SEND_TO, PimRecipientType.COPY_TO, PimRecipientType.BLIND_COPY_TO};

		for (int i = 0; iIndex >= 0 && i < avAddresses.length; i++)
		{

			if (iIndex < avAddresses[i].size())
			{

				LotusPimRecipientItem oRecipientItem = new LotusPimRecipientItem(this, getLotusPimSession(), getRecycle());

				oRecipientItem.setEmailAddress((String) avAddresses[i].elementAt(iIndex));
				oRecipientItem.setRecipientType(aoTypes[i]);

				return oRecipientItem;
			}

			iIndex -= avAddresses[i].size();
		}

		return null;
	}

	public int getCount()
	{

		return m_vSendTo.size() + m_vCopyTo.size() + m_vBlindCopyTo.size();
	}

	/**
	 * A new recipient; it joins the lists on update().
	 */
	public PimItem addItem()
	{

		return new LotusPimRecipientItem(this, getLotusPimSession(), getRecycle());
	}

	/**
	 * Removes every recipient.
	 */
	public void delete()
	{

		m_vSendTo.removeAllElements();
		m_vCopyTo.removeAllElements();
		m_vBlindCopyTo.removeAllElements();
	}

	public PimItem getItem(int iIndex)
		throws LotusPimException
	{

		return getRecipientItem(iIndex);
	}

	/**
	 * The first recipient with the given email address, or null.
	 */
	public PimItem getItem(String szEmailAddress)
		throws LotusPimException
	{

		for (int i = 0; i < getCount(); i++)
		{

			LotusPimRecipientItem oRecipientItem = getRecipientItem(i);

			if (oRecipientItem.getEmailAddress().equals(szEmailAddress))
			{

				return oRecipientItem;
			}
		}

		return null;
	}

	public PimItem getFirstItem()
		throws LotusPimException
	{

		return getRecipientItem(getFirstIndex());
	}

	public PimItem getNextItem()
		throws LotusPimException
	{

		return getRecipientItem(getNextIndex());
	}

	public PimItem getLastItem()
		throws LotusPimException
	{

		return getRecipientItem(getLastIndex());
	}

	public PimItem getPreviousItem()
		throws LotusPimException
	{

		return getRecipientItem(getPreviousIndex());
	}

}
