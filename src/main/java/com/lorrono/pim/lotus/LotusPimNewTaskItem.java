/*
 * Builds a new Notes task in memory and writes it into Notes documents only when update() is
 * called. Setters just store the subject, text, start date and due date; dates are turned into
 * Notes DateTime objects through the session right away. The reminder and the recurrence pattern
 * are created lazily on first request. update() takes the normal path, which fills this item's own
 * document and calls the inherited update. It takes the recurring path when a recurrence pattern
 * exists and reports itself recurring: the own document is written as a parent, then a child
 * response document is created. setStatus() changes the document directly and sets a flag that
 * stops writeCommonStuff() from overwriting DueState and _ViewIcon.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimTaskStatusType;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.interfaces.PimReminderItem;
import com.lorrono.pim.interfaces.PimTaskItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;

import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextStyle;
import lotus.domino.ViewEntryCollection;

/**
 * A new Notes task.
 *
 * Subject, text, start and due dates are kept in memory and written to the
 * Notes document when <code>update()</code> is called.
 */
public class LotusPimNewTaskItem extends LotusPimMessageItem
   implements PimTaskItem, LotusPimCommonTaskItem
{

   /**
    * Constructor.
    *
    * @param vec
    * @param oPimSession
    * @param oRecycle
    */
   public LotusPimNewTaskItem( ViewEntryCollection vec,
                               LotusPimSession oPimSession,
                               Recycle oRecycle )
   {
      // All three arguments go straight to LotusPimMessageItem. Nothing task-specific is set up
      // here.
      super( vec, oPimSession, oRecycle );
   }


   ////////////////////////////////////////////////////////////////////////////
   /// Task item methods.
   ////////////////////////////////////////////////////////////////////////////

   private DateTime getStartDateTime()
      throws LotusPimException
   {
      try
      {
         // Returns null until setStartDate has been called. Callers treat null as having no start
         // date.
         return m_oStartDateTime;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public java.util.Date getStartTime()
      throws LotusPimException
   {
      // getStartTime is the same as getStartDate.
      return getStartDate();
   }


   public java.util.Date getEndTime()
      throws LotusPimException
   {
      // getEndTime returns the due date, so a task's end is its due date.
      return getDueDate();
   }


   private DateTime getDueDateTime()
      throws LotusPimException
   {
      try
      {
         return m_oDueDateTime;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public PimRecurrencePatternItem getRecurrencePatternItem()
      throws LotusPimException
   {
      try
      {
         // The first call creates the pattern with this task as its owner, and later calls return
         // that same instance. Once a pattern exists, update() asks it whether the task recurs, so
         // calling this method at all affects how the task is saved.
         if( m_oPimRecurrencePatternItem == null )
         {
            m_oPimRecurrencePatternItem =
               new LotusPimNewRecurrencePatternItem( this, getLotusPimSession(), getRecycle() );
         }
         return m_oPimRecurrencePatternItem;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public java.util.Date getDueDate()
      throws LotusPimException
   {
      try
      {
         DateTime oDueDateTime = getDueDateTime();
         // With no due date set, this returns null instead of throwing.
         if( oDueDateTime != null )
         {
            return oDueDateTime.toJavaDate();
         }
         else
         {
            return null;
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public com.lorrono.pim.PimImportanceType getImportance()
      throws LotusPimException
   {
      // Always returns NORMAL. setImportance stores nothing, so it cannot change this.
      return PimImportanceType.NORMAL;
   }


   /**
    * There can only be one.
    */
   public PimReminderItem getReminderItem()
      throws LotusPimException
   {
      try
      {
         // The reminder is created on first request and reused after that. writeReminderValues
         // only writes alarm fields once this object exists and reports that it is set.
         if( m_oPimReminderItem == null )
         {
            m_oPimReminderItem =
               new LotusPimNewApptNewReminderItem( getLotusPimSession(), getRecycle() );
         }

         return m_oPimReminderItem;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   /**
    * There can only be one.
    */
   public PimReminderItem addReminderItem()
      throws LotusPimException
   {
      try
      {
         // Returns the existing reminder if there is one, so calling add twice gives back the same
         // object, not a second reminder.
         return getReminderItem();
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public java.util.Date getStartDate()
      throws LotusPimException
   {
      try
      {
         DateTime oStartDateTime = getStartDateTime();
         if( oStartDateTime != null )
         {
            return oStartDateTime.toJavaDate();
         }
         else
         {
            return null;
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public String getSubject()
      throws LotusPimException
   {
      try
      {
         return m_szSubject;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public String getName()
      throws LotusPimException
   {
      try
      {
         // Adds a fixed prefix to the subject. For example, the subject "Budget" gives "Task Item:
         // Budget". A null subject adds the text "null", by StringBuffer's rules.
         return new StringBuffer( "Task Item: " ).append( getSubject() ).toString();
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public String getText()
      throws LotusPimException
   {
      try
      {
         return m_szText;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public void setDueDate( Date value )
      throws LotusPimException
   {
      try
      {
         // The date is converted through the session now, but nothing goes into the document until
         // update().
         m_oDueDateTime = getLotusSession().createDateTime( value );
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public void setImportance( com.lorrono.pim.PimImportanceType value )
      throws LotusPimException
   {
      // Do Nothing.
   }


   public void setStartDate( Date value )
      throws LotusPimException
   {
      try
      {
         // Same as setDueDate: converted now, written only on update().
         m_oStartDateTime = getLotusSession().createDateTime( value );
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public void setSubject( String value )
      throws LotusPimException
   {
      try
      {
         // Stored as given; null is allowed. writeCommonStuff later writes this value to the
         // "subject" item.
         m_szSubject = value;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public void setText( String value )
      throws LotusPimException
   {
      try
      {
         m_szText = value;
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public PimMessageItem forward()
      throws LotusPimException
   {
      try
      {
         // Returns null when no forward document is available, and does not throw.
         Document oDocument = returnForwardDocument();
         if( oDocument == null )
         {
            return null;
         }

         // The subject is replaced with fixed text; the task's own subject is not copied.
         oDocument.replaceItemValue( "Subject", "FW: Task Item forwarded " );

         // The forwarded document is wrapped as an existing task item, not as another new item.
         return new LotusPimTaskItem( oDocument, getLotusPimSession(), getRecycle() );
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }

   }


   public void send()
      throws LotusPimException
   {
      super.send();
   }


   private void writeCommonStuff( Document oDocument ) throws LotusPimException
   {
      try
      {
         // Both dates are read first so the order check runs only when both are set; a task with
         // only one of them skips the check.
         Date oStartDate = getStartDate();
         Date oEndDate = getDueDate();

         // the due date must not lie before the start date
         if(( oStartDate != null) && ( oEndDate != null))
         {
            // timeDifference gives due minus start in seconds. For example, start 10:00 and due
            // 09:00 on the same day gives -3600, which throws error code 13 before anything is
            // written to the document. Equal dates give 0 and pass.
            if( getDueDateTime().timeDifference( getStartDateTime() ) < 0 )
            {
               throw new LotusPimException( 13L );
            }
         }


         // Alarm fields are written first and are written only for a reminder that exists and is
         // set. With no reminder, any alarm items already on the document are left alone.
         writeReminderValues( oDocument );

         // The session user name goes into several ownership fields ($AltPrincipal, $UpdatedBy,
         // AltChair, Chair, From, Principal), so the current user becomes the task's owner.
         oDocument.replaceItemValue( "$AltPrincipal",      getLotusSession().getUserName());
         oDocument.replaceItemValue( "$CSVersion",         new String( "2" ));
         oDocument.replaceItemValue( "$ExpandGroups",      new String( "3" ));
         oDocument.replaceItemValue( "$PublicAccess",      new String( "1" ));
         oDocument.replaceItemValue( "$SMTPKeepNotesItems",new String( "1" ));
         oDocument.replaceItemValue( "$UpdatedBy",         getLotusSession().getUserName());
         oDocument.replaceItemValue( "$WebFlags",          new String( "J" ));
         oDocument.replaceItemValue( "AltChair",           getLotusSession().getUserName());
         DateTime oDateTime;
         // The current time, taken once here, is the reference for the DueState calculation below.
         oDateTime = getLotusSession().createDateTime( new Date() );

         // set the body using RichText if we can
         try
         {
            // Tries to write a rich-text body with a 9-point style. If anything fails, the catch
            // writes the text as a plain Body item instead, so the body is still saved.
            RichTextItem oBodyItem = oDocument.createRichTextItem("Body");
            RichTextStyle rts = getLotusSession().createRichTextStyle();
            rts.setFontSize(9);
            oBodyItem.appendStyle(rts);
            oBodyItem.appendText( getText());
         }
         catch( Exception e )
         {
            // else take the easy way out
            oDocument.replaceItemValue( "Body", getText());
         }

         oDocument.replaceItemValue( "Chair",       getLotusSession().getUserName());
         oDocument.replaceItemValue( "DefaultMailSaveOptions",new String( "1" ));
         oDocument.replaceItemValue( "DueDate",     getDueDateTime());
         oDocument.replaceItemValue( "DueDateTime", getDueDateTime());
         // After a setStatus() that changed the status, DueState and _ViewIcon are left as it wrote
         // them. Otherwise they would be overwritten here on update().
         if (m_bHasHeSetStatus != true ) {
            // With no due date, DueState is not written at all.
            if (getDueDateTime() != null) {
               // DueState: 2 = due in more than a day, 0 = overdue, 1 = due within a day
               double oDiffDouble = getDueDateTime().timeDifferenceDouble( oDateTime );
               if( oDiffDouble > 60*60*24 ) {
                  oDocument.replaceItemValue( "DueState",      new Integer(2)  );
               } else if ( oDiffDouble < 0 )                {
                  oDocument.replaceItemValue( "DueState",      new Integer(0)  );
               } else                {
                  oDocument.replaceItemValue( "DueState",      new Integer(1)  );
               }
            }
         }
            oDocument.replaceItemValue( "Encrypt",     new String( "0" ));
         oDocument.replaceItemValue( "ExcludeFromView", new String( "D" ) );
         oDocument.replaceItemValue( "Form",         "Task" );
         oDocument.replaceItemValue( "From",        getLotusSession().getUserName());
         oDocument.replaceItemValue( "Importance",  new String( "2" ));
         oDocument.replaceItemValue( "MailFirstPass",new String("1"));
         oDocument.replaceItemValue( "OrgTable",    new String( "T0" ));
         oDocument.replaceItemValue( "Principal",    getLotusSession().getUserName());
         oDocument.replaceItemValue( "SequenceNum", new Integer( 1 ) );
         oDocument.replaceItemValue( "Sign", new String( "0" ) );
         oDocument.replaceItemValue( "SMTPKeepNotesItems", new String("1"));
         // The start date may be null here when setStartDate was never called.
         oDocument.replaceItemValue( "StartDate",     getStartDateTime());
         oDocument.replaceItemValue( "StartDateTime", getStartDateTime());
         oDocument.replaceItemValue( "subject",        getSubject());
         oDocument.replaceItemValue( "TaskType",     new String( "1" ));
         oDocument.replaceItemValue( "tmpOwnerHW",   new String( "1" ));
         oDocument.replaceItemValue( "WebDateTimeInit", new String("1"));




         /////////////////////////////////////////////////////////////////
         ///   Field - _ViewIcon
         /////////////////////////////////////////////////////////////////
         if(m_bHasHeSetStatus != true)
            oDocument.replaceItemValue( "_ViewIcon",     new Integer( 168 ));


      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }

   }

   private void updateAsNormalItem()
      throws LotusPimException
   {
      try
      {
         writeCommonStuff( getLotusDocument() );
         // ApptUNID is set to the item's own ID.
         getLotusDocument().replaceItemValue( "ApptUNID", getID() );

         // without a start date the task is placed at the current time
         DateTime oStartDateTime = getStartDateTime();
         // Without a start date, the current time is used for CalendarDateTime. The StartDate
         // items written by writeCommonStuff still come from the unset start value.
         if( oStartDateTime == null )
         {
            oStartDateTime = getLotusSession().createDateTime( new Date() );
         }

         getLotusDocument().replaceItemValue( "CalendarDateTime", oStartDateTime );

         // The inherited update runs only after every field has been written, so it saves the
         // complete document.
         super.update();
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   private void updateAsRecurringItem()
      throws LotusPimException
   {
      try
      {
         // Without a pattern, nothing is written at all. update() only comes here when a pattern
         // exists.
         if( m_oPimRecurrencePatternItem != null )
         {
            if( m_oPimRecurrencePatternItem.isItRecurringItem() == false )
            {
               m_oPimRecurrencePatternItem.update();
            }

            // The parent is written and saved before the child, which is then linked to it as a
            // response.
            writeTaskParentDocument();
            writeTaskChildDocument();
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   private void writeTaskParentDocument()
      throws LotusPimException
   {
      try
      {
         if( m_oPimRecurrencePatternItem != null)
         {
            getLotusSession();

            // Common fields go first, so the repeat values below overwrite the StartDate,
            // StartDateTime, DueDate and DueDateTime that writeCommonStuff set from the task's own
            // dates.
            writeCommonStuff( getLotusDocument() );
            getLotusDocument().replaceItemValue( "$CSFlags",                  new String( "c" ) );
            getLotusDocument().replaceItemValue( "ApptUNID",                  getID() );
            getLotusDocument().replaceItemValue( "OrgRepeat",                 "1" );

            /////////////////////////////////////////////////////////////////
            ///   Repeats and Repeat Dependant fields
            /////////////////////////////////////////////////////////////////
            getLotusDocument().replaceItemValue( "RepeatAdjust",              m_oPimRecurrencePatternItem.getRepeatAdjust() );
            getLotusDocument().replaceItemValue( "RepeatCustom",              m_oPimRecurrencePatternItem.getRepeatCustom() );
            getLotusDocument().replaceItemValue( "RepeatDates",               m_oPimRecurrencePatternItem.getRepeatDates() );
            getLotusDocument().replaceItemValue( "RepeatFor",                 m_oPimRecurrencePatternItem.getRepeatFor() );
            getLotusDocument().replaceItemValue( "RepeatForUnit",             m_oPimRecurrencePatternItem.getRepeatForUnit() );
            getLotusDocument().replaceItemValue( "RepeatFromEnd",             m_oPimRecurrencePatternItem.getRepeatFromEnd() );
            getLotusDocument().replaceItemValue( "RepeatHow",                 m_oPimRecurrencePatternItem.getRepeatHow() );
            getLotusDocument().replaceItemValue( "RepeatInstanceDates",       m_oPimRecurrencePatternItem.getRepeatOccurrenceDates() );
            getLotusDocument().replaceItemValue( "RepeatInterval",            m_oPimRecurrencePatternItem.getRepeatInterval() );
            getLotusDocument().replaceItemValue( "Repeats",                   "1" );
            getLotusDocument().replaceItemValue( "RepeatStartDate",           m_oPimRecurrencePatternItem.getRepeatStartDate() );
            getLotusDocument().replaceItemValue( "RepeatUnit",                m_oPimRecurrencePatternItem.getRepeatUnit() );
            getLotusDocument().replaceItemValue( "RepeatUntil",               m_oPimRecurrencePatternItem.getRepeatUntil() );
            getLotusDocument().replaceItemValue( "RepeatWeekends",            m_oPimRecurrencePatternItem.getRepeatWeekends() );
            getLotusDocument().replaceItemValue( "StartDate",                 m_oPimRecurrencePatternItem.getStartDate() );
            getLotusDocument().replaceItemValue( "StartDateTime",             m_oPimRecurrencePatternItem.getStartDateTime() );
            // Here the due items come from the pattern's end date, not from setDueDate, so for a
            // recurring task the pattern wins.
            getLotusDocument().replaceItemValue( "DueDate",                m_oPimRecurrencePatternItem.getEndDate() );
            getLotusDocument().replaceItemValue( "DueDateTime",            m_oPimRecurrencePatternItem.getEndDateTime() );

            // Saves the parent through the inherited update, after the common and repeat fields
            // are in place.
            super.update();
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   private void writeTaskChildDocument()
      throws LotusPimException
   {
      try
      {
         if( m_oPimRecurrencePatternItem != null)
         {
            getLotusSession();
            // The child is a new document in the same database. It is registered with the recycle
            // helper so it can be released along with the other Notes objects.
            Document oDocument = getLotusDatabase().createDocument();
            getRecycle().add( oDocument );

            // The child takes the common fields first; the child-specific dates and repeat items
            // below then replace them.
            writeCommonStuff( oDocument );
            oDocument.replaceItemValue("$CSFlags",           "i");
            oDocument.replaceItemValue("$RefOptions",        "1");
            oDocument.replaceItemValue("CalendarDateTime",   m_oPimRecurrencePatternItem.getChildCalendarDateTime());
            oDocument.replaceItemValue("DueDate",         m_oPimRecurrencePatternItem.getChildEndDate());
            oDocument.replaceItemValue("DueDateTime",     m_oPimRecurrencePatternItem.getChildEndDateTime());
            oDocument.replaceItemValue("OrgRepeat",          "1");
            oDocument.replaceItemValue("RepeatFromEnd",      m_oPimRecurrencePatternItem.getChildRepeatFromEnd());
            oDocument.replaceItemValue("RepeatInstanceDates", m_oPimRecurrencePatternItem.getChildRepeatOccurrenceDates());

            oDocument.replaceItemValue("Repeats",            "1");
            oDocument.replaceItemValue("StartDate",          m_oPimRecurrencePatternItem.getChildStartDate());
            oDocument.replaceItemValue("StartDateTime",      m_oPimRecurrencePatternItem.getChildStartDateTime());

            /////////////////////////////////////////////////////////////////
            ///   Mark the child as a response to the parent document,
            ///   then save it.
            /////////////////////////////////////////////////////////////////
            oDocument.makeResponse( getLotusDocument() );
            // Saved directly here, while the parent is saved through the inherited update.
            oDocument.save( true, true );
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }


   }

   private void writeReminderValues( Document oDoc )
         throws LotusPimException
   {
      try
      {
         if( m_oPimReminderItem != null )
         {
            // Alarm items are written only when the reminder reports it is set. A reminder that
            // was created but not set leaves the document without alarm items.
            if( m_oPimReminderItem.isReminderSet() )
            {
               oDoc.replaceItemValue( "$Alarm",                new Integer( 1 ));
               oDoc.replaceItemValue( "$AlarmDescription",     getSubject());
               oDoc.replaceItemValue( "$AlarmMemoOptions",     "");
               oDoc.replaceItemValue( "Alarms",                "1");
               oDoc.replaceItemValue( "$AlarmUnit",            m_oPimReminderItem.getAlarmUnit());
               // The offset is the negated minute count, turned into text and parsed back to an
               // Integer. For example, 15 minutes gives "-15", stored as -15. A product outside
               // the int range makes the Integer constructor throw, which surfaces as
               // LotusPimException.
               oDoc.replaceItemValue( "$AlarmOffset",          new Integer( new StringBuffer().append(((long)(-1) * m_oPimReminderItem.getNoOfMinutesBeforeStart())).append( "" ).toString()) );
            }
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public void update()
      throws LotusPimException
   {
      try
      {
         /////////////////////////////////////////////////////////////////
         ///   See if the RecurrencePattern Exists
         /////////////////////////////////////////////////////////////////
         if( m_oPimRecurrencePatternItem != null)
         {
            // The recurring path is taken only when a pattern exists and says the task recurs.
            // Every other case, including a pattern that says it does not recur, uses the normal
            // path.
            if( m_oPimRecurrencePatternItem.isItRecurringItem() )
            {
               updateAsRecurringItem();
            }
            else
            {
               updateAsNormalItem();
            }
         }
         else
         {
            updateAsNormalItem();
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   public PimTaskStatusType getStatus()
      throws LotusPimException
   {
      try
      {
         Document oDocument = getLotusDocument();
         // A document without a DueState item counts as not complete.
         if( oDocument.hasItem("DueState"))
         {
            // Only the value 9, the value setStatus writes on completion, counts as complete.
            // Every other DueState, including 0, 1 and 2 from writeCommonStuff, means not
            // complete.
            if( oDocument.getItemValueInteger( "DueState") == 9 )
            {
               return PimTaskStatusType.COMPLETE;
            }
         }

         return PimTaskStatusType.NOT_COMPLETE;
      }
      catch( Exception oException )
      {
         // Any failure while reading the document is reported as NOT_COMPLETE instead of being
         // thrown.
         return PimTaskStatusType.NOT_COMPLETE;
      }
   }

   /**
    * This changes the document straight away, but it is only saved on update(). A null value, or
    * the status the task already has, changes nothing and leaves update() free to recompute DueState.
    */
   public void setStatus( PimTaskStatusType value )
      throws LotusPimException
   {
      try
      {
         if( value != null )
         {
            Document oDocument = getLotusDocument();
            // COMPLETE is applied only when the task is currently not complete. Repeated calls
            // therefore keep the first CompletedDateTime.
            if( value.equals( PimTaskStatusType.COMPLETE ))
            {
               if( getStatus().equals( PimTaskStatusType.NOT_COMPLETE ))
               {
                  oDocument.replaceItemValue( "ASSIGNSTATE", new Integer(9));

                  oDocument.replaceItemValue( "CompletedDateTime", getLotusSession().createDateTime( new Date()));
                  oDocument.replaceItemValue( "DueState", new Integer(9));
                  oDocument.replaceItemValue( "NoticeType", "F" );
                  oDocument.replaceItemValue( "_ViewIcon", new Integer(82));
                  // The flag is never cleared, so for the rest of this object's life
                  // writeCommonStuff leaves DueState and _ViewIcon as they were written here.
                  m_bHasHeSetStatus = true;
               }
            }
            else
            {
               // Any non-null value other than COMPLETE is treated as reopening the task, but only
               // when the document currently reads as complete.
               if( getStatus().equals( PimTaskStatusType.COMPLETE ))
               {
                  oDocument.removeItem( "ASSIGNSTATE" );
                  oDocument.removeItem( "CompletedDateTime" );
                  oDocument.removeItem( "NoticeType" );
                  oDocument.replaceItemValue( "_ViewIcon", new Integer(168));
                  // DueState is set to 1 whatever the actual due date is, and because the flag is
                  // set, update() will not recompute it.
                  oDocument.replaceItemValue( "DueState", new Integer(1));
                  m_bHasHeSetStatus = true;
               }
            }

            // Once a branch above wrote them, writeCommonStuff() keeps the DueState and _ViewIcon.
         }
      }
      catch( Exception oException )
      {
         throw new LotusPimException( oException );
      }
   }


   ////////////////////////////////////////////////////////////////////////////
   ///   Variables
   ////////////////////////////////////////////////////////////////////////////
   private boolean m_bHasHeSetStatus;
   /**
    * null means no start date was set. getStartDate then returns null, and the date-order check is
    * skipped.
    */
   private DateTime m_oStartDateTime = null;
   private DateTime m_oDueDateTime = null;
   /**
    * Stays null until getRecurrencePatternItem is called; update() uses that null to choose the
    * normal path.
    */
   private LotusPimNewRecurrencePatternItem m_oPimRecurrencePatternItem;
   /**
    * The subject and text start as "" so that getters and writeCommonStuff do not see null before
    * a setter runs.
    */
   private String m_szSubject = "";
   private String m_szText = "";
   /**
    * Stays null until getReminderItem or addReminderItem is called, and writeReminderValues writes
    * nothing while it is null.
    */
   private LotusPimNewApptNewReminderItem m_oPimReminderItem;

}
