/*
 * Logs on to a Lotus-backed PIM container with fixed test credentials and prints the current
 * month's calendar appointments, including each repeating appointment's recurrence fields. main
 * builds the container and its user info, logs on, passes the container to the retrieval method
 * and logs off in a finally block. Retrieval narrows the calendar's appointment collection with a
 * start and end filter, then walks it with a first/next cursor held by that collection. A second
 * method adds a new appointment through the same calendar folder and attaches a yearly recurrence
 * pattern to it.
 */
import com.lorrono.pim.PimContainerType;
import com.lorrono.pim.PimFactory;
import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimRecurrencePatternDayType;
import com.lorrono.pim.PimRecurrencePatternMonthType;
import com.lorrono.pim.PimRecurrencePatternNthType;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimAppointmentItemFilter;
import com.lorrono.pim.interfaces.PimAppointmentItems;
import com.lorrono.pim.interfaces.PimCalendar;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.interfaces.PimUserInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

// Test for establishing recurring Appointments

public class TestLotusRecurringAppointments {
	/**
	 * Credentials are set on the user info before logon is called, and logoff is called once the
	 * retrieval has returned or failed.
	 */
	public static void main(String[] arguments) {
		PimContainer pimContainer = null;
		PimUserInfo pimUserInfo = null;

		try {
			pimContainer = PimFactory.getContainer(PimContainerType.LOTUS);

			pimUserInfo = pimContainer.addUserInfo();

			pimUserInfo.set(PimUserInfoParameter.LOTUS_USERNAME, "testuser");
			pimUserInfo.set(PimUserInfoParameter.LOTUS_PASSWORD, "<password>");
			pimUserInfo.set(PimUserInfoParameter.LOTUS_SERVER, "pimserver.example");

			// If logon throws, the inner try is never entered, so logoff is not called and control
			// goes straight to the catch blocks below.
			pimContainer.logon();

			try {
				retrieveRecurringAppointments(pimContainer);
			} finally {
				// Runs whether retrieval returns or throws, so logoff happens before any exception
				// reaches the handlers below.
				pimContainer.logoff();
			}
		} catch (PimException pimEx) {
			// PimException is caught before the general Exception so that its code gets printed.
			// Retrieval catches its own PimException, so the ones caught here come from getting
			// the container, adding and filling the user info, logon or logoff.
			System.out.println("code is =" + pimEx.getCode());
			System.out.println("message is =" + pimEx.getMessage());
			pimEx.printStackTrace();
		} catch (Exception ex) {
			// Any other exception, such as a runtime exception escaping retrieval, ends here with
			// only its message and stack trace.
			System.out.println("message =" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	* Creates a recurring Appointment
	*/
	public static void createRecurringAppointments(PimContainer pimContainer) {

		Vector daysAvailable = new Vector();
		daysAvailable.add(PimRecurrencePatternDayType.MONDAY);
		daysAvailable.add(PimRecurrencePatternDayType.TUESDAY);

		Vector instancesRecurringAt = new Vector();
		instancesRecurringAt.add(new Integer(8));
		instancesRecurringAt.add(new Integer(11));
		instancesRecurringAt.add(new Integer(15));

		// Start at 5:30 today, end at 6:30 (one hour long)
		Calendar startTime = Calendar.getInstance();
		startTime.setTime(new Date());
		// set changes only the hour and minute, so seconds and milliseconds keep the values of the
		// moment new Date() was taken.
		startTime.set(Calendar.HOUR_OF_DAY, 5);
		startTime.set(Calendar.MINUTE, 30);
		Calendar endTime = Calendar.getInstance();
		endTime.setTime(new Date());
		endTime.set(Calendar.HOUR_OF_DAY, 6);
		endTime.set(Calendar.MINUTE, 30);

		Calendar minimumDate = Calendar.getInstance();
		minimumDate.set(Calendar.MONTH, Calendar.JULY);
		minimumDate.set(Calendar.DAY_OF_MONTH, 15);

		try {
			// The cast requires the container to return a PimCalendar for the CALENDAR folder
			// type; a ClassCastException is not handled by this method's catch.
			PimCalendar pimCalendar = (PimCalendar)pimContainer.getFolder(PimFolderType.CALENDAR);
			PimAppointmentItems pimAppointmentItems = pimCalendar.getAppointmentItems();

			// addAppointmentItem supplies a new item, and its subject and times are set here
			// before anything is saved.
			PimAppointmentItem pimAppointmentItem = pimAppointmentItems.addAppointmentItem();
			pimAppointmentItem.setSubject("########");
			pimAppointmentItem.setStartTime(startTime.getTime());
			pimAppointmentItem.setEndTime(endTime.getTime());

			PimRecurrencePatternItem recurringappts = pimAppointmentItem.getRecurrencePatternItem();

			// The pattern comes from the appointment and is set to yearly with nth type LAST, day
			// SATURDAY and month MAY. Its own update is called before the appointment's update
			// saves the item.
			recurringappts.createYearlyTheNthDayOfMonth(3, PimRecurrencePatternNthType.LAST, PimRecurrencePatternDayType.SATURDAY, PimRecurrencePatternMonthType.MAY);
			recurringappts.update();

			pimAppointmentItem.update();

		} catch (PimException pimEx) {
			System.out.println("code is =" + pimEx.getCode());
			System.out.println("message is =" + pimEx.getMessage());
			pimEx.printStackTrace();
		}
	}

	/**
	 * Prints each appointment the calendar returns after the date filter is set, and for a
	 * repeating one every recurrence field, whatever its pattern type.
	 */
	public static void retrieveRecurringAppointments(PimContainer pimContainer) {

		// The range starts on day 1 of the current month at 00:00:00. Milliseconds are not
		// cleared, so a current time of 10:22:05.123 gives 00:00:00.123 on day 1.
		Calendar fromDate = Calendar.getInstance();
		fromDate.setTime(new Date());
		fromDate.set(Calendar.DAY_OF_MONTH, 1);
		fromDate.set(Calendar.HOUR_OF_DAY, 0);
		fromDate.set(Calendar.MINUTE, 0);
		fromDate.set(Calendar.SECOND, 0);
		System.out.println("The Date is: " + fromDate.getTime());

		Calendar toDate = Calendar.getInstance();
		toDate.setTime(new Date());
		// The last second of the current month's last day.
		toDate.set(Calendar.DAY_OF_MONTH, toDate.getActualMaximum(Calendar.DAY_OF_MONTH));
		// getActualMaximum gives 28 to 31 depending on the month and year, so the range ends on
		// the month's real last day. Milliseconds again keep the current value.
		toDate.set(Calendar.HOUR_OF_DAY, 23);
		toDate.set(Calendar.MINUTE, 59);
		toDate.set(Calendar.SECOND, 59);
		System.out.println("The Date is: " + toDate.getTime());

		try {
			PimCalendar pimCalendar = (PimCalendar)pimContainer.getFolder(PimFolderType.CALENDAR);
			PimAppointmentItems pimAppointmentItems = pimCalendar.getAppointmentItems();

			PimAppointmentItemFilter pimAppointmentItemFilter = pimAppointmentItems.getAppointmentItemFilter();
			// The filter is set on the same collection that is then iterated, before its first
			// item is fetched.
			pimAppointmentItemFilter.setStartTime(fromDate.getTime());
			pimAppointmentItemFilter.setEndTime(toDate.getTime());

			// getFirstAppointmentItem starts the collection's cursor and getNextAppointmentItem
			// advances it. The loop ends when either returns null, so an empty range prints
			// nothing after the two dates.
			PimAppointmentItem pimAppointmentItem = pimAppointmentItems.getFirstAppointmentItem();

			while (pimAppointmentItem != null) {
				System.out.println("Subject: " + pimAppointmentItem.getSubject());
				System.out.println("Start: " + pimAppointmentItem.getStartTime());

				PimRecurrencePatternItem recurrenceItem = pimAppointmentItem.getRecurrencePatternItem();

				// Every pattern field is printed for each repeating item, including fields that
				// don't belong to its pattern type. A one-off appointment has no pattern.
				if (recurrenceItem != null) {
					String recurringPattern = String.valueOf(recurrenceItem.getType());
					System.out.println("Recurrence Pattern: " + recurringPattern);
					int recurringInterval = recurrenceItem.getInterval();
					System.out.println("Interval is: " + recurringInterval);
					int numOccurrences = recurrenceItem.getNoOfOccurrences();
					System.out.println("Number of Occurrences: " + numOccurrences);

					/* Stuff for "yearlyTheNthDayOfMonth" */
					PimRecurrencePatternNthType nthType = recurrenceItem.getNthType();
					System.out.println("Nth Type: " + nthType);

					/* Stuff for "weekly" */
					Vector daysOfWeek = recurrenceItem.getDaysOfWeek();
					System.out.println("daysOfWeek =" + daysOfWeek);

					/* Stuff for "monthly" */
					Vector daysOfMonth = recurrenceItem.getDaysOfMonth();
					System.out.println("DaysOfMonth =" + daysOfMonth);

					/* Stuff for "monthlyTheNthDayOfMonth" */
					PimRecurrencePatternDayType dayType = recurrenceItem.getDayType();
					System.out.println("PimRecurrencePatternDayType: " + dayType);
				}

				// The cursor advances at the end of the body for both one-off and repeating items,
				// so an item without a pattern does not stop the loop.
				pimAppointmentItem = pimAppointmentItems.getNextAppointmentItem();
			}
		} catch (PimException pimEx) {
			System.out.println("code is =" + pimEx.getCode());
			System.out.println("message is =" + pimEx.getMessage());
			pimEx.printStackTrace();
		}
	}
}
