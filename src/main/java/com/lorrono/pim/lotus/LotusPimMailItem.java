/*
 * Wraps one Domino mail document as a PIM mail item that can build replies, reply-to-all messages
 * and forwards, and can set its subject, body and importance. Every operation goes through
 * getLotusDocument. It returns the cached backing document, or obtains it once by creating a new
 * document or by opening the one behind the view entry. Reply documents come from Domino, get
 * their subject prefixed, are registered with the shared Recycle and are wrapped in new items that
 * share this item's session and Recycle.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.interfaces.PimMailItem;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

public class LotusPimMailItem
    extends LotusPimMailMessageItem
    implements PimMailItem
{

    public LotusPimMailItem(lotus.domino.ViewEntry oLotusViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle, lotus.domino.Document oLotusDocument)
    {
        super(oLotusViewEntry, oLotusPimSession, oRecycle, oLotusDocument);
    }

    public LotusPimMailItem(lotus.domino.ViewEntry oLotusViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusViewEntry, oLotusPimSession, oRecycle);
    }

    public LotusPimMailItem(lotus.domino.ViewEntryCollection oLotusViewEntryCollection, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusViewEntryCollection, oLotusPimSession, oRecycle);
    }

    public LotusPimMailItem(lotus.domino.Document oLotusDocument, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusDocument, oLotusPimSession, oRecycle);
    }

    public lotus.domino.Document getLotusDocument()
        throws LotusPimException
    {

        try
        {
            lotus.domino.Document oLotusDocument = getInternalDocument();
            if(oLotusDocument == null)
            {
                // try to get it from the LotusViewEntry
                lotus.domino.ViewEntry oLotusViewEntry = getLotusViewEntry();

                // The create flag is checked before the view entry; when neither applies, the null
                // document is returned to the caller.
                if(isCreateNewDocument() == true)
                {
                    oLotusDocument = createDocument();
                    // can't do this before creating the document!
                    setCreateNewDocument(false);
                }
                else
                {
                    if(oLotusViewEntry != null)
                    {
                        oLotusDocument = oLotusViewEntry.getDocument();
                        // Opened documents are registered with the Recycle so they are released
                        // with the rest, and cached so later calls reuse them.
                        getRecycle().add(oLotusDocument);
                        setInternalDocument(oLotusDocument);                      }
                }
            }
            return oLotusDocument;
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public PimMailMessageItem reply()
        throws LotusPimException
    {
        try
        {
            // false asks Domino for a reply addressed to the sender only; a null reply document
            // yields a null item.
            lotus.domino.Document oDocument = getLotusDocument().createReplyMessage(false);
            if(oDocument == null)
            {
                return null;
            }
            else 
            {
                getRecycle().add(oDocument);
                String sSubject = getLotusDocument().getItemValueString("Subject");
                // For subject Hi the reply subject is RE: Hi. Setting Form to Reply means
                // LotusPimMailMessageItem.send, which fills Form only when absent, keeps this
                // value.
                oDocument.replaceItemValue("Subject", "RE: "+sSubject);
				oDocument.replaceItemValue("Form", "Reply");
                LotusPimMailItem oLotusPimMailItem = new LotusPimMailItem(oDocument, getLotusPimSession(), getRecycle());
                return oLotusPimMailItem;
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
            // true asks Domino for a reply to all, but the addressing below is rewritten from the
            // original document's fields.
            lotus.domino.Document oDocument = getLotusDocument().createReplyMessage(true);
            if(oDocument == null)
            {
                return null;
            }
            else 
            {
                getRecycle().add(oDocument);
                
                String sSubject = getLotusDocument().getItemValueString("Subject");

				Vector vectorSendTo = new Vector();
				Vector vectorCopyTo = new Vector();
				Vector vectorBlindCopyTo = new Vector();

                // Each recipient list is read through verifyEmails from the original document, not
                // from the reply that Domino built.
                vectorSendTo = verifyEmails(getLotusDocument(), "SendTo");
                vectorCopyTo = verifyEmails(getLotusDocument(), "CopyTo");
                vectorBlindCopyTo = verifyEmails(getLotusDocument(), "BlindCopyTo");

				// copy the original recipients into the CC list
				for(int i = 0; i < vectorSendTo.size(); i++)
				{
					vectorCopyTo.add(vectorSendTo.elementAt(i));
				}
				
				sSubject = "RE: "+sSubject;

				Vector vectorValues = new Vector();
				vectorValues.add(getLotusDocument().getItemValueString("From"));
				
				// The original sender becomes the only To address and the old To list is appended
				// to CC. For From a, SendTo b and c, and CopyTo d, the reply has SendTo a and
				// CopyTo d, b, c; blind copies carry over after verification.
				oDocument.replaceItemValue("SendTo", vectorValues);
				oDocument.replaceItemValue("CopyTo", vectorCopyTo);
				oDocument.replaceItemValue("BlindCopyTo", vectorBlindCopyTo);

                oDocument.replaceItemValue("Subject", sSubject);

                LotusPimMailItem oLotusPimMailItem = new LotusPimMailItem(oDocument, getLotusPimSession(), getRecycle());

                return oLotusPimMailItem;
            }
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
            lotus.domino.Document oDocument = returnForwardDocument();
            if(oDocument == null)
            {
                return null;
            }
            else 
            {
                String sSubject = getLotusDocument().getItemValueString("Subject");
                // For subject Hi the forward subject is FW: Hi.
                sSubject = "FW: "+sSubject;
                oDocument.replaceItemValue("Subject", sSubject);
                // The forward item is given this item's current body text, read through getBody,
                // together with the new document.
                LotusPimForwardMailItem oLotusPimForwardMailItem = new LotusPimForwardMailItem(oDocument, getLotusPimSession(), getRecycle(), getBody());
                return oLotusPimForwardMailItem;
            }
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

        // For subject Hi the name is MailItem : Hi.
        oStringBuffer.append("MailItem : ");
        oStringBuffer.append(getSubject());

        return oStringBuffer.toString();
    }

    public void setBody(String sBody)
        throws LotusPimException
    {
        try
        {
			lotus.domino.Document oLotusDocument = getLotusDocument();

			try 
			{
				lotus.domino.RichTextItem oLotusRichTextItem = null;
				// Removing and recreating the item replaces the whole body instead of appending to
				// existing rich text.
				if(getLotusDocument().hasItem(LotusPimMailMessageItem.BODY))
				{
					// The cast throws if Body exists but is not rich text, which sends control to
					// the fallback below.
					oLotusRichTextItem = (lotus.domino.RichTextItem)getLotusDocument().getFirstItem(LotusPimMailMessageItem.BODY);
					
					// remove it
					oLotusRichTextItem.remove();
				}

				// recreate
				oLotusRichTextItem = oLotusDocument.createRichTextItem(LotusPimMailMessageItem.BODY);

				lotus.domino.RichTextStyle oLotusRichTextStyle = getLotusSession().createRichTextStyle();
				// The new text is written after a 9-point style, so the whole body uses that font
				// size.
				oLotusRichTextStyle.setFontSize(9);
				oLotusRichTextItem.appendStyle(oLotusRichTextStyle);

				oLotusRichTextItem.appendText(sBody);
			}
			catch(Exception e) 
			{
				// it is possibly a field and must be set as a field instead
                e.printStackTrace();
				// Written as a plain text value, replacing whatever the Body item held.
				getLotusDocument().replaceItemValue(LotusPimMailMessageItem.BODY, sBody);
			}
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setSubject(String sSubject)
        throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue("Subject", sSubject);
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setImportance(PimImportanceType oPimImportanceType)
        throws LotusPimException
    {
        try
        {
            // The mapper's value is stored as it is; getImportance reads this item back by
            // comparing it with 1, 2 and 3.
            getLotusDocument().replaceItemValue("Importance", LotusPimImportanceTypeMapper.getType(oPimImportanceType));
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void update()
        throws LotusPimException
    {
    }

}
