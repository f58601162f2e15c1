package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimTaskStatusType;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.interfaces.PimTaskItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextStyle;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * This class implements a lotus pim task item object.
 */
public class LotusPimTaskItem extends LotusPimMessageItem implements PimTaskItem, LotusPimCommonTaskItem
{
      /**
	   * Defines the STARTDATETIME attribute on the notes doc
	   */
	  public static final String START_DATE_TIME = "StartDateTime";

	  /**
	   * Defines the DUEDATETIME attribute on the notes doc
	   */
	  public static final String DUE_DATE_TIME = "DueDateTime";
	  /**
	   * Defines the SUBJECT attribute on the notes doc
	   */
	  public static final String SUBJECT = "subject";

	  /**
	   * Defines the BODY attribute on the notes doc
	   */
	  public static final String BODY = "Body";

	  /**
	   * Defines the DUEDATE attribute on the notes doc
	   */
	  public static final String DUE_DATE = "DueDate";
	  /**
	   * Defines the CALENDARDATETIME attribute on the notes doc
	   */
	  public static final String CALENDAR_DATE_TIME = "CalendarDateTime";
	  /**
	   * Defines the STARTDATE attribute on the notes doc
	   */
	  public static final String START_DATE = "StartDate";
	  /**
	   * Defines the LOCATION attribute on the notes doc
	   */
	  public static final String LOCATION = "Location";
	  /**
	   * Defines the FORM attribute on the notes doc
	   */
	  public static final String FORM = "Form";
	  /**
	   * Defines the TASK form value on the notes doc
	   */
	  public static final String TASK = "Task";
	  /**
	   * Defines the CHAIR attribute on the notes doc
	   */
	  public static final String CHAIR = "Chair";
	  /**
	   * Defines the PRINCIPAL attribute on the notes doc
	   */
	  public static final String PRINCIPAL = "Principal";
	  /**
	   * Cached after the first lookup or add. Once set, getReminderItem returns it without
	   * re-reading the Alarms items.
	   */
	  private PimReminderItem m_oPimReminderItem;

  /**
   * Constructor for the LotusPimTaskItem object
   *
   * @param _oViewEntry Orignal View Entry used to populate LotusPimTaskItem
   * @param oLotusPimSession LotusPimSession context for this LotusPimTaskItem
   * @param oRecycle Recycle context for this LotusPimTaskItem
   */
  public LotusPimTaskItem(ViewEntry _oViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(_oViewEntry, oLotusPimSession, oRecycle);
  }

  /**
   * Constructor for the LotusPimTaskItem object
   *
   * @param _oViewEntry Original View Entry used to populate LotusPimTaskItem
   * @param oLotusPimSession LotusPimSession context for this LotusPimTaskItem
   * @param oRecycle Recycle context for this LotusPimTaskItem
   */
  public LotusPimTaskItem(ViewEntryCollection _oViewEntry, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(_oViewEntry, oLotusPimSession, oRecycle);
  }

  /**
   * Constructor for the LotusPimTaskItem object
   *
   * @param _oDocument Document used to populate LotusPimTaskItem
   * @param oLotusPimSession LotusPimSession context for this LotusPimTaskItem
   * @param oRecycle Recycle context for this LotusPimTaskItem
   */
  public LotusPimTaskItem(Document _oDocument, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(_oDocument, oLotusPimSession, oRecycle);
  }


  /**
   * Set the ViewEntry object for this LotusPimTaskItem
   *
   * @param _oViewEntry The ViewEntry object representation of this TaskItem
   */
  public void setLotusTaskItem(ViewEntry _oViewEntry)
  {
    setLotusMessageItem(_oViewEntry);
  }


  /**
   * getRecurrencePatternItem
   *
   * This method is currently not implemented
   *
   * @exception LotusPimException Lotus Exception
   * @return null
   */
  public PimRecurrencePatternItem getRecurrencePatternItem() throws LotusPimException
  {
    try
    {
      // Always null. Callers must treat a task as having no recurrence pattern.
      return null;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getStartDateTime
   *
   * Gets the DateTime object representing the user selected start date and time for the document.
   *
   * @return <code>null</code> if document does not contain a start date otherwise, a DateTime object representing the start date and time for the document.
   * @exception LotusPimException Lotus Exception
   */
  private DateTime getStartDateTime() throws LotusPimException
  {
    try
    {
      DateTime _oDateTime = null;
      if (getLotusDocument().hasItem(START_DATE_TIME))
      {
        Vector _vStartDate = getLotusDocument().getItemValue(START_DATE_TIME);
        if (!_vStartDate.isEmpty())
        {
            // Only a DateTime first value counts. A missing item, an empty value or any other
            // first value type all give null.
            Object startDateTime = _vStartDate.firstElement();
            if ( startDateTime instanceof DateTime ) {
                _oDateTime = (DateTime)startDateTime;
            }
        }
      }
      return _oDateTime;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * getEndDateTime
   *
   * Gets the DateTime object representing the user selected end date and time for the document.
   *
   * @return <code>null</code> if document does not contain an end date otherwise, a DateTime object representing the end date and time for the document.
   * @exception LotusPimException Lotus Exception
   */
  private DateTime getEndDateTime() throws LotusPimException
  {
    try
    {
      DateTime _oDateTime = null;
      if (getLotusDocument().hasItem(DUE_DATE_TIME))
      {
        Vector _vEndDate = getLotusDocument().getItemValue(DUE_DATE_TIME);
        if (!_vEndDate.isEmpty())
        {
          // Same rule as the start date: anything but a DateTime first value is treated as no end
          // date.
          if(_vEndDate.firstElement() instanceof DateTime){

            _oDateTime = (DateTime)_vEndDate.firstElement();
          }
        }
      }
      return _oDateTime;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * getDueDate
   *
   * Gets the date object representing the user selected due date and time for the document.
   *
   * @return <code>null</code> if document does not contain an due date otherwise, a Date object representing the due date and time for the document.
   * @exception LotusPimException Lotus Exception
   */
  public Date getDueDate() throws LotusPimException
  {
    try
    {
      Date _oDate = null;
      // Reads DUE_DATE_TIME only. DUE_DATE is written by setDueDate but never read back here.
      DateTime _oDateTime = getEndDateTime();

      if (_oDateTime != null)
      {
        _oDate = _oDateTime.toJavaDate();
      }
      return _oDate;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getImportance
   *
   * This method is currently not implemented and always returns a PimImportanceType of NORMAL
   *
   * @exception LotusPimException Lotus Exception
   * @return NORMAL
   */
  public PimImportanceType getImportance() throws LotusPimException
  {
    // Fixed value. setImportance stores nothing, so an importance set on a task does not
    // round-trip.
    return PimImportanceType.NORMAL;
  }


  /**
   * getStartDate
   *
   * Gets the date object representing the user selected start date and time for the document.
   *
   * @return <code>null</code> if document does not contain an start date otherwise, a Date object representing the start date and time for the document.
   * @exception LotusPimException Lotus Exception
   */
  public Date getStartDate() throws LotusPimException
  {
    try
    {
      Date _oDate = null;
      DateTime _oDateTime = getStartDateTime();

      if (_oDateTime != null)
      {
        _oDate = _oDateTime.toJavaDate();
      }
      return _oDate;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getSubject
   *
   * Get the value of the document attribute SUBJECT.
   *
   * @return The SUBJECT attribute value for this TaskItem
   * @exception LotusPimException Lotus Exception
   */
  public String getSubject() throws LotusPimException
  {
    try
    {
      if (getLotusDocument().hasItem(SUBJECT))
      {
        return getLotusDocument().getItemValueString(SUBJECT);
      }
      else
      {
        // A missing subject gives an empty string rather than null, so getName then yields "Task
        // Item: " with nothing after it.
        return "";
      }
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getName
   *
   * Gets the name of the LotusPimTaskItem object.
   *
   * @return Task Item: SUBJECT
   * @exception LotusPimException Lotus Exception
   */
  public String getName() throws LotusPimException
  {
    try
    {
      return ("Task Item: " + getSubject());
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getText
   *
   * Gets the value of the document attribute BODY.
   *
   * @return A string representation of the TaskItem document attribute BODY.
   * @exception LotusPimException Lotus Exception
   */
  public String getText() throws LotusPimException
  {
    try
    {
      if (getLotusDocument().hasItem(BODY))
      {
        return getLotusDocument().getItemValueString(BODY);
      }
      else
      {
        // A missing Body gives an empty string rather than null.
        return "";
      }
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * setDueDate
   *
   * Sets the document attributes DUEDATE and DUEDATETIME using the date
   * object passed in as a parameter. Throws LotusPimException if the
   * document has no start date or the due date is set to a date prior
   * to the start date.
   *
   * @param _oDate The date object used to update the document attributes.
   * @exception LotusPimException Lotus Exception or if date is prior to start
   * date
   */
  public void setDueDate(Date _oDate) throws LotusPimException
  {
    try
    {
      // setStartDate must already have run on this document. Without a start date the due date is
      // rejected.
      DateTime _oDateTime = getLotusSession().createDateTime(_oDate);
      DateTime _oStartDateTime = getStartDateTime();

      // timeDifference is due minus start in seconds. A due date equal to the start gives 0 and is
      // accepted. Due 10:00 with start 11:00 on the same day gives -3600 and is rejected.
      if ( _oStartDateTime == null || _oDateTime.timeDifference( _oStartDateTime ) < 0)
      {
        throw new LotusPimException(13L);
      }

      // Both items get the same value so the due date is stored under both names.
      getLotusDocument().replaceItemValue(DUE_DATE,  _oDateTime);
      getLotusDocument().replaceItemValue(DUE_DATE_TIME,  _oDateTime);
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * setImportance
   *
   * This method is currently not implemented.
   *
   * @param _oImportance A PimImportanceType object.
   * @exception LotusPimException Lotus Exception
   */
  public void setImportance(PimImportanceType _oImportance) throws LotusPimException
  {
  }


  /**
   * setStartDate
   *
   * Sets the document attributes CALENDARDATETIME, STARTDATE and STARTDATETIME using the date
   * object passed in as a parameter.
   *
   * @param _oDate The date object used to update the document attributes.
   * @exception LotusPimException Lotus Exception
   */
  public void setStartDate(Date _oDate) throws LotusPimException
  {
    try
    {
      DateTime _oDateTime = getLotusSession().createDateTime(_oDate);
      // All three start items get the same value. getStartDate reads only START_DATE_TIME.
      getLotusDocument().replaceItemValue(CALENDAR_DATE_TIME,  _oDateTime);
      getLotusDocument().replaceItemValue(START_DATE,  _oDateTime);
      getLotusDocument().replaceItemValue(START_DATE_TIME,  _oDateTime);
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * setSubject
   *
   * Sets the document attributes SUBJECT to the string value passed in as a parameter.
   *
   * @param _szSubject string representing the SUBJECT attribute value for this TaskItem
   * @exception LotusPimException Lotus Exception
   */
  public void setSubject(String _szSubject) throws LotusPimException
  {
    try
    {
      getLotusDocument().replaceItemValue(SUBJECT,  _szSubject);
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * setText
   *
   * Sets the document attributes BODY to the string value passed in as a parameter.
   * Falls back to a plain text item if the Rich Text Item can not be created.
   * @param _szText string representing the BODY attribute value for this TaskItem
   * @exception LotusPimException Lotus Exception
   */
  public void setText(String _szText) throws LotusPimException
  {
    try
    {
      // The old Body is removed and that change saved before a new rich text item is created under
      // the same name. Any previous body content is gone even if the rich text path fails.
      getLotusDocument().removeItem(BODY);
      getLotusDocument().save(true);
      try
      {
        RichTextItem _oRichTextItem = getLotusDocument().createRichTextItem(BODY);

        RichTextStyle oRichTextStyle = getLotusSession().createRichTextStyle();
        // The style is appended before the text, so the text takes the 9 point size.
        oRichTextStyle.setFontSize(9);

        _oRichTextItem.appendStyle(oRichTextStyle);
        _oRichTextItem.appendText(_szText);
      }
      catch (Exception _Exception)
      {
        // Any failure while building the rich text body ends here. replaceItemValue then writes
        // the whole text as a plain Body item.
        getLotusDocument().replaceItemValue(BODY,  _szText);
      }
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * forward
   *
   *
   * Implements PimMessageItem interface.
   *
   *  If the forwarded Document is need to be sent then Lotus send() method needs
   *  to be called.
   *
   * @exception com.lorrono.pim.PimException Lotus Exception
   * @return PimMessageItem
   */
  public PimMessageItem forward() throws LotusPimException
  {

        try
        {

            Document _oDocument = returnForwardDocument();

            // No forward document means no forwarded task. Callers must check for null.
            if (_oDocument == null)
            {
                return null;
            }
            // The forwarded copy gets a fixed subject. The original subject is not carried over.
            _oDocument.replaceItemValue("Subject", "FW: Task Item forwarded ");

            return new LotusPimTaskItem(_oDocument, getLotusPimSession(), getRecycle());
        }
        catch (Exception _Exception)
        {
            throw new LotusPimException(_Exception);
        }
  }


  /**
   * Implements PimMessageItem interface.
   *
   * @exception com.lorrono.pim.PimException Lotus Exception
   */
  public void send() throws LotusPimException
  {
    super.send();
  }


  /**
   * getReminderItem
   *
   * Gets the PimReminderItem associated with this document, returns null if no such
   * item exists.
   *
   * @return PimReminderItem containing the document attributes LOCATION, SUBJECT and START_DATE
   */
  public PimReminderItem getReminderItem() throws LotusPimException
  {
    try
    {
      if (m_oPimReminderItem == null)
      {
        String szAlarms = getLotusDocument().getItemValueString("Alarms");

        // A reminder is recognised only when Alarms is the text "1" and $Alarm exists with integer
        // value 1. Otherwise nothing is cached, so later calls check the document again.
        if  (szAlarms != null && szAlarms.equals("1") &&
              getLotusDocument().hasItem("$Alarm") && getLotusDocument().getItemValueInteger("$Alarm") == 1 )
        {
            m_oPimReminderItem = new LotusPimExistingApptExistingReminderItem( getLotusDocument(), getLotusPimSession(), getRecycle() );
        }
      }
      return m_oPimReminderItem;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * addReminderItem
   *
   * Adds a new PimReminderItem to the existing appointment if one does not already exist
   * for this document. Returns either the new ReminderItem if it did not already exist or the
   * existing ReminderItem if it already existed.
   *
   * @return PimReminderItem containing the document attributes LOCATION, SUBJECT and START_DATE
   */
  public PimReminderItem addReminderItem() throws LotusPimException
  {
    try
    {
      // An existing reminder is reused. A new one is built from this task item, not from the raw
      // document.
      m_oPimReminderItem = getReminderItem();

      if(m_oPimReminderItem == null){

        m_oPimReminderItem = new LotusPimExistingApptNewReminderItem( this,  getLotusPimSession(),  getRecycle());
      }
      return m_oPimReminderItem;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * update
   *
   * Updates the document. New items get the FORM, CHAIR and PRINCIPAL attributes set first.
   *
   * @exception LotusPimException Lotus Exception
   */
  public void update() throws LotusPimException
  {
    try
    {
      // Only new items are stamped before the parent update. Form is set to Task, which is also
      // the value the task filter matches on.
      if( isThisItemNew()){

        getLotusDocument().replaceItemValue(FORM, TASK);
        getLotusDocument().replaceItemValue(CHAIR, getLotusSession().getUserName());
        getLotusDocument().replaceItemValue(PRINCIPAL, getLotusSession().getUserName());
      }
      super.update();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }

  }


  /**
   * Implements PimTaskItem interface.
   *
   * @return PimTaskStatusType COMPLETE if the document has a due state attribute of 9 and
   * PimTaskStatusType NOT_COMPLETE otherwise.
   * @exception com.lorrono.pim.PimException Lotus Exception
   */
  public PimTaskStatusType getStatus() throws LotusPimException
  {

    try
    {


       Document doc = this.getLotusDocument();

        // COMPLETE only when DueState exists and equals exactly 9. Any other value or a missing
        // item means NOT_COMPLETE.
        if( !doc.hasItem("DueState") || doc.getItemValueInteger("DueState") != 9 )
        {
           return PimTaskStatusType.NOT_COMPLETE;
        }
        else
        {
          return PimTaskStatusType.COMPLETE;
        }
    }
    catch (Exception _Exception)
    {

      // A failure while reading the status is reported as NOT_COMPLETE instead of being thrown.
      return PimTaskStatusType.NOT_COMPLETE;

    }
  }

  /**
   * Implements PimTaskItem interface.
   *
   * @param _oStatus a PimTaskStatusType representing the state of this object. If
   * the its set to COMPLETE then ASSIGNSTATE, COMPLETEDATETIME, NOTICETYPE, _VIEWICON and
   * DUESTATE are set. otherwise, ASSIGNSTATE, COMPLETEDATETIME, NOTICETYPE are removed from
   * document if they exist and _VIEWICON and DUESTATE are set to the appropriate values.
   *
   * @exception com.lorrono.pim.PimException Lotus Exception
   */
  public void setStatus(PimTaskStatusType _oStatus) throws LotusPimException
  {
    try
    {

      // A null status is ignored and the document is left unchanged.
      if( _oStatus != null)
      {
        Document oDocument = this.getLotusDocument();

        if(_oStatus.equals(PimTaskStatusType.COMPLETE))
        {
            // Fields are written only on a change of state. Marking an already complete task
            // COMPLETE keeps its original CompletedDateTime.
            if(getStatus().equals(PimTaskStatusType.NOT_COMPLETE))
            {
                oDocument.replaceItemValue("ASSIGNSTATE", new Integer(9));
                // CompletedDateTime records the moment the state changed.
                oDocument.replaceItemValue("CompletedDateTime", getLotusSession().createDateTime(new Date()));
                // DueState 9 is what getStatus checks for COMPLETE.
                oDocument.replaceItemValue("DueState", new Integer(9));
                oDocument.replaceItemValue("NoticeType", "F");
                oDocument.replaceItemValue("_ViewIcon", new Integer(82));
             }
        }
        else {
            if(getStatus().equals(PimTaskStatusType.COMPLETE))
            {
                // Reopening removes the completion items. DueState becomes 1, so getStatus returns
                // NOT_COMPLETE afterwards.
                oDocument.removeItem("ASSIGNSTATE");
                oDocument.removeItem("CompletedDateTime");
                oDocument.removeItem("NoticeType");
                oDocument.replaceItemValue("_ViewIcon", new Integer(168));
                oDocument.replaceItemValue("DueState", new Integer(1));
            }
        }
      }
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);

    }


  }

}
