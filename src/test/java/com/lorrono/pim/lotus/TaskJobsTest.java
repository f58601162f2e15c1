/*
 * Exercises the Lotus task folder end to end for one logged-on user. Tasks are created through
 * addTaskItem and update, then read back by walking a list whose filter runs from today's midnight
 * to a number of days ahead, with an optional subject. Dates come from PimTestSupport.day, so a
 * task added with days 0 and 2 starts and is due at noon on those days and falls inside a window
 * to day 5. Each listing fetches a new task list, so one listing's filter never reaches the next.
 * Tests cover date checks, status, stored fields, recurrence, reminders and forwarding to a second
 * user.
 */
package com.lorrono.pim.lotus;

import static com.lorrono.pim.lotus.PimTestSupport.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.PimTaskStatusType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimCalendar;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimFolder;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItem;
import com.lorrono.pim.interfaces.PimTaskItem;
import com.lorrono.pim.interfaces.PimTaskItemFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The task jobs (create and list, complete, change and delete, repeat, reminder, forward),
 * each through the container's task folder against the stand-in.
 */
class TaskJobsTest
{
  /**
   * Ann's container, opened in setUp after the reset and logged off in tearDown.
   */
  private PimContainer m_oContainer;

  @BeforeEach
  void setUp() throws Exception
  {
    PimTestSupport.reset();
    m_oContainer = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    m_oContainer.logoff();
  }

  /** A fresh task list of the container's task folder. */
  private static LotusPimTaskItems tasks(PimContainer oContainer) throws Exception
  {
    // A new list from the folder on each call, cast to the Lotus class for its filter access.
    return (LotusPimTaskItems) oContainer.getFolder(PimFolderType.TASK).getItems();
  }

  /**
   * Sets subject, text and noon start and due dates, then update saves the task; an exception from
   * update leaves no task behind, as the code-13 test shows.
   */
  private PimTaskItem addTask(String szSubject, int iStartDay, int iDueDay) throws Exception
  {
    PimTaskItem oTask = tasks(m_oContainer).addTaskItem();
    oTask.setSubject(szSubject);
    oTask.setText(szSubject + " text");
    oTask.setStartDate(day(iStartDay, 12));
    oTask.setDueDate(day(iDueDay, 12));
    oTask.update();
    return oTask;
  }

  /** The tasks listed with the window today .. +iToDay and the subject (null: any). */
  private static List<PimTaskItem> list(LotusPimTaskItems oItems, int iToDay, String szSubject) throws Exception
  {
    PimTaskItemFilter oFilter = oItems.getTaskItemFilter();
    // The window starts at today's midnight, so a task starting at noon today still falls inside
    // it.
    oFilter.setStartDate(day(0, 0));
    oFilter.setDueDate(day(iToDay, 0));
    if (szSubject != null)
    {
      oFilter.setSubject(szSubject);
    }
    List<PimTaskItem> vTasks = new ArrayList<>();
    // Walks first/next until null, collecting each task in list order.
    for (PimTaskItem oTask = oItems.getFirstTaskItem(); oTask != null; oTask = oItems.getNextTaskItem())
    {
      vTasks.add(oTask);
    }
    return vTasks;
  }

  private List<PimTaskItem> list(int iToDay, String szSubject) throws Exception
  {
    return list(tasks(m_oContainer), iToDay, szSubject);
  }

  private static List<String> subjects(List<PimTaskItem> vTasks) throws Exception
  {
    List<String> vSubjects = new ArrayList<>();
    for (PimTaskItem oTask : vTasks)
    {
      vSubjects.add(oTask.getSubject());
    }
    return vSubjects;
  }

  @Test
  void createdTasksAreListedByDateWindowAndSubject() throws Exception
  {
    addTask("Report", 0, 2);
    addTask("Taxes", 10, 12);
    PimAppointmentItem oAppointment = ((PimCalendar) m_oContainer.getFolder(PimFolderType.CALENDAR))
        .getAppointmentItems().addAppointmentItem();
    oAppointment.setSubject("Report");
    oAppointment.setStartTime(day(1, 9));
    oAppointment.setEndTime(day(1, 10));
    oAppointment.update();

    LotusPimTaskItems oItems = tasks(m_oContainer);
    // The window to day 5 keeps Report (days 0 to 2) and drops Taxes (days 10 to 12).
    List<PimTaskItem> vNear = list(oItems, 5, null);
    assertEquals(List.of("Report"), subjects(vNear));
    assertEquals(day(0, 12), vNear.get(0).getStartDate());
    assertEquals(day(2, 12), vNear.get(0).getDueDate());
    assertEquals("Report text", vNear.get(0).getText());
    // A wider window to day 20 plus the subject filter finds Taxes alone.
    assertEquals(List.of("Taxes"), subjects(list(oItems, 20, "Taxes")));
  }

  @Test
  void folderGivesAFreshListOnEveryGetItems() throws Exception
  {
    addTask("Report", 0, 2);
    addTask("Taxes", 1, 3);
    PimFolder oFolder = m_oContainer.getFolder(PimFolderType.TASK);

    // Two getItems calls on the same folder: the subject filter set on the first list must not
    // carry into the second, which lists both tasks.
    assertEquals(List.of("Taxes"), subjects(list((LotusPimTaskItems) oFolder.getItems(), 5, "Taxes")));
    assertEquals(List.of("Report", "Taxes"), subjects(list((LotusPimTaskItems) oFolder.getItems(), 5, null)));
  }

  @Test
  void dueDateBeforeStartIsRefusedWithCode13() throws Exception
  {
    // A due date of day 2 before a start of day 3 fails with code 13, and nothing is saved.
    PimException oNew = assertThrows(PimException.class, () -> addTask("Late", 3, 2));
    assertEquals(13L, oNew.getCode());
    assertEquals(List.of(), list(5, null));

    addTask("Report", 1, 2);
    // The same check applies when a listed task's due date is moved to before its start.
    PimException oListed = assertThrows(PimException.class, () -> list(5, null).get(0).setDueDate(day(0, 12)));
    assertEquals(13L, oListed.getCode());
  }

  @Test
  void completedTaskReadsCompleteAndReopenedReadsNotComplete() throws Exception
  {
    addTask("Report", 0, 2);

    // Each status change is made on a freshly listed task and read back from another new list, so
    // the stored value is checked, not an object's field.
    PimTaskItem oTask = list(5, null).get(0);
    oTask.setStatus(PimTaskStatusType.COMPLETE);
    oTask.update();
    assertEquals(PimTaskStatusType.COMPLETE, list(5, null).get(0).getStatus());

    oTask = list(5, null).get(0);
    oTask.setStatus(PimTaskStatusType.NOT_COMPLETE);
    oTask.update();
    assertEquals(PimTaskStatusType.NOT_COMPLETE, list(5, null).get(0).getStatus());
  }

  @Test
  void newTaskSetNotCompleteIsSavedWithItsDueStateAndIcon() throws Exception
  {
    PimTaskItem oTask = tasks(m_oContainer).addTaskItem();
    oTask.setSubject("Report");
    oTask.setStartDate(day(0, 12));
    oTask.setDueDate(day(2, 12));
    oTask.setStatus(PimTaskStatusType.NOT_COMPLETE);
    oTask.update();

    // After a NOT_COMPLETE save the task's stored fields must include the due-state and view-icon
    // items.
    PimItems oFields = (PimItems) list(5, null).get(0).getFieldItems();
    assertNotNull(oFields.getItem("DueState"));
    assertNotNull(oFields.getItem("_ViewIcon"));
  }

  @Test
  void changedTaskIsListedWithNewDatesAndTextAndDeletedTaskIsGone() throws Exception
  {
    addTask("Report", 0, 2);
    addTask("Taxes", 10, 12);

    // Taxes is moved into the day-5 window and Report is deleted, so the next listing holds Taxes
    // alone with its new dates and text.
    PimTaskItem oTaxes = list(20, "Taxes").get(0);
    oTaxes.setStartDate(day(3, 12));
    oTaxes.setDueDate(day(4, 12));
    oTaxes.setText("Forms");
    oTaxes.update();
    list(5, "Report").get(0).delete();

    List<PimTaskItem> vTasks = list(5, null);
    assertEquals(List.of("Taxes"), subjects(vTasks));
    assertEquals(day(3, 12), vTasks.get(0).getStartDate());
    assertEquals(day(4, 12), vTasks.get(0).getDueDate());
    assertEquals("Forms", vTasks.get(0).getText());
  }

  @Test
  void repeatingTaskIsListedOncePerOccurrence() throws Exception
  {
    PimTaskItem oTask = tasks(m_oContainer).addTaskItem();
    oTask.setSubject("Backup");
    oTask.setStartDate(day(1, 9));
    oTask.setDueDate(day(1, 17));
    // The daily pattern is saved before the task itself.
    oTask.getRecurrencePatternItem().createDailyEveryNDays(3, 2);
    oTask.getRecurrencePatternItem().update();
    oTask.update();

    // Starting at day 1, three occurrences fall within a window to day 10 and two within a window
    // to day 4.
    assertEquals(List.of("Backup", "Backup", "Backup"), subjects(list(10, null)));
    assertEquals(List.of("Backup", "Backup"), subjects(list(4, null)));
  }

  @Test
  void reminderOnNewAndExistingTaskIsReadBack() throws Exception
  {
    PimTaskItem oTask = tasks(m_oContainer).addTaskItem();
    oTask.setSubject("Report");
    oTask.setStartDate(day(1, 12));
    oTask.setDueDate(day(2, 12));
    ((LotusPimNewApptNewReminderItem) oTask.getReminderItem()).setNoOfMinutesBeforeStart(30);
    oTask.update();
    addTask("Taxes", 2, 3);

    // Read back, the saved reminder is the existing-appointment class and keeps its 30 minutes.
    assertEquals(30, ((LotusPimExistingApptExistingReminderItem) list(5, "Report").get(0).getReminderItem())
        .getNoOfMinutesBeforeStart());
    PimTaskItem oTaxes = list(5, "Taxes").get(0);
    // A task saved without a reminder reports null, and addReminderItem attaches one to the saved
    // task, committed by its own update.
    assertNull(oTaxes.getReminderItem());
    LotusPimExistingApptNewReminderItem oReminder = (LotusPimExistingApptNewReminderItem) oTaxes.addReminderItem();
    oReminder.setNoOfMinutesBeforeStart(10);
    oReminder.update();

    assertEquals(10, ((LotusPimExistingApptExistingReminderItem) list(5, "Taxes").get(0).getReminderItem())
        .getNoOfMinutesBeforeStart());
  }

  @Test
  void forwardedTaskArrivesAtTheRecipient() throws Exception
  {
    addTask("Report", 0, 2);

    // Forwarding a listed task gives a message whose recipient is added by address and sent.
    PimMessageItem oForward = list(5, null).get(0).forward();
    PimRecipientItem oRecipient = (PimRecipientItem) ((LotusPimRecipientItems) oForward.getRecipientItems()).addItem();
    oRecipient.setEmailAddress("bob@acme.example");
    oRecipient.setRecipientType(PimRecipientType.SEND_TO);
    oRecipient.update();
    oForward.send();

    // Bob logs on separately, and the finally block logs him off even when an assertion fails.
    PimContainer oBob = PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    try
    {
      List<PimTaskItem> vTasks = list(tasks(oBob), 5, null);
      // The forwarded task lands in Bob's task folder under a fixed subject with a trailing space,
      // while the text is kept.
      assertEquals(List.of("FW: Task Item forwarded "), subjects(vTasks));
      assertEquals("Report text", vTasks.get(0).getText());
    }
    finally
    {
      oBob.logoff();
    }
  }
}
