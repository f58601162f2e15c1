/*
 * Translates between PimRecurrencePatternNthType constants and the position codes "1" to "5" found
 * before the dot in a RepeatAdjust value, with one static HashMap for each direction.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecurrencePatternNthType;

import java.util.HashMap;

public class LotusPimRecurrencePatternNthTypeMapper
{

	private static HashMap nthTypeToRepeatAdjust = new HashMap();
	private static HashMap repeatAdjustToNthType = new HashMap();

	/**
	 * Both maps are filled once when the class loads and must list the same pairs, so that a round
	 * trip such as FOURTH to "4" and back returns FOURTH.
	 */
	static
	{

		nthTypeToRepeatAdjust.put(PimRecurrencePatternNthType.FIRST, "1");
		nthTypeToRepeatAdjust.put(PimRecurrencePatternNthType.SECOND, "2");
		nthTypeToRepeatAdjust.put(PimRecurrencePatternNthType.THIRD, "3");
		nthTypeToRepeatAdjust.put(PimRecurrencePatternNthType.FOURTH, "4");
		nthTypeToRepeatAdjust.put(PimRecurrencePatternNthType.LAST, "5");

		repeatAdjustToNthType.put("1", PimRecurrencePatternNthType.FIRST);
		repeatAdjustToNthType.put("2", PimRecurrencePatternNthType.SECOND);
		repeatAdjustToNthType.put("3", PimRecurrencePatternNthType.THIRD);
		repeatAdjustToNthType.put("4", PimRecurrencePatternNthType.FOURTH);
		repeatAdjustToNthType.put("5", PimRecurrencePatternNthType.LAST);

	}

	public static String getType(PimRecurrencePatternNthType oRecurrencePatternNthType)
	{

		// A constant with no entry gives null.
		return (String)nthTypeToRepeatAdjust.get(oRecurrencePatternNthType);

	}

	public static PimRecurrencePatternNthType getType(String sRepeatAdjust)
	{

		// Unknown codes such as "6" give null, which getNthType passes on to its caller.
		return (PimRecurrencePatternNthType)repeatAdjustToNthType.get(sRepeatAdjust);

	}

}
// End of file
