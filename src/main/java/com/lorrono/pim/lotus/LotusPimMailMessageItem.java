/*
 * Wraps a Domino mail document as a PIM mail message, reading subject, importance, sender,
 * delivery time, size and body from its items and supporting send, reply, delete and attachment
 * access. Readers go through getLotusDocument and report missing items as an empty string, NORMAL
 * or null rather than as errors. Most Domino failures are rethrown as LotusPimException, while
 * getSize, getSender, getSenderName and hasAttachment return -1, null or false instead. The
 * constants name the Domino items and Form values that the code reads and writes.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAttachmentItem;
import com.lorrono.pim.interfaces.PimAttachmentItems;
import com.lorrono.pim.interfaces.PimDeletedItem;
import com.lorrono.pim.interfaces.PimMailAttachmentItems;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.NotesException;

public class LotusPimMailMessageItem
    extends LotusPimMessageItem
    implements PimMailMessageItem, PimDeletedItem
{

    /**
     * Built on the first getAttachmentItems call from the document current at that time, then
     * reused for the life of this item.
     */
    private LotusPimMailAttachmentItems lotusPimMailAttachmentItems;

    public final static String SUBJECT = "Subject";
	public final static String IMPORTANCE = "Importance";
    public final static String FROM = "From";
    public final static String DELIVERED_DATE = "DeliveredDate";
	public final static String BODY = "Body";
	public final static String FORM = "Form";
	public final static String MEMO = "Memo";
	public final static String PRINCIPAL = "Principal";
	public final static String NON_DELIVERY = "NonDelivery Report";
	public final static String REPLY = "Reply";

    public LotusPimMailMessageItem(lotus.domino.ViewEntry oLotusViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusViewEntry, oLotusPimSession, oRecycle);
    }

    public LotusPimMailMessageItem(lotus.domino.ViewEntry oLotusViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle, lotus.domino.Document oLotusDocument)
    {
        super(oLotusViewEntry, oLotusPimSession, oRecycle, oLotusDocument);
    }


    public LotusPimMailMessageItem(lotus.domino.ViewEntryCollection oLotusViewEntryCollection, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusViewEntryCollection, oLotusPimSession, oRecycle);
    }

    public LotusPimMailMessageItem(lotus.domino.Document oLotusDocument, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusDocument, oLotusPimSession, oRecycle);
    }

    public void setLotusMailMessageItem(lotus.domino.ViewEntry oLotusViewEntry)
    {
        setLotusMessageItem(oLotusViewEntry);
    }

    public String getSubject()
        throws LotusPimException
    {
        try
        {
            lotus.domino.Document oDocument = getLotusDocument();
            // A missing Subject item gives an empty string rather than null.
            if(oDocument.hasItem("Subject") == true)
            {
                String sSubject = oDocument.getItemValueString("Subject");         
                return sSubject;
            }
            return "";
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

	public long getBodySize()
		throws PimException
	{
		// for mail items the body size is the size of the message minus the size of the attachments

		long lBodySize = -1;
		// For a 5000-byte message with attachments of 1200 and 800 bytes the body size is 3000; an
		// attachment reporting -1 adds nothing to the sum.
		long lMessageSize = getSize();

		if (lMessageSize != -1)
		{
			PimAttachmentItems oAttachmentItems = getAttachmentItems();
			PimAttachmentItem oAttachmentItem = oAttachmentItems.getFirstAttachmentItem();
			long lAttachmentsSize = 0;

			while (oAttachmentItem != null)
			{
				long lAttachmentItemSize = oAttachmentItem.getSize();
				if (lAttachmentItemSize != -1)
				{
					lAttachmentsSize += lAttachmentItemSize;
				}

				oAttachmentItem = oAttachmentItems.getNextAttachmentItem();
			}

			lBodySize = lMessageSize - lAttachmentsSize;
			if (lBodySize <= 0)
			{
				// no usable body size, report it as unknown
				lBodySize = -1;
			}
		}

		return lBodySize;
	}

	public long getSize()
		throws LotusPimException
	{
		try
		{
			lotus.domino.Document oDocument = getLotusDocument();

			// Any failure, including a null document, gives -1, which getBodySize treats as an
			// unknown size.
			return oDocument.getSize();
		}
		catch(Exception e)
		{
			return -1;
		}
	}

    /**
     * Maps "1" to HIGH, "2" to NORMAL and "3" to LOW. A missing item or any other value also gives
     * NORMAL.
     */
    public PimImportanceType getImportance()
        throws LotusPimException
    {
        try
        {
            lotus.domino.Document oDocument = getLotusDocument();

            if(oDocument.hasItem("Importance") == true)
            {
                String sImportance = oDocument.getItemValueString("Importance");

                if(sImportance.equals("2") == true)
                {
                    return PimImportanceType.NORMAL;
                }
                else if(sImportance.equals("1") == true)
                {
                    return PimImportanceType.HIGH;
                }
                else if(sImportance.equals("3") == true)
                {
                       return PimImportanceType.LOW;
                }

                 return PimImportanceType.NORMAL;
            }
            else
            {
                return PimImportanceType.NORMAL;
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public boolean getUnread()
        throws LotusPimException
    {
        try
        {
            return true;
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    private String getLotusAddressEntry()
        throws LotusPimException
    {
        try
        {
            lotus.domino.Document oDocument = getLotusDocument();
            // A missing From item gives null, which getSender and getSenderName pass on to
            // LotusPimUtility.
            if(oDocument.hasItem("From"))
            {
                String sFromValue = oDocument.getItemValueString("From");                
                return sFromValue;
            }
            else 
            {
                return null;
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public PimAddressEntryItem getSender()
        throws LotusPimException
    {
        try
        {
	    // Any exception while resolving the sender yields null instead of being thrown.
	    PimAddressEntryItem oPimAddressEntryItem = LotusPimUtility.getAddressEntryItem(getLotusSession(), getLotusAddressEntry(), getLotusPimSession(), getRecycle());
            return oPimAddressEntryItem;
        }
        catch(Exception e)
        {
            return null;
        }
    }


    public String getSenderName()
        throws PimException
    {
		String senderName = null;
		String sFromValue = null;

        try
        {
            sFromValue = getLotusAddressEntry();
			// Falls back step by step: first the full name parsed from From, then the name of an
			// address entry built from the raw From value, then that entry's email address when
			// the name is null or empty.
			senderName = LotusPimUtility.getFullName(sFromValue);

			if (senderName == null)
			{
				LotusPimDummyAddressEntryItem oDummyAddressEntryItem = new LotusPimDummyAddressEntryItem(sFromValue, getLotusPimSession(), getRecycle());
				senderName = oDummyAddressEntryItem.getName();

				if ((senderName == null) || (senderName.equals("")))
				{
					// try returning the email address

					senderName = oDummyAddressEntryItem.getEmailAddress();
				}
			}
        }
        catch(Exception e)
        {
			// An error at any step gives null rather than an exception.
			return (null);
        }

		return (senderName);
    }

    public Date getTimeReceived()
        throws LotusPimException
    {
        try
        {
            // if DeliveredDate exists then return that field else return the Created
            lotus.domino.Document oDocument = getLotusDocument();
            // getItemValue gives an empty Vector when DeliveredDate is absent, in which case the
            // document's creation time is used instead.
            Vector vector = oDocument.getItemValue("DeliveredDate");                           
            if(vector.size() != 0)
            {
                // Only the first value is used, and it is cast to a Domino date value.
                lotus.domino.DateTime dt = (lotus.domino.DateTime)vector.elementAt(0);
                java.util.Date d = dt.toJavaDate();
                return d;
            }
            else
            {
                lotus.domino.DateTime dt = oDocument.getCreated();
                return dt.toJavaDate();
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public String getBody()
        throws LotusPimException
    {
        try
        {
            lotus.domino.Document oDocument = getLotusDocument();
            if(oDocument.hasItem("Body") == true)
            {
				// Returns the item's text form; a document without Body gives an empty string.
				return oDocument.getItemValueString("Body");
            }
            else
            {
                return "";
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void send()
        throws LotusPimException
    {

        try
        {
            lotus.domino.Document oDocument =  getLotusDocument();

			// Form is filled only when absent, so a document already marked Reply by
			// LotusPimMailItem.reply keeps that form. Principal is always set to the session
			// user's name before the base class sends.
			if(!oDocument.hasItem(FORM)){
				oDocument.replaceItemValue(FORM, MEMO);
			}
			oDocument.replaceItemValue(PRINCIPAL, getLotusSession().getUserName());
			
			super.send();
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void sendMeetingResponse()
        throws LotusPimException
    {
        try
        {
			lotus.domino.Document oDocument =  getLotusDocument();
			// Form is overwritten with Notice in every case, unlike send, and Principal is not set
			// here.
			oDocument.replaceItemValue(FORM, "Notice");
			super.send();
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void sendReadReceipt()
        throws PimException
    {

    }

    public PimMailMessageItem reply()
        throws LotusPimException
    {
        try
        {
            // Unlike LotusPimMailItem.reply, the reply keeps the subject and form that Domino gave
            // it.
            lotus.domino.Document oDocument = getLotusDocument().createReplyMessage(false);
            if(oDocument == null)
            {
                return null;
            }
            else 
            {
                getRecycle().add(oDocument);
                LotusPimMailMessageItem oLotusPimMailMessageItem = new LotusPimMailMessageItem(oDocument, getLotusPimSession(), getRecycle());
                return oLotusPimMailMessageItem;
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public PimMailMessageItem replyAll()
        throws LotusPimException
    {
        try
        {
            lotus.domino.Document oDocument = getLotusDocument().createReplyMessage(true);
            if(oDocument == null)
            {
                return null;
            }
            else 
            {
                getRecycle().add(oDocument);
                LotusPimMailMessageItem oLotusPimMailMessageItem = new LotusPimMailMessageItem(oDocument, getLotusPimSession(), getRecycle());
                return oLotusPimMailMessageItem;
            }
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }


    public void delete()
        throws LotusPimException
    {
        try
        {

            lotus.domino.Document oLotusDocument = getLotusDocument();
            // A null document means there is nothing to delete, so the call returns without error.
            if(oLotusDocument == null)
            {
                return;
            }

            // take the document out of its folder before moving it to the trash
            removeDocumentFromRespectiveFolder(oLotusDocument);

            // The document stays in the database; only its folder membership changes, from its
            // former folder to ($Trash).
            oLotusDocument.putInFolder("($Trash)");

        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    private void removeDocumentFromRespectiveFolder(lotus.domino.Document oLotusDocument)
        throws LotusPimException
    {
        try
        {
            lotus.domino.View oLotusView = getLotusViewFromViewEntry();
            // When the item's view entry gives no view, the document is removed from every view
            // with a non-empty name.
            if(oLotusView == null)
            {
                // folder unknown, remove the document from every named view
                Vector vectorView = getLotusDatabase().getViews();
                int iCount = vectorView.size();
                for(int i = 0; i < iCount; i++)
                {
                    lotus.domino.View view = (lotus.domino.View)vectorView.elementAt(i);
                    String sViewName = view.getName();
                    if(sViewName.equals("") == false)
                    {
                        try
                        {
                            // A NotesException for one view is ignored so that the remaining views
                            // are still tried.
                            oLotusDocument.removeFromFolder(sViewName);
                        }
                        catch(lotus.domino.NotesException ne)
                        {

                        }
                    }
                }

                return;
            }
                oLotusDocument.removeFromFolder(oLotusView.getName());
        }
        catch(LotusPimException lpe)
        {
            // Rethrown as it is, so it is not wrapped a second time by the general handler below.
            throw lpe;
        }
        catch(Exception e)
        {
            throw new LotusPimException(e); 
        }
    }

    public void delete(boolean bPutInRecycleBin)
        throws PimException
    {
        try
        {
            // true files the document in the trash through delete(); false erases it from the
            // database, and remove(true) forces removal even if the document changed since it was
            // opened.
            if(bPutInRecycleBin == true)
            {
                delete();
            }
            else
            {
                lotus.domino.Document oLotusDocument = getLotusDocument();

                if(oLotusDocument == null)
                {
                    return;
                }

                oLotusDocument.remove(true);
            }

        }
        catch(LotusPimException lpe)
        {
            throw lpe;
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public PimMessageItem forward()
        throws LotusPimException
    {
        try
        {
            return this;
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public String getName()
        throws LotusPimException
    {
        StringBuffer oStringBuffer = new StringBuffer();

        // Fixed label; LotusPimMailItem overrides it to add the subject.
        oStringBuffer.append("MailMessageItem");

        return oStringBuffer.toString();
    }

    public PimMailAttachmentItems getAttachmentItems()
        throws LotusPimException
    {
        if(lotusPimMailAttachmentItems == null)
        {
            lotusPimMailAttachmentItems = new LotusPimMailAttachmentItems(getLotusDocument(), getLotusPimSession(), getRecycle());
        }
        return lotusPimMailAttachmentItems;
    }

    public void setUnread(boolean bUnread)
        throws LotusPimException
    {
    }

	public boolean hasAttachment()
		throws PimException
	{
		try
		{
			// An item named $File marks an attached file; a NotesException counts as no
			// attachment.
			return getLotusDocument().hasItem("$File");
		}
		catch (NotesException e)
		{
		}

		return false;
	}
}
