package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAppointmentItemFilter;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * Filter of a calendar's appointments by a time window: the entries of the ($Calendar) view whose
 * key falls between the start and end time.
 */
public class LotusPimAppointmentItemFilter extends LotusPimFilter implements PimAppointmentItemFilter
{

  /**
   * Replaced by each time change; every collection assigned here is registered with the recycle
   * list.
   */
  private ViewEntryCollection _oViewEntryCollection;
  private LotusPimAppointmentItems m_oPimAppointmentItems;
  private DateRange _oDateRange;
  private Vector m_oKeysVector;

  /**
   * The window starts five years before and ends five years after today.
   *
   * @param oLotusPimAppointmentItems The appointment list the filter belongs to
   * @param oLotusPimSession The session
   * @param oRecycle The recycle list
   * @exception LotusPimException Lotus Exception
   */
  public LotusPimAppointmentItemFilter(LotusPimAppointmentItems oLotusPimAppointmentItems, LotusPimSession oLotusPimSession, Recycle oRecycle) throws LotusPimException
  {
    super(oLotusPimSession, oRecycle);
    try
    {
      m_oPimAppointmentItems = oLotusPimAppointmentItems;
      View oLotusView = oLotusPimAppointmentItems.getLotusView();
      Session oSession = oLotusView.getParent().getParent();
      _oViewEntryCollection = oLotusView.getAllEntries();
      oRecycle.add(_oViewEntryCollection);

      DateTime oStartDateTime = oSession.createDateTime(new Date());
      DateTime oEndDateTime = oSession.createDateTime(new Date());

      oStartDateTime.adjustYear(-5);
      oEndDateTime.adjustYear(5);

      this.setStartTime(oStartDateTime.toJavaDate());
      this.setEndTime(oEndDateTime.toJavaDate());
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * The start of the window.
   */
  public DateTime getStartDateTime() throws LotusPimException
  {
    try
    {
      return getDateRange().getStartDateTime();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * The end of the window.
   */
  public DateTime getEndDateTime() throws LotusPimException
  {
    try
    {
      return getDateRange().getEndDateTime();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  private DateRange getDateRange() throws LotusPimException
  {
    if (_oDateRange == null)
    {
      getKeysVector();
    }
    return _oDateRange;
  }

  /**
   * The lookup key: one date range, created as now to now on first use.
   */
  private Vector getKeysVector() throws LotusPimException
  {
    try
    {
      if (m_oKeysVector == null)
      {
        Session oSession = getLotusView().getParent().getParent();
        _oDateRange = oSession.createDateRange(oSession.createDateTime(new Date()), oSession.createDateTime(new Date()));
        m_oKeysVector = new Vector();
        m_oKeysVector.add(0, _oDateRange);
      }
      return m_oKeysVector;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * The entries of the current window.
   */
  public ViewEntryCollection getLotusViewEntryCollection()
  {
    return _oViewEntryCollection;
  }

  private View getLotusView()
  {
    return m_oPimAppointmentItems.getLotusView();
  }

  /**
   * The fields the filter criteria can compare.
   */
  public PimFieldItems getFieldItems() throws LotusPimException
  {
    return new LotusPimFilterFieldItems(getLotusViewEntryCollection(), getLotusPimSession(), getRecycle());
  }

  /**
   * Sets the start of the window and re-reads the view.
   */
  public void setStartTime(Date _oDate) throws LotusPimException
  {
    try
    {
      Session oSession = getLotusView().getParent().getParent();

      getDateRange().setStartDateTime(oSession.createDateTime(_oDate));

      requery();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * Sets the end of the window and re-reads the view.
   */
  public void setEndTime(Date _oDate) throws LotusPimException
  {
    try
    {
      Session oSession = getLotusView().getParent().getParent();

      getDateRange().setEndDateTime(oSession.createDateTime(_oDate));

      requery();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * Takes the entries of the window afresh and drops the list's occurrence positions, which
   * belong to the previous window.
   */
  private void requery() throws Exception
  {
    _oViewEntryCollection = getLotusView().getAllEntriesByKey(getKeysVector(), false);
    getRecycle().add(_oViewEntryCollection);
    m_oPimAppointmentItems.clearHash();
  }

  /**
   * Re-reads the window on the list's current view and drops pending criteria.
   */
  public void reset() throws LotusPimException
  {
    try
    {
      _oViewEntryCollection = getLotusView().getAllEntriesByKey(getKeysVector(), false);
      getRecycle().add(_oViewEntryCollection);
      clearFilterCriteria();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

}
