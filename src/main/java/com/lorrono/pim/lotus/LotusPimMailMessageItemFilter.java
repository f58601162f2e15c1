/*
 * Builds search criteria for mail messages by turning each setter call into a Domino full-text
 * clause of the form FIELD name operator value. Each clause is appended to the criteria list that
 * the base filter holds. Every call adds one clause, so calling a setter twice adds two clauses
 * for the same field. Any failure while building a clause is wrapped in LotusPimException.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.interfaces.PimMailMessageItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.text.DateFormat;
import java.util.Date;

public class LotusPimMailMessageItemFilter
    extends LotusPimMessageItemFilter
    implements PimMailMessageItemFilter
{
    public LotusPimMailMessageItemFilter(LotusPimMailMessageItems oLotusPimMailMessageItems, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusPimMailMessageItems, oLotusPimSession, oRecycle);
    }

    public void setBody(String sFilter)
        throws LotusPimException
    {
        try
        {
            // The filter text is appended as given: for sFilter budget the clause is FIELD Body
            // CONTAINS budget.
            getFilterCriteria().add("FIELD Body CONTAINS "+sFilter);
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setEndTime(Date oDate)
        throws LotusPimException
    {
        try
        {
            // The date is written in the JVM default locale's short date style, so the clause text
            // depends on the locale the code runs in, and the time of day is dropped.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            String sFilter = df.format(oDate);
            // Together with setStartTime this bounds DeliveredDate from both sides, with both ends
            // included.
            getFilterCriteria().add("FIELD DeliveredDate <= "+sFilter);
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setImportance(PimImportanceType oPimImportanceType)
        throws LotusPimException
    {
        try
        {
            // Searches for the same mapped importance value that LotusPimMailItem.setImportance
            // stores.
            getFilterCriteria().add("FIELD Importance CONTAINS "+LotusPimImportanceTypeMapper.getType(oPimImportanceType));
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setSender(String sFilter)
        throws LotusPimException
    {
        try
        {
            // Matches any From value that contains the text, so a part of a name or address is
            // enough.
            getFilterCriteria().add("FIELD From CONTAINS "+sFilter);             
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setStartTime(Date oDate)
        throws LotusPimException
    {
        try
        {
            // Uses the same locale-dependent short date format as setEndTime, so both bounds are
            // written in one style.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            String sFilter = df.format(oDate);
            getFilterCriteria().add("FIELD DeliveredDate >= "+sFilter);
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setSubject(String sFilter)
        throws LotusPimException
    {
        try
        {
            getFilterCriteria().add("FIELD Subject CONTAINS "+sFilter);
        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }

    public void setUnread(boolean bFilter)
        throws LotusPimException
    {
        try
        {
            lotus.domino.ViewEntryCollection oLotusViewEntryCollection = getLotusViewEntryCollection();
            if(oLotusViewEntryCollection.getCount() == 0)
            {
                return;
            }

        }
        catch(Exception e)
        {
            throw new LotusPimException(e);
        }
    }


}
