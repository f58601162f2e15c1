/*
 * Exposes a personal address book view as LotusPimPersonalAddressEntryItems. The collection object
 * is built once and pointed at the view's current entries on each call.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

public class LotusPimPersonalAddressBook extends LotusPimAddressBook
{

    public LotusPimPersonalAddressBook( View oLotusView, LotusPimSession oLotusPimSession,Recycle oRecycle )
    {
        super(oLotusView,oLotusPimSession,oRecycle);
    }


    public PimAddressEntryItems getAddressEntryItems() throws LotusPimException
    {

        ViewEntryCollection lotusViewEntryCollection = getLotusViewEntryCollection();

        //checks for null
        if ( lotusViewEntryCollection == null )
        {
            return null;
        }

        if(m_oPimAddressEntryItems == null)
        {
            // On the first call this creates the shared collection; later calls point the existing
            // one at the latest view entry collection.
            m_oPimAddressEntryItems   = new LotusPimPersonalAddressEntryItems(lotusViewEntryCollection, getLotusPimSession(), getRecycle());
        }
        else
        {
            m_oPimAddressEntryItems.setLotusAddressEntryItems(lotusViewEntryCollection);
        }
        
        // When the user's cache setting is on, each call returns a new proxy around the shared
        // collection; otherwise it returns the shared collection itself.
        if(getLotusPimSession().getPimUserInfo().isPersonalAddressEntryItemsCachetrue())
        {
          return new LotusPimAddressEntryItemsProxy(m_oPimAddressEntryItems);
        }
        else
        {
          return m_oPimAddressEntryItems;
        }
        
    }
}
