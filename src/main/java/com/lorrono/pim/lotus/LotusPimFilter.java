package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.ViewEntryCollection;

/**
 * LotusPimFilter
 *
 * The base class for all for filters for Lotus calendar 
 * and mail implementation.
 *
 */
public abstract class LotusPimFilter implements PimFilter {

  /* Constructors */

  /**
   * Constructor
   * 
   * @param oPimSession  The LotusPimSession object
   * 
   * @param oRecycle  The recycle object
   * 
   */
  public LotusPimFilter(LotusPimSession oPimSession, Recycle oRecycle) {
    m_oPimSession = oPimSession;
    m_oRecycle = oRecycle;
  }

  /**
   * True only after update() ran a full-text search; false at first and after update() found no
   * criteria. The early returns in update() leave it unchanged.
   */
  public boolean wasAnyFilterSet() {
    return !m_bIsFilterVectorEmpty;
  }

  /**
   * Retrieve the object of setting root object.
   *
   * @return The LotusPimSession object
   *
   */
  public LotusPimSession getLotusPimSession() {
    return m_oPimSession;
  }

  /**
   * Retrieve the respective view entry collection
   *
   * @return The collection of view entries
   *
   */
  protected ViewEntryCollection getLotusViewEntryCollection() {
    // This base version returns null, which makes FilterCriteria.update() return without
    // searching.
    return null;
  }

  protected void clearFilterCriteria() {
    // A fresh FilterCriteria drops pending segments and clears isUpdated, so the next update()
    // runs again.
    m_oFilterCriteria = new FilterCriteria();
  }

  public Recycle getRecycle() {
     return m_oRecycle;
  }

  protected FilterCriteria getFilterCriteria() {
    return m_oFilterCriteria;
  }

  protected void update() throws LotusPimException {
    try {
      getFilterCriteria().update();
    } catch(Exception oExcept) {
      throw new LotusPimException(oExcept);
    }
  }
  
  /* PimFilter methods */

  /*
   * Appends the given operand to the filter criteria.
   */
  public void setOperand(final PimFilterOperandType oFilterOperandType) throws LotusPimException {
    try {
        getFilterCriteria().add(oFilterOperandType);
      } catch(Exception oExcept) {
        throw new LotusPimException(oExcept);
      }
  }

  public abstract PimFieldItems getFieldItems() throws PimException;

  public class FilterCriteria {

     private Vector m_vFilterVector;

     private boolean operandAdded;

     private boolean isUpdated;

     /**
      * operandAdded starts true so the first condition is appended without a leading AND.
      */
     public FilterCriteria() {
       m_vFilterVector = new Vector();
       operandAdded = true;
       isUpdated = false;
     }

    /**
     * Two conditions in a row get " AND " inserted between them: add("a") then add("b") gives "a",
     * " AND ", "b".
     */
    public void add(String filterOperation) {
      isUpdated = false;
      if(operandAdded) {
        m_vFilterVector.add(filterOperation);
        operandAdded = false;
      } else {
        // AND is the implied operator
        add(PimFilterOperandType.AND);
        add(filterOperation);
      }
    }

    /**
     * Every operand sets operandAdded, so a condition after "(" or " OR " gets no implied AND. An
     * operand type not listed appends nothing but still sets the flag.
     */
    public void add(PimFilterOperandType oFilterOperandType) {
      isUpdated = false;
      if(oFilterOperandType.equals(PimFilterOperandType.OR)) {
        m_vFilterVector.add(" OR ");
      } else if(oFilterOperandType.equals(PimFilterOperandType.AND)) {
        m_vFilterVector.add(" AND ");
      } else if(oFilterOperandType.equals(PimFilterOperandType.OPEN)) {
        m_vFilterVector.add("(");
      } else if(oFilterOperandType.equals(PimFilterOperandType.CLOSE)) {
        m_vFilterVector.add(")");
      }
      operandAdded = true;
    }

    public void update() throws Exception {
      if(isUpdated) {
        return;
      }
      if(m_vFilterVector != null && m_vFilterVector.size() > 0) {
        // null when no view entry collection is available
        ViewEntryCollection oViewEntryCollection = getLotusViewEntryCollection();
        if(oViewEntryCollection == null) {
          return;
        }
        // did not find View Entries
        if(oViewEntryCollection.getCount() == 0) {
          return;
        }
        // Segments are joined with no separator; spacing comes only from the " AND " and " OR "
        // strings.
        String szFilter = new String();
        String szSegment = null;
        for(int i = 0; i < m_vFilterVector.size(); i++) {
          szSegment = (String) m_vFilterVector.elementAt(i);
          szFilter = szFilter + szSegment;
        }
        // throws Exception if the filter is not correctly formed
        try {
          // FTSearch narrows the view entry collection in place to the matching entries.
          oViewEntryCollection.FTSearch(szFilter);
        } catch(Exception oExcept) {
          // Any search failure is reported as error 73 instead of the Domino exception.
          throw new LotusPimException(73L);
        }

        // reset
        m_vFilterVector = new Vector();
        // The criteria are cleared only after a successful search, so the same filter is not
        // applied twice.
        operandAdded = true;
        isUpdated = true;

        m_bIsFilterVectorEmpty = false;
      } else {
        m_bIsFilterVectorEmpty = true;
      }
    }
  }

  /**
   * m_oPimSession
   *
   * Direct reference to the session.
   */
  private LotusPimSession m_oPimSession;

  private Recycle m_oRecycle;

  /**
   * m_oFilterCriteria
   *
   * Collects the filter strings and applies them to the view entries.
   *
   */
  private FilterCriteria m_oFilterCriteria = new FilterCriteria();

  private boolean m_bIsFilterVectorEmpty = true;
}
