package com.lorrono.pim.lotus.recycle;

import java.util.Vector;

import lotus.domino.Base;
import lotus.domino.Document;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Collects the Domino objects of one area and frees them in batches through
 * Session.recycle(Vector). A batch is freed once the number of add calls reaches the cap.
 */
public class Recycle
{

  /*
   *  Private Fields
   */
  private Vector m_vView;
  private Vector m_vViewEntry;
  private Vector m_vViewEntryCollection;
  private Vector m_vDocument;
  private Vector m_vViews;

  private MasterRecycle m_oMasterRecycle;

  /**
   * Counts add calls, not objects. A Vector of ten counts as one, and objects of unlisted types
   * count but are not kept.
   */
  private int m_iNumOfObjects = 0;
  private int m_iMaxNumOfObjects = 0;

  // documents are recycled eagerly only for dmax users
  private boolean m_bIsDMAXUser = false;


  /*
   *  Lifecycle Methods
   */

  protected Recycle(MasterRecycle a_oMasterRecycle)
  {
    m_vView                 = new Vector();
    m_vViewEntry            = new Vector();
    m_vViewEntryCollection  = new Vector();
    m_vDocument             = new Vector();
    m_vViews                = new Vector();

    m_oMasterRecycle        = a_oMasterRecycle;
    m_iMaxNumOfObjects      = m_oMasterRecycle.getMaxNumOfObjects();
    // Read once, so a later change in user info does not reach an existing Recycle.
    m_bIsDMAXUser           = m_oMasterRecycle.getLotusPimSession().getPimUserInfo().isItDMAXUser();
  }

  /*
   *  Interface Methods
   */
  public Session getLotusSession()
  {
    return m_oMasterRecycle.getLotusSession();
  }

  /*
   *  Other Methods
   */

  public void add(Object a_oLotusObject)
  {
    try
    {
      // keeps track of all the objects that havent been recycled
      m_iNumOfObjects++;

      if (a_oLotusObject instanceof Document)
      {
        m_vDocument.add(a_oLotusObject);
      }
      else if (a_oLotusObject instanceof ViewEntry)
      {
        m_vViewEntry.add(a_oLotusObject);
      }
      else if (a_oLotusObject instanceof ViewEntryCollection)
      {
        m_vViewEntryCollection.add(a_oLotusObject);
      }
      else if (a_oLotusObject instanceof View)
      {
        m_vView.add(a_oLotusObject);
      }
      else if (a_oLotusObject instanceof Vector)
      {
        Vector l_vVector = (Vector)a_oLotusObject;
        // Each element of a passed Vector is kept in m_vViews.
        for (int l_iIndex = 0; l_iIndex < l_vVector.size(); l_iIndex++)
        {
          m_vViews.add(l_vVector.elementAt(l_iIndex));
        }

      }
    }
    catch (Exception e)
    {
      // should never come here
    }
  }

  // recycles only once the number of held objects reaches the maximum
  public void recycleAll()
  {
    // With a cap of 1500, after 1499 adds this is still a no-op.
    if (m_iNumOfObjects < m_iMaxNumOfObjects)
    {
        return;
    }

    try
    {
      // The session serves as the Base whose recycle(Vector) frees every object in the list.
      Base l_oLotusObject = getLotusSession();

      if (m_vDocument.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vDocument);

        // A new list replaces the freed one so freed handles are not recycled again.
        m_vDocument = null;
        m_vDocument = new Vector();
      }

      if (m_vViewEntry.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vViewEntry);

        m_vViewEntry = null;
        m_vViewEntry = new Vector();
      }

      if (m_vViewEntryCollection.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vViewEntryCollection);

        m_vViewEntryCollection = null;
        m_vViewEntryCollection = new Vector();
      }

      if (m_vView.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vView);

        m_vView = null;
        m_vView = new Vector();
      }

      if (m_vViews.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vViews);

        m_vViews = null;
        m_vViews = new Vector();
      }

      // Reset only after every list is freed. If one recycle throws, the count stays at or above
      // the cap and the next call retries.
      m_iNumOfObjects = 0;

    }
    catch (Exception e)
    {
      // should never come here
    }
  }

  // recycles the held documents, only if the user is dmax
  public void recycleDocuments()
  {
    // Frees documents regardless of the count and does not lower it, so freed documents still
    // count toward the cap.
    if (m_bIsDMAXUser == false)
    {
        return;
    }

    try
    {
      Base l_oLotusObject = getLotusSession();

      if (m_vDocument.size() > 0)
      {
        // then we have to recycle this
        l_oLotusObject.recycle(m_vDocument);

        m_vDocument = null;
        m_vDocument = new Vector();
      }
    }
    catch (Exception e)
    {
      // should never come here
    }
  }
}
