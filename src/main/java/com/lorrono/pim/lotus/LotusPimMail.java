/*
 * Exposes a Domino mail view as a PIM mail folder whose messages, items and deleted items are all
 * served by one cached message-items wrapper. The wrapper is built on the first
 * getMailMessageItems call. It is built as the replication-server variant when the session's user
 * info says a replication server is used. On later calls it is only rebound to the freshly read
 * entry collection and the current calendar, which the constructor or setLotusMail supplied.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimDeleted;
import com.lorrono.pim.interfaces.PimDeletedItems;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimMail;
import com.lorrono.pim.interfaces.PimMailMessageItems;
import com.lorrono.pim.lotus.recycle.Recycle;

public abstract  class LotusPimMail
    extends LotusPimFolder
    implements PimMail, PimDeleted
{

    /**
     * Created lazily and then reused; once created its class stays fixed, so a later change of the
     * replication setting does not replace it.
     */
    LotusPimMailMessageItems m_oPimMailMessageItems;

    LotusPimCalendar m_oPimCalendar;

    public LotusPimMail(lotus.domino.View oLotusView, LotusPimCalendar oLotusPimCalendar, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusView, oLotusPimSession, oRecycle);

        m_oPimCalendar = oLotusPimCalendar;
    }

    /**
     * Only stores the new view and calendar; the cached wrapper receives the new calendar at the
     * next getMailMessageItems call.
     */
    public void setLotusMail(lotus.domino.View oLotusView, LotusPimCalendar oLotusPimCalendar)
    {
        setLotusFolder(oLotusView);

        m_oPimCalendar = oLotusPimCalendar;
    }

    public void recycle()
        throws LotusPimException
    {
        super.recycle();
    }

    public PimMailMessageItems getMailMessageItems()
        throws LotusPimException
    {
        lotus.domino.ViewEntryCollection oLotusMailMessageItems = getLotusMessageItems();
        // With no entry collection no wrapper is created or rebound, and callers get null.
        if(oLotusMailMessageItems == null)
        {
            return null;
        }
        else 
        {
            if(m_oPimMailMessageItems == null)
            {
                if(getLotusPimSession().getPimUserInfo().isLotusReplicationServerUsed())
                {
                    m_oPimMailMessageItems = new LotusPimReplicationMailMessageItems(oLotusMailMessageItems, m_oPimCalendar, getLotusPimSession(), getRecycle());
                }
                else
                {
                    m_oPimMailMessageItems = new LotusPimMailMessageItems(oLotusMailMessageItems, m_oPimCalendar, getLotusPimSession(), getRecycle());
                }
            }
            else
            {
                m_oPimMailMessageItems.setLotusMailMessageItems(oLotusMailMessageItems, m_oPimCalendar);
            }
            return m_oPimMailMessageItems;
        }
    }

    public PimDeletedItems getDeletedItems()
        throws LotusPimException
    {
        // Returns the same object as getItems; the cast matches the field's declared type, and a
        // null result passes through.
        return (LotusPimMailMessageItems)getMailMessageItems();
    }

    public PimItems getItems()
        throws LotusPimException
    {
        return getMailMessageItems();
    }

}
