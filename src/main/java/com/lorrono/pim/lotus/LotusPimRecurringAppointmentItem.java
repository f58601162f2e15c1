/*
 * Presents one occurrence of a repeating Domino calendar document as a PIM appointment, reading
 * and writing items on the Notes document held by the LotusPimMessageItem base class. The two
 * indices given to the constructors pick which element of the multi-valued StartDateTime and
 * EndDateTime items belongs to this occurrence, and getStartTime(), getEndTime(), getDuration()
 * and getID() all read through them. Calendar type, all-day flag and reminder are kept in fields
 * that getType(), setType(), isAllDayEvent() and setAllDayEvent() refresh. update() reads those
 * fields to fill in a new document's meeting, all-day or plain appointment items before the base
 * class saves it. Once the document is no longer new, start and end can only be set to their
 * current values.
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

public class LotusPimRecurringAppointmentItem extends LotusPimMessageItem implements PimAppointmentItem {

  /**
   * Separates the Notes note ID from the two date indexes in the string built by getID().
   */
  public final static String ID_DELIMITER = "+";
  /**
   * Separates the start index from the end index in the string built by getID().
   */
  public final static String DATE_INDEX_DELIMITER = ":";
  
  /**
   * Position of this occurrence's start in the StartDateTime vector; 0 picks the first element.
   */
  private int m_iStartDateTimeIndex = 0;
  /**
   * Position of this occurrence's end in the EndDateTime vector, read the same way as the start
   * index.
   */
  private int m_iEndDateTimeIndex  = 0;  
  /**
   * Set only by getRecurrencePatternItem(), and only when the document's OrgRepeat item is "1".
   */
  private LotusPimRecurrencePatternItem m_oPimRecurrencePatternItem = null;
  /**
   * Calendar type last read or written through getType() or setType(); update() treats null as a
   * plain appointment.
   */
  private PimCalendarType m_oPimCalendarType = null;
  /**
   * All-day flag; isAllDayEvent() overwrites it from the document, and update() reads it to choose
   * its branch.
   */
  private boolean m_bIsAllDayEvent = false;
  /**
   * Reminder built lazily by getReminderItem() or addReminderItem(); once set it is returned
   * without reading the alarm items again.
   */
  private PimReminderItem m_oPimReminderItem = null;  

  /**
   *
   * For recurring appointments StartDateTime and EndDateTime are vectors on one document.
   * We may or may not be able to detect which version of the appointment we have by looking at the
   * Notes document.  So we have to pass in the index into the StartDateTime and EndDateTime vectors.
   * This only really applies to PimRecurringAppointments.  The client has to piece these together.
   */
  public LotusPimRecurringAppointmentItem(ViewEntry p_oViewEntry, int p_iStartDateTimeIndex, int p_iEndDateTimeIndex, LotusPimSession p_oPimSession, Recycle p_oRecycle) {

    super(p_oViewEntry, p_oPimSession, p_oRecycle);

    m_iStartDateTimeIndex = p_iStartDateTimeIndex;
    m_iEndDateTimeIndex = p_iEndDateTimeIndex;
  }


  /**
   * Same as the ViewEntry constructor, but wraps a Notes Document that is already open.
   */
  public LotusPimRecurringAppointmentItem(Document p_oNotesDocument, int p_iStartDateTimeIndex, int p_iEndDateTimeIndex, LotusPimSession p_oPimSession, Recycle p_oRecycle) {

    super(p_oNotesDocument, p_oPimSession, p_oRecycle);

    m_iStartDateTimeIndex = p_iStartDateTimeIndex;
    m_iEndDateTimeIndex = p_iEndDateTimeIndex;
  }


  public PimRecurrencePatternItem getRecurrencePatternItem() throws LotusPimException {

    try {

      // OrgRepeat "1" marks the document as repeating; any other value, or a missing item, leaves
      // the field unchanged.
      String sOrgRepeat = this.getLotusDocument().getItemValueString("OrgRepeat");
      
      if ((sOrgRepeat != null) && (sOrgRepeat.equals("1"))) {

        // Each call on a repeating document builds a fresh pattern item bound to this appointment,
        // replacing any earlier one.
        m_oPimRecurrencePatternItem = new LotusPimRecurrencePatternItem(this, 
                                             this.getLotusPimSession(),
                                             this.getRecycle());
      }

      return(m_oPimRecurrencePatternItem);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }
  

  public PimCalendarType getType() throws LotusPimException {

    try {
      // AppointmentType codes used in this class: "0" appointment, "1" anniversary, "2" all-day,
      // "3" meeting.
      String sAppointmentType = this.getLotusDocument().getItemValueString("AppointmentType");

      // Only a null read yields null; other values fall through to the cases below, and the field
      // keeps its earlier value.
      if (sAppointmentType == null) {
        return(null);
      }
      
      if (sAppointmentType.equals("3")) {
        m_oPimCalendarType = PimCalendarType.MEETING;
        return(PimCalendarType.MEETING);
      }
      else if (sAppointmentType.equals("1")) {
        m_oPimCalendarType = PimCalendarType.ANNIVERSARY;

        return(PimCalendarType.ANNIVERSARY);
      }
      else {
        // Every value other than "3" and "1" maps to APPOINTMENT, including the all-day code "2"
        // and an empty string.
        m_oPimCalendarType = PimCalendarType.APPOINTMENT;

        return(PimCalendarType.APPOINTMENT);
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setStatus(PimMeetingItemResponseType p_oPimMeetingItemResponseType) throws PimException {
  }


  public PimMeetingItemResponseType getStatus() throws PimException {
    return(null);
  }


  public void setType(PimCalendarType p_oPimCalendarType) throws LotusPimException {

    try {

      // A null argument throws here, and the exception is wrapped in a LotusPimException by the
      // catch below.
      if (p_oPimCalendarType.equals(PimCalendarType.MEETING)) {
        this.getLotusDocument().replaceItemValue("AppointmentType", "3");

        m_oPimCalendarType = p_oPimCalendarType;
      }
      else {
        // Any type other than MEETING, ANNIVERSARY included, is stored as "0" and recorded as
        // APPOINTMENT, so a later getType() returns APPOINTMENT.
        this.getLotusDocument().replaceItemValue("AppointmentType", "0");

        m_oPimCalendarType = PimCalendarType.APPOINTMENT;
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public int getDuration() throws LotusPimException {

    try {

      // All-day events report a full day of 24 * 60 = 1440 minutes, whatever their stored times
      // are.
      if (this.isAllDayEvent()) {
        return(1440);
      }

      DateTime oDateTimeStart = this.getStartDateTime();
      DateTime oDateTimeEnd = this.getEndDateTime();

      int iDurationInMinutes = 0;

      if ((oDateTimeStart != null) && (oDateTimeEnd != null)) {

        // timeDifference yields seconds, and integer division truncates to whole minutes: 09:00 to
        // 10:30 gives 5400 / 60 = 90, while a 90-second gap gives 1.
        iDurationInMinutes = oDateTimeEnd.timeDifference(oDateTimeStart) / 60;
      }

      // Stays 0 when either end of this occurrence is missing from the document.
      return(iDurationInMinutes);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  private DateTime getStartDateTime() throws LotusPimException {

    try {
      DateTime oDateTime = null;

      if (this.getLotusDocument().hasItem("StartDateTime")) {
        // For a repeating document the item holds one start per occurrence, and the stored index
        // selects this one.
        Vector oStartDateTimeVector = this.getLotusDocument().getItemValue("StartDateTime");
        if (!oStartDateTimeVector.isEmpty()) {

          // An index past the end yields null instead of an error: with three starts, index 2
          // returns the third and index 3 returns null. A negative index throws from elementAt and
          // is wrapped below.
          if (oStartDateTimeVector.size() > this.getStartDateTimeIndex()) {
            oDateTime = (DateTime)oStartDateTimeVector.elementAt(this.getStartDateTimeIndex());
          }
        }
      }

      return(oDateTime);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  private int getStartDateTimeIndex() {

    return(m_iStartDateTimeIndex);
  }


  private int getEndDateTimeIndex() {

    return(m_iEndDateTimeIndex);
  }


  private DateTime getEndDateTime() throws LotusPimException {

    try {
      DateTime oDateTime = null;

      if (this.getLotusDocument().hasItem("EndDateTime")) {
        // Read the same way as the start: one end per occurrence, selected by the end index.
        Vector oEndDateTimeVector = this.getLotusDocument().getItemValue("EndDateTime");
        if (!oEndDateTimeVector.isEmpty()) {
 
          // An end index past the vector's size leaves the result null, which getEndTime() passes
          // on as a null Date.
          if (oEndDateTimeVector.size() > this.getEndDateTimeIndex()) {
            oDateTime = (DateTime)oEndDateTimeVector.elementAt(this.getEndDateTimeIndex());
          }
        }
      }

      return(oDateTime);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public Date getEndTime() throws LotusPimException {

    try {
      Date oDateReturn = null;
      DateTime oDateTime = this.getEndDateTime();

      if (oDateTime != null) {
        // Converts the Domino value to a Date in milliseconds, the form that setEndTime() compares
        // against.
        oDateReturn = oDateTime.toJavaDate();
      }

      return(oDateReturn);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public PimImportanceType getImportance() throws LotusPimException {
    // Importance is not read from the document; every instance reports NORMAL.
    return(PimImportanceType.NORMAL);
  }


  public PimAccessLevelType getAccessLevel() throws PimException {
    return(null);
  }


  public String getLocation() throws LotusPimException {
    try {
      String sReturn = "";

      // An absent location item gives "" rather than null, so getName() never prints "null" for
      // it.
      if (this.getLotusDocument().hasItem("location")) {
        sReturn = this.getLotusDocument().getItemValueString("location");
      }

      return(sReturn);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public PimAddressEntryItem getOrganizer() throws LotusPimException {

    try {
      PimAddressEntryItem oPimAddressEntryItem = null;

      // The Chair item holds the organizer's name, which LotusPimUtility resolves into an address
      // entry; with no Chair the result is null.
      if (this.getLotusDocument().hasItem("Chair")) {
        String sChair = this.getLotusDocument().getItemValueString("Chair");

        oPimAddressEntryItem = LotusPimUtility.getAddressEntryItem(this.getLotusSession(), sChair, this.getLotusPimSession(), this.getRecycle());
      }

      return(oPimAddressEntryItem);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public Date getStartTime() throws LotusPimException {

    try {
      Date oDateReturn = null;
      DateTime oDateTime = this.getStartDateTime();

      if (oDateTime != null) {
        oDateReturn = oDateTime.toJavaDate();
      }

      return(oDateReturn);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public String getSubject() throws LotusPimException {

    try {

      String sReturn = "";

      // Missing subject gives "", which getName() and send() build into their strings.
      if (this.getLotusDocument().hasItem("subject")) {

        sReturn = this.getLotusDocument().getItemValueString("subject");
      }

      return(sReturn);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public String getText() throws LotusPimException {

    try {

      String sReturn = "";

      if (this.getLotusDocument().hasItem("Body")) {

        // Body is read as a plain string, so any rich text styling written by setText() is not
        // returned.
        sReturn = this.getLotusDocument().getItemValueString("Body");
      }

      return(sReturn);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public boolean isAllDayEvent() throws LotusPimException {

    try {
      String sAppointmentType = this.getLotusDocument().getItemValueString("AppointmentType");

      if (sAppointmentType == null) {
        // The all-day field is refreshed here on each call, so a flag set by setAllDayEvent(false)
        // is replaced by whatever the document holds.
        m_bIsAllDayEvent = false;
      }
      else if (sAppointmentType.equals("2")) {
        m_bIsAllDayEvent = true;
      }
      else {
        m_bIsAllDayEvent = false;
      }

      return(m_bIsAllDayEvent);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setAllDayEvent(boolean p_bAllDayEvent) throws LotusPimException {

    try {
      m_bIsAllDayEvent = p_bAllDayEvent;

      // Only true is written to the document; passing false changes the field alone and leaves
      // AppointmentType as it was.
      if (m_bIsAllDayEvent) {
        this.getLotusDocument().replaceItemValue("AppointmentType", "2");
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setEndTime(Date p_oDate) throws LotusPimException {

    try {
      // Only the current end time is accepted. Any other value is refused, because the time
      // belongs to a shared list on the document. A new item has no such list yet, so its end is
      // written.
      if (this.isThisItemNew()) {
        // The same value is written to the date, time and combined items, so all three describe
        // one moment.
        DateTime oDateTime = this.getLotusSession().createDateTime(p_oDate);
        this.getLotusDocument().replaceItemValue("endDate", oDateTime);
        this.getLotusDocument().replaceItemValue("endTime", oDateTime);
        this.getLotusDocument().replaceItemValue("EndDateTime", oDateTime);
        return;
      }

      // Date.equals compares milliseconds, so the value must match the stored end exactly; a
      // document with no end makes getEndTime() return null and this call throws.
      if (this.getEndTime().equals(p_oDate)) {
        return;
      }

      // The coded exception is caught by the catch below and reaches the caller wrapped in another
      // LotusPimException.
      throw(new LotusPimException(82L));
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setImportance(PimImportanceType p_oPimImportanceType) throws LotusPimException {
  }


  public void setAccessLevel(PimAccessLevelType p_oPimAccessLevelType) throws PimException {
  }


  public void setBusyStatusType(PimBusyStatusType p_oPimBusyStatusType) throws LotusPimException {
  }


  public void setLocation(String p_sLocation) throws LotusPimException {
    try {
      this.getLotusDocument().replaceItemValue("location", p_sLocation);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setStartTime(Date p_oDate) throws LotusPimException {

    try {
      // Only the current start time is accepted. Any other value is refused with the same code as
      // setEndTime(). A new item has no shared list yet, so its start is written.
      if (this.isThisItemNew()) {
        // CalendarDateTime, StartDate, StartTime and StartDateTime all receive the same value;
        // update() later reads StartDateTime through the start index.
        DateTime oDateTime = this.getLotusSession().createDateTime(p_oDate);
        this.getLotusDocument().replaceItemValue("CalendarDateTime", oDateTime);
        this.getLotusDocument().replaceItemValue("StartDate", oDateTime);
        this.getLotusDocument().replaceItemValue("StartTime", oDateTime);
        this.getLotusDocument().replaceItemValue("StartDateTime", oDateTime);
        return;
      }

      // Exact millisecond match against the current start, with the same null case as
      // setEndTime().
      if (this.getStartTime().equals(p_oDate)) {
        return;
      }

      throw(new LotusPimException(82L));
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setSubject(String p_sSubject) throws LotusPimException {

    try {
      this.getLotusDocument().replaceItemValue("subject", p_sSubject);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setText(String p_sText) throws LotusPimException {

    try {

      // So we can overwrite the Body we must first delete
      this.getLotusDocument().removeItem("Body");
      // The document is saved with Body absent before the new item is created; this method does
      // not save again after writing the new Body.
      this.getLotusDocument().save(true);

      // Now create/pre-create the document again
      try {
        RichTextItem oItem = this.getLotusDocument().createRichTextItem("Body");

        // A 9-point style is appended before the text, so the appended text takes that size.
        RichTextStyle oRichTextStyle = this.getLotusSession().createRichTextStyle();
        oRichTextStyle.setFontSize(9);

        oItem.appendStyle(oRichTextStyle);
        oItem.appendText(p_sText);
      }
      catch (Exception oException2) {

          // If the above failed then try the below
          this.getLotusDocument().replaceItemValue("Body", p_sText);
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public PimMessageItem forward() throws LotusPimException {

    try {
      // The forward document comes from the base class; a null there is passed straight through as
      // null.
      Document oForwardDocument = this.returnForwardDocument();

      if (oForwardDocument == null) {
        return(null);
      }
      else {
        LotusPimMessageItem oPimMessageItem = null;

        oForwardDocument.replaceItemValue("Subject","FW: Appointment Item forwarded ");
        // The forward is wrapped as a single appointment, not as a recurring occurrence, so it
        // carries no date indexes.
        oPimMessageItem = new LotusPimAppointmentItem(oForwardDocument, this.getLotusPimSession(), this.getRecycle());

        return(oPimMessageItem);
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void delete() throws LotusPimException {

    try {
      // Any failure from the base delete is rewrapped as a LotusPimException.
      super.delete();
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void delete(boolean p_bPermanently) throws PimException {

    // The flag is ignored; both overloads perform the same base-class delete.
    this.delete();
  }


  public void send() throws LotusPimException {

    try {
      // An existing meeting is sent as a new invitation notice copied from this document.
      if (this.getLotusDocument().getItemValueInteger("_ViewIcon") == 158
          && this.getLotusDocument().getItemValueString("AppointmentType").equals("3")) {

        // The notice is a new document in the same database, registered with the recycle list so
        // its Domino handle is released with the others.
        Document document = this.getLotusDatabase().createDocument();

        this.getRecycle().add(document);

        // Copying every item first means the notice inherits dates, body and attendees before the
        // notice-specific items below overwrite a few of them.
        this.getLotusDocument().copyAllItems(document, true);

        // Now set the fields used in the invitation
        document.replaceItemValue("Form", "Notice");
        // 133 replaces the 158 copied from the meeting, so the notice itself does not match this
        // method's meeting test.
        document.replaceItemValue("_ViewIcon", new Integer(133));
        // The start time is rendered with Date.toString(), so the subject shows the default Java
        // date format.
        document.replaceItemValue("subject", "Invitation: " + this.getSubject() + " (" + this.getStartTime() + " in " + this.getLocation() + ")");
        document.replaceItemValue("Topic", this.getSubject());
        document.replaceItemValue("NoticeType", "I"); // I = Invitation
        // Both items receive getID(), i.e. the note ID plus this occurrence's date indexes.
        document.replaceItemValue("ApptUNID", this.getID());
        document.replaceItemValue("$Orig", this.getID());

        LotusPimRecipientItems oPimRecipientItems = this.getLotusPimRecipientItems();
        // Without recipient items, the addressing items copied from the meeting document are left
        // on the notice unchanged.
        if (oPimRecipientItems != null) {
          document.replaceItemValue("SendTo", oPimRecipientItems.getSendToVector());
          document.replaceItemValue("CopyTo", oPimRecipientItems.getCopyToVector());

          document.replaceItemValue("AltCopyTo", oPimRecipientItems.getCopyToVector());
          document.replaceItemValue("AltSendTo", oPimRecipientItems.getSendToVector());

          document.replaceItemValue("InetCopyTo", oPimRecipientItems.getCopyToVector());
          document.replaceItemValue("InetSendTo", oPimRecipientItems.getSendToVector());
        }
        // These two items are written on the notice from the storage flags that update() stores
        // for meeting attendees.
        document.replaceItemValue("$StorageCc", this.getLotusDocument().getItemValue("StorageOptionalNames"));
        document.replaceItemValue("$StorageTo", this.getLotusDocument().getItemValue("StorageRequiredNames"));

        LotusPimAppointmentItem oLotusPimAppointmentItem = new LotusPimAppointmentItem(document, this.getLotusPimSession(), this.getRecycle());

        // The actual mail delivery is handed to the single-appointment class wrapping the notice.
        oLotusPimAppointmentItem.send();
      }
      else {
        // Anything that is not a saved meeting (icon 158 and type "3") is sent by the base message
        // logic.
        super.send();
      }
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setChair(String p_sChair) throws LotusPimException {

    try {
      this.getLotusDocument().replaceItemValue("Chair", p_sChair);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void setFrom(String p_sFrom) throws LotusPimException {
    
    try {
      this.getLotusDocument().replaceItemValue("From", p_sFrom);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }

  }

  
  public void setSendTo(String p_sSendTo) throws LotusPimException {
    
    try {
      this.getLotusDocument().replaceItemValue("SendTo", p_sSendTo);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }
  
  
  public String getID() throws LotusPimException {

    try {
      // Builds "<noteID>+<start>:<end>"; a note ID "8FA" with both indexes 2 gives "8FA+2:2", so
      // occurrences on one document get distinct IDs.
      StringBuffer oStringBuffer = new StringBuffer();
      oStringBuffer.append(this.getLotusDocument().getNoteID());

      /**
       * Now we append the start and end date indexes
       *
       */
      oStringBuffer.append(ID_DELIMITER);
      oStringBuffer.append(this.getStartDateTimeIndex());
      oStringBuffer.append(DATE_INDEX_DELIMITER);
      oStringBuffer.append(this.getEndDateTimeIndex());

      return(oStringBuffer.toString());
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void updateAsMeetingAccepted() throws LotusPimException {
    try {

      // Writes the same form, type "3" and icon 158 that update() sets for meetings, so send()
      // treats the result as a meeting.
      this.getLotusDocument().replaceItemValue("Form", "Appointment");

      this.getLotusDocument().replaceItemValue("AppointmentType", "3");

      this.getLotusDocument().replaceItemValue("_ViewIcon", new Integer(158));

      this.getLotusDocument().replaceItemValue("NoticeType", "A");
      this.getLotusDocument().replaceItemValue("Principal", this.getLotusSession().getUserName());

      // Calls the base update directly, skipping this class's update(), so none of its
      // new-document defaults are applied here.
      super.update();
    }
    catch (Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public PimReminderItem getReminderItem() throws LotusPimException {
    try {
 
      if (m_oPimReminderItem == null) {
        // A reminder exists only when Alarms is "1" and the $Alarm item is present with the value
        // 1; otherwise the result stays null.
        String sAlarms = this.getLotusDocument().getItemValueString("Alarms");

        if (sAlarms != null && sAlarms.equals("1") && 
            this.getLotusDocument().hasItem("$Alarm") &&
            this.getLotusDocument().getItemValueInteger("$Alarm") == 1) {

          // Wraps the alarm items already stored on this document.
          m_oPimReminderItem = new LotusPimExistingApptExistingReminderItem(this.getLotusDocument(),
                                                                     this.getLotusPimSession(),
                                                                     this.getRecycle());
        }
      }

      return(m_oPimReminderItem);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public PimReminderItem addReminderItem() throws LotusPimException {

    try {
      // Reuses a reminder that already exists on the document, so repeated calls do not create a
      // second one.
      m_oPimReminderItem = this.getReminderItem();
  
      if (m_oPimReminderItem == null) {
        // Builds a reminder not yet stored, bound to this appointment rather than to the raw
        // document.
        m_oPimReminderItem = new LotusPimExistingApptNewReminderItem(this,
                                                           this.getLotusPimSession(),
                                                           this.getRecycle());
      }

      return(m_oPimReminderItem);
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }


  public void sendMeetingRequest() throws LotusPimException {
  }


  public String getName() throws LotusPimException {

    try {
      StringBuffer oStringBuffer = new StringBuffer();
      // Produces e.g. "Appointment: Review in Room 4"; a missing subject or location leaves an
      // empty gap.
      oStringBuffer.append("Appointment: ");
      oStringBuffer.append(this.getSubject());
      oStringBuffer.append(" in ");
      oStringBuffer.append(this.getLocation());

      return(oStringBuffer.toString());
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }

  
  public void setAllDayEventDates() throws LotusPimException {    
  
    // All day event: starts at 4am on the start date.

    Date oDateStartTime = this.getStartTime();
    // Both times come from this occurrence's indexes; a null start or end fails in setTime below.
    Date oDateEndTime = this.getEndTime();

    Calendar oCalendar = new GregorianCalendar();
    oCalendar.setTime(oDateStartTime);

    int iMonth = oCalendar.get(Calendar.MONTH);
    int iDay = oCalendar.get(Calendar.DATE);
    int iYear = oCalendar.get(Calendar.YEAR);

    Calendar oCalendarStart = Calendar.getInstance();
    // Keeps the calendar date of the start and moves the time to 04:00 in the default time zone; a
    // start at 14:30 becomes 04:00 the same day. Seconds and milliseconds are not reset, so they
    // keep those of the current moment from getInstance().
    oCalendarStart.set(iYear,
        iMonth,
        iDay,
        4,
        0);

    oCalendar = new GregorianCalendar();
    oCalendar.setTime(oDateEndTime);

    iMonth = oCalendar.get(Calendar.MONTH);
    iDay = oCalendar.get(Calendar.DATE);
    iYear = oCalendar.get(Calendar.YEAR);

    // Same date-keeping step for the end, fixed at 20:00.
    Calendar oCalendarEnd = Calendar.getInstance();
    oCalendarEnd.set(iYear,
        iMonth,
        iDay,
        20,  // 8pm end time for all day events
        0);

    // These setters write only while the item is new; on a saved document they throw unless the
    // new times equal the stored ones.
    this.setStartTime(oCalendarStart.getTime());
    this.setEndTime(oCalendarEnd.getTime());
  }


  public void update() throws LotusPimException {

    try {

      // All item setup below applies only to new documents; existing ones go straight to the
      // base-class update.
      if (this.isThisItemNew()) {

        if (m_oPimCalendarType == null) {
          // With no type chosen through setType() or getType(), the new item is stored as a plain
          // appointment.
          m_oPimCalendarType = PimCalendarType.APPOINTMENT;
        }

        Date oDateStartTime = this.getStartTime();
        Date oDateEndTime = this.getEndTime();

        if (oDateStartTime == null) {
          // A missing start defaults to the current moment, and a missing end to the start, giving
          // a zero-length entry.
          oDateStartTime = new Date();

          this.setStartTime(oDateStartTime);
        }

        if (oDateEndTime == null) {
          oDateEndTime = oDateStartTime;

          this.setEndTime(oDateEndTime);
        }

        DateTime oDateTimeStart = this.getStartDateTime();
        DateTime oDateTimeEnd = this.getEndDateTime();

        // Compares the stored values read back through the indexes, so an end earlier than the
        // start stops the save with a coded exception.
        if (oDateTimeEnd.timeDifference(oDateTimeStart) < 0) {
          throw(new LotusPimException(13L));
        }

        this.getLotusDocument().replaceItemValue("$BusyName", this.getLotusSession().getUserName());
        this.getLotusDocument().replaceItemValue("$BusyPriority", "1");
        this.getLotusDocument().replaceItemValue("$CSVersion", "2");
        this.getLotusDocument().replaceItemValue("$ExpandGroups", "3");
        // $NoPurge receives the start as a Domino DateTime rather than a string.
        this.getLotusDocument().replaceItemValue("$NoPurge", this.getStartDateTime());
        this.getLotusDocument().replaceItemValue("$PublicAccess", "1");
        this.getLotusDocument().replaceItemValue("$SMTPKeepNotesItems", "1");
        this.getLotusDocument().replaceItemValue("$UpdatedBy", this.getLotusSession().getUserName());
        this.getLotusDocument().replaceItemValue("$WebFlags", "J");
        // Stores this class's composite ID, so the stored value includes the date indexes.
        this.getLotusDocument().replaceItemValue("ApptUNID", this.getID());
        this.getLotusDocument().replaceItemValue("Chair", this.getLotusSession().getUserName());
        this.getLotusDocument().replaceItemValue("Encrypt", "0");

        java.util.Vector oVector = new java.util.Vector();
        oVector.add("D");
        oVector.add("S");

        // A two-element text list; a Vector argument makes replaceItemValue store a multi-value
        // item.
        this.getLotusDocument().replaceItemValue("ExcludeFromView", oVector);
        this.getLotusDocument().replaceItemValue("Encrypt", "0");

        this.getLotusDocument().replaceItemValue("Form", "Appointment");

        this.getLotusDocument().replaceItemValue("From", this.getLotusSession().getUserName());

        this.getLotusDocument().replaceItemValue("Logo", "stdNotesLtr0");
        this.getLotusDocument().replaceItemValue("MailFirstPass", "1");
        this.getLotusDocument().replaceItemValue("Principal", this.getLotusSession().getUserName());

        this.getLotusDocument().replaceItemValue("SequenceNum", "1");

        this.getLotusDocument().replaceItemValue("Sign", "0");
        this.getLotusDocument().replaceItemValue("tmpOwnerHW", "1");
        this.getLotusDocument().replaceItemValue("WebDateTimeInit", "1");

        //
        // Now deal with meeting and normal appointment fields
        //

        if (m_oPimCalendarType.equals(PimCalendarType.MEETING)) {

          // An all-day meeting gets the 04:00 to 20:00 times but keeps AppointmentType "3" written
          // below, not the all-day code.
          if (m_bIsAllDayEvent) {
            this.setAllDayEventDates();
          }

          LotusPimRecipientItems oPimRecipientItems = this.getLotusPimRecipientItems();

          Vector vRequired = new Vector();
          Vector vOptional = new Vector();
          Vector vFYI = new Vector();

          // Without recipient items the three lists stay empty, and the attendee items below are
          // written as empty lists.
          if (oPimRecipientItems != null) {
            vRequired = oPimRecipientItems.getSendToVector();
            vOptional = oPimRecipientItems.getCopyToVector();
            vFYI = oPimRecipientItems.getBlindCopyToVector();

            this.getLotusDocument().replaceItemValue("SendTo", vRequired);
            this.getLotusDocument().replaceItemValue("CopyTo", vOptional);
            this.getLotusDocument().replaceItemValue("BlindCopyTo", vFYI);
          }

          this.getLotusDocument().replaceItemValue("OptionalAttendees", vOptional);
          this.getLotusDocument().replaceItemValue("AltFYINames", vFYI);
          this.getLotusDocument().replaceItemValue("AltOptionalNames", vOptional);
          this.getLotusDocument().replaceItemValue("AltRequiredNames", vRequired);
          this.getLotusDocument().replaceItemValue("AppointmentType", "3");
          this.getLotusDocument().replaceItemValue("FYIAttendees", vFYI);

          this.getLotusDocument().replaceItemValue("INetFYINames", vFYI);
          this.getLotusDocument().replaceItemValue("INetOptionalNames", vOptional);
          this.getLotusDocument().replaceItemValue("INetRequiredNames", vRequired);

          // Concatenates required, optional and FYI names in that order; a name in more than one
          // list appears more than once.
          Vector vRecipients = new Vector();
          vRecipients.addAll(vRequired);
          vRecipients.addAll(vOptional);
          vRecipients.addAll(vFYI);

          this.getLotusDocument().replaceItemValue("Recipients", vRecipients);

          this.getLotusDocument().replaceItemValue("RequiredAttendees", vRequired);

          // 158 is the icon value that send() tests to route a saved meeting through the
          // invitation path.
          this.getLotusDocument().replaceItemValue("_ViewIcon", new Integer(158));

          Vector vStorageRequired = new Vector();
          Vector vStorageOptional = new Vector();
          Vector vStorageFYI = new Vector();

          // One storage flag per recipient
          for (int i = 0; i < vRequired.size(); i++) {
            vStorageRequired.add("1");
          }

          for (int i = 0; i < vOptional.size(); i++) {
            vStorageOptional.add("1");
          }

          for (int i = 0; i < vFYI.size(); i++) {
            vStorageFYI.add("1");
          }

          this.getLotusDocument().replaceItemValue("StorageFYINames", vStorageFYI);
          this.getLotusDocument().replaceItemValue("StorageOptionalNames", vStorageOptional);
          this.getLotusDocument().replaceItemValue("StorageRequiredNames", vStorageRequired);
        }
        else if (m_bIsAllDayEvent) {
          //
          // All Day event
          //

          this.getLotusDocument().replaceItemValue("AppointmentType", "2");

          // All-day entries get OrgTable "PO" and icon 9, unlike "CO" and 160 for plain
          // appointments.
          this.getLotusDocument().replaceItemValue("OrgTable", "PO");

          this.getLotusDocument().replaceItemValue("_ViewIcon", new Integer(9));

          // Runs after the type is written, replacing the stored start and end with 04:00 and
          // 20:00 on their dates.
          this.setAllDayEventDates();
        }
        else {
          //
          // Normal APPOINTMENT
          //

          this.getLotusDocument().replaceItemValue("AppointmentType", "0");
          this.getLotusDocument().replaceItemValue("MailOptions", "0");

          this.getLotusDocument().replaceItemValue("OrgTable", "CO");

          this.getLotusDocument().replaceItemValue("_ViewIcon", new Integer(160));
        }
      }

      // Reached for new and existing documents alike, so the base class saves every change made
      // through this class.
      super.update();
    }
    catch(Exception oException) {
      throw(new LotusPimException(oException));
    }
  }
}
