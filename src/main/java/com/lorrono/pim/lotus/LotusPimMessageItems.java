package com.lorrono.pim.lotus;

import com.lorrono.pim.PimSortType;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Database;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimMessageItems
 *
 * The base of the lists of mail messages and address entries: it holds the view entry collection
 * the list walks and applies the list's filter to it before each use.
 */
public abstract class LotusPimMessageItems extends LotusPimItems
{

  /**
   * Constructor
   *
   * @param oLotusViewEntryCollection  the entries of the list
   * @param oPimSession                The LotusPimSession object
   * @param oRecycle                   The recycle list of the list's area
   */
  public LotusPimMessageItems(ViewEntryCollection oLotusViewEntryCollection, LotusPimSession oPimSession, Recycle oRecycle)
  {
    super(oPimSession, oRecycle);

    m_oLotusViewEntryCollection = oLotusViewEntryCollection;
  }

  /**
   * Rebinds the list to another collection.
   */
  public void setLotusMessageItems(ViewEntryCollection oLotusViewEntryCollection)
  {
    m_oLotusViewEntryCollection = oLotusViewEntryCollection;
  }

  /**
   * The collection as it is, without applying the filter. The filters search on this one.
   */
  public ViewEntryCollection getLotusMessageItems() throws LotusPimException
  {
    return m_oLotusViewEntryCollection;
  }

  /**
   * The collection after the list's pending filter criteria were applied to it.
   */
  public ViewEntryCollection getLotusViewEntryCollection() throws LotusPimException
  {
    updateFilters();

    return m_oLotusViewEntryCollection;
  }

  /**
   * The database of the view the collection came from.
   */
  public Database getLotusDatabase() throws LotusPimException
  {
    try
    {
      return m_oLotusViewEntryCollection.getParent().getParent();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The number of entries of the filtered collection.
   */
  public int getCount() throws LotusPimException
  {
    try
    {
      return getLotusViewEntryCollection().getCount();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Removes the documents of every entry in the filtered collection from the database.
   */
  public void delete() throws LotusPimException
  {
    try
    {
      getLotusViewEntryCollection().removeAll(true);
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The lists keep the order of their view.
   */
  public PimSortType getSortType() throws LotusPimException
  {
    return PimSortType.ASCENDING;
  }

  /**
   * Applies the list's pending filter criteria to the collection.
   */
  public abstract void updateFilters() throws LotusPimException;

  /* private fields */

  private ViewEntryCollection m_oLotusViewEntryCollection;
}
