package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.Item;

/**
 * LotusPimFieldItems
 *
 * The fields of a Domino document, one LotusPimFieldItem per item with its name and values.
 */
public class LotusPimFieldItems extends LotusPimItems implements PimFieldItems
{

  /**
   * Constructor
   *
   * @param vLotusItems     the document's items (Document.getItems())
   * @param oLotusDocument  the document
   * @param oPimSession     The LotusPimSession object
   * @param oRecycle        The recycle object
   */
  public LotusPimFieldItems(Vector vLotusItems, Document oLotusDocument, LotusPimSession oPimSession, Recycle oRecycle)
    throws LotusPimException
  {
    super(oPimSession, oRecycle);

    setLotusFields(vLotusItems, oLotusDocument);
  }

  /**
   * Constructor for lists that gather their fields themselves.
   */
  protected LotusPimFieldItems(LotusPimSession oPimSession, Recycle oRecycle)
  {
    super(oPimSession, oRecycle);
  }

  /**
   * Rebinds the list to the items of another (or the re-read) document.
   */
  public void setLotusFields(Vector vLotusItems, Document oLotusDocument) throws LotusPimException
  {
    try
    {
      Vector vFieldItems = new Vector();

      for(int iItem = 0; iItem < vLotusItems.size(); iItem++)
      {
        String szName = ((Item) vLotusItems.elementAt(iItem)).getName();

        vFieldItems.add(new LotusPimFieldItem(szName, oLotusDocument.getItemValue(szName), getLotusPimSession(), getRecycle()));
      }

      m_vFieldItems = vFieldItems;
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }

  /* PimItems methods */

  /**
   * The number of fields.
   */
  public int getCount()
  {
    return m_vFieldItems.size();
  }

  /**
   * The field at the index, starting from 0; null outside the list.
   */
  public PimItem getItem(int iIndex)
  {
    if((iIndex < 0) || (iIndex >= getCount()))
    {
      return null;
    }
    return (PimItem) m_vFieldItems.elementAt(iIndex);
  }

  /**
   * The field of that name, ignoring case as Domino does; null if there is none.
   */
  public PimItem getItem(String szFieldName)
  {
    for(int iIndex = 0; iIndex < getCount(); iIndex++)
    {
      LotusPimFieldItem oFieldItem = (LotusPimFieldItem) m_vFieldItems.elementAt(iIndex);

      if(oFieldItem.getName().equalsIgnoreCase(szFieldName))
      {
        return oFieldItem;
      }
    }
    return null;
  }

  /**
   * Fields cannot be added through the list.
   */
  public PimItem addItem() throws LotusPimException
  {
    throw new LotusPimException(12L);
  }

  /**
   * The first field, or null when there is none.
   */
  public PimItem getFirstItem()
  {
    return getItem(getFirstIndex());
  }

  /**
   * The next field, or null after the last.
   */
  public PimItem getNextItem()
  {
    return getItem(getNextIndex());
  }

  /**
   * The last field, or null when there is none.
   */
  public PimItem getLastItem() throws LotusPimException
  {
    return getItem(getLastIndex());
  }

  /**
   * The previous field, or null before the first.
   */
  public PimItem getPreviousItem()
  {
    return getItem(getPreviousIndex());
  }

  /**
   * Fields are not deleted through the list; does nothing.
   */
  public void delete()
  {
    // it's a no-op, do nothing
  }

  /* fields */

  /**
   * The LotusPimFieldItem objects of the list.
   */
  Vector m_vFieldItems = new Vector();
}
