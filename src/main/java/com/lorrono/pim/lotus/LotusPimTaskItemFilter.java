package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimTaskItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntryCollection;

/**
 * This class implements a Lotus Pim Filter for a collection of TaskItems
 */
public class LotusPimTaskItemFilter extends LotusPimFilter implements PimTaskItemFilter
{

  /**
   * Replaced by each date change. Every collection assigned here is registered with the Recycle
   * context.
   */
  private ViewEntryCollection _oViewEntryCollection;
  private LotusPimTaskItems m_oPimTaskItems;
  private DateRange _oDateRange;
  private Vector m_oKeysVector;
  /**
   * Null means the filter gets no subject clause.
   */
  private String m_szSubject;

  /**
   * boolean to indicate if the follwoing attributes have been updated :
   * Subject, Start and Due dates?
   */
  private boolean shouldUpdateBeDone = true;

  /**
   * Constructor for the LotusPimTaskItemFilter object
   *
   * @param _oLotusPimTaskItems Task item list which is associated with the filter criteria
   * @param oLotusPimSession The LotusPimSession for this LotusPimTaskItemFilter object
   * @param oRecycle The Recycle context for this LotusPimTaskItemFilter object
   * @exception LotusPimException Lotus Exception
   */
  public LotusPimTaskItemFilter(LotusPimTaskItems _oLotusPimTaskItems, LotusPimSession oLotusPimSession, Recycle oRecycle) throws LotusPimException
  {
    super(oLotusPimSession, oRecycle);
    try
    {
      m_oPimTaskItems = _oLotusPimTaskItems;
      View oLotusView = _oLotusPimTaskItems.getLotusView();
      Session oSession = oLotusView.getParent().getParent();
      // Must be assigned before the date setters run. getLotusView and those setters reach the
      // view through this collection.
      _oViewEntryCollection = oLotusView.getAllEntries();
      oRecycle.add(_oViewEntryCollection);

      // Default window is today's date five years back to five years ahead. Built on 1 March of
      // year N, it spans 1 March N-5 to 1 March N+5.
      DateTime oStartDateTime = oSession.createDateTime(new Date());
      DateTime oEndDateTime = oSession.createDateTime(new Date());

      oStartDateTime.adjustYear(-5);
      oEndDateTime.adjustYear(5);

      // Start is set before due. Each setter re-queries the view, and the query after the first
      // call is replaced by the second.
      this.setStartDate( oStartDateTime.toJavaDate());
      this.setDueDate( oEndDateTime.toJavaDate());

      // the setters made their own date objects, so these two are released
      oStartDateTime.recycle();
      oEndDateTime.recycle();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * Method getPimTaskItems
   *
   * Gets a list of Task items associated with this filter object.
   * @return LotusPimTaskItems list of task items associated with this filter object.
   */
  private LotusPimTaskItems getPimTaskItems()
  {
    return m_oPimTaskItems;
  }


  /**
   * getStartDateTime
   *
   * Gets the start date and time of the filter's date range.
   *
   * @return DateTime object representing the start date and time of the date range.
   * @exception LotusPimException Lotus Exception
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
   * getEndDateTime
   *
   * Gets the end date and time of the filter's date range.
   *
   * @return DateTime object representing the end date and time of the date range.
   * @exception LotusPimException Lotus Exception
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


  /**
   * getDateRange
   *
   * Gets the DataRange object, creates a new object a DataRange object if none exists.
   *
   * @return DateRange used to filter the view
   * @exception LotusPimException Lotus Exception
   */
  private DateRange getDateRange() throws LotusPimException
  {
    try
    {
      if (_oDateRange == null)
      {
        // getKeysVector creates the date range as a side effect. Both fields are null together
        // until then.
        getKeysVector();
      }
      return _oDateRange;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }


  /**
   * getKeysVector
   *
   * This method get the DateRange key used to filter the view.
   *
   * @return Vector containing the DateRange object used to filter the view
   * @exception LotusPimException Lotus Exception
   */
  private Vector getKeysVector() throws LotusPimException
  {
    try
    {
      if (m_oKeysVector == null)
      {
        Session oSession = getLotusView().getParent().getParent();
        // The range starts as now to now. The keys vector holds this same range object, so later
        // start or end changes alter the lookup key without rebuilding the vector.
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
   * getLotusViewEntryCollection
   *
   * This method gets the current entry collection of the view.
   *
   * @return ViewEntryCollection containing the ViewEntry objects for each document in the view.
   */
  public ViewEntryCollection getLotusViewEntryCollection()
  {
    return _oViewEntryCollection;
  }


  /**
   * getLotusView
   *
   * Gets the view from the ViewEntryCollection.
   *
   * @return Lotus View object representing the View Object.
   * @exception LotusPimException Lotus Exception
   */
  public View getLotusView() throws LotusPimException
  {
    try
    {
      // The view is whichever view owns the current collection.
      return getLotusViewEntryCollection().getParent();
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }



  /**
   * getFieldItems
   *
   * This method gets the filter fields for the collection of Task items.
   *
   * @return PimFieldItems Filter Fields containing list of static fields values
   * that can be compared by the PimFilterCriteria.
   * @exception LotusPimException Lotus Exception
   */
  public PimFieldItems getFieldItems() throws LotusPimException
  {
    // Built from the current collection, so the fields reflect the last date range applied.
    return new LotusPimFilterFieldItems(getLotusViewEntryCollection(), getLotusPimSession(), getRecycle());
  }


  /**
   * setSubject
   *
   * Stores the value passed in as a parameter for a FIELD subject CONTAINS [SUBJECT VALUE] filter
   * built on the next update, and the shouldUpdateBeDone boolean is set to true to indicate
   * the filter attributes have been changed.
   *
   * @param _szSubject String representing the filter attribute for subject to filter on.
   * @exception LotusPimException Lotus Exception
   */
  public void setSubject(String _szSubject) throws LotusPimException
  {
    try
    {
       m_szSubject = _szSubject;

       shouldUpdateBeDone = true;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * setStartDate
   *
   * Using the value passed in as a parameter change the start date in the DateRange object and reset
   * the entries in the view collection to return a collection of entries that are between the
   * selected date range. The shouldUpdateBeDone boolean is set to true to indicate
   * the filter attributes have been changed.
   *
   * @param _oDate Date representing the filter attribute for StartDate to filter on.
   * @exception LotusPimException Lotus Exception
   */
  public void setStartDate(Date _oDate) throws LotusPimException
  {
    try
    {
      Session oSession = getLotusView().getParent().getParent();

      getDateRange().setStartDateTime(oSession.createDateTime(_oDate));

      // Non-exact key match against the single date range key. This selects entries whose key
      // falls inside the range.
      _oViewEntryCollection = getLotusView().getAllEntriesByKey(getKeysVector(), false);
      getRecycle().add(_oViewEntryCollection);
      // Task items cached for the previous collection are dropped so they are not served from the
      // new one.
      getPimTaskItems().clearHash();
      shouldUpdateBeDone = true;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * setDueDate
   *
   * Using the value passed in as a parameter change the end date in the DateRange object and reset
   * the entries in the view collection to return a collection of entries that are between the
   * selected date range. The shouldUpdateBeDone boolean is set to true to indicate
   * the filter attributes have been changed.
   *
   * @param _oDate Date representing the filter attribute for DueDate to filter on.
   * @exception LotusPimException Lotus Exception
   */
  public void setDueDate(Date _oDate) throws LotusPimException
  {
    try
    {
      Session oSession = getLotusView().getParent().getParent();

      getDateRange().setEndDateTime(oSession.createDateTime(_oDate));

      // Same re-query and cache clear as setStartDate, using the updated end date.
      _oViewEntryCollection = getLotusView().getAllEntriesByKey(getKeysVector(), false);
      getRecycle().add(_oViewEntryCollection);
      getPimTaskItems().clearHash();

      shouldUpdateBeDone  = true;
    }
    catch (Exception _Exception)
    {
      throw new LotusPimException(_Exception);
    }
  }

  /**
   * update
   *
   * Checks to see if any of the filter attributes where changed to determine whether or not the
   * filter criteria should be updated.
   *
   * shouldUpdateBeDone boolean set to  true indicates that the filter needs to be updated after
   * attributes have specified been set.
   *
   * @exception LotusPimException Lotus Exception
   */
  public void update() throws LotusPimException
  {
    // The flag starts true, so the first update always builds criteria. Later calls rebuild only
    // after a setter has run.
    if(shouldUpdateBeDone)
     {
        clearFilterCriteria();
        setOperand(PimFilterOperandType.OPEN);

        // With a subject the criteria are OPEN, subject clause, AND, Form clause, CLOSE. Without
        // one they are OPEN, Form clause, CLOSE. The subject is appended as given.
        if( m_szSubject != null)
        {
          getFilterCriteria().add("FIELD subject CONTAINS " + m_szSubject );
          setOperand(PimFilterOperandType.AND);
        }

        getFilterCriteria().add("FIELD Form CONTAINS Task");
        setOperand(PimFilterOperandType.CLOSE);

        super.update();

        // Cleared only after the parent update returns. If that throws, the next update rebuilds
        // again.
        shouldUpdateBeDone  = false;
     }


  }

}
