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

	private static HashMap hm = new HashMap();
	private static HashMap reversehm = new HashMap();

	static
	{

		hm.put(PimRecurrencePatternDayType.SUNDAY, new Integer(Calendar.SUNDAY));
		hm.put(PimRecurrencePatternDayType.MONDAY, new Integer(Calendar.MONDAY));
		hm.put(PimRecurrencePatternDayType.TUESDAY, new Integer(Calendar.TUESDAY));
		hm.put(PimRecurrencePatternDayType.WEDNESDAY, new Integer(Calendar.WEDNESDAY));
		hm.put(PimRecurrencePatternDayType.THURSDAY, new Integer(Calendar.THURSDAY));
		hm.put(PimRecurrencePatternDayType.FRIDAY, new Integer(Calendar.FRIDAY));
		hm.put(PimRecurrencePatternDayType.SATURDAY, new Integer(Calendar.SATURDAY));

		reversehm.put(new Integer(Calendar.SUNDAY), PimRecurrencePatternDayType.SUNDAY);
		reversehm.put(new Integer(Calendar.MONDAY), PimRecurrencePatternDayType.MONDAY);
		reversehm.put(new Integer(Calendar.TUESDAY), PimRecurrencePatternDayType.TUESDAY);
		reversehm.put(new Integer(Calendar.WEDNESDAY), PimRecurrencePatternDayType.WEDNESDAY);
		reversehm.put(new Integer(Calendar.THURSDAY), PimRecurrencePatternDayType.THURSDAY);
		reversehm.put(new Integer(Calendar.FRIDAY), PimRecurrencePatternDayType.FRIDAY);
		reversehm.put(new Integer(Calendar.SATURDAY), PimRecurrencePatternDayType.SATURDAY);

	}

	/**
	 * The Calendar.DAY_OF_WEEK value of a day type. A null day type throws, since no day value
	 * stands for it.
	 */
	public static int getType(PimRecurrencePatternDayType oPimRecurrencePatternDayType)
	{

		return ((Integer)hm.get(oPimRecurrencePatternDayType)).intValue();

	}

	/**
	 * The day type of a Calendar.DAY_OF_WEEK value; null outside 1 to 7.
	 */
	public static PimRecurrencePatternDayType getRecurrenceType(int iDayOfWeek)
	{

		return (PimRecurrencePatternDayType)reversehm.get(new Integer(iDayOfWeek));

	}

}
// End of file
