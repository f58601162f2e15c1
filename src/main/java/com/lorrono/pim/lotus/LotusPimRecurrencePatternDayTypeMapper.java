package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecurrencePatternDayType;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Two-way map between recurrence day types and the java.util.Calendar DAY_OF_WEEK values,
 * 1 (Sunday) to 7 (Saturday).
 */
public class LotusPimRecurrencePatternDayTypeMapper
{

	private static HashMap dayTypeToDayOfWeek = new HashMap();
	private static HashMap dayOfWeekToDayType = new HashMap();

	static
	{

		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.SUNDAY, new Integer(Calendar.SUNDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.MONDAY, new Integer(Calendar.MONDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.TUESDAY, new Integer(Calendar.TUESDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.WEDNESDAY, new Integer(Calendar.WEDNESDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.THURSDAY, new Integer(Calendar.THURSDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.FRIDAY, new Integer(Calendar.FRIDAY));
		dayTypeToDayOfWeek.put(PimRecurrencePatternDayType.SATURDAY, new Integer(Calendar.SATURDAY));

		dayOfWeekToDayType.put(new Integer(Calendar.SUNDAY), PimRecurrencePatternDayType.SUNDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.MONDAY), PimRecurrencePatternDayType.MONDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.TUESDAY), PimRecurrencePatternDayType.TUESDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.WEDNESDAY), PimRecurrencePatternDayType.WEDNESDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.THURSDAY), PimRecurrencePatternDayType.THURSDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.FRIDAY), PimRecurrencePatternDayType.FRIDAY);
		dayOfWeekToDayType.put(new Integer(Calendar.SATURDAY), PimRecurrencePatternDayType.SATURDAY);

	}

	/**
	 * The Calendar.DAY_OF_WEEK value of a day type. A null day type throws, since no day value
	 * stands for it.
	 */
	public static int getType(PimRecurrencePatternDayType oPimRecurrencePatternDayType)
	{

		return ((Integer)dayTypeToDayOfWeek.get(oPimRecurrencePatternDayType)).intValue();

	}

	/**
	 * The day type of a Calendar.DAY_OF_WEEK value; null outside 1 to 7.
	 */
	public static PimRecurrencePatternDayType getRecurrenceType(int iDayOfWeek)
	{

		return (PimRecurrencePatternDayType)dayOfWeekToDayType.get(new Integer(iDayOfWeek));

	}

}
// End of file
