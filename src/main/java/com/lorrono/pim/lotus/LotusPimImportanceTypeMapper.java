package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;

import java.util.HashMap;

/**
 * Two-way map between importance types and the values of the Importance item, as the mail
 * reader reads them: "0" normal, "1" high, "2" low.
 */
public class LotusPimImportanceTypeMapper
{

	private static HashMap hm = new HashMap();
	private static HashMap reversehm = new HashMap();

	static
	{

		hm.put(PimImportanceType.NORMAL, "0");
		hm.put(PimImportanceType.HIGH, "1");
		hm.put(PimImportanceType.LOW, "2");

		reversehm.put("0", PimImportanceType.NORMAL);
		reversehm.put("1", PimImportanceType.HIGH);
		reversehm.put("2", PimImportanceType.LOW);

	}

	/**
	 * The Importance value of an importance type; null for null.
	 */
	public static String getType(PimImportanceType oPimImportanceType)
	{

		return (String)hm.get(oPimImportanceType);

	}

	/**
	 * The importance type of an Importance value; null for any other string.
	 */
	public static PimImportanceType getType(String sImportance)
	{

		return (PimImportanceType)reversehm.get(sImportance);

	}

}
// End of file
