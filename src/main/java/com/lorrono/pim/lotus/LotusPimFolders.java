package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFolderItemsType;
import com.lorrono.pim.interfaces.PimFolder;
import com.lorrono.pim.interfaces.PimFolders;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import lotus.domino.View;

/**
 * LotusPimFolders
 * 
 * The Folders class. Getting All User Defined Folders.
 */

public class LotusPimFolders extends LotusPimItems implements PimFolders {

  /* Constructors */

  /**
   * Constructor
   * 
   * This is the constructor to ensure the object is created correctly.
   * 
   * @param viewsVector
   *          vector of the folder views
   * @param name
   *          path prefix of the folders
   * @param oPimSession
   *          The LotusPimSession object
   * 
   */
  public LotusPimFolders(Vector viewsVector, String name, 
                         LotusPimCalendar oPimCalendar, 
                         LotusPimSession oPimSession, Recycle oRecycle) {
    super(oPimSession, oRecycle);
    _oViews = viewsVector;
    _oPath = name;
    m_oPimCalendar = oPimCalendar;
    // The caller's Vector is sorted and pruned in place. refineFolders depends on this
    // case-insensitive name order, which puts each parent directly before its sub-folders.
    Collections.sort(_oViews, new LogComparator());
    refineFolders();
  }

  /* PimFolders methods */

  /* PimItems methods */

  /**
   * Obtain views.
   * 
   * @return items: the number of items in the collection
   * 
   */
  public int getCount() throws LotusPimException {
    // Counts only the views left after sub-folders were removed.
    return _oViews.size();
  }

  /**
   * Deleting folders is not supported; does nothing.
   * 
   */
  public void delete() throws LotusPimException {
  }

  /**
   * Add a folder named "Unknown".
   */
  public PimFolder addFolder() throws LotusPimException {
    return addFolder("Unknown");
  }

  /**
   * Add  a folder into the folder collection. 
   * User will not get the object directly. The method will help to create.
   * 
   * @param folderName : name of implementation object.
   * 
   * @return a PimFolder for any sub class.
   */
  public PimFolder addFolder(final String folderName) throws LotusPimException {
    return addFolder(folderName, PimFolderItemsType.MAIL_ITEMS);
  }
  
  /**
   * Add  a folder into the folder collection. 
   * User will not get the object directly. The method will help to create.
   * 
   * @param folderName : name of implementation object.
   * @param objectType the object type to be explicitly created.
   * 
   * @return a PimFolder for any sub class.
   */
  public PimFolder addFolder(final String folderName, final PimFolderItemsType objectType) throws LotusPimException {
    try {
      // enableFolder creates the folder if it does not exist. The name is folderName under _oPath
      // (which ends in a backslash); under the root it is folderName alone.
      String szName = _oPath.equalsIgnoreCase("Root Folder\\") ? folderName : _oPath + folderName;
      getLotusPimSession().getLotusMailDatabase().enableFolder(szName);
      // The new view is not added to _oViews, so getCount() and index lookups do not include it.
      // The result is always a LotusPimInbox, whatever objectType is.
      View oView = getLotusPimSession().getLotusMailDatabase().getView(szName);
      return new LotusPimInbox(oView, m_oPimCalendar, getLotusPimSession(), getRecycle());
    } catch (Exception e) {
      throw new LotusPimException(e);
    }
  }

  /**
   * Retrieve the folder specified by the index, started from 0.
   * 
   * @param index
   *          index
   * 
   * @return the folderItem object specified by the index.
   */
  public PimFolder getFolder(int index) throws LotusPimException {
    // An index outside 0..getCount()-1 makes Vector.elementAt throw
    // ArrayIndexOutOfBoundsException, which is not wrapped.
    return getRespectiveFolder((View) _oViews.elementAt(index));
  }

  /**
   * Retrieve the folder specified by the NAME attribute.
   * 
   * @param name
   *          name
   * 
   * @return the folderItem object specified by the name.
   *         null if name not found in Domino
   */
  public PimFolder getFolder(String name) throws LotusPimException {
    // use the 'name' attribute to construct item
    View oView = getLotusPimSession().getView(name, _oPath);
    // The session returns null when no view with this name exists under _oPath.
    if (oView == null )
      return null ;
    return getRespectiveFolder(oView);
  }

  /**
   * Iterate through the collection to get the first pimFolder.
   * 
   * @return the first PimFolder, and move the current index to the position
   *  of the first index.
   */
  public PimFolder getFirstFolder() throws LotusPimException {
    int iIndex = getFirstIndex();
    // An empty collection gives null here.
    if(iIndex >= getCount()) {
      // do NOT throw exception
      return null;
    }
    return getRespectiveFolder((View) _oViews.elementAt(iIndex));
  }

  /**
   * Iterate through the collection to get the next PimFolder against current.
   * 
   * @return the next PimFolder, and move the current index to the position of 
   * the next index.
   */
  public PimFolder getNextFolder() throws LotusPimException {
    int iIndex = getNextIndex();
    // Past the end this returns null, and the index keeps increasing on later calls.
    if(iIndex >= getCount()) {
      // do NOT throw exception
      return null;
    }
    return getRespectiveFolder((View) _oViews.elementAt(iIndex));
  }

  /**
   * Iterate through the collection to get the last PimFolder against current.
   * 
   * @return the last PimFolder, and move the current index to the position of 
   * the last index.
   */
  public PimFolder getLastFolder() throws LotusPimException {
    int iIndex = getLastIndex();
    if(iIndex >= getCount()) {
      // do NOT throw exception
      return null;
    }
    return getRespectiveFolder((View) _oViews.elementAt(iIndex));
  }

  /**
   * Iterate through the collection to get the previous PimFolder
   * against current.
   * 
   * @return the previous PimFolder, and move the current index to
   * the position of the previous index.
   */
  public PimFolder getPreviousFolder() throws LotusPimException {
    int iIndex = getPreviousIndex();
    if(iIndex >= getCount()) {
      // do NOT throw exception
      return null;
    }
    return getRespectiveFolder((View) _oViews.elementAt(iIndex));
  }

  /**
   * Retrieve the item specified by the index, started from 0.
   * 
   * @param index
   *          index
   * 
   * @return the item object specified by the index.
   */
  public PimItem getItem(int index) throws LotusPimException {
    return getFolder(index);
  }

  /**
   * Retrieve the item specified by the name.
   * 
   * @param name
   *          name
   * 
   * @return the item object specified by the name.
   */
  public PimItem getItem(String name) throws LotusPimException {
    return getFolder(name);
  }

  /**
   * Add an item.
   * 
   * @return the new folder
   */
  public PimItem addItem() throws LotusPimException {
    return addFolder();
  }

  // getFirstXXX, etc.
  /**
   * Iterate through the collection to get the first PimItem.
   * 
   * @return the first PimItem The first item within the object, and move the
   *         current index to the position of the first index.
   */
  public PimItem getFirstItem() throws LotusPimException {
    return getFirstFolder();
  }

  /**
   * Iterate through the collection to get the next PimItem against current.
   * 
   * @return the next PimItem
   */
  public PimItem getNextItem() throws LotusPimException {
    return getNextFolder();
  }

  /**
   * Iterate through the collection to get the last PimItem against current.
   * 
   * @return the last PimItem
   */
  public PimItem getLastItem() throws LotusPimException {
    return getLastFolder();
  }

  /**
   * Iterate through the collection to get the previous PimItem against current.
   * 
   * @return the previous PimItem
   */
  public PimItem getPreviousItem() throws LotusPimException {
    return getPreviousFolder();
  }

  /* misc */

  /**
   * Removes from the sorted views every view whose name starts with the
   * name of the preceding kept view followed by a backslash (sub-folders).
   */
  public void refineFolders() {
    try {
      String szParentName = "";
      for(int i = 0; i < _oViews.size(); i++) {
        View oView = (View) _oViews.elementAt(i);
        // Nested folder names are separated by a backslash. Sorted "A", "A\B", "A\B\C", "Ab": "A"
        // is kept, the next two start with "A\" and are removed, and "Ab" is kept and becomes the
        // new parent.
        if(szParentName != "" && oView.getName().startsWith(szParentName + "\\")) {
          _oViews.removeElementAt(i);
          // Step back so the element that shifted into position i is checked too.
          i--;
        } else {
          szParentName = oView.getName();
        }
      }
    } catch(Exception e) {
      // If a view name cannot be read, pruning stops there and the remaining views are kept. The
      // error is only printed.
      e.printStackTrace();
    }
  }

  private PimFolder getRespectiveFolder(final View respectiveView) throws LotusPimException {
    try {
      PimFolder oPimFolderItem = null;
      String name = respectiveView.getName();
      // Only "($Drafts)" becomes a LotusPimDraft. Sent, Trash and every other view are wrapped as
      // LotusPimInbox.
      if(name.equals("($Inbox)")) {
        // treat it as PimInbox
        oPimFolderItem = new LotusPimInbox(respectiveView, m_oPimCalendar, getLotusPimSession(), getRecycle());
      } else if(name.equals("($Drafts)")) {
        // treat it as PimDrafts
        oPimFolderItem = new LotusPimDraft(respectiveView, m_oPimCalendar, getLotusPimSession(), getRecycle());
      } else if(name.equals("($Sent)")) {
        // treat it as PimSent
        oPimFolderItem = new LotusPimInbox(respectiveView, m_oPimCalendar, getLotusPimSession(), getRecycle());
      } else if(name.equals("($Trash)")) {
        // treat it as PimDeleted
        oPimFolderItem = new LotusPimInbox(respectiveView, m_oPimCalendar, getLotusPimSession(), getRecycle());
      } else {
        // treat it as PimInbox
        oPimFolderItem = new LotusPimInbox(respectiveView, m_oPimCalendar, getLotusPimSession(), getRecycle());
      }

      return oPimFolderItem;
    } catch(Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }

  /***************************************************************************
   * >>> COMPARATOR
   **************************************************************************/

  /**
   * Comparator
   */
  class LogComparator implements Comparator {

    /**
     * Compare the objects (Views) by name
     * 
     * @param o1
     *          the first View
     * @param o2
     *          the second View
     * 
     * @return an int
     */
    public int compare(Object o1, Object o2) {
      // case insensitive
      // parent coming BEFORE child
      View oView1 = ((View) o1);
      View oView2 = ((View) o2);
      try {
        // A parent name is a prefix of its sub-folder names, so it always sorts before them. The
        // backslash sorts before every other character, so the sub-folders follow their parent
        // directly, before a sibling such as "A 1" or "A-B".
        return oView1.getName().replace('\\', '\u0001').compareToIgnoreCase(oView2.getName().replace('\\', '\u0001'));
      } catch(Exception e) {
        // A view whose name cannot be read sorts as less than the other.
        return -1;
      }
    }
  }
  
  /**
   * _oViews
   * 
   * The folder views.
   */
  Vector _oViews;

  /**
   * _oPath
   * 
   * Path prefix of the folders.
   */
  String _oPath;

  /**
   * m_oPimCalendar
   */
  LotusPimCalendar m_oPimCalendar;
}
