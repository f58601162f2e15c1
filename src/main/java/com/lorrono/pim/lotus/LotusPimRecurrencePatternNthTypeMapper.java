package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecurrencePatternNthType;

import java.util.HashMap;

/**
 * Two-way map between nth types and the RepeatAdjust prefix strings. Both tables must be kept in
 * step when values change.
 */
public class LotusPimRecurrencePatternNthTypeMapper
{

	private static HashMap hm = new HashMap();
	private static HashMap reversehm = new HashMap();

	static
	{

		hm.put(PimRecurrencePatternNthType.FIRST, "1");
		hm.put(PimRecurrencePatternNthType.SECOND, "2");
		hm.put(PimRecurrencePatternNthType.THIRD, "3");
		hm.put(PimRecurrencePatternNthType.FOURTH, "4");
		// "5" stands for LAST, not for a fifth occurrence.
		hm.put(PimRecurrencePatternNthType.LAST, "5");

		reversehm.put("1", PimRecurrencePatternNthType.FIRST);
		reversehm.put("2", PimRecurrencePatternNthType.SECOND);
		reversehm.put("3", PimRecurrencePatternNthType.THIRD);
		reversehm.put("4", PimRecurrencePatternNthType.FOURTH);
		reversehm.put("5", PimRecurrencePatternNthType.LAST);

	}

	public static String getType(PimRecurrencePatternNthType oRecurrencePatternNthType)
	{

		return (String)hm.get(oRecurrencePatternNthType);

	}

	public static PimRecurrencePatternNthType getType(String sRepeatAdjust)
	{

		// Any string not in the table, such as "6" or "", gives null.
		return (PimRecurrencePatternNthType)reversehm.get(sRepeatAdjust);

	}

}
// End of file
