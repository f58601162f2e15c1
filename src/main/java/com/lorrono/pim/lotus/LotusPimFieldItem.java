package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

/**
 * LotusPimFieldItem
 *
 * One Domino field, as handed out by the field lists: its name and its values (String, Double or
 * DateTime, as Domino holds them).
 */
public class LotusPimFieldItem extends LotusPimItem
{

  /**
   * Constructor
   *
   * @param szName       the field's name
   * @param vValues      the field's values
   * @param oPimSession  The LotusPimSession object
   * @param oRecycle     The recycle object
   */
  public LotusPimFieldItem(String szName, Vector vValues, LotusPimSession oPimSession, Recycle oRecycle)
  {
    super(oPimSession, oRecycle);

    m_szName = szName;
    m_vValues = vValues;
  }

  /**
   * The field's values.
   */
  public Vector getValues()
  {
    return m_vValues;
  }

  /**
   * The field's name.
   */
  public String getName()
  {
    return m_szName;
  }

  /**
   * A field is known by its name.
   */
  public String getID()
  {
    return m_szName;
  }

  /**
   * A field has no fields of its own.
   */
  public PimFieldItems getFieldItems()
  {
    return null;
  }

  /**
   * Fields are saved with their document; does nothing.
   */
  public void update()
  {
    // it's a no-op, do nothing
  }

  /**
   * Does nothing.
   */
  public void delete()
  {
    // it's a no-op, do nothing
  }

  /**
   * Does nothing.
   */
  public void delete(boolean bSoftDelete)
  {
    // it's a no-op, do nothing
  }

  /* private fields */

  private String m_szName;

  private Vector m_vValues;
}
