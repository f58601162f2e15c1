/*
 * Reads the recurrence settings of a message from the Notes document behind a LotusPimMessageItem.
 * getLotusDocument finds that document once, moving from a response document to its parent when a
 * parent UNID is present. Each getter then decodes one of the items RepeatUnit, RepeatInterval,
 * RepeatAdjust, RepeatHow, RepeatFor or RepeatUntil into the PIM types, using the day and nth
 * mappers for weekday and position values. Most setters and create methods end in a
 * LotusPimException, while setMonthType, update, delete and the two createYearlyTheNthDayOfMonth
 * overloads return without touching the document. Decoding errors surface as LotusPimException.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimRecurrencePatternDayType;
import com.lorrono.pim.PimRecurrencePatternMonthType;
import com.lorrono.pim.PimRecurrencePatternNthType;
import com.lorrono.pim.PimRecurrencePatternType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimRecurrencePatternItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.DateTime;
import lotus.domino.Document;

public class LotusPimRecurrencePatternItem extends LotusPimItem implements PimRecurrencePatternItem, LotusPimTaskRecurrencePatternItem
{

	private LotusPimMessageItem m_oPimMessageItem = null;
	/**
	 * Cached root document; filled on the first getLotusDocument call and reused by each getter
	 * afterwards.
	 */
	private Document _oParentDocument = null;

	public LotusPimRecurrencePatternItem(LotusPimMessageItem oMessageItem, LotusPimSession oLotusPimSession, Recycle oRecycle)
		throws LotusPimException
	{

		super(oLotusPimSession, oRecycle);

		m_oPimMessageItem = oMessageItem;

		return;
	}

	private Document getLotusDocument()
		throws LotusPimException
	{

		try
		{

			// The lookup runs once; later calls return the cached document without asking the
			// message item again.
			if (_oParentDocument == null)
			{

				Document oChildDocument = m_oPimMessageItem.getLotusDocument();

				try
				{

					// An empty parent UNID marks a top-level document, which is used as is; a
					// response document is replaced by its parent.
					if (oChildDocument.getParentDocumentUNID().equals(""))
					{

						_oParentDocument = oChildDocument;

					}
					else
					{

						_oParentDocument = m_oPimMessageItem.getLotusDatabase().getDocumentByUNID(oChildDocument.getParentDocumentUNID());
						// Only the fetched parent is added to the Recycle; the child document came
						// from the message item.
						super.getRecycle().add(_oParentDocument);

					}

				}
				catch (Exception oException)
				{

					// Any error while resolving the parent falls back to the child document, so
					// the getters still have a document to read.
					_oParentDocument = oChildDocument;

				}

			}

			return _oParentDocument;

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}


	}

	public void setType(PimRecurrencePatternType oRecurrencePatternType)
		throws PimException
	{

		try
		{

			// The exception thrown here is caught by the catch below and wrapped in a second
			// LotusPimException, so callers receive the wrapped form.
			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void setInterval(int iInterval)
		throws PimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void setDaysOfWeek(Vector oDaysOfWeek)
		throws PimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			// The inner exception is dropped and replaced by one built from 55, unlike setType,
			// which wraps the original.
			throw new LotusPimException(55L);
		}

	}

	public void setDaysOfMonth(Vector oDaysOfMonth)
		throws PimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			// Here the replacement is built from 56.
			throw new LotusPimException(56L);
		}

	}

	public void setNoOfOccurrences(int iNoOfOccurrences)
		throws PimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void setNoOfInstances(int iNoOfInstances)
		throws PimException
	{

		// Delegates to setNoOfOccurrences, so it fails the same way.
		this.setNoOfOccurrences(iNoOfInstances);

		return;

	}

	public void setRecurrenceEndDate(Date oRecurrenceEndDate)
		throws PimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void setNthType(PimRecurrencePatternNthType oRecurrencePatternNthType)
		throws PimException
	{

		// Thrown directly without a try block, so this exception is not wrapped a second time.
		throw new LotusPimException(62L);

	}

	public void setDayType(PimRecurrencePatternDayType oRecurrencePatternDayType)
		throws PimException
	{

		throw new LotusPimException(62L);

	}

	public void setMonthType(PimRecurrencePatternMonthType oRecurrencePatternMonthType)
		throws PimException
	{

	}

	public void createDailyEveryNDays(Date oRecurrenceEndDate, int iInterval)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createDailyEveryNDays(int iNoOfInstances, int iInterval)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createWeeklyEveryNWeeks(Date oRecurrenceEndDate, int iInterval, Vector oDaysOfWeek)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createWeeklyEveryNWeeks(int iNoOfInstances, int iInterval, Vector oDaysOfWeek)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createWeeklyNoOfInstances(int iNoOfInstances, int iInterval, Vector oDaysOfWeek)
		throws PimException
	{

		// Delegates to the count-based createWeeklyEveryNWeeks and fails the same way.
		this.createWeeklyEveryNWeeks(iNoOfInstances, iInterval, oDaysOfWeek);

		return;

	}

	public void createMonthlyEveryNMonths(Date oRecurrenceEndDate, int iInterval, Vector oDaysOfMonth)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createMonthlyEveryNMonths(int iNoOfInstances, int iInterval, Vector oDaysOfMonth)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createMonthlyTheNthDayOfEveryNMonth(int iNoOfInstances, PimRecurrencePatternNthType oNthType, PimRecurrencePatternDayType oDayType, int iInterval)
		throws PimException
	{

		throw new LotusPimException(62L);

	}

	public void createMonthlyTheNthDayOfEveryNMonth(Date oRecurrenceEndDate, PimRecurrencePatternNthType oNthType, PimRecurrencePatternDayType oDayType, int iInterval)
		throws PimException
	{

		throw new LotusPimException(62L);

	}

	public void createYearlyTheNthDayOfMonth(int iNoOfInstances, PimRecurrencePatternNthType oNthType, PimRecurrencePatternDayType oDayType, PimRecurrencePatternMonthType oMonthType)
		throws PimException
	{

		return;
	}

	public void createYearlyTheNthDayOfMonth(Date oRecurrenceEndDate, PimRecurrencePatternNthType oNthType, PimRecurrencePatternDayType oDayType, PimRecurrencePatternMonthType oMonthType)
		throws PimException
	{

		return;
	}

	public void createYearlyEveryNYears(Date oRecurrenceEndDate, int iInterval)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void createYearlyEveryNYears(int iNoOfInstances, int iInterval)
		throws LotusPimException
	{

		try
		{

			throw new LotusPimException(62L);

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public void update()
		throws LotusPimException
	{

		return;
	}

	public void delete()
		throws LotusPimException
	{

		return;
	}

	public void delete(boolean bPhysical)
		throws PimException
	{

		return;
	}

	public String getID()
		throws LotusPimException
	{

		try
		{

			return null;

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public PimFieldItems getFieldItems()
		throws LotusPimException
	{

		try
		{

			return null;

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public String getName()
		throws LotusPimException
	{

		try
		{

			// Constant label; it does not read the document.
			return "Recurrence Pattern";

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public PimRecurrencePatternType getType()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			String sRepeatUnit = oDocument.getItemValueString("RepeatUnit");

			// RepeatUnit codes map as "D" to DAILY, "W" to WEEKLY, "MD" or "MP" to MONTHLY and
			// "YD" to YEARLY; any other value gives null.
			if (sRepeatUnit.equals("D"))
			{

				return PimRecurrencePatternType.DAILY;

			}
			else if (sRepeatUnit.equals("W"))
			{

				return PimRecurrencePatternType.WEEKLY;

			}
			else if (sRepeatUnit.equals("MD") || sRepeatUnit.equals("MP"))
			{

				return PimRecurrencePatternType.MONTHLY;

			}
			else if (sRepeatUnit.equals("YD"))
			{

				return PimRecurrencePatternType.YEARLY;

			}
			else
			{

				return null;
			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public int getInterval()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			// The interval is stored as text, so "2" gives 2; a non-numeric value makes parseInt
			// throw, and that is rethrown as a LotusPimException.
			return Integer.parseInt(oDocument.getItemValueString("RepeatInterval"));

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public Vector getDaysOfWeek()
		throws PimException
	{

		try
		{

			Vector oDaysOfWeek = new Vector();

			// Only weekly patterns yield weekdays; other types return null, not an empty Vector.
			if (PimRecurrencePatternType.WEEKLY.equals(this.getType()))
			{

				Document oDocument = this.getLotusDocument();

				Vector oRepeatAdjustVector = oDocument.getItemValue("RepeatAdjust");

				for (int i = 0;i < oRepeatAdjustVector.size();i++)
				{

					// Each stored weekday number is shifted by one before mapping, so "0" becomes
					// 1 and "6" becomes 7; a value that is not a String fails the cast and is
					// rethrown as a LotusPimException.
					oDaysOfWeek.add(LotusPimRecurrencePatternDayTypeMapper.getRecurrenceType(Integer.parseInt((String)oRepeatAdjustVector.elementAt(i)) + 1));

				}

				return oDaysOfWeek;

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public Vector getDaysOfMonth()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			// Only the "MD" unit is read as day numbers; an "MP" monthly pattern returns null
			// here.
			if (oDocument.getItemValueString("RepeatUnit").equals("MD"))
			{
				Vector oRepeatAdjust = oDocument.getItemValue("RepeatAdjust");

				Vector oDaysOfMonth = new Vector();

				for (int i = 0;i < oRepeatAdjust.size();i++)
				{

					// Each text value becomes an Integer, so values "1" and "15" give [1, 15].
					int iDayOfMonth = Integer.parseInt((String)oRepeatAdjust.elementAt(i));
					oDaysOfMonth.add(new Integer(iDayOfMonth));

				}

				return oDaysOfMonth;

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public int getNoOfOccurrences()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			// When RepeatHow is "F" the count is read from RepeatFor; any other value gives 0,
			// which looks the same as a stored count of 0.
			if (oDocument.getItemValueString("RepeatHow").equals("F"))
			{

				return (oDocument.getItemValueInteger("RepeatFor"));

			}
			else
			{

				return 0;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public Date getRecurrenceEndDate()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			// An end date is read only when RepeatHow is "U"; the first RepeatUntil value is cast
			// to DateTime and converted, and an empty item gives null.
			if (oDocument.getItemValueString("RepeatHow").equals("U"))
			{
				Vector oRepeatUntilVector = oDocument.getItemValue("RepeatUntil");

				if (oRepeatUntilVector.size() >= 1)
				{
					DateTime oDateTime = (DateTime)oRepeatUntilVector.elementAt(0);

					return oDateTime.toJavaDate();

				}
				else
				{

					return null;

				}

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public PimRecurrencePatternNthType getNthType()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			// Expects text with a dot; for "2.3" the part before the first dot, "2", goes to the
			// nth mapper and gives SECOND. Text without a dot gives null.
			String sRepeatAdjust = oDocument.getItemValueString("RepeatAdjust");

			int i = sRepeatAdjust.indexOf(".");

			if (i != -1)
			{

				return LotusPimRecurrencePatternNthTypeMapper.getType(sRepeatAdjust.substring(0, i));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public PimRecurrencePatternDayType getDayType()
		throws PimException
	{

		try
		{

			Document oDocument = this.getLotusDocument();

			String sRepeatAdjust = oDocument.getItemValueString("RepeatAdjust");

			int i = sRepeatAdjust.indexOf(".");

			if (i != -1)
			{

				// For "2.3" the text after the dot, 3, is parsed and shifted by one, so the day
				// mapper receives 4, the same shift getDaysOfWeek uses.
				int iDayOfWeek = Integer.parseInt(sRepeatAdjust.substring(i + 1, sRepeatAdjust.length()));
				return LotusPimRecurrencePatternDayTypeMapper.getRecurrenceType(iDayOfWeek + 1);

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}

	}

	public PimRecurrencePatternMonthType getMonthType()
		throws PimException
	{

		return null;

	}

	public Vector getMonthsOfYear()
		throws PimException
	{

		return null;

	}

}
// End of file.
