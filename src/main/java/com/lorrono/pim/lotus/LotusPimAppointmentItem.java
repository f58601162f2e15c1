/*
 * Presents a Domino calendar document as a PIM appointment, meeting or anniversary, reading and
 * writing its named items through the document held by the message-item parent. Getters map items
 * such as AppointmentType, StartDateTime and EndDateTime to PIM values. Setters rewrite the same
 * items, often several at once so that related date and display items stay in step. The calendar
 * type, all-day flag and reminder are kept in fields shared by the getters, setAllDayEvent and
 * update. A start has to be stored before an end, because setEndTime refuses an end earlier than
 * the stored start; update fills defaults and meeting attendee items on first save, and send
 * depends on those items to turn a saved meeting into a separate invitation notice.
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
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Builds on the message item, reusing its document access, recipient items, update and send, and
 * overriding update, send and forward to add calendar-specific items.
 */
public class LotusPimAppointmentItem
    extends LotusPimMessageItem implements PimAppointmentItem
{
  /**
   * Names of items in the underlying Domino document; update writes most of them on an item's
   * first save, and send copies several into the invitation notice.
   */
  public static final String APPOINTMENT_TYPE = "AppointmentType";
  public static final String START_DATE_TIME = "StartDateTime";
  public static final String END_DATE_TIME = "EndDateTime";
  public static final String LOCATION = "location";
  public static final String SUBJECT = "subject";
  public static final String BODY = "Body";
  public static final String END_DATE = "endDate";
  public static final String END_TIME = "endTime";
  public static final String CALENDAR_DATE_TIME = "CalendarDateTime";
  public static final String START_DATE = "StartDate";
  public static final String START_TIME = "StartTime";
  public static final String CHAIR = "Chair";
  public static final String FROM = "From";
  public static final String SEND_TO = "SendTo";
  public static final String FORM = "Form";
  public static final String APPOINTMENT = "Appointment";
  public static final String VIEWICON = "_ViewIcon";
  public static final String NOTICETYPE = "NoticeType";
  public static final String PRINCIPAL = "Principal";
  public static final String COPY_TO = "CopyTo";
  public static final String BLIND_COPY_TO = "BlindCopyTo";
  public static final String NOTICE = "Notice";
  public static final String TOPIC = "Topic";
  /**
   * The $-prefixed items below are written with fixed values by update when the item is new.
   */
  public static final String BUSY_NAME = "$BusyName";
  public static final String BUSY_PRIORITY = "$BusyPriority";
  public static final String CS_VERSION = "$CSVersion";
  public static final String EXPAND_GROUPS = "$ExpandGroups";
  public static final String NO_PURGE = "$NoPurge";
  public static final String PUBLIC_ACCESS = "$PublicAccess";
  public static final String SMTP_KEEP_NOTES_ITEMS = "$SMTPKeepNotesItems";
  public static final String UPDATED_BY = "$UpdatedBy";
  public static final String WEB_FLAGS = "$WebFlags";
  public static final String APPT_ID = "ApptUNID";
  public static final String ENCRYPT = "Encrypt";
  public static final String EXCLUDE_FROM_VIEW = "ExcludeFromView";
  public static final String LOGO = "Logo";
  public static final String MAIL_FIRST_PASS = "MailFirstPass";
  public static final String SEQUENCE_NUM = "SequenceNum";
  public static final String SIGN = "Sign";
  public static final String TMP_OWNER_HW = "tmpOwnerHW";
  public static final String WEB_DATE_TIME_INIT = "WebDateTimeInit";
  public static final String OPTIONAL_ATTENDEES = "OptionalAttendees";
  public static final String ALT_FYI_NAMES = "AltFYINames";
  public static final String ALT_OPTIONAL_NAMES = "AltOptionalNames";
  public static final String ALT_REQ_NAMES = "AltRequiredNames";
  public static final String FYI_ATTENDEES = "FYIAttendees";
  public static final String INET_FYI_NAMES = "INetFYINames";
  public static final String INET_OPT_NAMES = "INetOptionalNames";
  public static final String INET_REQ_NAMES = "INetRequiredNames";
  public static final String RECIPIENTS = "Recipients";
  public static final String REQ_ATTENDEES = "RequiredAttendees";
  /**
   * OrgTable is written alongside AppointmentType and _ViewIcon in setAllDayEvent and update, with
   * "PO" for all-day items and "CO" for ordinary appointments.
   */
  public static final String ORG_TABLE = "OrgTable";
  public static final String MAIL_OPTIONS = "MailOptions";
  /**
   * $StorageCc and $StorageTo are filled only on the invitation notice in send, from the
   * StorageOptionalNames and StorageRequiredNames of the saved meeting.
   */
  public static final String STORAGE_CC = "$StorageCc";
  public static final String STORAGE_TO = "$StorageTo";
  public static final String ALT_COPY_TO = "AltCopyTo";
  public static final String ALT_SEND_TO = "AltSendTo";
  public static final String INET_COPY_TO = "InetCopyTo";
  public static final String INET_SEND_TO = "InetSendTo";
  public static final String STORAGE_OPT_NAMES = "StorageOptionalNames";
  public static final String STORAGE_REQ_NAMES = "StorageRequiredNames";
  public static final String STORAGE_FYI_NAMES = "StorageFYINames";

  private LotusPimMeetingItem m_oPimMeetingItem;
  /**
   * Cached reminder; set by getReminderItem only when the document's alarm items show a reminder,
   * or created fresh by addReminderItem.
   */
  private PimReminderItem m_oPimReminderItem;

  /**
   * Last type read by getType or written by setType; update uses it on first save and falls back
   * to APPOINTMENT when neither was called.
   */
  private PimCalendarType m_oPimCalendarType;

  /**
   * Last all-day state seen by isAllDayEvent or passed to setAllDayEvent; update reads this field
   * directly, not the document, to choose its all-day branches.
   */
  private boolean m_bIsAllDayEvent;

  /**
   * Builds the item from a single view entry; all document access goes through the parent.
   */
  public LotusPimAppointmentItem(ViewEntry _oViewEntry,
                                 LotusPimSession _oPimSession,
                                 Recycle _oRecycle)
  {
    super(_oViewEntry,_oPimSession,_oRecycle);
  }

  /**
   * Builds the item from a view entry collection, passed straight to the parent.
   */
  public LotusPimAppointmentItem(ViewEntryCollection _oViewEntryCollection,
                                 LotusPimSession _oPimSession,
                                 Recycle _oRecycle)
  {
    super(_oViewEntryCollection, _oPimSession, _oRecycle);
  }

   /**
    * Points this item at a different view entry through the parent's setLotusMessageItem.
    */
   public void setLotusAppointmentItem( ViewEntry _oViewEntry)
  {
   setLotusMessageItem( _oViewEntry);
  }

  /**
   * Wraps a document directly; forward and send use this form for the documents they create.
   */
  public LotusPimAppointmentItem( Document _oDocument, LotusPimSession _oPimSession, Recycle _oRecycle )
  {
    super( _oDocument, _oPimSession, _oRecycle );
  }

  public PimRecurrencePatternItem getRecurrencePatternItem() throws LotusPimException
  {
    try {
      return null;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }


  public PimCalendarType getType() throws LotusPimException
  {
    try {
      // Maps the stored AppointmentType text: "3" is a meeting, "1" an anniversary, and anything
      // else, including the "2" that isAllDayEvent treats as all-day, is an appointment; the
      // result is also cached for update.
      String sType = getLotusDocument().getItemValueString( "AppointmentType" );
      // A null value yields null without touching the cached type.
      if (sType == null) return null;
      if( sType.equals( "3" )) {
        m_oPimCalendarType = PimCalendarType.MEETING;
        return PimCalendarType.MEETING;
      } else if( sType.equals( "1" )) {
        m_oPimCalendarType = PimCalendarType.ANNIVERSARY;
        return PimCalendarType.ANNIVERSARY;
      } else {
        m_oPimCalendarType = PimCalendarType.APPOINTMENT;
        return PimCalendarType.APPOINTMENT;
      }
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void setStatus (PimMeetingItemResponseType _oStatus) throws PimException
  { }

  public PimMeetingItemResponseType getStatus() throws PimException
  {
    return null;
  }

  public void setType( PimCalendarType _oPimCalendarType ) throws LotusPimException
  {
    try {
      // Only MEETING keeps its identity; any other type, anniversary included, is stored as "0"
      // and cached as APPOINTMENT, so an anniversary written here reads back from getType as an
      // appointment. A null argument fails on equals and surfaces as a LotusPimException.
      if( _oPimCalendarType.equals( PimCalendarType.MEETING )) {
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "3" );
        m_oPimCalendarType = _oPimCalendarType;
      } else {
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "0" );
        m_oPimCalendarType = PimCalendarType.APPOINTMENT;
      }
    } catch ( Exception _exc ) {
      throw new LotusPimException( _exc );
    }
  }

  public int getDuration() throws LotusPimException
  {
    try {
      // all day events get a one day duration
      if( isAllDayEvent() ) {
        // 1440 is one day in minutes, returned before the stored times are read at all.
        return 1440;
      }

      DateTime oStartDateTime = getStartDateTime();
      DateTime oEndDateTime = getEndDateTime();
      if(( oStartDateTime != null ) &&
          ( oEndDateTime != null )) {
        // Domino's timeDifference gives seconds, so dividing by 60 yields whole minutes,
        // truncated; for example 09:00 to 10:30 is 5400 seconds, giving 90.
        return oEndDateTime.timeDifference( oStartDateTime ) / 60;
      }
      // Zero when either the start or the end item is missing or holds no values.
      return 0;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  /**
   * Returns the first value of StartDateTime, or null when the item is absent or empty; the cast
   * assumes the item holds a Domino date-time as setStartTime writes it.
   */
  private DateTime getStartDateTime() throws LotusPimException
  {
    try {
      Vector vDates;
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.START_DATE_TIME )) {
        vDates = getLotusDocument().getItemValue( LotusPimAppointmentItem.START_DATE_TIME );
        if( ! vDates.isEmpty() ) {
          return ( DateTime ) vDates.firstElement();
        }
      }
      return null;
    } catch ( Exception _exc ) {
      throw new LotusPimException( _exc );
    }
  }

  /**
   * Same lookup for EndDateTime, which setEndTime writes together with endDate and endTime.
   */
  private DateTime getEndDateTime() throws LotusPimException
  {
    try {
      Vector vDates;
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.END_DATE_TIME )) {
        vDates = getLotusDocument().getItemValue( LotusPimAppointmentItem.END_DATE_TIME );
        if( ! vDates.isEmpty() ) {
          return ( DateTime ) vDates.firstElement();
        }
      }
      return null;
    } catch ( Exception _exc ) {
      throw new LotusPimException( _exc );
    }
  }

  /**
   * Converts the stored end to a java.util.Date, or returns null when no end is stored.
   */
  public Date getEndTime() throws LotusPimException
  {
    try {
      DateTime oEndDateTime = getEndDateTime();
      if( oEndDateTime != null ) {
        return oEndDateTime.toJavaDate();
      }
      return null;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public PimImportanceType getImportance() throws LotusPimException
  {
    return PimImportanceType.NORMAL;
  }

  public PimAccessLevelType getAccessLevel() throws PimException
  {
    return null;
  }


  /**
   * A missing location reads as an empty string rather than null, so getName and the invitation
   * subject in send never append the text "null" for it.
   */
  public String getLocation() throws LotusPimException
  {
    try {
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.LOCATION )) {
        return getLotusDocument().getItemValueString( LotusPimAppointmentItem.LOCATION );
      } else {
        return "";
      }
    } catch ( Exception _exc ) {
      throw new LotusPimException( _exc );
    }
  }

  /**
   * Resolves the Chair name into an address entry through the utility class; update sets Chair to
   * the session's user name on first save, and null is returned while no Chair item exists.
   */
  public PimAddressEntryItem getOrganizer() throws LotusPimException
  {
    try {
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.CHAIR )) {
        return LotusPimUtility.getAddressEntryItem( getLotusSession(),
                                                    getLotusDocument().getItemValueString( LotusPimAppointmentItem.CHAIR ),
                                                    getLotusPimSession(),
                                                    getRecycle() );

      }
      return null;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  /**
   * Counterpart of getEndTime for StartDateTime; null until setStartTime or update has stored a
   * start.
   */
  public Date getStartTime() throws LotusPimException
  {
    try {
      DateTime oStartDateTime = getStartDateTime();
      if( oStartDateTime != null ) {
        return oStartDateTime.toJavaDate();
      }
      return null;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public String getSubject() throws LotusPimException
  {
    try {
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.SUBJECT ) ) {
        return getLotusDocument().getItemValueString( LotusPimAppointmentItem.SUBJECT);
      } else {
        return "";
      }
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  /**
   * Reads Body as a string; setText may store Body either as rich text or, when that fails, as
   * plain text, and both are read through this same call.
   */
  public String getText() throws LotusPimException
  {
    try {
      if( getLotusDocument().hasItem( LotusPimAppointmentItem.BODY )) {
        return getLotusDocument().getItemValueString( LotusPimAppointmentItem.BODY );
      } else {
        return "";
      }
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public boolean isAllDayEvent() throws LotusPimException
  {
    try {
      // AppointmentType "2" marks an all-day item; each call refreshes the cached field, so update
      // sees the stored state once this has been called.
      String sAppointmentType = getLotusDocument().getItemValueString( LotusPimAppointmentItem.APPOINTMENT_TYPE );
      if( sAppointmentType != null && sAppointmentType.equals( "2" ) ) {
        m_bIsAllDayEvent = true;
      } else {
        m_bIsAllDayEvent = false;
      }
      return m_bIsAllDayEvent;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void setAllDayEvent( boolean _bIsAllDayEvent ) throws LotusPimException
  {
    try {
      m_bIsAllDayEvent = _bIsAllDayEvent;
      if( m_bIsAllDayEvent ) {
        // Marks the document all-day and then snaps its times to the same days through
        // setAllDayEventDates, which needs both a start and an end to be stored already.
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "2" );
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "2" );
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.ORG_TABLE , "PO");
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.VIEWICON  , new Integer(9));
        setAllDayEventDates();
      } else {
        // Clearing all-day rewrites the document only when getType reads as APPOINTMENT, which
        // includes the current "2" value; it then writes type "0", MailOptions "0", OrgTable "CO"
        // and _ViewIcon 160. For meetings and anniversaries only the cached flag changes.
        if (getType().equals( PimCalendarType.APPOINTMENT )) {
          getLotusDocument().replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "0" );
          getLotusDocument().replaceItemValue( LotusPimAppointmentItem.MAIL_OPTIONS, "0" );
          getLotusDocument().replaceItemValue( LotusPimAppointmentItem.ORG_TABLE , "CO");
          getLotusDocument().replaceItemValue( LotusPimAppointmentItem.VIEWICON  , new Integer(160));
        } else if(getType().equals( PimCalendarType.MEETING ))
          ;
      }
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void setEndTime( Date _oDate ) throws LotusPimException
  {
    try {
      Document oDoc = getLotusDocument();
      getRecycle();
      // Converts the Java date into a Domino date-time through the session so it can be compared
      // with the stored start.
      DateTime oDateTime = getLotusSession().createDateTime( _oDate );
      //check to make sure endtime is later than starttime
      DateTime oStartDate = getStartDateTime();
      // An end is refused when no start is stored or when it lies before the start; equal times
      // pass, since a difference of zero is not negative. The exception raised here is caught by
      // the block's own catch and rethrown wrapped in another LotusPimException.
      if (( oStartDate == null ) ||
          (oDateTime.timeDifference(oStartDate)<0)) {
        throw new LotusPimException( 13L );
      }
      // The same value goes into endDate, endTime and EndDateTime so the three items hold one
      // value; getEndTime, getDuration and update read only EndDateTime.
      oDoc.replaceItemValue( LotusPimAppointmentItem.END_DATE, oDateTime );
      oDoc.replaceItemValue( LotusPimAppointmentItem.END_TIME, oDateTime );
      oDoc.replaceItemValue( LotusPimAppointmentItem.END_DATE_TIME, oDateTime );
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void setImportance( PimImportanceType _oPimImportanceType ) throws LotusPimException
  { }

  public void setAccessLevel( PimAccessLevelType _oPimAccessLevelType ) throws PimException
  { }

  public void setBusyStatusType( PimBusyStatusType _oPimBusyStatusType ) throws LotusPimException
  { }

  public void setLocation( String _sLocation ) throws LotusPimException
  {
    try {
      getLotusDocument().replaceItemValue( LotusPimAppointmentItem.LOCATION, _sLocation );
    } catch ( Exception _exc ) {
      throw new LotusPimException ( _exc );
    }
  }

  public void setStartTime( Date _oDate ) throws LotusPimException
  {
    try {
      getRecycle();
      Document oDoc = getLotusDocument();
      DateTime oDateTime = getLotusSession().createDateTime( _oDate );
      // Writes one value into CalendarDateTime, StartDate, StartTime and StartDateTime;
      // getStartTime, getDuration and setEndTime's check all read StartDateTime. No comparison
      // against an already stored end is made here.
      oDoc.replaceItemValue( LotusPimAppointmentItem.CALENDAR_DATE_TIME, oDateTime );
      oDoc.replaceItemValue( LotusPimAppointmentItem.START_DATE, oDateTime );
      oDoc.replaceItemValue( LotusPimAppointmentItem.START_TIME, oDateTime );
      oDoc.replaceItemValue( LotusPimAppointmentItem.START_DATE_TIME,oDateTime );
    } catch ( Exception _oException ) {
      throw new LotusPimException ( _oException );
    }
  }

  public void setSubject( final String _sSubject ) throws LotusPimException
  {
    try {
      getLotusDocument().replaceItemValue( LotusPimAppointmentItem.SUBJECT, _sSubject );
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void setText( String _sText ) throws LotusPimException
  {
    try {
      Document oDocument = getLotusDocument();
      // Drops the old Body and saves before creating the new item, so the saved document has no
      // Body; the new text lives only in the in-memory document until the next save, such as
      // update.
      oDocument.removeItem( LotusPimAppointmentItem.BODY );
      oDocument.save( true );
      try {
        // Rich text body in 9-point font; if any step fails, the catch stores the text as a plain
        // Body item instead.
        RichTextItem oRichTextItem = oDocument.createRichTextItem( LotusPimAppointmentItem.BODY );
        RichTextStyle oStyle = getLotusSession().createRichTextStyle();
        oStyle.setFontSize(9);

        // append style to the item
        oRichTextItem.appendStyle(oStyle);
        // append the text to the item
        oRichTextItem.appendText(_sText);
      } catch(Exception e) {
        // fall back to a plain text body
        getLotusDocument().replaceItemValue( LotusPimAppointmentItem.BODY, _sText );
      }

    } catch ( Exception _exc ) {
      throw new LotusPimException( _exc );
    }
  }

  public PimMessageItem forward() throws LotusPimException
  {
    try {
      // Gets the forward document from the parent; when there is none, null is passed back to the
      // caller.
      Document forwardDoc = returnForwardDocument();
      if(forwardDoc == null) return null;
      // The subject is replaced by fixed text rather than built from the original subject.
      forwardDoc.replaceItemValue("Subject","FW: Appointment Item forwarded ");
      // Wraps the forward document as an appointment item sharing this item's session and Recycle
      // object.
      LotusPimAppointmentItem oPimAppointmentItem = new LotusPimAppointmentItem( forwardDoc,
                                                                  getLotusPimSession(),
                                                                  getRecycle() );
      return oPimAppointmentItem;
    } catch ( Exception _exc ) {
      throw new LotusPimException ( _exc );
    }
  }

  public void send() throws LotusPimException
  {
    try {
      // A document counts as a sendable meeting only when _ViewIcon is 158 and AppointmentType is
      // "3", values written by update's meeting branch and by updateAsMeetingAccepted; any other
      // item falls through to the parent's send.
      Recycle oRecycle = getRecycle();
      // a meeting (_ViewIcon 158, AppointmentType 3) is sent as a separate notice document
      if((getLotusDocument().getItemValueInteger(LotusPimAppointmentItem.VIEWICON)==158 ) &&
         (getLotusDocument().getItemValueString(LotusPimAppointmentItem.APPOINTMENT_TYPE).equals("3"))) {
        // The notice starts as a full copy of every item of the meeting, then has its form, icon,
        // subject and recipient items overridden; it is added to this item's Recycle object.
        Document oNewDoc = getLotusDatabase().createDocument();
        oRecycle.add( oNewDoc );
        getLotusDocument().copyAllItems(oNewDoc,true);
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.FORM,LotusPimAppointmentItem.NOTICE);
        // Icon 133 also means the notice's own send, called at the end, fails the 158 test and
        // takes the parent path instead of building another notice.
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.VIEWICON,new Integer(133));
        // The subject takes the form "Invitation: <subject> (<start> in <location>)", with the
        // start as Date.toString text; a meeting "Review" in "Room 1" gives "Invitation: Review
        // (<start text> in Room 1)".
        StringBuffer oBuffer = new StringBuffer() ;
        oBuffer.append("Invitation: ");
        oBuffer.append(getSubject());
        oBuffer.append(" (");
        oBuffer.append(getStartTime());
        oBuffer.append(" in ");
        oBuffer.append(getLocation());
        oBuffer.append(")");
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.SUBJECT, oBuffer.toString());
        // Topic keeps the bare subject, and both ApptUNID and $Orig point back to this meeting's
        // ID.
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.TOPIC,getSubject());
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.NOTICETYPE,"I");
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.APPT_ID,getID());
        oNewDoc.replaceItemValue("$Orig",getID());
        LotusPimRecipientItems oRecipientItems = getLotusPimRecipientItems();
        // Each recipient vector is written into the plain, Alt and Inet variants of SendTo and
        // CopyTo; without recipient items the values copied from the meeting stay in place.
        if (oRecipientItems!=null) {
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.SEND_TO,
                                   oRecipientItems.getSendToVector());
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.COPY_TO,
                                   oRecipientItems.getCopyToVector());
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.ALT_COPY_TO,
                                   oRecipientItems.getCopyToVector());
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.ALT_SEND_TO,
                                   oRecipientItems.getSendToVector());
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.INET_COPY_TO,
                                   oRecipientItems.getCopyToVector());
          oNewDoc.replaceItemValue(LotusPimAppointmentItem.INET_SEND_TO,
                                   oRecipientItems.getSendToVector());
        }

        // copy the attendee storage flags into the notice's Notes storage items
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.STORAGE_CC,
                                       getLotusDocument().getItemValue(LotusPimAppointmentItem.STORAGE_OPT_NAMES));
        oNewDoc.replaceItemValue(LotusPimAppointmentItem.STORAGE_TO,
                                       getLotusDocument().getItemValue(LotusPimAppointmentItem.STORAGE_REQ_NAMES));

       //create the item
        LotusPimAppointmentItem oItem = new LotusPimAppointmentItem(oNewDoc,
                                                                  getLotusPimSession(),
                                                                  getRecycle() );
      //send it
        oItem.send();
      } else {
        // Non-meeting items, and meetings not yet marked by update, are sent as ordinary messages.
        super.send();
      }
    } catch ( Exception _exc ) {

      throw new LotusPimException ( _exc );
    }
  }

  /**
   * Chair is what getOrganizer resolves; update overwrites it with the session user when a new
   * item is first saved.
   */
  public void setChair( final String _sChair ) throws LotusPimException
  {
    try {
      getLotusDocument().replaceItemValue( LotusPimAppointmentItem.CHAIR, _sChair );
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  /**
   * From is likewise overwritten with the session user when a new item is first saved.
   */
  public void setFrom( final String _sFrom ) throws LotusPimException
  {
    try {
      getLotusDocument().replaceItemValue( LotusPimAppointmentItem.FROM, _sFrom );
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  /**
   * Stores a single address as SendTo; for meetings, update replaces SendTo with the recipient
   * list whenever recipient items exist.
   */
  public void setSendTo( final String _sSendTo ) throws LotusPimException
  {
    try {
      getLotusDocument().replaceItemValue( LotusPimAppointmentItem.SEND_TO, _sSendTo );
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public void updateAsMeetingAccepted() throws LotusPimException
  {
    try {
      Document oDoc = getLotusDocument();
      getRecycle();
      // Rewrites this document as an accepted meeting: form Appointment, type "3", icon 158,
      // NoticeType "A" and the session user as Principal, which also makes a later send build an
      // invitation notice.
      oDoc.replaceItemValue( LotusPimAppointmentItem.FORM, LotusPimAppointmentItem.APPOINTMENT );
      oDoc.replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE,"3");
      oDoc.replaceItemValue( LotusPimAppointmentItem.VIEWICON, new Integer(158));
      oDoc.replaceItemValue( LotusPimAppointmentItem.NOTICETYPE, "A");  // accepted
      oDoc.replaceItemValue( LotusPimAppointmentItem.PRINCIPAL, getLotusSession().getUserName());

      // Calls the parent's update directly, so the new-item defaults and checks in this class's
      // update are not applied.
      super.update();
    } catch ( Exception _exc ) {
      throw new LotusPimException ( _exc );
    }
  }

  public void sendMeetingRequest() throws LotusPimException
  {
 }

  /**
   * Builds "Appointment: <subject> in <location>", for example "Appointment: Review in Room 1";
   * missing items yield "Appointment:  in ".
   */
  public String getName() throws LotusPimException
  {
    try {
      StringBuffer sbName = new StringBuffer();
      sbName.append("Appointment: ");
      sbName.append(getSubject());
      sbName.append(" in ");
      sbName.append(getLocation());
      return sbName.toString();
    } catch ( Exception _exc ) {
      throw new LotusPimException ( _exc );
    }
  }

  /**
   * Compares the day, month and year of start and end in the default time zone and reports true on
   * any difference; 23:00 to 01:00 the next day returns true, while 09:00 to 17:00 on one day
   * returns false. Both times must be stored, which update ensures before calling it.
   */
  private boolean checkIfDateSpansOvernight() throws LotusPimException
  {
    Date oStart = getStartTime();
    Date oEnd = getEndTime();

    Calendar oCal = new GregorianCalendar();
    oCal.setTime(oStart);
    int nStartMonth = oCal.get( Calendar.MONTH);
    int nStartDay = oCal.get( Calendar.DATE);
    int nStartYear = oCal.get( Calendar.YEAR);

    oCal = new GregorianCalendar();
    oCal.setTime(oEnd);
    int nEndMonth = oCal.get( Calendar.MONTH);
    int nEndDay = oCal.get( Calendar.DATE);
    int nEndYear = oCal.get( Calendar.YEAR);

    if( nStartMonth != nEndMonth ) return true;
    if( nStartDay != nEndDay ) return true;
    if( nStartYear != nEndYear ) return true;
    return false;
  }

  /**
   * Keeps the start and end days but moves the start to 04:00:00 and the end to 20:00:00 in the
   * default time zone; an item from 14:00 to 15:00 on one day becomes 04:00 to 20:00 of that day.
   */
  public void setAllDayEventDates() throws LotusPimException
  {
    Date oStart = getStartTime();
    Date oEnd = getEndTime();

    Calendar oCal = new GregorianCalendar();
    oCal.setTime(oStart);
    int nStartMonth = oCal.get( Calendar.MONTH);
    int nStartDay = oCal.get( Calendar.DATE);
    int nStartYear = oCal.get( Calendar.YEAR);

    Calendar oStartCal = Calendar.getInstance();
    oStartCal.set(nStartYear, nStartMonth, nStartDay,4,0,0);

    oCal = new GregorianCalendar();
    oCal.setTime(oEnd);
    int nEndMonth = oCal.get( Calendar.MONTH);
    int nEndDay = oCal.get( Calendar.DATE);
    int nEndYear = oCal.get( Calendar.YEAR);

    Calendar oEndCal = Calendar.getInstance();
    oEndCal.set(nEndYear, nEndMonth, nEndDay,20,0,0);

    // The start is written first so that setEndTime compares the new end against the new start
    // rather than the old one.
    setStartTime( oStartCal.getTime() );
    setEndTime( oEndCal.getTime() );

  }

  public PimReminderItem getReminderItem() throws LotusPimException
  {
    try {
      if(m_oPimReminderItem == null) {
        // A reminder exists only when Alarms reads "1" and $Alarm is present with integer value 1;
        // otherwise null is returned and nothing is cached, so later calls check the document
        // again.
        String sReminderSet = getLotusDocument().getItemValueString( "Alarms" );
        if((sReminderSet  == null ) ||
           ! sReminderSet.equals("1") ||
           ! getLotusDocument().hasItem( "$Alarm" ) ||
           getLotusDocument().getItemValueInteger( "$Alarm" ) != 1) {
          return null;
        }
        // Wraps the document's existing alarm items; the object is cached and returned by every
        // later call.
        m_oPimReminderItem = new LotusPimExistingApptExistingReminderItem( getLotusDocument(),
                                                                getLotusPimSession(),
                                                                getRecycle() );
      }
      return m_oPimReminderItem;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

  public PimReminderItem addReminderItem() throws LotusPimException
  {
    try {
      // Reuses a reminder already stored in the document; only when none exists is a new reminder
      // object created, bound to this item rather than to the bare document.
      m_oPimReminderItem = getReminderItem();
      if( m_oPimReminderItem == null) {
        m_oPimReminderItem = new LotusPimExistingApptNewReminderItem(this,
                                      getLotusPimSession(),
                                      getRecycle() );

      }
      return m_oPimReminderItem;
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }


  /**
   * Defaults and fixed items are applied only on the first save of a new item; existing items go
   * straight to the parent's update.
   */
  public void update() throws LotusPimException
  {
    getRecycle();
    try {
      // Handle special case of first save of Appointment or Meeting item.
      if( isThisItemNew() ) {
        // Fix the type of the item up.
        if( m_oPimCalendarType == null )
          m_oPimCalendarType = PimCalendarType.APPOINTMENT;

        // if the start and end times are not set, default to now
        Date oStart = getStartTime();
        Date oEnd = getEndTime();
        // A missing start becomes the current time, and a missing end is then set equal to the
        // start, giving a zero-length item; the start is stored first because setEndTime needs it.
        if( oStart == null ) {
          oStart = new Date();
          setStartTime( oStart );
        }

        if(oEnd == null ) {
          setEndTime( oStart );
        }

        //now check to make sure the endtime is later than starttime
        if (getEndDateTime().timeDifference(getStartDateTime())<0) {
          // Rejects an end earlier than the start, with the same value 13L that setEndTime uses.
          throw new LotusPimException( 13L );
        }

        // Fixed items every new calendar item gets; BusyName, UpdatedBy, Chair, From and Principal
        // all take the session's user name, and $NoPurge takes the start date-time.
        Document oDoc = getLotusDocument();
        oDoc.replaceItemValue( LotusPimAppointmentItem.BUSY_NAME, getLotusSession().getUserName());
        oDoc.replaceItemValue( LotusPimAppointmentItem.BUSY_PRIORITY, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.CS_VERSION, "2");
        oDoc.replaceItemValue( LotusPimAppointmentItem.EXPAND_GROUPS, "3");
        oDoc.replaceItemValue( LotusPimAppointmentItem.NO_PURGE, getStartDateTime());
        oDoc.replaceItemValue( LotusPimAppointmentItem.PUBLIC_ACCESS, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.SMTP_KEEP_NOTES_ITEMS, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.UPDATED_BY, getLotusSession().getUserName());
        oDoc.replaceItemValue( LotusPimAppointmentItem.WEB_FLAGS, "J");
        oDoc.replaceItemValue( LotusPimAppointmentItem.APPT_ID, getID());
        oDoc.replaceItemValue( LotusPimAppointmentItem.CHAIR, getLotusSession().getUserName());
        oDoc.replaceItemValue( LotusPimAppointmentItem.ENCRYPT, "0");

        // ExcludeFromView receives the two-value list "D", "S".
        Vector vExcludeFromView = new Vector();
        vExcludeFromView.add("D");
        vExcludeFromView.add("S");
        oDoc.replaceItemValue(LotusPimAppointmentItem.EXCLUDE_FROM_VIEW, vExcludeFromView);

        oDoc.replaceItemValue( LotusPimAppointmentItem.ENCRYPT, "0");
        oDoc.replaceItemValue( LotusPimAppointmentItem.FORM, LotusPimAppointmentItem.APPOINTMENT);
        oDoc.replaceItemValue( LotusPimAppointmentItem.FROM, getLotusSession().getUserName());
        oDoc.replaceItemValue( LotusPimAppointmentItem.LOGO, "stdNotesLtr0");
        oDoc.replaceItemValue( LotusPimAppointmentItem.MAIL_FIRST_PASS, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.PRINCIPAL, getLotusSession().getUserName());
        oDoc.replaceItemValue( LotusPimAppointmentItem.SEQUENCE_NUM, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.SIGN, "0");
        oDoc.replaceItemValue( LotusPimAppointmentItem.TMP_OWNER_HW, "1");
        oDoc.replaceItemValue( LotusPimAppointmentItem.WEB_DATE_TIME_INIT, "1");

        // item type specific fields

        if( m_oPimCalendarType.equals( PimCalendarType.MEETING )) {

          //disallow to save a meeting if it spans two days
          if( checkIfDateSpansOvernight() ) {
             // Meetings spanning two calendar days are rejected with 54L before any attendee item
             // is written.
             throw new LotusPimException( 54L );
          }

          // An all-day meeting keeps type "3" but still gets its times snapped to 04:00 and 20:00
          // of its days.
          if(m_bIsAllDayEvent) {
            setAllDayEventDates();
          }

          // Without recipient items the three vectors stay empty, so the attendee items below are
          // written empty and SendTo, CopyTo and BlindCopyTo keep their earlier values.
          LotusPimRecipientItems oRecipientItems = getLotusPimRecipientItems();
          Vector vSendTo = new Vector();
          Vector vCopyTo = new Vector();
          Vector vBlindCopyTo = new Vector();

          if (oRecipientItems!=null) {
            vSendTo = oRecipientItems.getSendToVector();
            vCopyTo = oRecipientItems.getCopyToVector();
            vBlindCopyTo = oRecipientItems.getBlindCopyToVector();
            oDoc.replaceItemValue( LotusPimAppointmentItem.SEND_TO, vSendTo);
            oDoc.replaceItemValue( LotusPimAppointmentItem.COPY_TO, vCopyTo);
            oDoc.replaceItemValue( LotusPimAppointmentItem.BLIND_COPY_TO, vBlindCopyTo);
          }
          // To, Cc and Bcc lists map to required, optional and FYI attendees respectively, each
          // written under its plain, Alt and Inet item names.
          oDoc.replaceItemValue( LotusPimAppointmentItem.OPTIONAL_ATTENDEES, vCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.ALT_FYI_NAMES, vBlindCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.ALT_OPTIONAL_NAMES, vCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.ALT_REQ_NAMES, vSendTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE,"3");
          //User attendees
          oDoc.replaceItemValue( LotusPimAppointmentItem.FYI_ATTENDEES, vBlindCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.INET_FYI_NAMES, vBlindCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.INET_OPT_NAMES, vCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.INET_REQ_NAMES, vSendTo);
          //User attendees
          Vector vAll = new Vector();
          // Recipients is the concatenation in To, Cc, Bcc order with duplicates kept; 2 To, 1 Cc
          // and 0 Bcc give three entries.
          vAll.addAll(vSendTo); vAll.addAll(vCopyTo);
          vAll.addAll(vBlindCopyTo);
          oDoc.replaceItemValue( LotusPimAppointmentItem.RECIPIENTS, vAll);
          oDoc.replaceItemValue( LotusPimAppointmentItem.REQ_ATTENDEES, vSendTo);
          // _ViewIcon 158 together with type "3" is what send checks before building an invitation
          // notice.
          oDoc.replaceItemValue( LotusPimAppointmentItem.VIEWICON, new Integer(158)  );
          // storage flags, one "1" per attendee
          Vector vReq = new Vector(),vCC = new Vector(),vFYI= new Vector();
          // Each storage list holds one "1" per attendee of its kind; with 2 To and 1 Cc,
          // StorageRequiredNames is "1","1", StorageOptionalNames is "1" and StorageFYINames is
          // empty. send later copies the first two into $StorageTo and $StorageCc.
          for (int i=0;i<vSendTo.size();i++) {
            vReq.add("1");
          }
          for (int i=0;i<vCopyTo.size();i++) {
            vCC.add("1");
          }
          for (int i=0;i<vBlindCopyTo.size();i++) {
            vFYI.add("1");
          }
          oDoc.replaceItemValue( LotusPimAppointmentItem.STORAGE_FYI_NAMES, vFYI);
          oDoc.replaceItemValue( LotusPimAppointmentItem.STORAGE_OPT_NAMES, vCC);
          oDoc.replaceItemValue( LotusPimAppointmentItem.STORAGE_REQ_NAMES, vReq);


        } else if (m_bIsAllDayEvent) {
          // All-day appointments skip the overnight check, so they may cover several days, and
          // their times are snapped to 04:00 on the first day and 20:00 on the last.
          oDoc.replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "2");
          oDoc.replaceItemValue( LotusPimAppointmentItem.ORG_TABLE, "PO");
          oDoc.replaceItemValue( LotusPimAppointmentItem.VIEWICON, new Integer(9));
          setAllDayEventDates();
        } else {
          //disallow to save an appointment if it spans two days
          if( checkIfDateSpansOvernight() ) {
             // Ordinary appointments must start and end on the same calendar day.
             throw new LotusPimException( 54L );
          }
          oDoc.replaceItemValue( LotusPimAppointmentItem.APPOINTMENT_TYPE, "0");
          oDoc.replaceItemValue( LotusPimAppointmentItem.MAIL_OPTIONS, "0");
          oDoc.replaceItemValue( LotusPimAppointmentItem.ORG_TABLE, "CO");
          oDoc.replaceItemValue( LotusPimAppointmentItem.VIEWICON, new Integer(160) );
        }
      }
      // Runs for both new and existing items, after every item change above.
      super.update();
    } catch ( Exception _oException ) {
      throw new LotusPimException( _oException );
    }
  }

}
