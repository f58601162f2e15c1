package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimMessageItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.ViewEntryCollection;

/**
 * LotusPimMessageItemFilter
 *
 * The base of the filters of mail message and address entry lists: its criteria search the list's
 * collection in place.
 */
public abstract class LotusPimMessageItemFilter extends LotusPimFilter implements PimMessageItemFilter
{

  /**
   * Constructor
   *
   * @param oLotusPimMessageItems  the list the filter narrows
   * @param oPimSession            The LotusPimSession object
   * @param oRecycle               The recycle object
   */
  public LotusPimMessageItemFilter(LotusPimMessageItems oLotusPimMessageItems, LotusPimSession oPimSession, Recycle oRecycle)
  {
    super(oPimSession, oRecycle);

    m_oLotusPimMessageItems = oLotusPimMessageItems;
  }

  /**
   * The list's collection as it is; null if it cannot be had.
   */
  protected ViewEntryCollection getLotusViewEntryCollection()
  {
    try
    {
      // The unfiltered getter: the filtered one would update this filter again.
      return m_oLotusPimMessageItems.getLotusMessageItems();
    }
    catch(LotusPimException oException)
    {
      return null;
    }
  }

  /**
   * The fields of the list's documents, which the criteria can compare.
   */
  public PimFieldItems getFieldItems() throws LotusPimException
  {
    return new LotusPimFilterFieldItems(getLotusViewEntryCollection(), getLotusPimSession(), getRecycle());
  }

  /* private fields */

  private LotusPimMessageItems m_oLotusPimMessageItems;
}
