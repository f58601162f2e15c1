package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimFolder;
import com.lorrono.pim.interfaces.PimFolders;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimFolder
 *
 * A folder backed by a Domino view (a folder or a view of the mail file, or of an address book).
 * Each call for its entries returns a new collection of the view.
 */
public abstract class LotusPimFolder extends LotusPimItem implements PimFolder
{

  public LotusPimFolder(View oLotusView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusPimSession, oRecycle);

    m_oLotusView = oLotusView;
  }

  /**
   * Rebinds this folder to another view.
   */
  public void setLotusFolder(View oLotusView)
  {
    m_oLotusView = oLotusView;
  }

  /**
   * All entries of the view, or null when the folder has no view.
   */
  public ViewEntryCollection getLotusViewEntryCollection() throws LotusPimException
  {
    if(m_oLotusView == null)
    {
      return null;
    }
    try
    {
      ViewEntryCollection oLotusViewEntryCollection = m_oLotusView.getAllEntries();
      getRecycle().add(oLotusViewEntryCollection);
      return oLotusViewEntryCollection;
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * The entries the folder's items are built on.
   */
  public ViewEntryCollection getLotusMessageItems() throws LotusPimException
  {
    return getLotusViewEntryCollection();
  }

  /**
   * The sub-folders of this folder.
   */
  public PimFolders getFolders() throws LotusPimException
  {
    return getLotusPimSession().getFolders(getName());
  }

  public String getName() throws LotusPimException
  {
    try
    {
      return m_oLotusView.getName();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  public String getID() throws LotusPimException
  {
    try
    {
      return m_oLotusView.getUniversalID();
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /**
   * Frees the Domino objects held for this folder's area.
   */
  public void recycle() throws LotusPimException
  {
    getRecycle().recycleAll();
  }

  /**
   * A folder has no fields of its own.
   */
  public PimFieldItems getFieldItems() throws LotusPimException
  {
    return null;
  }

  public void update() throws LotusPimException
  {
    // it's a no-op, do nothing
  }

  public void delete() throws LotusPimException
  {
    // it's a no-op, do nothing
  }

  public void delete(boolean bSoftDelete) throws LotusPimException
  {
    // it's a no-op, do nothing
  }

  /* private fields */

  private View m_oLotusView;
}
