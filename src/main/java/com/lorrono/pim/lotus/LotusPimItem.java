package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.lotus.recycle.Recycle;

/**
 * LotusPimItem
 *
 * The base class of every Lotus item: it holds the session and the recycle list the item
 * hands its Domino objects to.
 */
public abstract class LotusPimItem implements PimItem
{

  /**
   * Constructor
   *
   * @param oPimSession  The LotusPimSession object
   * @param oRecycle     The recycle list of the item's area
   */
  public LotusPimItem(LotusPimSession oPimSession, Recycle oRecycle)
  {
    m_oPimSession = oPimSession;
    m_oRecycle = oRecycle;
  }

  /**
   * Retrieve the session the item belongs to.
   *
   * @return The LotusPimSession object
   */
  public LotusPimSession getLotusPimSession()
  {
    return m_oPimSession;
  }

  /**
   * The recycle list the item hands its Domino objects to.
   */
  public Recycle getRecycle()
  {
    return m_oRecycle;
  }

  /* private fields */

  private LotusPimSession m_oPimSession;

  private Recycle m_oRecycle;
}
