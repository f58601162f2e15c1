package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

/**
 * A mail folder of the mail file: the Inbox, and also Sent, Deleted and the user's own folders.
 * Its items are the mail messages of the folder's view.
 */
public class LotusPimInbox
    extends LotusPimMail
{

    public LotusPimInbox(lotus.domino.View oLotusView, LotusPimCalendar oLotusPimCalendar, LotusPimSession oLotusPimSession, Recycle oRecycle)
    {
        super(oLotusView, oLotusPimCalendar, oLotusPimSession, oRecycle);
    }

}
