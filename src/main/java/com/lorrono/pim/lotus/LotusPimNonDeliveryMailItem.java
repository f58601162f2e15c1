/*
 * Wraps a Domino non-delivery report document as a mail item whose subject and body are built from
 * the report's failure-reason and delivery-status items, not from stored message text. The other
 * methods reach the Domino document through getLotusDocument, which loads it on first use and then
 * reuses the cached handle. reply and replyAll derive reply documents from it, register them with
 * the shared Recycle and wrap them as LotusPimMailItem objects; forward does the same wrapping for
 * the document from returnForwardDocument. The setters write items directly onto the underlying
 * document, and any Domino failure surfaces as LotusPimException.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.interfaces.PimMailItem;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextStyle;
import lotus.domino.ViewEntry;

public class LotusPimNonDeliveryMailItem extends LotusPimMailMessageItem
    implements PimMailItem
{
    
    /**
     * Item on the report document holding the failure reason; read by both getSubject and getBody.
     */
    public static final String FAILURE_REASON    =  "FailureReason";
    /**
     * Item holding the delivery status text, appended to the body after "Detailed Description: ".
     */
    public static final String DELIVERY_STATUS   =  "SMTPDSNDeliveryStatus";
    
    /**
     * Keeps only the view entry; the document itself is fetched later by getLotusDocument.
     */
    public LotusPimNonDeliveryMailItem(ViewEntry oViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
      super(oViewEntry,oLotusPimSession,oRecycle);
    }

    /**
     * Returns the cached document when one is set. Otherwise, if the item is flagged as new, it
     * creates a document and clears the flag so a later call does not create another. If not
     * flagged, it loads the document from the view entry, registers it with the Recycle and caches
     * it. It returns null when nothing is cached, the flag is clear and there is no view entry.
     * Any exception is wrapped in LotusPimException.
     */
    public Document getLotusDocument() throws LotusPimException
    {
        try
        {
          Document lotusDocument = getInternalDocument();
          if(lotusDocument == null)
          {
            ViewEntry lotusViewEntry = getLotusViewEntry();

            if(isCreateNewDocument())
            { 
              lotusDocument = createDocument();
              setCreateNewDocument(false);
            
            }
            else
            {
              if(lotusViewEntry != null)
              {
                lotusDocument = lotusViewEntry.getDocument();

                getRecycle().add(lotusDocument);

                setInternalDocument(lotusDocument);
              }
            }
          }

          return(lotusDocument);

        } 
        catch(Exception poException)
        {
            throw new LotusPimException(poException);
        }

    }

    /**
     * Starts from an already loaded document instead of a view entry.
     */
    public LotusPimNonDeliveryMailItem( Document oDocument,LotusPimSession oLotusPimSession,Recycle oRecycle)
    {
        super( oDocument,oLotusPimSession,oRecycle );
    }


    //PimMailItem
    public PimMailMessageItem reply() throws LotusPimException
    {
        try
        {
            // createReplyMessage(false) builds a reply to the sender only; a null result is passed
            // back to the caller as null.
            Document lotusDocument = getLotusDocument().createReplyMessage(false);
            if(lotusDocument == null)
            {
                return(null);

            }

            Recycle recycle = getRecycle();
            recycle.add(lotusDocument);

            // The prefix goes on the stored Subject item of the report, not on the "DELIVERY
            // FAILURE: ..." text that getSubject returns.
            String  subject = getLotusDocument().getItemValueString( "Subject" );
            
            lotusDocument.replaceItemValue("Subject", "RE: "+subject );
            lotusDocument.replaceItemValue("Form", "Reply" );
            
            PimMailMessageItem mailItem = new LotusPimMailItem(lotusDocument, getLotusPimSession(),recycle);
            return mailItem;
        }
        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }


    //PimMailItem
    public PimMailMessageItem replyAll() throws LotusPimException
    {
        Recycle recycle = getRecycle();
        try
        {
            // createReplyMessage(true) builds a reply-to-all document, but the recipient items are
            // then overwritten below.
            Document lotusDocument = getLotusDocument().createReplyMessage(true);
            if(lotusDocument == null)
            {
                return(null);

            }
            recycle.add(lotusDocument);
            
            Document orgDocument = getLotusDocument();

            Vector  sendToVector  = new Vector();
            Vector  copyToVector  = new Vector();
            Vector  blindCopyToVector  = new Vector();

            String  subject = orgDocument.getItemValueString( "Subject" );
            
            // Example: original From A, SendTo [B, C], CopyTo [D] gives a reply with SendTo [A]
            // and CopyTo [D, B, C], because the loop below appends the old To list to the copy
            // list; BlindCopyTo is carried over unchanged.
            sendToVector  = verifyEmails( getLotusDocument(),"SendTo" );
            copyToVector  = verifyEmails( getLotusDocument(),"CopyTo" );
            blindCopyToVector  = verifyEmails( getLotusDocument(),"BlindCopyTo" );


            for(int i=0;i<sendToVector.size();i++)
            {
                copyToVector.add(sendToVector.elementAt(i));
            }

            subject = "RE: "+subject;

            // From is read as a single string and wrapped in a one-element Vector, so only its
            // text value becomes the new SendTo.
            String  from = orgDocument.getItemValueString( "From" );

            Vector  fromVector = new Vector();
            fromVector.add(from);

            lotusDocument.replaceItemValue("SendTo", fromVector );
            lotusDocument.replaceItemValue("CopyTo", copyToVector );
            lotusDocument.replaceItemValue("BlindCopyTo",blindCopyToVector  );
            lotusDocument.replaceItemValue("Subject", subject );
            lotusDocument.replaceItemValue("Form", "Reply" );
            
            PimMailMessageItem mailItem = new LotusPimMailItem(lotusDocument, getLotusPimSession(),getRecycle());
            return(mailItem);

        }
        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }

    //PimMailItem
    public PimMessageItem forward() throws LotusPimException
    {
        try
        {
            // A null forwarding document is passed back as null, and no subject is set.
            Document forwardingDocument = returnForwardDocument();

            if(forwardingDocument == null)
            {
                return(null);
            }

            String  subject = getLotusDocument().getItemValueString( "Subject" );
            
            // Prefixes "FW: " to the stored Subject item of the original report.
            forwardingDocument.replaceItemValue("Subject", "FW: "+subject );
            
            PimMessageItem mailItem = new LotusPimMailItem(forwardingDocument, getLotusPimSession(),getRecycle());
            return mailItem;
        }
        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }

    //PimMessageItem
    public void setBody(String body) throws LotusPimException
    {
        try
        {
            // Drops any existing Body item so the rebuilt rich text body starts empty.
            getLotusDocument().removeItem("Body");

            try
            {
                RichTextItem bodyItem = getLotusDocument().createRichTextItem("Body");
                RichTextStyle style = getLotusSession().createRichTextStyle();
                // The 9-point style is appended before the text so the text takes that size.
                style.setFontSize(9);
                bodyItem.appendStyle(style);
                bodyItem.appendText(body);
            }
            catch(Exception ex)
            {
                // if the rich text body cannot be made, we store the body as plain text
                getLotusDocument().replaceItemValue("Body", body);
            }
        }

        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }

    //PimMessageItem
    public void setSubject(String subject) throws LotusPimException
    {
        try
        {
            getLotusDocument().replaceItemValue( "Subject", subject);
        }

        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }
    
    //PimMessageItem
    public void setImportance(PimImportanceType importanceType) throws LotusPimException
    {
        try
        {
          // The PIM importance value goes through LotusPimImportanceTypeMapper before it is stored
          // in the Importance item.
          getLotusDocument().replaceItemValue("Importance", LotusPimImportanceTypeMapper.getType( importanceType ) );
        }
        catch( Exception e )
        {
            throw new LotusPimException(e);
        }
    }

    //PimMessageItem
    public String getBody() throws LotusPimException
    {
      try
      {
        // No separator is added after the colons. For example, Subject "Q3" and reason "User
        // unknown" give "...Your document:Q3 was not delivered due to the following reason:User
        // unknown", then a newline and the delivery status.
        StringBuffer oBody = new StringBuffer(); 

        oBody.append("Delivery Failure Report : Your document:");
        oBody.append(getLotusDocument().getItemValueString( "Subject"));
        oBody.append(" was not delivered due to the following reason:");
        oBody.append( getLotusDocument().getItemValueString(FAILURE_REASON) );
        oBody.append( "\n" );
        oBody.append("Detailed Description: ");
        oBody.append( getLotusDocument().getItemValueString(DELIVERY_STATUS) );

        return oBody.toString();
      }
      catch(Exception poException)
      {
        throw new LotusPimException(poException);
      }
    }

    //PimMessageItem
    public String getSubject() throws LotusPimException
    {
        try 
        {
          // The subject comes only from the failure reason, so a value written by setSubject to
          // the Subject item does not show up here.
          StringBuffer oSubject = new StringBuffer();
          
          oSubject.append("DELIVERY FAILURE: ");
          oSubject.append( getLotusDocument().getItemValueString(FAILURE_REASON) );
          
          return oSubject.toString();
        }
        catch(Exception poException)
        {
          throw new LotusPimException(poException);
        }
    }

    /**
     * Builds "MailItem : " plus getSubject(); an exception from getSubject propagates unchanged.
     */
    public String getName() throws LotusPimException
    {
        StringBuffer oName = new StringBuffer(); 
        
        oName.append("MailItem");
        oName.append(" : ");
        oName.append( getSubject() );

        return oName.toString();
    }


}
