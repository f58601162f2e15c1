/*
 * Wraps a Lotus Domino meeting-invitation document as a PimMeetingItem, building on the
 * mail-message wrapper it extends. Reply, reply-all and forward each build a new Domino document
 * and wrap it in a new meeting item that shares this item's calendar, session and Recycle tracker.
 * The main path is respond(): for accepted, tentative or declined answers it copies every item of
 * the invitation into a fresh document, rewrites the response fields and sends it through a
 * LotusPimMailMessageItem. It then rewrites and saves the invitation itself. For an acceptance of
 * a repeating meeting (OrgRepeat "1"), the invitation is saved as the parent appointment before
 * addChildDocumentToThisMeetingItem saves a response child holding the per-instance dates.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMeetingItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.Session;
import lotus.domino.ViewEntry;

public class LotusPimMeetingItem extends LotusPimMailMessageItem implements PimMeetingItem
{

   /**
    * Built on the first call to getAssociatedAppointmentItem and returned unchanged by later
    * calls; it wraps the same Document object as this item.
    */
   private LotusPimAppointmentItem m_oPimAppointmentItem;
   /**
    * Set only by the constructors and passed on to every meeting item that reply, replyAll and
    * forward create.
    */
   private LotusPimCalendar m_oPimCalendar;

   /**************************************************************************
   *
   **************************************************************************/
   public LotusPimMeetingItem(ViewEntry oViewEntry, LotusPimCalendar oPimCalendar, LotusPimSession oPimSession, Recycle oRecycle) 
   {
      super(oViewEntry, oPimSession, oRecycle);
      this.m_oPimCalendar = oPimCalendar;
   }
   public LotusPimMeetingItem(Document oDocument, LotusPimCalendar oPimCalendar, LotusPimSession oPimSession, Recycle oRecycle) 
   {
      super(oDocument, oPimSession, oRecycle);
      this.m_oPimCalendar = oPimCalendar;
   }
  /***************************************************************************
   *
   ***************************************************************************/
   private LotusPimCalendar getLotusPimCalendar()
   {
      return this.m_oPimCalendar;
   }

  /***************************************************************************
   *
   ***************************************************************************/
    public PimMailMessageItem reply() throws LotusPimException
    {
       try
       {
          // The false argument limits the reply to the sender; a null result is returned as null
          // rather than wrapped.
          Document oDocument = this.getLotusDocument().createReplyMessage(false);
          if(oDocument == null)
          {
             return null;
          }
          else
          {
             // The new reply document is registered with the shared Recycle before it is wrapped,
             // so it is tracked together with this item's other Domino objects.
             this.getRecycle().add(oDocument);
             return new LotusPimMeetingItem(oDocument, this.getLotusPimCalendar(), this.getLotusPimSession(), this.getRecycle());
          }
       }
       catch(Exception e)
       {
          throw new LotusPimException(e);
       }
    }

    public PimMailMessageItem replyAll() throws LotusPimException
    {
       try
       {
          // The true argument addresses the reply to all recipients of the invitation, not only
          // the sender.
          Document oDocument = this.getLotusDocument().createReplyMessage(true);
          if(oDocument == null)
          {
             return null;
          }
          else
          {
             this.getRecycle().add(oDocument);
             return new LotusPimMeetingItem(oDocument, this.getLotusPimCalendar(), this.getLotusPimSession(), this.getRecycle());
          }
       }
       catch(Exception e)
       {
          throw new LotusPimException(e);
       }
    }

    public PimMessageItem forward() throws LotusPimException
    {
       try
       {
          Document oRawDocument = this.returnForwardDocument();
          if(oRawDocument == null)
          {
             return null;
          }
          else
          {
             // Any subject the forward document carried is overwritten with this fixed text.
             oRawDocument.replaceItemValue("Subject", "FW: Meeting Item forwarded ");
             return new LotusPimMeetingItem(oRawDocument, this.getLotusPimCalendar(), this.getLotusPimSession(), this.getRecycle());
          }
       }
       catch(Exception e)
       {
          throw new LotusPimException(e);
       }
    }

    public String getName() throws LotusPimException
    {
      StringBuffer sb = new StringBuffer();
      // A subject of "Budget" yields "MeetingItem: Budget".
      sb.append("MeetingItem").append(": ").append(this.getSubject());
      return sb.toString();
    }

    public PimAppointmentItem getAssociatedAppointmentItem() throws LotusPimException
    {
       try
       {
          // Lazy creation: the appointment view shares this item's Document, so changes made
          // through either wrapper act on the same note.
          if(this.m_oPimAppointmentItem == null)
          {
             this.m_oPimAppointmentItem = new LotusPimAppointmentItem(this.getLotusDocument(),this.getLotusPimSession(), this.getRecycle());
          }
          return this.m_oPimAppointmentItem;
       }
       catch(Exception e)
       {
         throw new LotusPimException(e);
       }
    }

    public void send() throws LotusPimException
    {
    }

    public void respond(PimMeetingItemResponseType oResponse) throws LotusPimException
    {
      // Every document that respond() creates is registered with this shared Recycle.
      Recycle oRec = this.getRecycle();

      /* a meeting response is an email that is sent.  So, create another document
      * based on this one, and make this document look like the email
      */
      try
      {
        //Accepted OR Tentative
        if((oResponse.equals(PimMeetingItemResponseType.ACCEPTED)) || (oResponse.equals(PimMeetingItemResponseType.TENTATIVE)))
        {
          //copy this doc
          Document oDoc = this.getLotusDatabase().createDocument();
          // Registered right after creation, so it is tracked even if a later step throws.
          oRec.add(oDoc);
          // The true flag replaces items of the same name on the target; since the target is
          // empty, this yields a full copy of the invitation, including Topic, Chair, SendTo and
          // CopyTo.
          this.getLotusDocument().copyAllItems(oDoc, true);

          // A tentative answer goes out as notice type P, an acceptance as A.
          oDoc.replaceItemValue("NoticeType", oResponse.equals(PimMeetingItemResponseType.TENTATIVE) ? "P" : "A");
          oDoc.replaceItemValue("_ViewIcon", new Integer(83));
          // With TENTATIVE and a Topic of "Budget review", the subject becomes "Tentatively
          // Accepted: Budget review"; with ACCEPTED it becomes "Accepted: Budget review".
          oDoc.replaceItemValue("Subject", (oResponse.equals(PimMeetingItemResponseType.TENTATIVE) ? "Tentatively Accepted: " : "Accepted: ") + this.getLotusDocument().getItemValueString("Topic"));
          oDoc.replaceItemValue("Principal", this.getLotusSession().getUserName());

          //fields needed to send this as an email from lotus notes
          oDoc.replaceItemValue("ExcludeFromView","");
          oDoc.replaceItemValue("AppointmentType", "3");
          // The copy is addressed from the session user to the chair alone, so the answer goes
          // back to the organizer rather than to all invitees.
          oDoc.replaceItemValue("From",this.getLotusSession().getUserName());
          oDoc.replaceItemValue("SendTo",this.getLotusDocument().getItemValueString("Chair"));

          //delegate sendind the meeting response to LotusPimMailMessageItem
          LotusPimMailMessageItem oMail = new LotusPimMailMessageItem(oDoc, this.getLotusPimSession(), this.getRecycle());
          // The invitation is rewritten only after this send returns; if sending throws, the
          // exception is wrapped as LotusPimException and the original document is left untouched.
          oMail.sendMeetingResponse();

          // now, update the current document so that the items that (would occur on send)
          Document oDoc2 = this.getLotusDocument();

          //get the repeat value
          String strRepeat = oDoc2.getItemValueString("OrgRepeat");

          // repeating meeting: turn this document into the parent appointment
          if(strRepeat != null && strRepeat.equals("1"))
          {
              // The current time is written as $NoPurge on the parent.
              DateTime dtNow = this.getLotusSession().createDateTime(new Date());
              // Busy-time items are removed from the parent; in the repeating case, the child
              // document created later carries $BusyName and $BusyPriority instead.
              oDoc2.removeItem("$BusyName");
              oDoc2.removeItem("$BusyPriority");
              oDoc2.replaceItemValue("$CSFlags", "c");
              oDoc2.replaceItemValue("$NoPurge", dtNow);
              oDoc2.replaceItemValue("ExcludeFromView", "D");
              oDoc2.replaceItemValue("Form", "Appointment");
              oDoc2.removeItem("MailOptions");

              oDoc2.replaceItemValue("NoticeType","A");
              oDoc2.replaceItemValue("OrgTable","CO");
              // Participants lists the chair first, then every SendTo value, then every CopyTo
              // value, with no de-duplication. For example, chair A, SendTo [B, C] and an empty
              // CopyTo give [A, B, C].
              Vector vRecipients = new Vector();
              vRecipients.add(oDoc2.getItemValueString("Chair"));
              vRecipients.addAll(oDoc2.getItemValue("SendTo"));
              vRecipients.addAll(oDoc2.getItemValue("CopyTo"));
              oDoc2.replaceItemValue("Participants", vRecipients);

              // The full RepeatDates list is carried over as the instance list of the parent
              // appointment.
              oDoc2.replaceItemValue("RepeatInstanceDates", oDoc2.getItemValue("RepeatDates"));
              oDoc2.removeItem("SaveOptions");
              oDoc2.replaceItemValue("SMTPKeepNotesItems", "1");
              oDoc2.replaceItemValue("Subject", oDoc2.getItemValueString("Topic"));
              oDoc2.replaceItemValue("tmpNoActionBar", "");
              oDoc2.replaceItemValue("_ViewIcon", new Integer(158));
              // The parent is saved before the child is built; the child then copies the parent's
              // items as they now stand, including Form "Appointment" and the new Participants
              // list.
              this.update();

              //copy the meeting response into the child doc, then make the child the response
              this.addChildDocumentToThisMeetingItem();

          }
          else
          {
             //The following code processes non-repeating meeting responses.
             oDoc2.replaceItemValue("$BusyName",this.getLotusSession().getUserName());
             // In the non-repeating branch, the invitation itself becomes the busy-time holder for
             // the session user.
             oDoc2.replaceItemValue("$BusyPriority", "1");
             oDoc2.replaceItemValue("$Revisions",this.getLotusSession().createDateTime(new Date()));
             oDoc2.replaceItemValue("$UpdatedBy", this.getLotusSession().getUserName());

             // CalendarDateTime takes the first StartDateTime value. If StartDateTime has no
             // values, dt stays null and that null is what gets written.
             Vector vStartDateTime = oDoc2.getItemValue("StartDateTime");
             DateTime dt = null;
             if(!vStartDateTime.isEmpty())
             {
                 dt = (DateTime)vStartDateTime.firstElement();
             }
             oDoc2.replaceItemValue("CalendarDateTime", dt);

             // The form switches to Appointment so the document is treated as a calendar entry;
             // NoticeType is set to "A" even for a tentative answer.
             oDoc2.replaceItemValue("Form","Appointment");
             //change NoticeType, since responded to
             //Todo:  what should we do if Tentative
             oDoc2.replaceItemValue("NoticeType", "A");
             oDoc2.replaceItemValue("OrgTable","CO");

             Vector vRecipients = new Vector();
             vRecipients.add(oDoc2.getItemValueString("Chair"));
             vRecipients.addAll(oDoc2.getItemValue("SendTo"));
             vRecipients.addAll(oDoc2.getItemValue("CopyTo"));
             oDoc2.replaceItemValue("Participants", vRecipients);

             oDoc2.replaceItemValue("Subject", oDoc2.getItemValueString("Topic"));
             oDoc2.replaceItemValue("SMTPKeepNotesItems", "1");
             oDoc2.replaceItemValue("_ViewIcon", new Integer(158));

             if(strRepeat != null && strRepeat.equals("1"))
             {
               //propagate the response RepeatDates -> RepeatInstanceDates
               oDoc2.replaceItemValue("$CSFlags", "c");
               oDoc2.replaceItemValue("RepeatInstanceDates", oDoc2.getItemValue("RepeatDates"));
             }

             this.update();

             if(strRepeat != null && strRepeat.equals("1"))
             {
                //do the rest of the processing
                this.addChildDocumentToThisMeetingItem();
             }
          }
        }
        //Declined
        else if(oResponse.equals(PimMeetingItemResponseType.DECLINED))
        {
          //get this doc, move to the new doc.  The change the original doc content
          // to the declined response fields
          Document oDoc = this.getLotusDatabase().createDocument();
          // Registered with the Recycle straight away, as in the accept branch.
          oRec.add(oDoc);
          this.getLotusDocument().copyAllItems(oDoc, true);

          //set values that will be saved exactly
          oDoc.replaceItemValue("NoticeType","R");
          oDoc.replaceItemValue("_ViewIcon", new Integer(84));
          oDoc.replaceItemValue("Subject", "Declined: " + this.getLotusDocument().getItemValueString("Topic"));
          oDoc.replaceItemValue("Principal", this.getLotusSession().getUserName());

          oDoc.replaceItemValue("ExcludeFromView","");
          oDoc.replaceItemValue("AppointmentType", "3");

          oDoc.replaceItemValue("From",this.getLotusSession().getUserName());
          // As with an acceptance, the decline copy goes from the session user to the chair only.
          oDoc.replaceItemValue("SendTo",this.getLotusDocument().getItemValueString("Chair"));

          //delegate sendind the meeting response to LotusPimMailMessageItem
          LotusPimMailMessageItem oMail = new LotusPimMailMessageItem(oDoc, this.getLotusPimSession(), this.getRecycle());
          oMail.sendMeetingResponse();

          // now, update the current document so that the items that occur in send actually happen
          Document oDoc2 = this.getLotusDocument();

          // The invitation is marked declined with the same fields as the sent copy. Unlike an
          // acceptance, its form is not changed to Appointment and no child document is created.
          oDoc2.replaceItemValue("NoticeType","R");
          oDoc2.replaceItemValue("_ViewIcon", new Integer(84));
          oDoc2.replaceItemValue("Subject", "Declined: " + this.getLotusDocument().getItemValueString("Topic"));

          oDoc2.replaceItemValue("ExcludeFromView","");
          oDoc2.replaceItemValue("AppointmentType", "3");

          // On the stored invitation, From is set to the chair, whereas the sent copy carries the
          // session user.
          oDoc2.replaceItemValue("From",this.getLotusDocument().getItemValueString("Chair"));
          this.update();
       }
    }catch(Exception e)
     {
        throw new LotusPimException(e);
     }
    }  //end respond()


    private void addChildDocumentToThisMeetingItem() throws LotusPimException
    {
       try
       {
          Recycle oRec = this.getRecycle();

          // The child starts as a full copy of the already rewritten parent, then receives
          // per-instance overrides.
          Document oNewDoc = this.getLotusDatabase().createDocument();
          oRec.add(oNewDoc);

          Document oDoc = this.getLotusDocument();
          oDoc.copyAllItems(oNewDoc, true);
          Session oSession = this.getLotusSession();

          //from the parent, clone some items to the child the keep the same cal info
          Vector vRepeatDates = oDoc.getItemValue("RepeatDates");
          oNewDoc.replaceItemValue("$BusyName", oSession.getUserName());
          oNewDoc.replaceItemValue("$BusyPriority","1");
          // The child is flagged "i", while the parent was flagged "c" in respond().
          oNewDoc.replaceItemValue("$CSFlags","i");
          // $REF takes the parent's $Orig value before makeResponse links the two documents.
          oNewDoc.replaceItemValue("$REF",oDoc.getItemValueString("$Orig"));
          oNewDoc.replaceItemValue("$RefOptions","1");
          oNewDoc.removeItem("$Revisions");
          oNewDoc.removeItem("BookFreeTime");
          // CalendarDateTime and STARTDATETIME both receive every repeat date as one multi-value
          // item.
          oNewDoc.replaceItemValue("CalendarDateTime", vRepeatDates);

          //EndTime is used to calculate EndDateTime for each repeat date
          Vector vEndDateTime = new Vector();
          Vector endTimeVect = oDoc.getItemValue("EndTime");//EndTime
          // If EndTime is missing or empty, EndDateTime is written as an empty list.
          if(endTimeVect != null  && endTimeVect.size() >=1)
          {
             DateTime endTime = (DateTime)endTimeVect.elementAt(0);

             Calendar EndTimeCal = Calendar.getInstance();
             // Only the time of day is kept from the first EndTime value, read in the JVM's
             // default time zone.
             EndTimeCal.setTime(endTime.toJavaDate());
             int endHour = EndTimeCal.get(Calendar.HOUR_OF_DAY);
             int endMin = EndTimeCal.get(Calendar.MINUTE);
             int endSec = EndTimeCal.get(Calendar.SECOND);

             //start with RepeatDates, replace time with EndTime
             for(int i=0; i<vRepeatDates.size(); i++)
             {
                 Calendar repeatDateCal = Calendar.getInstance();
                 repeatDateCal.setTime(((DateTime)vRepeatDates.elementAt(i)).toJavaDate());
                 Calendar newEndTime = Calendar.getInstance();
                 // Each end value combines the date of one repeat date with the EndTime clock
                 // time. Repeat dates of day 1 09:00 and day 8 09:00 with an EndTime of 10:30:00
                 // give day 1 10:30:00 and day 8 10:30:00, keeping the same order as RepeatDates.
                 newEndTime.set(repeatDateCal.get(Calendar.YEAR),repeatDateCal.get(Calendar.MONTH),repeatDateCal.get(Calendar.DAY_OF_MONTH),endHour, endMin, endSec );
                 DateTime dtEndDateTime = oSession.createDateTime(newEndTime.getTime());
                 vEndDateTime.add(dtEndDateTime);
             }
          }// end if -- endTimeVect is not null
          oNewDoc.replaceItemValue("EndDateTime",vEndDateTime);

          //remove the repeat items on the child
          oNewDoc.removeItem("RepeatAdjust");
          oNewDoc.removeItem("RepeatDates");
          oNewDoc.removeItem("RepeatFor");
          oNewDoc.removeItem("RepeatForUnit");
          oNewDoc.removeItem("RepeatHow");
          oNewDoc.removeItem("RepeatInterval");
          oNewDoc.removeItem("RepeatStartDate");
          oNewDoc.removeItem("RepeatUnit");
          oNewDoc.removeItem("RepeatUntil");
          oNewDoc.removeItem("RepeatWeekends");
          oNewDoc.replaceItemValue("STARTDATETIME",vRepeatDates);
          oNewDoc.removeItem("tmpNoActionBar");

          //make the new doc a response to the parent.
          oNewDoc.makeResponse(oDoc);
          // In Domino, save(true, true) forces the save and, on a conflict, stores the child as a
          // response instead of failing.
          oNewDoc.save(true,true);
       }
       catch(Exception e)
       {
           throw new LotusPimException(e);
       }
    } //end addChildDocumentToThisMeetingItem()

    public void setSubject(String subject) throws LotusPimException
    {
    }

    public void setBody(String body) throws LotusPimException
    {

    }

}
