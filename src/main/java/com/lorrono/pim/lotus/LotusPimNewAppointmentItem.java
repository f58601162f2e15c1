/*
 * Models a calendar entry being created in a Domino database. Setters only hold subject, text,
 * location, chair, sender, dates, all-day flag and type in fields, and update() later writes them
 * as Notes items onto the item's document. update() picks a path from the recurrence pattern item.
 * With no pattern, or one that does not report a recurring item, the single document gets
 * appointment or meeting items and is handed to the superclass update. With a recurring pattern,
 * the item's own document becomes the parent carrying the repeat rule, and a newly created child
 * document is saved as its response. send() depends on the meeting items that update() writes, so
 * update() has to run first for a meeting to go out as an invitation notice.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimAccessLevelType;
import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.PimCalendarType;
import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimMeetingItemResponseType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextStyle;
import lotus.domino.Session;
import lotus.domino.ViewEntryCollection;

/**
 * Every notice and child document this class creates is registered with the Recycle object passed
 * to the constructor, the same one handed to the superclass and to the reminder and pattern items.
 */
public class LotusPimNewAppointmentItem extends LotusPimMessageItem implements PimAppointmentItem {

    /**
     * Passes the source view entries, session wrapper and recycler to the message superclass, then
     * seeds the defaults: not all-day, type APPOINTMENT, empty location, subject and text, and
     * chair and sender set to the session user name. Start and end stay null, so getStartTime
     * returns null and getDuration returns 0 until they are set. Any failure, such as reading the
     * user name, is rethrown wrapped in LotusPimException.
     */
    public LotusPimNewAppointmentItem( ViewEntryCollection p_oSourceViewEntryCollection, LotusPimSession p_oLotusPimSession, Recycle p_oRecycle) throws LotusPimException {
        super( p_oSourceViewEntryCollection, p_oLotusPimSession, p_oRecycle);

        try {

            this.m_bIsAllDayEvent = false;
            this.m_oPimCalendarType = PimCalendarType.APPOINTMENT;
            this.m_szLocation =  "";
            // Because chair and sender start as the session user name, an entry that is created
            // and updated without calling setChair or setFrom is written with the current user in
            // Chair and From.
            this.m_szChair =  this.getLotusSession().getUserName();
            this.m_szSubject =  "";
            this.m_szText =  "";
            this.m_szFrom =  this.getLotusSession().getUserName(); // by default From is set to the user name
        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Returns the type last accepted by setType, or APPOINTMENT from the constructor. update()
     * uses this value to choose between meeting and appointment items.
     */
    public PimCalendarType getType() throws LotusPimException {

        try {

            return( this.m_oPimCalendarType);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }
    
         /**
          * The response passed in is discarded; no field and no document item changes.
          */
         public void setStatus( PimMeetingItemResponseType p_type) throws PimException {
         }
    
         /**
          * Returns null whatever setStatus received, because no response is stored.
          */
         public PimMeetingItemResponseType getStatus() throws PimException {
    
             return( null);
         }
    /**
     * A null argument is ignored and the previous type stays, so setType(MEETING) followed by
     * setType(null) leaves MEETING. The new type has effect only when update() runs next.
     */
    public void setType( PimCalendarType p_oType) throws LotusPimException {

        try {

            if ( p_oType != null) {

                this.m_oPimCalendarType = p_oType;
            }

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Returns the minutes from the stored start to the stored end, and returns a full day straight
     * away for all-day items. Domino's timeDifference gives end minus start in seconds, so 09:00
     * to 10:30 gives 5400, which becomes 90. Integer division drops leftover seconds, so a
     * 90-second gap gives 1. An item missing either date reports 0.
     */
    public int getDuration() throws LotusPimException {

        try {

			// all day events always last 24 hours
			if( this.isAllDayEvent() ){
				// Returned even when start and end are unset, and even after setAllDayEventDates
				// has moved them to 04:00 and 20:00, which are only 16 hours apart.
				return 24*60 ; //number of minutes
			}

            DateTime oStartDate = getStartDateTime();
            DateTime oEndDate = getEndDateTime();

            if ( ( oStartDate == null) || ( oEndDate == null)) {

                return( 0);

            }
            else {

            	int iDuration = oEndDate.timeDifference( oStartDate);
            	iDuration /= 60; //seconds to minutes conversion

                return( iDuration);

            }
        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    // PimAppointmentItem
    public PimReminderItem getReminderItem() throws LotusPimException {

        try {

            // The reminder is created on first use and then cached, so every call here and in
            // addReminderItem returns the same object. writeReminderValues reads that same object
            // during update(), so changes made to it before update() end up as alarm items.
            if ( this.m_oPimReminderItem == null) {

                this.m_oPimReminderItem = new LotusPimNewApptNewReminderItem( this.getLotusPimSession(), this.getRecycle());
            }

            return( this.m_oPimReminderItem);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);
        }
    }

    /**
     * Does not create a second reminder. It delegates to getReminderItem, so calling it twice
     * still gives one shared reminder.
     */
    public PimReminderItem addReminderItem() throws LotusPimException {

        try {

            return( getReminderItem());

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);
        }
    }

    /**
     * Raw accessor for the Domino start value. It is null until setStartTime, setAllDayEventDates
     * or updateAsNormalItem fills it. getDuration, setStartTime and the update paths read this
     * form rather than the Date form.
     */
    private DateTime getStartDateTime() throws LotusPimException {
        
        try {
                        
            return this.m_oStartDateTime;
            
        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Raw accessor for the Domino end value. setEndTime replaces it without comparing it to the
     * start.
     */
    private DateTime getEndDateTime() throws LotusPimException {
        
        try {
            return this.m_oEndDateTime;
            
        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Converts the stored Domino end to a java.util.Date, or returns null when no end is set.
     * setAllDayEventDates and updateAsNormalItem use that null to substitute the start.
     */
    public Date  getEndTime() throws LotusPimException {

        try {

            DateTime oEndDateTime = getEndDateTime();

            if ( oEndDateTime != null) {

                return( oEndDateTime.toJavaDate());

            }
            else {

                return( null);

            }
        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Importance is not kept by this class. NORMAL comes back regardless of setImportance, which
     * stores nothing.
     */
    public PimImportanceType getImportance() throws LotusPimException {

        return( PimImportanceType.NORMAL);

    }

    /**
     * Returns null whatever setAccessLevel was given, since that setter stores nothing.
     */
    public PimAccessLevelType getAccessLevel() throws PimException {

        return( null);

    }

    /**
     * Returns the held location: empty from the constructor, or whatever setLocation last stored,
     * including null. update() writes it to the location item, and getName and send() embed it in
     * text.
     */
    public String getLocation() throws LotusPimException {

        try {

            return( this.m_szLocation);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Builds an address entry from the held chair name through LotusPimUtility each time it is
     * called. The chair defaults to the session user name, so only an explicit setChair(null)
     * makes this return null.
     */
    public PimAddressEntryItem getOrganizer() throws LotusPimException {

        try {

            if ( this.m_szChair != null) {

                return( LotusPimUtility.getAddressEntryItem( this.getLotusSession(), this.m_szChair, this.getLotusPimSession(), this.getRecycle()));

            }
            else {

                return( null);
            }

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Null means no start has been set yet. updateAsNormalItem relies on that to substitute the
     * current time.
     */
    public Date getStartTime() throws LotusPimException {

        try {

            DateTime oStartDate = getStartDateTime();

            if ( oStartDate != null) {

                return( oStartDate.toJavaDate());

            }
            else {

                return( null);

            }
        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * The subject feeds the subject item, the alarm description, the notice's subject and Topic,
     * and getName.
     */
    public String getSubject() throws LotusPimException {

        try {

            return( this.m_szSubject);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Supplies the text that each write path appends to a rich text Body item, or stores as a
     * plain Body item if building the rich text fails.
     */
    public String getText() throws LotusPimException {
        
        try {

            return( this.m_szText);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Reports only the flag. The dates are moved when setAllDayEvent(true),
     * writeAllDaySpecificStuff or the meeting branch of updateAsNormalItem runs.
     */
    public boolean isAllDayEvent() throws LotusPimException {

        try {
            
            return m_bIsAllDayEvent;
            
        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * The busy status passed in is dropped. The update paths write $BusyPriority as a fixed "1"
     * regardless.
     */
    public void setBusyStatusType( PimBusyStatusType p_oBusyStatusType) throws LotusPimException {

    }

    /**
     * Setting true rewrites the stored start and end at once through setAllDayEventDates. A start
     * must therefore already be set, or the call fails with code 58L, so call setStartTime (and
     * optionally setEndTime) first. Setting false only clears the flag and leaves any 04:00 and
     * 20:00 times that were already applied.
     */
    public void setAllDayEvent( boolean p_bIsAllDayEvent) throws LotusPimException {
        
        try {
            
            m_bIsAllDayEvent = p_bIsAllDayEvent;
            if (m_bIsAllDayEvent)
                setAllDayEventDates();
            
        } catch( Exception oException) {  
        
            throw new LotusPimException( oException);
        }
    }

    public void setEndTime( Date p_oEndTime) throws LotusPimException {
        
        try {
            
            // The Date is converted through the session into a Domino DateTime and stored without
            // any order check. The check happens in setStartTime and again in updateAsNormalItem.
            m_oEndDateTime = this.getLotusSession().createDateTime( p_oEndTime);
            
        } catch( Exception oException) {  
        
            throw new LotusPimException( oException);
        }
    }

    public void setImportance( PimImportanceType p_oImportanceType) throws LotusPimException {

    }

    public void setAccessLevel( PimAccessLevelType p_oAccessLevel) throws PimException {

    }

    /**
     * Like the other field setters this only holds the value. Nothing reaches the Domino document
     * until update() runs.
     */
    public void setLocation( String p_szLocation) throws LotusPimException {

        try {

            this.m_szLocation = p_szLocation;

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Rejects a start later than the end already stored. With an end of 10:00, a new start of
     * 11:00 gives timeDifference -3600 and the call throws, keeping the old start; a start of
     * exactly 10:00 gives 0 and is accepted. When no end is stored yet any start is accepted, so
     * setting the start before the end skips this check.
     */
    public  void setStartTime( Date p_oStartTime) throws LotusPimException {
        
        try {
        
            DateTime oStartDateTime = this.getLotusSession().createDateTime( p_oStartTime);

            DateTime oEndDateTime = getEndDateTime();

            // compare the start and end dates to verify that the end date is after the start date
            if ( oEndDateTime != null) {

                // timeDifference = EndDate.timeDifference( StartDate)
                // if positive then EndDate > StartDate and thats what we want
                // if zero then EndDate = StartDate which is ok in domino
                // if negative then EndDate < StartDate  which is bad
                if ( oEndDateTime.timeDifference( oStartDateTime) < 0) {

                    // throw an exception if the end date is before the start date
                    throw new LotusPimException( 13L);
                }
            }

            // Assigned only after the check passes, so a rejected start never replaces the stored
            // one.
            this.m_oStartDateTime = oStartDateTime;
            
        } catch( Exception oException) {
            
            // The code exception thrown above is also caught here and wrapped once more in a new
            // LotusPimException.
            throw new LotusPimException( oException);
            
        }
    }

    public void setSubject( String p_szSubject) throws LotusPimException {

        try {

            // A null subject is kept as null, and string concatenation in getName and in the
            // notice subject then prints it as the text null.
            this.m_szSubject = p_szSubject;

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    public void setText( String p_szText) throws LotusPimException {

        try {

            // The text is only held here; each write path appends it to the Body item during
            // update().
            this.m_szText = p_szText;

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    public PimMessageItem forward() throws LotusPimException {

        try {

            // The superclass supplies the forward document. A null result means there is nothing
            // to forward and is passed straight back to the caller.
            Document oLotusForwardDocument = returnForwardDocument();

            // if there is no forward document then return null
            if ( oLotusForwardDocument == null) {

                return( null);

            }
            else {

                // The subject is replaced by fixed text instead of prefixing the existing subject.
                // The document is wrapped in LotusPimAppointmentItem rather than this class,
                // sharing this item's session and recycler.
                oLotusForwardDocument.replaceItemValue( "Subject", "FW: Appointment Item forwarded ");
                return( new LotusPimAppointmentItem( oLotusForwardDocument, this.getLotusPimSession(), this.getRecycle()));

            }
        }
        catch( Exception oException) {

            throw new LotusPimException( oException);
        }
    }

    /**
     * A meeting is recognized by _ViewIcon 158 together with AppointmentType "3", both written by
     * the meeting update path, so update() must run before send() for this branch to apply. For a
     * meeting, a separate notice document is built and sent instead of this item. Every other item
     * goes through the normal message send. $StorageCc and $StorageTo are set on the notice.
     */
    public void send() throws LotusPimException {

        try {
            // Meetings get an invitation notice sent instead of the item itself
            if ((this.getLotusDocument().getItemValueInteger("_ViewIcon") == 158)
                    && this.getLotusDocument()
                            .getItemValueString("AppointmentType").equals("3")) {

                //create and send the invitation
                Document oNotice = this
                        .getLotusDatabase().createDocument();

                // Registered with the shared Recycle object straight after creation, in the same
                // way the child documents are.
                getRecycle().add(oNotice);

                // Copies every item of the appointment, including the recipient and storage items
                // written by writeMeetingSpecificValues; the true argument makes copied items
                // replace any of the same name. The writes that follow then override the items
                // that differ for a notice.
                this.getLotusDocument().copyAllItems(oNotice, true);

                oNotice.replaceItemValue("Form", "Notice");
                oNotice.replaceItemValue("_ViewIcon", new Integer(133));
                // Example: subject Standup, location Room 1 and a set start give "Invitation:
                // Standup (" followed by the start's Date.toString() text, then " in Room 1)"; an
                // unset start prints null in that place.
                oNotice.replaceItemValue("subject", "Invitation: "
                        + getSubject() + " (" + getStartTime() + " in "
                        + getLocation() + ")");
                oNotice.replaceItemValue("Topic", getSubject());
                oNotice.replaceItemValue("NoticeType", "I");
                // ApptUNID and $Orig both receive this item's ID on the notice.
                oNotice.replaceItemValue("ApptUNID",
                        this.getID());
                oNotice.replaceItemValue("$Orig",
                        this.getID());

                // Without recipient items the notice keeps whatever SendTo and CopyTo copyAllItems
                // brought over from the appointment.
                LotusPimRecipientItems oRecipientItems = this
                        .getLotusPimRecipientItems();

                // set the recipients
                if (oRecipientItems != null) {
                    // The Alt and Inet variants repeat the same send-to and copy-to vectors. Blind
                    // copies are not set here, though copyAllItems already carried over any
                    // BlindCopyTo item.
                    oNotice.replaceItemValue("SendTo", oRecipientItems
                            .getSendToVector());
                    oNotice.replaceItemValue("CopyTo", oRecipientItems
                            .getCopyToVector());
                    oNotice.replaceItemValue("AltCopyTo", oRecipientItems
                            .getCopyToVector());
                    oNotice.replaceItemValue("AltSendTo", oRecipientItems
                            .getSendToVector());
                    oNotice.replaceItemValue("InetCopyTo", oRecipientItems
                            .getCopyToVector());
                    oNotice.replaceItemValue("InetSendTo", oRecipientItems
                            .getSendToVector());
                }
                //storage flags of the notice
                oNotice
                        .replaceItemValue(
                                "$StorageCc",
                                this.getLotusDocument()
                                        .getItemValue("StorageOptionalNames"));
                // $StorageTo takes StorageRequiredNames, one "1" per required recipient, just as
                // $StorageCc above takes the optional flags.
                oNotice
                        .replaceItemValue(
                                "$StorageTo",
                                this.getLotusDocument()
                                        .getItemValue("StorageRequiredNames"));

                // The finished notice is wrapped in LotusPimAppointmentItem and sent through its
                // send(). In the meeting case this item's own document is not passed to the
                // superclass send.
                LotusPimAppointmentItem inviteItem = new LotusPimAppointmentItem(
                        oNotice, this.getLotusPimSession(), this
                                .getRecycle());
                inviteItem.send();
            } else {
                //send normally
                super.send();
            }
        } catch (Exception oException) {
            throw new LotusPimException(oException);
        }
    }

    public void setChair( String p_szChair) throws LotusPimException {

        try {

            // A null chair is allowed. getChair replaces it with the session user name when
            // updateAsNormalItem writes the Chair item, while getOrganizer, which reads the field
            // directly, returns null until then.
            this.m_szChair = p_szChair;

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    public void setFrom( String p_szFrom) throws LotusPimException {

        try {

            // A null sender is replaced by the session user name through getFrom when
            // updateAsNormalItem writes the From item.
            this.m_szFrom = p_szFrom;

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    public void setSendTo( String p_szSendTo) throws LotusPimException {

        try {

            // Unlike the other setters, this writes straight onto the Domino document. For a
            // meeting that has recipient items, writeMeetingSpecificValues later overwrites SendTo
            // with the send-to vector.
            this.getLotusDocument().replaceItemValue( "SendTo", p_szSendTo);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    public String getName() throws LotusPimException {

        try {

            // New Calendar entry: Subject in Location
            return "New Appointment: " + getSubject() + " in " + getLocation();
        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    public PimRecurrencePatternItem getRecurrencePatternItem() throws LotusPimException {
        
        try {
            // the recurrence pattern is only created for an item that has not been updated yet
            if ( !m_bIsThisItemUpdated && m_oPimRecurrencePatternItem == null) {

                m_oPimRecurrencePatternItem = new LotusPimNewRecurrencePatternItem( this, this.getLotusPimSession(), this.getRecycle());
            }

            return( m_oPimRecurrencePatternItem);

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Compares year, month and day of the start and end in the default time zone and ignores the
     * time of day. For example, 23:30 to 00:15 the next day gives true, and 08:00 to 20:00 on one
     * day gives false. Both dates must be set, because Calendar.setTime on a null Date throws
     * NullPointerException, which the update paths then wrap.
     */
    private boolean checkIfDateSpansOvernight() throws LotusPimException {

        	int iEndMonth, iEndDay, iEndYear, iStartMonth, iStartDay, iStartYear;
			java.util.Date oStartDate = getStartTime();
			java.util.Date oEndDate = getEndTime();
			
			Calendar oTempCalendar = new GregorianCalendar();
			oTempCalendar.setTime(oStartDate);
			
			iStartMonth = oTempCalendar.get(Calendar.MONTH);
			iStartDay = oTempCalendar.get(Calendar.DAY_OF_MONTH);
			iStartYear = oTempCalendar.get(Calendar.YEAR);
	            	
			oTempCalendar = new GregorianCalendar();
			oTempCalendar.setTime(oEndDate);
			
			iEndMonth = oTempCalendar.get(Calendar.MONTH);
			iEndDay = oTempCalendar.get(Calendar.DAY_OF_MONTH);
			iEndYear = oTempCalendar.get(Calendar.YEAR);
			
			if ((iStartMonth == iEndMonth) && (iStartDay == iEndDay) && (iStartYear == iEndYear))
			    return false;
			else
			    return true;
    }

    /**
     * Moves the stored start to 04:00:00 on its own day and the end to 20:00:00 on the end's day,
     * in the default time zone. A missing end takes the start's day. Example: a start at 14:15 on
     * the 3rd with no end becomes 04:00 and 20:00 on the 3rd. A missing start fails with code 58L.
     */
    public void setAllDayEventDates() throws LotusPimException {
                                                                                                
			Date oStartDate = getStartTime();
			Date oEndDate = getEndTime();
				
			if(oStartDate==null)
			    throw new LotusPimException( 58L);
			if(oEndDate==null)
			    oEndDate = oStartDate;
			    
		int iTempMonth, iTempDay, iTempYear;	                
               Calendar oTempCalendar = new GregorianCalendar();                    
               oTempCalendar.setTime(oStartDate);
		    
	           iTempMonth = oTempCalendar.get(Calendar.MONTH);
	           iTempDay = oTempCalendar.get(Calendar.DAY_OF_MONTH);
	           iTempYear = oTempCalendar.get(Calendar.YEAR);
	            	
		oTempCalendar = Calendar.getInstance();
		// Calendar months are zero-based, but the value comes straight from get(Calendar.MONTH),
		// so it is passed back unchanged.
		oTempCalendar.set(iTempYear, iTempMonth, iTempDay, 4, 0, 0);
		
		oStartDate = oTempCalendar.getTime();
		
               oTempCalendar = new GregorianCalendar();                    
               oTempCalendar.setTime(oEndDate);
		    
	           iTempMonth = oTempCalendar.get(Calendar.MONTH);
	           iTempDay = oTempCalendar.get(Calendar.DAY_OF_MONTH);
	           iTempYear = oTempCalendar.get(Calendar.YEAR);
	            	
		oTempCalendar = Calendar.getInstance();
		oTempCalendar.set(iTempYear, iTempMonth, iTempDay, 20, 0, 0);
		
		oEndDate = oTempCalendar.getTime();
		
		// The start is written before the end, so setStartTime compares the new 04:00 start
		// against the end that is still stored at that moment.
		setStartTime(oStartDate);
		setEndTime(oEndDate);
    }

    private String getFrom() throws LotusPimException {

        try {

            // If From was cleared with setFrom(null), falls back to the session user name and
            // keeps that name in the field for later calls.
            if ( this.m_szFrom == null) {

                this.m_szFrom = this.getLotusSession().getUserName();
            }

            return( this.m_szFrom);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    private String getChair() throws LotusPimException {

        try {

            // Same fallback for the chair: a cleared value becomes the session user name and stays
            // in the field.
            if ( this.m_szChair == null) {

                this.m_szChair = this.getLotusSession().getUserName();
            }

            return( this.m_szChair);

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }

    /**
     * Turns this item's own document into the parent of a recurring appointment. The repeat rule
     * and dates come from the pattern item's getters, Principal, Chair and From come from the
     * session user name, and location, subject and text come from the held fields. It does nothing
     * without a pattern. It ends by handing the document to the superclass update, and
     * updateAsRecurringItem runs it before writeAppointmentChildDocument, which makes its child a
     * response to this document.
     */
    private void writeAppointmentParentDocument() throws LotusPimException {
        
        try {
            
            if ( this.m_oPimRecurrencePatternItem != null) {
                Session notesSession = this.getLotusSession();
                        
                // Alarm items are added only when a reminder exists and reports that it is set.
                writeReminderValues(this.getLotusDocument());
                this.getLotusDocument().replaceItemValue( "$PublicAccess", new String( "1"));
                this.getLotusDocument().replaceItemValue( "Principal", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$AltPrincipal", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$LangPrincipal", new String( ""));
                this.getLotusDocument().replaceItemValue( "Chair", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "AltChair", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$LangChair", new String( ""));
                // ExcludeFromView is written as a multi-value item holding D and S.
                Vector oExcludeFromView = new Vector();
                oExcludeFromView.add( new String( "D"));
                oExcludeFromView.add( new String( "S"));
                this.getLotusDocument().replaceItemValue( "ExcludeFromView", oExcludeFromView);
                this.getLotusDocument().replaceItemValue( "SequenceNum", new Integer( 1));
                // On the parent, ApptUNID is this item's own ID.
                this.getLotusDocument().replaceItemValue( "ApptUNID", this.getID());
                this.getLotusDocument().replaceItemValue( "$CSVersion", "2"); 
                this.getLotusDocument().replaceItemValue( "MailFirstPass", "1");
                this.getLotusDocument().replaceItemValue( "$SMTPKeepNotesItems", "1");
                this.getLotusDocument().replaceItemValue( "WebDateTimeInit", new String( "1"));
                this.getLotusDocument().replaceItemValue( "OrgTable", new String( "CO"));
                // The Repeat items are taken unchanged from the pattern item's getters; this class
                // does not compute them.
                this.getLotusDocument().replaceItemValue( "RepeatAdjust", m_oPimRecurrencePatternItem.getRepeatAdjust());
                this.getLotusDocument().replaceItemValue( "RepeatFromEnd", m_oPimRecurrencePatternItem.getRepeatFromEnd());
                this.getLotusDocument().replaceItemValue( "RepeatCustom", m_oPimRecurrencePatternItem.getRepeatCustom());
                this.getLotusDocument().replaceItemValue( "RepeatWeekends", m_oPimRecurrencePatternItem.getRepeatWeekends());
                this.getLotusDocument().replaceItemValue( "RepeatStartDate", m_oPimRecurrencePatternItem.getRepeatStartDate());
                this.getLotusDocument().replaceItemValue( "RepeatHow", m_oPimRecurrencePatternItem.getRepeatHow());
                this.getLotusDocument().replaceItemValue( "RepeatUntil", m_oPimRecurrencePatternItem.getRepeatUntil());
                this.getLotusDocument().replaceItemValue( "RepeatFor", m_oPimRecurrencePatternItem.getRepeatFor());
                this.getLotusDocument().replaceItemValue( "RepeatForUnit", m_oPimRecurrencePatternItem.getRepeatForUnit());
                this.getLotusDocument().replaceItemValue( "RepeatUnit", m_oPimRecurrencePatternItem.getRepeatUnit());
                this.getLotusDocument().replaceItemValue( "RepeatInterval", m_oPimRecurrencePatternItem.getRepeatInterval());
                this.getLotusDocument().replaceItemValue( "OrgRepeat", new String("1"));
                this.getLotusDocument().replaceItemValue( "STARTDATETIME", m_oPimRecurrencePatternItem.getStartDateTime());
                this.getLotusDocument().replaceItemValue( "EndDateTime", m_oPimRecurrencePatternItem.getEndDateTime());
                this.getLotusDocument().replaceItemValue( "RepeatDates", m_oPimRecurrencePatternItem.getRepeatDates());
                this.getLotusDocument().replaceItemValue( "RepeatInstanceDates", m_oPimRecurrencePatternItem.getRepeatOccurrenceDates());
                this.getLotusDocument().replaceItemValue( "$CSFlags", "c");
                this.getLotusDocument().replaceItemValue( "$WebFlags", new String( "J"));
                this.getLotusDocument().replaceItemValue( "Form", new String("Appointment"));
                this.getLotusDocument().replaceItemValue( "$ExpandGroups", new String( "3"));
                this.getLotusDocument().replaceItemValue( "Logo", new String( "stdNotesLtr0"));
                this.getLotusDocument().replaceItemValue( "SaveOptions", "");
                this.getLotusDocument().replaceItemValue( "MailOptions", new String( "0"));
                this.getLotusDocument().replaceItemValue( "Sign", new String( "0"));
                this.getLotusDocument().replaceItemValue( "Encrypt", "0");
                this.getLotusDocument().replaceItemValue( "From", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "location", getLocation());
                this.getLotusDocument().replaceItemValue( "subject", getSubject());
                // fall back to a plain text body if the rich text body cannot be written
                try {
                    RichTextItem oBodyItem = this.getLotusDocument().createRichTextItem( "Body");
                    // The font size of 9 is appended as a style before the text, so the text that
                    // follows takes that size.
                    RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
                    oRichTextStyle.setFontSize( 9);
                    oBodyItem.appendStyle( oRichTextStyle);
                    oBodyItem.appendText( getText());
                }  catch( Exception oException) {    
        
                    this.getLotusDocument().replaceItemValue( "Body", getText());
                }
                // StartTime is written before writeAllDaySpecificStuff runs. For an all-day item
                // that call overrides AppointmentType, OrgTable and _ViewIcon and resets the
                // stored start and end fields; otherwise it writes the regular markers.
                this.getLotusDocument().replaceItemValue( "StartTime", m_oPimRecurrencePatternItem.getStartTime());
                this.writeAllDaySpecificStuff(this.getLotusDocument());
                this.getLotusDocument().replaceItemValue( "Repeats", "1");
                this.getLotusDocument().replaceItemValue( "tmpOwnerHW", "1");
                this.getLotusDocument().replaceItemValue( "StartDate", m_oPimRecurrencePatternItem.getStartDate());
                this.getLotusDocument().replaceItemValue( "EndDate", m_oPimRecurrencePatternItem.getEndDate());
                this.getLotusDocument().replaceItemValue( "EndTime", m_oPimRecurrencePatternItem.getEndTime());
                this.getLotusDocument().replaceItemValue( "$UpdatedBy", notesSession.getUserName());
                // The filled parent is handed to the superclass update before the caller builds
                // the child.
                super.update();
            }

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Creates a separate document in the same database, fills it with the child dates and times
     * from the pattern item, makes it a response to this item's document and saves it. It repeats
     * most of the parent's items but none of the Repeat rule items apart from RepeatFromEnd.
     * Instead it gets $RefOptions, $BusyName, $BusyPriority, CalendarDateTime, its own
     * RepeatInstanceDates, and $CSFlags "i" in place of the parent's "c". Does nothing without a
     * pattern.
     */
    private void writeAppointmentChildDocument() throws LotusPimException {
        
        try {
            
            if ( this.m_oPimRecurrencePatternItem != null) {
                Session notesSession = this.getLotusSession();
                Document oLotusChildDocument = this.getLotusDatabase().createDocument();
                
                // Registered with the recycler before any item is written, so the document is
                // tracked even if a later write throws.
                getRecycle().add( oLotusChildDocument);
                writeReminderValues( oLotusChildDocument);
                oLotusChildDocument.replaceItemValue( "$PublicAccess", new String( "1"));
                oLotusChildDocument.replaceItemValue( "Principal", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$AltPrincipal", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$LangPrincipal", new String( ""));
                oLotusChildDocument.replaceItemValue( "Chair", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "AltChair", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$LangChair", new String( ""));
                Vector oExcludeFromView = new Vector();
                oExcludeFromView.add( new String( "D"));
                oExcludeFromView.add( new String( "S"));
                oLotusChildDocument.replaceItemValue( "ExcludeFromView", oExcludeFromView);
                oLotusChildDocument.replaceItemValue( "SequenceNum", new Integer( 1));
                oLotusChildDocument.replaceItemValue( "$CSVersion", "2"); 
                oLotusChildDocument.replaceItemValue( "MailFirstPass", "1");
                oLotusChildDocument.replaceItemValue( "$SMTPKeepNotesItems", "1");
                oLotusChildDocument.replaceItemValue( "WebDateTimeInit", new String( "1"));
                oLotusChildDocument.replaceItemValue( "OrgTable", new String( "CO"));
                oLotusChildDocument.replaceItemValue( "RepeatFromEnd", m_oPimRecurrencePatternItem.getChildRepeatFromEnd());
                oLotusChildDocument.replaceItemValue( "OrgRepeat", new String("1"));
                oLotusChildDocument.replaceItemValue( "$WebFlags", new String( "J"));
                oLotusChildDocument.replaceItemValue( "Form", new String("Appointment"));
                oLotusChildDocument.
                  replaceItemValue( "$ExpandGroups", new String( "3"));
                oLotusChildDocument.replaceItemValue( "Logo", new String( "stdNotesLtr0"));
                oLotusChildDocument.replaceItemValue( "SaveOptions", "");
                oLotusChildDocument.replaceItemValue( "MailOptions", new String( "0"));
                oLotusChildDocument.replaceItemValue( "Sign", new String( "0"));
                oLotusChildDocument.replaceItemValue( "Encrypt", "0");
                oLotusChildDocument.replaceItemValue( "From", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "location", getLocation());
                oLotusChildDocument.replaceItemValue( "subject", getSubject());
                try {
                    RichTextItem oBodyItem = oLotusChildDocument.createRichTextItem( "Body");
                    RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
                    oRichTextStyle.setFontSize( 9);
                    oBodyItem.appendStyle( oRichTextStyle);
                    oBodyItem.appendText( getText());
                }  catch( Exception oException) {    
        
                    oLotusChildDocument.replaceItemValue( "Body", getText());
                }
                this.writeAllDaySpecificStuff( oLotusChildDocument);
                oLotusChildDocument.replaceItemValue( "Repeats", "1");
                oLotusChildDocument.replaceItemValue( "StartDate", m_oPimRecurrencePatternItem.getChildStartDate());
                oLotusChildDocument.replaceItemValue( "StartTime", m_oPimRecurrencePatternItem.getChildStartTime());
                oLotusChildDocument.replaceItemValue( "EndDate", m_oPimRecurrencePatternItem.getChildEndDate());
                oLotusChildDocument.replaceItemValue( "EndTime", m_oPimRecurrencePatternItem.getChildEndTime());
                oLotusChildDocument.replaceItemValue( "$RefOptions", "1");
                oLotusChildDocument.replaceItemValue( "$CSFlags", "i");
                oLotusChildDocument.replaceItemValue( "$BusyName", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$BusyPriority", "1");
                oLotusChildDocument.replaceItemValue( "STARTDATETIME", m_oPimRecurrencePatternItem.getChildStartDateTime());
                oLotusChildDocument.replaceItemValue( "EndDateTime", m_oPimRecurrencePatternItem.getChildEndDateTime());
                oLotusChildDocument.replaceItemValue( "CalendarDateTime", m_oPimRecurrencePatternItem.getChildCalendarDateTime());
                oLotusChildDocument.replaceItemValue( "RepeatInstanceDates", m_oPimRecurrencePatternItem.getChildRepeatOccurrenceDates());
                oLotusChildDocument.replaceItemValue( "$UpdatedBy", notesSession.getUserName());
                // The response link to the parent is set before the save, so it is stored with the
                // child.
                oLotusChildDocument.makeResponse( this.getLotusDocument());
                // The first true forces the save even if the document was changed elsewhere.
                oLotusChildDocument.save( true, true); 
            }

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Writes alarm items onto the given document only when a reminder object exists and reports a
     * set reminder; otherwise nothing is written. $AlarmOffset is the minutes before start,
     * negated: 15 becomes -1L * 15 = -15. That value is turned into a string and parsed back as an
     * Integer, so a result outside the int range fails the parse.
     */
    private void writeReminderValues( Document p_oLotusDocument) throws LotusPimException {
        
        try {
            
            if ( this.m_oPimReminderItem != null) {

                if ( this.m_oPimReminderItem.isReminderSet()) {

                    p_oLotusDocument.replaceItemValue( "$Alarm", new Integer( 1));
                    p_oLotusDocument.replaceItemValue( "$AlarmDescription", getSubject());
                    p_oLotusDocument.replaceItemValue( "$AlarmMemoOptions", "");
                    p_oLotusDocument.replaceItemValue( "Alarms", "1");
                    p_oLotusDocument.replaceItemValue( "$AlarmUnit", this.m_oPimReminderItem.getAlarmUnit());
                    p_oLotusDocument.replaceItemValue( "$AlarmOffset", new Integer( ( -1L * this.m_oPimReminderItem.getNoOfMinutesBeforeStart()) + ""));
                }
            }

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Uses the same parent layout as writeAppointmentParentDocument, plus the attendee and storage
     * items from writeMeetingSpecificValues and the meeting markers _ViewIcon 158 and
     * AppointmentType "3" that send() checks. There is no writeAllDaySpecificStuff call here, so
     * the all-day flag does not change these items.
     */
    private void writeMeetingParentDocument() throws LotusPimException {
        
        try {
            
            if ( this.m_oPimRecurrencePatternItem != null) {
                Session notesSession = this.getLotusSession();
                        
                // Recipient items go in first. The later writes in this method do not touch
                // SendTo, CopyTo, the attendee lists or the storage items, so those stay as
                // written.
                writeMeetingSpecificValues( this.getLotusDocument());
                writeReminderValues( this.getLotusDocument());
                this.getLotusDocument().replaceItemValue( "$PublicAccess", new String( "1"));
                this.getLotusDocument().replaceItemValue( "Principal", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$AltPrincipal", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$LangPrincipal", new String( ""));
                this.getLotusDocument().replaceItemValue( "Chair", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "AltChair", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "$LangChair", new String( ""));
                Vector oExcludeFromView = new Vector();
                oExcludeFromView.add( new String( "D"));
                oExcludeFromView.add( new String( "S"));
                this.getLotusDocument().replaceItemValue( "ExcludeFromView", oExcludeFromView);
                this.getLotusDocument().replaceItemValue( "SequenceNum", new Integer( 1));
                this.getLotusDocument().replaceItemValue( "ApptUNID", this.getID());
                this.getLotusDocument().replaceItemValue( "$CSVersion", "2"); 
                this.getLotusDocument().replaceItemValue( "MailFirstPass", "1");
                this.getLotusDocument().replaceItemValue( "$SMTPKeepNotesItems", "1");
                this.getLotusDocument().replaceItemValue( "WebDateTimeInit", new String( "1"));
                this.getLotusDocument().replaceItemValue( "OrgTable", new String( "CO"));
                this.getLotusDocument().replaceItemValue( "RepeatAdjust", m_oPimRecurrencePatternItem.getRepeatAdjust());
                this.getLotusDocument().replaceItemValue( "RepeatFromEnd", m_oPimRecurrencePatternItem.getRepeatFromEnd());
                this.getLotusDocument().replaceItemValue( "RepeatCustom", m_oPimRecurrencePatternItem.getRepeatCustom());
                this.getLotusDocument().replaceItemValue( "RepeatWeekends", m_oPimRecurrencePatternItem.getRepeatWeekends());
                this.getLotusDocument().replaceItemValue( "RepeatStartDate", m_oPimRecurrencePatternItem.getRepeatStartDate());
                this.getLotusDocument().replaceItemValue( "RepeatHow", m_oPimRecurrencePatternItem.getRepeatHow());
                this.getLotusDocument().replaceItemValue( "RepeatUntil", m_oPimRecurrencePatternItem.getRepeatUntil());
                this.getLotusDocument().replaceItemValue( "RepeatFor", m_oPimRecurrencePatternItem.getRepeatFor());
                this.getLotusDocument().replaceItemValue( "RepeatForUnit", m_oPimRecurrencePatternItem.getRepeatForUnit());
                this.getLotusDocument().replaceItemValue( "RepeatUnit", m_oPimRecurrencePatternItem.getRepeatUnit());
                this.getLotusDocument().replaceItemValue( "RepeatInterval", m_oPimRecurrencePatternItem.getRepeatInterval());
                this.getLotusDocument().replaceItemValue( "OrgRepeat", new String("1"));
                this.getLotusDocument().replaceItemValue( "STARTDATETIME", m_oPimRecurrencePatternItem.getStartDateTime());
                this.getLotusDocument().replaceItemValue( "EndDateTime", m_oPimRecurrencePatternItem.getEndDateTime());
                // Rewrites the same value writeMeetingSpecificValues already set, so the marker
                // holds even if that call found no recipient items.
                this.getLotusDocument().replaceItemValue( "_ViewIcon", new Integer( 158));
                this.getLotusDocument().replaceItemValue( "RepeatDates", m_oPimRecurrencePatternItem.getRepeatDates());
                this.getLotusDocument().replaceItemValue( "RepeatInstanceDates", m_oPimRecurrencePatternItem.getRepeatOccurrenceDates());
                this.getLotusDocument().replaceItemValue( "$CSFlags", "c");
                this.getLotusDocument().replaceItemValue( "$WebFlags", new String( "J"));
                this.getLotusDocument().replaceItemValue( "Form", new String("Appointment"));
                this.getLotusDocument().
                  replaceItemValue( "$ExpandGroups", new String( "3"));
                this.getLotusDocument().replaceItemValue( "Logo", new String( "stdNotesLtr0"));
                this.getLotusDocument().replaceItemValue( "SaveOptions", "");
                this.getLotusDocument().replaceItemValue( "MailOptions", new String( "0"));
                this.getLotusDocument().replaceItemValue( "Sign", new String( "0"));
                this.getLotusDocument().replaceItemValue( "Encrypt", "0");
                this.getLotusDocument().replaceItemValue( "From", notesSession.getUserName());
                this.getLotusDocument().replaceItemValue( "location", getLocation());
                this.getLotusDocument().replaceItemValue( "subject", getSubject());
                try {
                    RichTextItem oBodyItem = this.getLotusDocument().createRichTextItem( "Body");
                    RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
                    oRichTextStyle.setFontSize( 9);
                    oBodyItem.appendStyle( oRichTextStyle);
                    oBodyItem.appendText( getText());
                }  catch( Exception oException) {    
        
                    this.getLotusDocument().replaceItemValue( "Body", getText());
                }
                this.getLotusDocument().replaceItemValue( "StartTime", m_oPimRecurrencePatternItem.getStartTime());
                // AppointmentType "3" replaces nothing new; it matches what
                // writeMeetingSpecificValues wrote and is the value send() compares against.
                this.getLotusDocument().replaceItemValue( "AppointmentType", "3");
                this.getLotusDocument().replaceItemValue( "Repeats", "1");
                this.getLotusDocument().replaceItemValue( "tmpOwnerHW", "1");
                this.getLotusDocument().replaceItemValue( "StartDate", m_oPimRecurrencePatternItem.getStartDate());
                this.getLotusDocument().replaceItemValue( "EndDate", m_oPimRecurrencePatternItem.getEndDate());
                this.getLotusDocument().replaceItemValue( "EndTime", m_oPimRecurrencePatternItem.getEndTime());
                this.getLotusDocument().replaceItemValue( "$UpdatedBy", notesSession.getUserName());
                // As in the appointment parent, the superclass update runs before
                // writeMeetingChildDocument links its child to this document.
                super.update();
            }

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }

    /**
     * Meeting counterpart of writeAppointmentChildDocument. Beyond the appointment child's items,
     * this child also carries the attendee lists, the storage flags and the meeting markers
     * _ViewIcon 158 and AppointmentType "3". It is made a response to this item's document and
     * force-saved.
     */
    private void writeMeetingChildDocument() throws LotusPimException {
        
        try {
            
            if ( this.m_oPimRecurrencePatternItem != null) {
                Session notesSession = this.getLotusSession();
                Document oLotusChildDocument = this.getLotusDatabase().createDocument();
                
                // Registered with the recycler before any item is written, so it is tracked even
                // if a later write throws.
                getRecycle().add( oLotusChildDocument);
                writeMeetingSpecificValues( oLotusChildDocument);
                writeReminderValues( oLotusChildDocument);
                oLotusChildDocument.replaceItemValue( "$PublicAccess", new String( "1"));
                oLotusChildDocument.replaceItemValue( "Principal", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$AltPrincipal", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$LangPrincipal", new String( ""));
                oLotusChildDocument.replaceItemValue( "Chair", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "AltChair", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$LangChair", new String( ""));
                Vector oExcludeFromView = new Vector();
                oExcludeFromView.add( new String( "D"));
                oExcludeFromView.add( new String( "S"));
                oLotusChildDocument.replaceItemValue( "ExcludeFromView", oExcludeFromView);
                oLotusChildDocument.replaceItemValue( "SequenceNum", new Integer( 1));
                oLotusChildDocument.replaceItemValue( "$CSVersion", "2"); 
                oLotusChildDocument.replaceItemValue( "MailFirstPass", "1");
                oLotusChildDocument.replaceItemValue( "$SMTPKeepNotesItems", "1");
                oLotusChildDocument.replaceItemValue( "WebDateTimeInit", new String( "1"));
                oLotusChildDocument.replaceItemValue( "OrgTable", new String( "CO"));
                oLotusChildDocument.replaceItemValue( "RepeatFromEnd", m_oPimRecurrencePatternItem.getChildRepeatFromEnd());
                oLotusChildDocument.replaceItemValue( "OrgRepeat", new String( "1"));
                oLotusChildDocument.replaceItemValue( "$WebFlags", new String( "J"));
                oLotusChildDocument.replaceItemValue( "Form", new String("Appointment"));
                oLotusChildDocument.
                  replaceItemValue( "$ExpandGroups", new String( "3"));
                oLotusChildDocument.replaceItemValue( "Logo", new String( "stdNotesLtr0"));
                oLotusChildDocument.replaceItemValue( "SaveOptions", "");
                oLotusChildDocument.replaceItemValue( "MailOptions", new String( "0"));
                oLotusChildDocument.replaceItemValue( "Sign", new String( "0"));
                oLotusChildDocument.replaceItemValue( "Encrypt", "0");
                oLotusChildDocument.replaceItemValue( "From", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "location", getLocation());
                oLotusChildDocument.replaceItemValue( "subject", getSubject());
                try {
                    RichTextItem oBodyItem = oLotusChildDocument.createRichTextItem( "Body");
                    RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
                    oRichTextStyle.setFontSize( 9);
                    oBodyItem.appendStyle( oRichTextStyle);
                    oBodyItem.appendText( getText());
                }  catch( Exception oException) {    
        
                    oLotusChildDocument.replaceItemValue( "Body", getText());
                }
                oLotusChildDocument.replaceItemValue( "AppointmentType", "3");
                oLotusChildDocument.replaceItemValue( "Repeats", "1");
                oLotusChildDocument.replaceItemValue( "StartDate", m_oPimRecurrencePatternItem.getChildStartDate());
                oLotusChildDocument.replaceItemValue( "StartTime", m_oPimRecurrencePatternItem.getChildStartTime());
                oLotusChildDocument.replaceItemValue( "EndDate", m_oPimRecurrencePatternItem.getChildEndDate());
                oLotusChildDocument.replaceItemValue( "EndTime", m_oPimRecurrencePatternItem.getChildEndTime());
                oLotusChildDocument.replaceItemValue( "_ViewIcon", new Integer( 158));
                oLotusChildDocument.replaceItemValue( "$RefOptions", "1");
                oLotusChildDocument.replaceItemValue( "$CSFlags", "i");
                oLotusChildDocument.replaceItemValue( "$BusyName", notesSession.getUserName());
                oLotusChildDocument.replaceItemValue( "$BusyPriority", "1");
                oLotusChildDocument.replaceItemValue( "STARTDATETIME", m_oPimRecurrencePatternItem.getChildStartDateTime());
                oLotusChildDocument.replaceItemValue( "EndDateTime", m_oPimRecurrencePatternItem.getChildEndDateTime());
                oLotusChildDocument.replaceItemValue( "CalendarDateTime", m_oPimRecurrencePatternItem.getChildCalendarDateTime());
                oLotusChildDocument.replaceItemValue( "RepeatInstanceDates", m_oPimRecurrencePatternItem.getChildRepeatOccurrenceDates());
                oLotusChildDocument.replaceItemValue( "$UpdatedBy", notesSession.getUserName());
                oLotusChildDocument.makeResponse( this.getLotusDocument());
                oLotusChildDocument.save( true, true); 
            }

        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);
        }
    }
    
    /**
     * Reached from update() only when the pattern reports a recurring item. With type APPOINTMENT
     * it writes the appointment parent and then its child, and with MEETING the meeting parent and
     * then its child; any other type writes and saves nothing. Both branches refuse, with code
     * 54L, a start and an end on different calendar days.
     */
    private void updateAsRecurringItem() throws LotusPimException {

        try {

            if ( this.m_oPimRecurrencePatternItem != null) {

                if ( !this.m_oPimRecurrencePatternItem.isItRecurringItem()) {

                    this.m_oPimRecurrencePatternItem.update();
                }

                // A null type falls back to APPOINTMENT before the comparisons, so equals is never
                // called on null.
                if ( this.m_oPimCalendarType == null)this.m_oPimCalendarType = PimCalendarType.APPOINTMENT; //The default type is appointment.
                if ( this.m_oPimCalendarType.equals( PimCalendarType.APPOINTMENT)) {

                    if ( checkIfDateSpansOvernight())
                        throw new LotusPimException( 54L);
                    else {

                        // The parent is written first because the child is made a response to the
                        // parent document.
                        writeAppointmentParentDocument();
                        writeAppointmentChildDocument();

                    }
                }
                else if ( this.m_oPimCalendarType.equals( PimCalendarType.MEETING)) {

                    if ( checkIfDateSpansOvernight())
                        throw new LotusPimException( 54L);
                    else {
                        // create a parent and child meeting document
                        writeMeetingParentDocument();
                        // Same order for meetings: parent first, then the child that refers to it.
                        writeMeetingChildDocument();
                    }
                }
            }

        }
        catch( Exception oException) {

            throw new LotusPimException( oException);

        }
    }
    
    /**
     * Writes a single, non-repeating entry onto this item's document and hands it to the
     * superclass update. Missing dates are filled first: an unset start becomes the current time,
     * and an unset end takes the start, giving a zero-length entry. An end before the start fails
     * with code 13L. All start-related items share one DateTime, and all end-related items share
     * the other.
     */
    private void updateAsNormalItem() throws LotusPimException {

        try {
            // set the calendar type to appointment if it is not speficied already
            if ( this.m_oPimCalendarType == null) this.m_oPimCalendarType = PimCalendarType.APPOINTMENT; //The default type is appointment.

            // if the start time is not set then set it to right now, the end time defaults to the start time
            Date oStartTime = getStartTime();
            // The end is read before the start may be defaulted, so an unset end is still seen as
            // null below.
            Date oEndTime = getEndTime();
            if ( oStartTime == null) {

                // The default goes through setStartTime, so if an end was set but no start, and
                // that end lies before now, this call throws.
                oStartTime = new Date();
                setStartTime( oStartTime);
            }
            if (oEndTime == null){
                // The end copies the possibly just-defaulted start, so an item with no dates at
                // all gets start = end = the current time.
                setEndTime(oStartTime);
            }
            //check if endtime is less than starttime...
            
            if ((getEndDateTime().timeDifference(getStartDateTime()) )<0)
            {
                // Repeats the order check because setEndTime never compares. For example, setting
                // start 10:00 and then end 09:00 is caught first here.
                throw new LotusPimException( 13L);
            }

            // Alarm items are written only when a set reminder exists.
            this.writeReminderValues(this.getLotusDocument());
            // Chair and From go through getChair and getFrom, so a cleared value falls back to the
            // session user name.
            this.getLotusDocument().replaceItemValue( "Chair", getChair());
            this.getLotusDocument().replaceItemValue( "From", getFrom());
            this.getLotusDocument().replaceItemValue( "location", getLocation());
            this.getLotusDocument().replaceItemValue( "subject", getSubject());
            
            try {
                // Same rich text body with the plain text fallback as in the recurring paths.
                RichTextItem oBodyItem = this.getLotusDocument().createRichTextItem( "Body");
                RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
                oRichTextStyle.setFontSize( 9);
                oBodyItem.appendStyle( oRichTextStyle);
                oBodyItem.appendText( getText());
            }  catch( Exception oException) {    
        
                this.getLotusDocument().replaceItemValue( "Body", getText());
            }

            // One end DateTime fills endDate, endTime and EndDateTime, and one start DateTime
            // fills CalendarDateTime, StartDate, StartTime, StartDateTime and $NoPurge below.
            this.getLotusDocument().replaceItemValue( "endDate", getEndDateTime());
            this.getLotusDocument().replaceItemValue( "endTime", getEndDateTime());
            this.getLotusDocument().replaceItemValue( "EndDateTime", getEndDateTime());
            this.getLotusDocument().replaceItemValue( "CalendarDateTime", getStartDateTime());
            this.getLotusDocument().replaceItemValue( "StartDate", getStartDateTime());
            this.getLotusDocument().replaceItemValue( "StartTime", getStartDateTime());
            this.getLotusDocument().replaceItemValue( "StartDateTime", getStartDateTime());
            this.getLotusDocument().replaceItemValue( "$BusyName", this.getLotusSession().getUserName());
            this.getLotusDocument().replaceItemValue( "$BusyPriority", "1");
            this.getLotusDocument().replaceItemValue( "$CSVersion", "2");
            this.getLotusDocument().replaceItemValue( "$ExpandGroups", "3");
            this.getLotusDocument().replaceItemValue( "$NoPurge", getStartDateTime());
            this.getLotusDocument().replaceItemValue( "$PublicAccess", "1");
            this.getLotusDocument().replaceItemValue( "$SMTPKeepNotesItems", "1");
            this.getLotusDocument().replaceItemValue( "$UpdatedBy", this.getLotusSession().getUserName());
            this.getLotusDocument().replaceItemValue( "$WebFlags", "J");
            this.getLotusDocument().replaceItemValue( "ApptUNID", this.getID());
            this.getLotusDocument().replaceItemValue( "Encrypt", "0");
            Vector oExcludeFromView = new Vector();
            oExcludeFromView.add("D");
            oExcludeFromView.add("S");
            this.getLotusDocument().replaceItemValue( "ExcludeFromView", oExcludeFromView);
            this.getLotusDocument().replaceItemValue( "Encrypt", "0");
            this.getLotusDocument().replaceItemValue( "Form", "Appointment");
            this.getLotusDocument().replaceItemValue( "Logo", "stdNotesLtr0");
            this.getLotusDocument().replaceItemValue( "MailFirstPass", "1");
            this.getLotusDocument().replaceItemValue( "Principal", this.getLotusSession().getUserName());
            this.getLotusDocument().replaceItemValue( "SequenceNum", "1");
         
            this.getLotusDocument().replaceItemValue( "Sign", "0");
            this.getLotusDocument().replaceItemValue( "tmpOwnerHW", "1");                       
            this.getLotusDocument().replaceItemValue( "WebDateTimeInit", "1");
            
            // For a meeting, the all-day flag resets the stored start and end and the attendee and
            // meeting markers are added. Any other type gets the all-day or regular markers from
            // writeAllDaySpecificStuff instead. Both branches refuse dates that fall on different
            // days with code 54L.
            if ( this.m_oPimCalendarType.equals( PimCalendarType.MEETING)) {
                if ( checkIfDateSpansOvernight())
                    throw new LotusPimException( 54L);
                else {
                    if (this.m_bIsAllDayEvent)
                        setAllDayEventDates();
                    writeMeetingSpecificValues( this.getLotusDocument());
                }
            }
            else
                if ( checkIfDateSpansOvernight())
                    throw new LotusPimException( 54L);
                else// if it is just normal appointment
                {
                    //check what type of appointment it is using the flag isAllDayEvent
                    this.writeAllDaySpecificStuff(this.getLotusDocument());   
                }
            // The superclass update runs only once every item is in place; an exception anywhere
            // above skips it.
            super.update();
        }  catch( Exception oException) {    
        
            throw new LotusPimException( oException);

        }    
    }

    /**
     * Fills the attendee items of the given document from the recipient items. Send-to become
     * required, copy-to optional and blind-copy FYI, each with its Alt and INet twin, and
     * Recipients is the three joined in that order. Without recipient items the vectors stay
     * empty, so the attendee lists are written empty and SendTo, CopyTo and BlindCopyTo keep
     * whatever they held.
     */
    private void writeMeetingSpecificValues( Document p_oLotusDocument) throws LotusPimException {
        
        // set message recipients
        try {
            
            LotusPimRecipientItems oRecipientItems = this.getLotusPimRecipientItems();
           
            // Start as empty vectors so the attendee writes and counting loops below still work
            // when there are no recipient items.
            Vector oSendToVector = new Vector();
            Vector oCopyToVector = new Vector();
            Vector oBlindCopyToVector = new Vector();
            
            if ( oRecipientItems != null) {
                
               oSendToVector = oRecipientItems.getSendToVector();
               oCopyToVector = oRecipientItems.getCopyToVector();
               oBlindCopyToVector = oRecipientItems.getBlindCopyToVector();
               p_oLotusDocument.replaceItemValue( "SendTo", oSendToVector);
               
               p_oLotusDocument.replaceItemValue( "CopyTo", oCopyToVector);

               p_oLotusDocument.replaceItemValue( "BlindCopyTo", oBlindCopyToVector);

            }
                p_oLotusDocument.replaceItemValue( "OptionalAttendees", oCopyToVector);
                p_oLotusDocument.replaceItemValue( "AltFYINames", oBlindCopyToVector);                       
                p_oLotusDocument.replaceItemValue( "AltOptionalNames", oCopyToVector);                       
                p_oLotusDocument.replaceItemValue( "AltRequiredNames", oSendToVector);
                p_oLotusDocument.replaceItemValue( "AppointmentType", "3"); // meeting
                p_oLotusDocument.replaceItemValue( "FYIAttendees", oBlindCopyToVector);
                p_oLotusDocument.replaceItemValue( "INetFYINames", oBlindCopyToVector);                       
                p_oLotusDocument.replaceItemValue( "INetOptionalNames", oCopyToVector);                       
                p_oLotusDocument.replaceItemValue( "INetRequiredNames", oSendToVector);
                Vector oTempVector = new Vector(); 
                oTempVector.addAll( oSendToVector);
                oTempVector.addAll( oCopyToVector);
                oTempVector.addAll( oBlindCopyToVector);
                // Example: To [a, b], Cc [c] and Bcc [] give Recipients [a, b, c]; a name that
                // appears in two lists is kept twice.
                p_oLotusDocument.replaceItemValue( "Recipients", oTempVector);

                p_oLotusDocument.replaceItemValue( "RequiredAttendees", oSendToVector);
                p_oLotusDocument.replaceItemValue( "_ViewIcon", new Integer( 158)); // meeting
            // one "1" storage flag per required, optional and fyi recipient
            Vector oSentToNameVector = new Vector();
            Vector oCopyToNameVector = new Vector();
            Vector oXCopyToNameVector = new Vector();
            
            // With those lists the flags become StorageRequiredNames [1, 1], StorageOptionalNames
            // [1] and StorageFYINames []. send() later copies the first two into $StorageTo and
            // $StorageCc.
            for(int iIndex = 0; iIndex < oSendToVector.size(); iIndex++) {
                
                oSentToNameVector.add( "1");
            }

            for(int iIndex = 0; iIndex < oCopyToVector.size(); iIndex++) {
                
                oCopyToNameVector.add( "1");
            }
 
            for(int iIndex = 0; iIndex < oBlindCopyToVector.size(); iIndex++) {
                
                oXCopyToNameVector.add( "1");
            }

            p_oLotusDocument.replaceItemValue( "StorageFYINames", oXCopyToNameVector);
            p_oLotusDocument.replaceItemValue( "StorageOptionalNames", oCopyToNameVector);
            p_oLotusDocument.replaceItemValue( "StorageRequiredNames", oSentToNameVector);

            
       }  catch( Exception oException) {    
        
                throw new LotusPimException( oException);
       }
    }

    /**
     * Dispatches on the pattern item. With no pattern, or one whose isItRecurringItem() is false,
     * it takes the single-document path; with a recurring pattern it takes the parent-and-child
     * path. The updated flag is set only after the chosen path returns, so a failed update still
     * lets getRecurrencePatternItem create a pattern, while a successful one stops it.
     */
    public void update() throws LotusPimException {

        try {
        
        if ( this.m_oPimRecurrencePatternItem == null) {

            updateAsNormalItem();

        }  else if ( this.m_oPimRecurrencePatternItem.isItRecurringItem()) {

            updateAsRecurringItem();

        }  else {

            updateAsNormalItem();
        }

        this.m_bIsThisItemUpdated = true;

        }  catch( Exception oException) {

            throw new LotusPimException( oException);
        }
    }

    /**
     * writeAllDaySpecificStuff
     * @param p_oLotusDocument Document
     */
    public void writeAllDaySpecificStuff(Document p_oLotusDocument) throws LotusPimException{
        // For an all-day item it writes the all-day markers (OrgTable "PO", _ViewIcon 9) and then
        // resets the stored start and end to 04:00 and 20:00 through setAllDayEventDates, which
        // needs a start. Otherwise it writes AppointmentType "0", MailOptions "0", OrgTable "CO"
        // and _ViewIcon 160. Callers invoke it after their own OrgTable and AppointmentType
        // writes, so these values replace them.
        try{
            if(m_bIsAllDayEvent){
                //set the appointmentType to 2 for all day event
                p_oLotusDocument.replaceItemValue("AppointmentType", "2");
                p_oLotusDocument.replaceItemValue("OrgTable", "PO");
                p_oLotusDocument.replaceItemValue("_ViewIcon", new Integer(9));

                setAllDayEventDates();

            }else{
                 p_oLotusDocument.replaceItemValue( "AppointmentType", "0");
                 p_oLotusDocument.replaceItemValue( "MailOptions", new String( "0"));
                 p_oLotusDocument.replaceItemValue( "OrgTable", new String( "CO"));
                 p_oLotusDocument.replaceItemValue( "_ViewIcon", new Integer( 160));
            }
        }  catch ( Exception oException ) {
            throw new LotusPimException( oException );
        }
    }
    

    // *** attributes ***
    
    private boolean m_bIsAllDayEvent;

    /**
     * In the single-document path any type other than MEETING is written as an appointment, while
     * the recurring path writes only APPOINTMENT or MEETING. A null value is replaced by
     * APPOINTMENT when update runs.
     */
    private PimCalendarType m_oPimCalendarType;

    /**
     * Null for a one-off entry. getRecurrencePatternItem creates it, and its isItRecurringItem()
     * selects the recurring path in update().
     */
    private LotusPimNewRecurrencePatternItem m_oPimRecurrencePatternItem;

    /**
     * Domino DateTime values made through the session. They are null until set, and
     * setAllDayEventDates replaces both.
     */
    private DateTime m_oStartDateTime;
    private DateTime m_oEndDateTime;

    private String m_szLocation;

    /**
     * Chair name, defaulting to the session user name; getOrganizer builds its address entry from
     * it.
     */
    private String m_szChair;

    private String m_szSubject;

    /**
     * Sender name written to From by updateAsNormalItem, with the same user-name default as the
     * chair.
     */
    private String m_szFrom;

    private String m_szText;

    /**
     * Created on first use by getReminderItem; while it is null, writeReminderValues writes no
     * alarm items.
     */
    private LotusPimNewApptNewReminderItem m_oPimReminderItem;

    /**
     * Set by a successful update(); from then on getRecurrencePatternItem creates no new pattern.
     */
    private boolean m_bIsThisItemUpdated;

}
