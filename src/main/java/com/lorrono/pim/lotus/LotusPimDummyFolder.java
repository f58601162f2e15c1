package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.View;

/**
 * LotusPimDummyFolder
 *
 * The root folder of the mail file. It has no view; its sub-folders are the mail file's top
 * folders.
 */
public class LotusPimDummyFolder extends LotusPimFolder
{

  /**
   * The name the session takes for the root: "Root Folder\\" switches off the path filter.
   */
  public static final String ROOT_FOLDER = "Root Folder";

  /**
   * Constructor; the view is null.
   */
  public LotusPimDummyFolder(View oLotusView, LotusPimSession oLotusPimSession, Recycle oRecycle)
  {
    super(oLotusView, oLotusPimSession, oRecycle);
  }

  /**
   * Always "Root Folder".
   */
  public String getName()
  {
    return ROOT_FOLDER;
  }

  /**
   * The root is known by its name.
   */
  public String getID()
  {
    return ROOT_FOLDER;
  }

  /**
   * The root holds no items of its own.
   */
  public PimItems getItems()
  {
    return null;
  }
}
