package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;

import java.util.HashMap;

/**
 * Maps importance types to the values of the Importance item, as the mail reader reads them:
 * "1" high, "2" normal, "3" low.
 */
public class LotusPimImportanceTypeMapper
{

	private static HashMap importanceValues = new HashMap();

	static
	{

		importanceValues.put(PimImportanceType.NORMAL, "2");
		importanceValues.put(PimImportanceType.HIGH, "1");
		importanceValues.put(PimImportanceType.LOW, "3");

	}

	/**
	 * The Importance value of an importance type; null for null.
	 */
	public static String getType(PimImportanceType oPimImportanceType)
	{

		return (String)importanceValues.get(oPimImportanceType);

	}

}
// End of file
