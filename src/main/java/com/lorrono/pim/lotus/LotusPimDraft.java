package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimMailMessageItems;
import com.lorrono.pim.lotus.recycle.Recycle;

/**
 * The Drafts folder of the mail file. Its items are the unsent memos of the view, listed as
 * LotusPimDraftItems without the mail full-text filter.
 */
public class LotusPimDraft
    extends LotusPimMail
{

    public LotusPimDraft(lotus.domino.View oLotusView, LotusPimCalendar oLotusPimCalendar, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusView, oLotusPimCalendar, oLotusPimSession, oRecycle);
    }

    /**
     * Returns the drafts, or null when the view yields no entry collection.
     */
    public PimMailMessageItems getMailMessageItems()
        throws LotusPimException
    {
        lotus.domino.ViewEntryCollection oLotusDraftItems = getLotusMessageItems();
        if(oLotusDraftItems == null)
        {
            return null;
        }
        if(m_oPimMailMessageItems == null)
        {
            m_oPimMailMessageItems = new LotusPimDraftItems(oLotusDraftItems, m_oPimCalendar, getLotusPimSession(), getRecycle());
        }
        else
        {
            ((LotusPimDraftItems)m_oPimMailMessageItems).setLotusDraftItems(oLotusDraftItems, m_oPimCalendar);
        }
        return m_oPimMailMessageItems;
    }

}
