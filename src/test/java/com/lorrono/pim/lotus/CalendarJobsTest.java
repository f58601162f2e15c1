/*
 * Runs the calendar and meeting features of the Lotus container end to end. Each test resets the
 * test support, logs the ANN account on, and builds appointments with the helpers. It then reads
 * them back by setting a start/end window on the calendar's filter and walking first/next, and
 * compares "subject yyyy-MM-dd HH:mm" keys. Repeating appointments go through series(), which
 * updates the pattern before the appointment. Meeting tests log further accounts on to read their
 * inboxes and calendars, and log them off again, since tearDown logs off only the ANN container.
 */
package com.lorrono.pim.lotus;

import static com.lorrono.pim.lotus.PimTestSupport.addRecipient;
import static com.lorrono.pim.PimRecurrencePatternDayType.*;
import static com.lorrono.pim.PimRecurrencePatternNthType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrono.pim.*;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import lotus.domino.DateTime;
import lotus.domino.Document;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The calendar and meeting jobs (list a window, one-off and recurring appointments, patterns,
 * change and delete, clear a window, reminders, forward, invitations and answers, the example
 * program), each through the container against the stand-in. Dates are local, in March 2027
 * unless said otherwise.
 */
class CalendarJobsTest
{
  /**
   * Logged on fresh in setUp and logged off in tearDown; any other container a test opens is that
   * test's to log off.
   */
  private PimContainer m_oAnn;

  @BeforeEach
  void setUp() throws Exception
  {
    // The exact-list assertions below assume the calendar holds only what the current test adds,
    // so the reset comes before the logon.
    PimTestSupport.reset();
    m_oAnn = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    m_oAnn.logoff();
  }

  /** Local time; the month counts from 1. */
  private static Date at(int iYear, int iMonth, int iDay, int iHour, int iMinute)
  {
    // clear() zeroes seconds and milliseconds, so equal arguments give equal Dates and text()
    // shows whole minutes.
    Calendar oCalendar = Calendar.getInstance();
    oCalendar.clear();
    // Calendar months count from 0, so at(2027, 3, 10, 14, 0) sets month 2, which is 10 March
    // 14:00.
    oCalendar.set(iYear, iMonth - 1, iDay, iHour, iMinute);
    return oCalendar.getTime();
  }

  private static Date mar(int iDay, int iHour, int iMinute)
  {
    return at(2027, 3, iDay, iHour, iMinute);
  }

  private static String text(Date oDate)
  {
    // Formats in the default time zone, the same one at() builds in, so keys compare local
    // wall-clock times.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oDate);
  }

  private static Vector<Object> vector(Object... aoValues)
  {
    return new Vector<>(Arrays.asList(aoValues));
  }

  private static PimAppointmentItems calendar(PimContainer oContainer) throws Exception
  {
    return ((PimCalendar) oContainer.getFolder(PimFolderType.CALENDAR)).getAppointmentItems();
  }

  /** The appointments of a window whose subject starts with the prefix, by a first/next walk. */
  private static List<PimAppointmentItem> list(PimContainer oContainer, Date oFrom, Date oTo, String szPrefix) throws Exception
  {
    PimAppointmentItems oItems = calendar(oContainer);
    // The window is set on the items' filter before getFirstAppointmentItem, so the walk only
    // returns items inside it.
    oItems.getAppointmentItemFilter().setStartTime(oFrom);
    oItems.getAppointmentItemFilter().setEndTime(oTo);
    List<PimAppointmentItem> vItems = new ArrayList<>();
    // A repeating series comes back as one item per occurrence in the window, and the walk ends on
    // null.
    for (PimAppointmentItem o = oItems.getFirstAppointmentItem(); o != null; o = oItems.getNextAppointmentItem())
    {
      // An empty prefix keeps everything. A prefix also matches longer subjects, so the subjects
      // used together in one test must not be prefixes of each other.
      if (o.getSubject().startsWith(szPrefix))
      {
        vItems.add(o);
      }
    }
    return vItems;
  }

  /** The first appointment of March with this subject. */
  private static PimAppointmentItem find(PimContainer oContainer, String szSubject) throws Exception
  {
    // Throws IndexOutOfBoundsException when nothing in March matches, rather than returning null.
    return list(oContainer, mar(1, 0, 0), mar(31, 23, 59), szSubject).get(0);
  }

  /** "subject yyyy-MM-dd HH:mm" of each appointment. */
  private static List<String> keys(List<PimAppointmentItem> vItems) throws Exception
  {
    List<String> vKeys = new ArrayList<>();
    for (PimAppointmentItem o : vItems)
    {
      // For example "Dentist 2027-03-10 09:00".
      vKeys.add(o.getSubject() + " " + text(o.getStartTime()));
    }
    return vKeys;
  }

  private static List<String> march(PimContainer oContainer) throws Exception
  {
    return keys(list(oContainer, mar(1, 0, 0), mar(31, 23, 59), ""));
  }

  /** A new, unsaved appointment of Ann's. */
  private PimAppointmentItem add(String szSubject, Date oStart, Date oEnd) throws Exception
  {
    // Nothing is stored until the caller runs update(), or series() does so.
    PimAppointmentItem oItem = calendar(m_oAnn).addAppointmentItem();
    oItem.setSubject(szSubject);
    oItem.setStartTime(oStart);
    oItem.setEndTime(oEnd);
    return oItem;
  }

  /**
   * Lets a lambda set the pattern up while still throwing the checked exceptions of the pattern
   * methods.
   */
  private interface Pattern
  {
    void create(PimRecurrencePatternItem oPattern) throws Exception;
  }

  /** Saves a repeating appointment of Ann's: pattern set up, pattern update, appointment update. */
  private void series(String szSubject, Date oStart, Date oEnd, Pattern oCreate) throws Exception
  {
    PimAppointmentItem oItem = add(szSubject, oStart, oEnd);
    oCreate.create(oItem.getRecurrencePatternItem());
    // The pattern is updated before the appointment itself; every series in these tests is saved
    // in this order.
    oItem.getRecurrencePatternItem().update();
    oItem.update();
  }

  /** The series both pattern tests use (weekly, monthly nth, yearly nth); the dates test adds the rest. */
  private void createWeeklyAndNthSeries() throws Exception
  {
    // Count 2 and interval 1, as pattern() reads them back, give the Monday and Wednesday of two
    // weeks: 1, 3, 8 and 10 March 2027.
    series("Weekly", mar(1, 10, 0), mar(1, 10, 30), o -> o.createWeeklyEveryNWeeks(2, 1,
        vector(MONDAY, WEDNESDAY)));
    // The second Tuesday of March 2027 is the 9th, which is before the 20 March start. The three
    // dates are therefore 13 April, 11 May and 8 June.
    series("MonthlyNth", mar(20, 14, 0), mar(20, 15, 0), o -> o.createMonthlyTheNthDayOfEveryNMonth(3,
        SECOND, TUESDAY, 1));
    // The last Saturdays of May give 2027-05-29, 2028-05-27 and 2029-05-26, at the 05:30 start
    // time.
    series("LastSatOfMay", mar(1, 5, 30), mar(1, 6, 30), o -> o.createYearlyTheNthDayOfMonth(3, LAST,
        SATURDAY, PimRecurrencePatternMonthType.MAY));
  }

  /** Ann's meeting on 10 March 10:00-11:00 in Room 4 with Bob (To) and Carol (Cc), saved and sent. */
  private void invite(String szSubject) throws Exception
  {
    PimAppointmentItem oMeeting = add(szSubject, mar(10, 10, 0), mar(10, 11, 0));
    // The type is set before update() so the saved item is a meeting, and send() runs only after
    // the save.
    oMeeting.setType(PimCalendarType.MEETING);
    oMeeting.setLocation("Room 4");
    // Both the To and the Cc recipient receive an invitation, as
    // meetingInvitationsReachEachInvitee checks.
    PimItems oRecipients = (PimItems) oMeeting.getRecipientItems();
    addRecipient(oRecipients, "bob@acme.example", PimRecipientType.SEND_TO);
    addRecipient(oRecipients, "carol@acme.example", PimRecipientType.COPY_TO);
    oMeeting.update();
    oMeeting.send();
  }

  private static List<PimMailMessageItem> inbox(PimContainer oContainer) throws Exception
  {
    PimMailMessageItems oItems = ((PimMail) oContainer.getFolder(PimFolderType.INBOX)).getMailMessageItems();
    List<PimMailMessageItem> vItems = new ArrayList<>();
    for (PimMailMessageItem o = oItems.getFirstMailMessageItem(); o != null; o = oItems.getNextMailMessageItem())
    {
      vItems.add(o);
    }
    return vItems;
  }

  /** The invitation to the meeting in the inbox, or null. */
  private static PimMeetingItem invitation(PimContainer oContainer, String szSubject) throws Exception
  {
    for (PimMailMessageItem o : inbox(oContainer))
    {
      // The invitation subject reads "Invitation: <subject> (… in Room 4)". Matching up to " ("
      // keeps "Review" from matching a longer subject.
      if (o instanceof PimMeetingItem && o.getSubject().startsWith("Invitation: " + szSubject + " ("))
      {
        return (PimMeetingItem) o;
      }
    }
    return null;
  }

  @Test
  void savedAppointmentCarriesThePublicAccessFlag() throws Exception
  {
    add("Review", mar(10, 14, 0), mar(10, 15, 0)).update();
    // The cast reaches the underlying Lotus document of the listed item, so the stored field can
    // be read directly.
    assertEquals("1", ((LotusPimMessageItem) find(m_oAnn, "Review")).getLotusDocument().getItemValueString("$PublicAccess"));
  }

  @Test
  void listsWindowWithEachOccurrenceAndReadsFields() throws Exception
  {
    PimAppointmentItem oDentist = add("Dentist", mar(10, 9, 0), mar(10, 10, 0));
    oDentist.setLocation("Main St");
    oDentist.setText("Bring card");
    oDentist.update();
    // Count 3 of Mondays from Monday 1 March gives 1, 8 and 15 March. The April trip falls outside
    // the window.
    series("Standup", mar(1, 9, 0), mar(1, 9, 15), o -> o.createWeeklyEveryNWeeks(3, 1, vector(MONDAY)));
    add("Trip", at(2027, 4, 5, 10, 0), at(2027, 4, 5, 11, 0)).update();
    List<PimAppointmentItem> vItems = list(m_oAnn, mar(1, 0, 0), mar(31, 23, 59), "");
    assertEquals(Arrays.asList("Standup 2027-03-01 09:00", "Standup 2027-03-08 09:00", "Dentist 2027-03-10 09:00",
        "Standup 2027-03-15 09:00"), keys(vItems));
    // An occurrence ID ends with its index within its series. The first Standup ends in "+0:0" and
    // the third in "+2:2", and the Dentist item between them does not advance the count.
    assertTrue(vItems.get(0).getID().endsWith("+0:0") && vItems.get(3).getID().endsWith("+2:2"));
    // Each occurrence keeps the series length: 09:00 to 09:15 on the 1st gives an end of 09:15 on
    // the 8th.
    assertEquals("2027-03-08 09:15", text(vItems.get(1).getEndTime()));
    PimAppointmentItem o = vItems.get(2);
    // Duration is in minutes: 09:00 to 10:00 gives 60.
    assertEquals(Arrays.asList("2027-03-10 10:00", 60, "Main St", "Bring card", PimCalendarType.APPOINTMENT, "ann@acme.example"),
        Arrays.asList(text(o.getEndTime()), o.getDuration(), o.getLocation(), o.getText().trim(), o.getType(),
            o.getOrganizer().getEmailAddress()));
  }

  @Test
  void oneOffTimedAndAllDayAreListedOnlyInTheirWindow() throws Exception
  {
    add("Review", mar(10, 14, 0), mar(10, 15, 0)).update();
    PimAppointmentItem oHoliday = add("Holiday", mar(11, 9, 0), mar(11, 9, 0));
    oHoliday.setAllDayEvent(true);
    oHoliday.update();
    List<PimAppointmentItem> vItems = list(m_oAnn, mar(10, 0, 0), mar(11, 23, 59), "");
    // The all-day entry is set at 09:00, but its start is read back at 04:00.
    assertEquals(Arrays.asList("Review 2027-03-10 14:00", "Holiday 2027-03-11 04:00"), keys(vItems));
    // The all-day entry's duration is 1440 minutes, that is 24 times 60.
    assertEquals(Arrays.asList(false, true, 1440), Arrays.asList(vItems.get(0).isAllDayEvent(), vItems.get(1).isAllDayEvent(),
        vItems.get(1).getDuration()));
    // Windows ending before the 10th or starting after the 11th each come back empty.
    assertTrue(list(m_oAnn, mar(12, 0, 0), mar(31, 23, 59), "").isEmpty());
    assertTrue(list(m_oAnn, mar(1, 0, 0), mar(9, 23, 59), "").isEmpty());
  }

  @Test
  void recurringPatternsGiveTheirDatesAndBadDayListsTheSetterCodes() throws Exception
  {
    createWeeklyAndNthSeries();
    // Three occurrences two days apart from 1 March give the 1st, 3rd and 5th.
    series("Daily", mar(1, 9, 0), mar(1, 9, 30), o -> o.createDailyEveryNDays(3, 2));
    // The days of month are given as 20 then 5, yet the dates come back ascending: the 5th and
    // 20th of March and April.
    series("MonthlyDates", mar(5, 11, 0), mar(5, 12, 0), o -> o.createMonthlyEveryNMonths(3, 1, vector(20, 5)));
    series("Yearly", mar(2, 8, 0), mar(2, 9, 0), o -> o.createYearlyEveryNYears(3, 1));
    // The window runs to the end of 2029, so the yearly series show all three of their years.
    Date oTo = at(2029, 12, 31, 23, 59);
    assertEquals("[Daily 2027-03-01 09:00, Daily 2027-03-03 09:00, Daily 2027-03-05 09:00]",
        keys(list(m_oAnn, mar(1, 0, 0), oTo, "Daily")).toString());
    assertEquals("[Weekly 2027-03-01 10:00, Weekly 2027-03-03 10:00, Weekly 2027-03-08 10:00, Weekly 2027-03-10 10:00]",
        keys(list(m_oAnn, mar(1, 0, 0), oTo, "Weekly")).toString());
    assertEquals("[MonthlyDates 2027-03-05 11:00, MonthlyDates 2027-03-20 11:00, MonthlyDates 2027-04-05 11:00, "
        + "MonthlyDates 2027-04-20 11:00]", keys(list(m_oAnn, mar(1, 0, 0), oTo, "MonthlyDates")).toString());
    assertEquals("[MonthlyNth 2027-04-13 14:00, MonthlyNth 2027-05-11 14:00, MonthlyNth 2027-06-08 14:00]",
        keys(list(m_oAnn, mar(1, 0, 0), oTo, "MonthlyNth")).toString());
    assertEquals("[Yearly 2027-03-02 08:00, Yearly 2028-03-02 08:00, Yearly 2029-03-02 08:00]",
        keys(list(m_oAnn, mar(1, 0, 0), oTo, "Yearly")).toString());
    assertEquals("[LastSatOfMay 2027-05-29 05:30, LastSatOfMay 2028-05-27 05:30, LastSatOfMay 2029-05-26 05:30]",
        keys(list(m_oAnn, mar(1, 0, 0), oTo, "LastSatOfMay")).toString());
    PimRecurrencePatternItem oPattern = add("Bad", mar(1, 9, 0), mar(1, 10, 0)).getRecurrencePatternItem();
    // A day list holding a String in place of a day-type constant is refused with code 55. Day 32
    // is refused with code 56.
    assertEquals(55, assertThrows(PimException.class, () -> oPattern.setDaysOfWeek(vector("MONDAY"))).getCode());
    assertEquals(56, assertThrows(PimException.class, () -> oPattern.setDaysOfMonth(vector(32))).getCode());
  }

  @Test
  void readsRepeatingAppointmentsPattern() throws Exception
  {
    createWeeklyAndNthSeries();
    // type, interval, occurrences, days of week, days of month, nth type, day type
    assertEquals(Arrays.asList(PimRecurrencePatternType.WEEKLY, 1, 2, Arrays.asList(MONDAY, WEDNESDAY), null, null, null),
        pattern("Weekly"));
    assertEquals(Arrays.asList(PimRecurrencePatternType.MONTHLY, 1, 3, null, null, SECOND, TUESDAY), pattern("MonthlyNth"));
    assertEquals(Arrays.asList(PimRecurrencePatternType.YEARLY, 1, 3, null, null, LAST, SATURDAY), pattern("LastSatOfMay"));
  }

  /** The pattern fields of the first listed occurrence of a series starting in 2027. */
  private List<Object> pattern(String szSubject) throws Exception
  {
    // The window ends on 31 December 2027, so it holds at least the first occurrence of each
    // series this helper is used for.
    PimRecurrencePatternItem o = list(m_oAnn, mar(1, 0, 0), at(2027, 12, 31, 0, 0), szSubject).get(0).getRecurrencePatternItem();
    return Arrays.asList(o.getType(), o.getInterval(), o.getNoOfOccurrences(), o.getDaysOfWeek(), o.getDaysOfMonth(), o.getNthType(),
        o.getDayType());
  }

  @Test
  void changesAndDeletesAppointmentsAndAnOccurrence() throws Exception
  {
    add("Dentist", mar(10, 9, 0), mar(10, 10, 0)).update();
    add("Gym", mar(11, 18, 0), mar(11, 19, 0)).update();
    // Three daily occurrences give the 1st, 2nd and 3rd of March.
    series("Standup", mar(1, 9, 0), mar(1, 9, 15), o -> o.createDailyEveryNDays(3, 1));
    PimAppointmentItem oDentist = find(m_oAnn, "Dentist");
    oDentist.setLocation("Clinic");
    // The end moves from 10:00 to 10:30, so the duration read back later is 90.
    oDentist.setEndTime(mar(10, 10, 30));
    oDentist.update();
    find(m_oAnn, "Gym").delete();
    // A one-day window on the 2nd picks out the second occurrence.
    PimAppointmentItem oOccurrence = list(m_oAnn, mar(2, 0, 0), mar(2, 23, 59), "Standup").get(0);
    assertEquals("2027-03-02 09:00", text(oOccurrence.getStartTime()));
    // Moving an occurrence's start is refused with code 82, and the occurrence stays as it was.
    assertEquals(82, assertThrows(PimException.class, () -> oOccurrence.setStartTime(mar(2, 8, 0))).getCode());
    oOccurrence.delete();
    // deleting an occurrence removes the series' child document, i.e. every occurrence
    assertEquals(Arrays.asList("Dentist 2027-03-10 09:00"), march(m_oAnn));
    assertEquals("Clinic", find(m_oAnn, "Dentist").getLocation());
    assertEquals(90, find(m_oAnn, "Dentist").getDuration());
  }

  @Test
  void deleteOnFilteredListClearsOnlyThatWindow() throws Exception
  {
    add("A", mar(10, 9, 0), mar(10, 10, 0)).update();
    add("B", mar(11, 9, 0), mar(11, 10, 0)).update();
    add("C", mar(20, 9, 0), mar(20, 10, 0)).update();
    PimAppointmentItems oItems = calendar(m_oAnn);
    oItems.getAppointmentItemFilter().setStartTime(mar(10, 0, 0));
    oItems.getAppointmentItemFilter().setEndTime(mar(11, 23, 59));
    // Delete on the collection honours the filter, so only A on the 10th and B on the 11th go.
    oItems.delete();
    assertEquals(Arrays.asList("C 2027-03-20 09:00"), march(m_oAnn));
  }

  @Test
  void reminderOnNewAndExistingAppointmentIsReadBack() throws Exception
  {
    PimAppointmentItem oReview = add("Review", mar(10, 14, 0), mar(10, 15, 0));
    ((LotusPimNewApptNewReminderItem) oReview.addReminderItem()).setNoOfMinutesBeforeStart(15);
    oReview.update();
    add("Dentist", mar(11, 9, 0), mar(11, 10, 0)).update();
    PimAppointmentItem oDentist = find(m_oAnn, "Dentist");
    // A saved appointment without a reminder returns null rather than an empty reminder.
    assertNull(oDentist.getReminderItem());
    LotusPimExistingApptNewReminderItem oNew = (LotusPimExistingApptNewReminderItem) oDentist.addReminderItem();
    oNew.setNoOfMinutesBeforeStart(30);
    // A reminder added to an already saved appointment has its own update(), and the appointment
    // is not updated again.
    oNew.update();
    LotusPimExistingApptExistingReminderItem oRead = (LotusPimExistingApptExistingReminderItem) find(m_oAnn, "Review").getReminderItem();
    // Read back, the reminder is set, lies 15 minutes before the start, and has alarm unit "M".
    assertEquals(Arrays.asList(true, 15, "M"), Arrays.asList(oRead.isReminderSet(), oRead.getNoOfMinutesBeforeStart(), oRead.getAlarmUnit()));
    assertEquals(30, ((LotusPimExistingApptExistingReminderItem) find(m_oAnn, "Dentist").getReminderItem()).getNoOfMinutesBeforeStart());
  }

  @Test
  void forwardsAppointmentAsMail() throws Exception
  {
    add("Dentist", mar(10, 9, 0), mar(10, 10, 0)).update();
    PimMessageItem oForward = find(m_oAnn, "Dentist").forward();
    addRecipient((PimItems) oForward.getRecipientItems(), "bob@acme.example", PimRecipientType.SEND_TO);
    oForward.send();
    // the copy keeps Form Appointment, so Bob finds it in his calendar, not in his inbox listing
    PimContainer oBob = PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    // The forwarded subject ends with a space, which is why the key shows two spaces before the
    // date.
    assertEquals(Arrays.asList("FW: Appointment Item forwarded  2027-03-10 09:00"), march(oBob));
    // tearDown only logs off the ANN container, so this test logs the second account off itself.
    oBob.logoff();
  }

  @Test
  void meetingInvitationsReachEachInvitee() throws Exception
  {
    invite("Review");
    assertEquals(PimCalendarType.MEETING, find(m_oAnn, "Review").getType());
    for (PimContainer oInvitee : new PimContainer[] {PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD),
        PimTestSupport.logon(PimTestSupport.CAROL, PimTestSupport.CAROL_PASSWORD)})
    {
      PimMeetingItem oInvitation = invitation(oInvitee, "Review");
      // The location reaches the invitation subject. The message argument shows the actual subject
      // when the check fails.
      assertTrue(oInvitation.getSubject().endsWith(" in Room 4)"), oInvitation.getSubject());
      // Through the invitation, the invitee reaches the appointment with the organizer's start
      // time.
      assertEquals("2027-03-10 10:00", text(oInvitation.getAssociatedAppointmentItem().getStartTime()));
      oInvitee.logoff();
    }
  }

  @Test
  void answersReachTheOrganizerAndAcceptedMeetingsJoinTheCalendar() throws Exception
  {
    invite("Review");
    // The two meetings share a time slot, and only their subjects tell them apart.
    invite("Sync");
    PimContainer oBob = PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    PimContainer oCarol = PimTestSupport.logon(PimTestSupport.CAROL, PimTestSupport.CAROL_PASSWORD);
    invitation(oBob, "Review").respond(PimMeetingItemResponseType.ACCEPTED);
    invitation(oBob, "Sync").respond(PimMeetingItemResponseType.DECLINED);
    invitation(oCarol, "Review").respond(PimMeetingItemResponseType.TENTATIVE);
    // An accepted and a tentative answer both place the meeting in the invitee's calendar, while
    // the declined Sync does not appear.
    assertEquals(Arrays.asList("Review 2027-03-10 10:00"), march(oBob));
    assertEquals(Arrays.asList("Review 2027-03-10 10:00"), march(oCarol));
    assertEquals("2027-03-10 11:00", text(find(oBob, "Review").getEndTime()));
    // the organizer's listing shows answers only in the replication-server variant
    assertEquals(0, inbox(m_oAnn).size());
    // A second container for the same account, opened with the replication-server flag while the
    // setUp container is still logged on.
    PimContainer oAnn = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_REPLICATION_SERVER_USED);
    List<String> vSubjects = new ArrayList<>();
    for (PimMailMessageItem o : inbox(oAnn))
    {
      // NoticeType records the answer: "A" for accepted, "R" for declined and "P" for tentative.
      vSubjects.add(o.getSubject() + " " + ((LotusPimMessageItem) o).getLotusDocument().getItemValueString("NoticeType"));
      // an answer is plain mail, not an invitation
      assertFalse(o instanceof PimMeetingItem, o.getSubject());
    }
    // A null comparator sorts by natural String order, so the check does not depend on the order
    // of the inbox.
    vSubjects.sort(null);
    assertEquals(Arrays.asList("Accepted: Review A", "Declined: Sync R", "Tentatively Accepted: Review P"), vSubjects);
    oAnn.logoff();
    oBob.logoff();
    oCarol.logoff();
  }

  @Test
  void exampleCreatesYearlyLastSaturdayOfMayAndPrintsThisMonthsPatterns() throws Exception
  {
    // The example program works on the current month, so the test data are dated on the 2nd and
    // 5th of today's month.
    Calendar oToday = Calendar.getInstance();
    int iYear = oToday.get(Calendar.YEAR), iMonth = oToday.get(Calendar.MONTH) + 1;
    series("Standup", at(iYear, iMonth, 2, 9, 0), at(iYear, iMonth, 2, 9, 15), o -> o.createDailyEveryNDays(3, 1));
    add("Dentist", at(iYear, iMonth, 5, 9, 0), at(iYear, iMonth, 5, 10, 0)).update();
    // Loaded by name and called through reflection. Both methods are static and take the
    // container, hence invoke(null, ...).
    Class<?> oExample = Class.forName("TestLotusRecurringAppointments");
    PrintStream oOut = System.out;
    ByteArrayOutputStream oCaptured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(oCaptured, true));
    try
    {
      oExample.getMethod("createRecurringAppointments", PimContainer.class).invoke(null, m_oAnn);
      oExample.getMethod("retrieveRecurringAppointments", PimContainer.class).invoke(null, m_oAnn);
    }
    finally
    {
      // Restored in finally, so a failing call does not leave later output captured.
      System.setOut(oOut);
    }
    // three occurrences at 05:30 on the last Saturday of May of consecutive years, from today on
    List<String> vExpected = new ArrayList<>();
    for (int iYearOf = iYear; vExpected.size() < 3; iYearOf++)
    {
      // Finds the last Saturday of May by stepping back from the 31st. DAY_OF_WEEK counts Sunday
      // as 1 and Saturday as 7, so "% 7" gives the days back to Saturday. For 2027, the 31st is a
      // Monday (2), so stepping back 2 days gives the 29th.
      Calendar oDay = new GregorianCalendar(iYearOf, Calendar.MAY, 31, 5, 30);
      oDay.add(Calendar.DATE, -(oDay.get(Calendar.DAY_OF_WEEK) % 7));
      // A year whose date is before today's midnight is skipped, so after late May the expected
      // list starts with next year.
      if (!oDay.getTime().before(at(iYear, iMonth, oToday.get(Calendar.DATE), 0, 0)))
      {
        vExpected.add("######## " + text(oDay.getTime()));
      }
    }
    // The window runs from 1 January of this year to the end of this year plus four, which covers
    // all three expected years.
    assertEquals(vExpected, keys(list(m_oAnn, at(iYear, 1, 1, 0, 0), at(iYear + 4, 12, 31, 23, 59), "########")));
    String szOutput = oCaptured.toString();
    assertFalse(szOutput.contains("code is ="), szOutput);
    // A limit of -1 keeps trailing empty pieces, so pieces minus one counts every "Subject:
    // Standup", even one at the very end: three occurrences.
    assertEquals(3, szOutput.split("Subject: Standup", -1).length - 1, szOutput);
    assertTrue(szOutput.contains("Subject: Dentist\nStart: "), szOutput);
    assertTrue(szOutput.contains("Recurrence Pattern: DAILY\nInterval is: 1\nNumber of Occurrences: 3\nNth Type: null\n"), szOutput);
  }

  @Test
  void nthWeekdayPatternKeepsItsIntervalAndCountCreateDropsAnEarlierEndDate() throws Exception
  {
    // Count 2 every 3 months from 20 March. The second Tuesday of March (the 9th) is before the
    // start, so the dates are 8 June and 14 September.
    series("Quarterly", mar(20, 14, 0), mar(20, 15, 0), o -> o.createMonthlyTheNthDayOfEveryNMonth(2, SECOND, TUESDAY, 3));
    series("Twice", mar(1, 9, 0), mar(1, 9, 30), o ->
    {
      // The end date set by the first call does not survive the second call. Only two occurrences
      // follow, not one a day until the 31st.
      o.createDailyEveryNDays(mar(31, 23, 0), 1);
      o.createDailyEveryNDays(2, 1);
    });
    assertEquals("[Quarterly 2027-06-08 14:00, Quarterly 2027-09-14 14:00]",
        keys(list(m_oAnn, mar(1, 0, 0), at(2027, 12, 31, 23, 59), "Quarterly")).toString());
    assertEquals("[Twice 2027-03-01 09:00, Twice 2027-03-02 09:00]", march(m_oAnn).toString());
  }

  @Test
  void weeklyOvernightKeepsItsLengthAndAMonthlyDayNeverMetStopsAtTheEndDate() throws Exception
  {
    // a repeating appointment may not run overnight (code 54), so the pattern's own dates are read
    PimRecurrencePatternItem oNight = add("Night", mar(1, 23, 0), mar(2, 1, 0)).getRecurrencePatternItem();
    // Monday 23:00 to Tuesday 01:00 lasts two hours, so the first Wednesday occurrence, 3 March at
    // 23:00, must end at 01:00 on the 4th.
    oNight.createWeeklyEveryNWeeks(1, 1, vector(WEDNESDAY));
    oNight.update();
    // The first entry of the child end dates belongs to the first occurrence.
    DateTime oEnd = (DateTime) ((LotusPimNewRecurrencePatternItem) oNight).getChildEndDateTime().get(0);
    assertEquals("2027-03-04 01:00", text(oEnd.toJavaDate()));
    PimRecurrencePatternItem oNever = add("Never", at(2027, 4, 5, 10, 0), at(2027, 4, 5, 11, 0)).getRecurrencePatternItem();
    // Day 31 every 12 months from April never falls in April, so only the 2030 end date bounds the
    // walk.
    oNever.createMonthlyEveryNMonths(at(2030, 12, 31, 0, 0), 12, vector(31));
    // assertTimeoutPreemptively runs update in another thread and fails after 5 seconds, so a walk
    // that never stops fails the test instead of hanging it.
    assertTimeoutPreemptively(Duration.ofSeconds(5), oNever::update);
  }

  @Test
  void patternOfAnUnknownRepeatUnitHasNoWeekdays() throws Exception
  {
    // a series whose repeat unit this library does not write, as another client may
    series("Custom", mar(1, 9, 0), mar(1, 9, 15), o -> o.createDailyEveryNDays(2, 1));
    LotusPimMessageItem oOccurrence = (LotusPimMessageItem) find(m_oAnn, "Custom");
    // The series fields sit on the parent document, reached through the occurrence document's
    // parent UNID.
    Document oParent = oOccurrence.getLotusDatabase().getDocumentByUNID(oOccurrence.getLotusDocument().getParentDocumentUNID());
    oParent.replaceItemValue("RepeatUnit", "C");
    // Saved before find() runs again, so the next read of the pattern sees "C".
    oParent.save();
    assertNull(find(m_oAnn, "Custom").getRecurrencePatternItem().getDaysOfWeek());
  }
}
