/*
 * Fans every criterion out to the two filters of the combined global address book list, so that
 * one filter call narrows both the people and the group list. The constructor keeps only the
 * combined list. Each call then asks the list for its people part or its group part and takes that
 * part's filter; this class stores no filter and no criteria of its own. Each setter gives the
 * same value first to the people filter and then to the group filter. Field discovery comes from
 * the people filter alone.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.interfaces.PimFieldItems;

/**
 * LotusPimGlobalPeopleGroupAddressEntryItemFilter
 *
 * The filter of the combined people and group list of the global address book. Each setting goes
 * to the people filter and to the group filter, and each list applies its own.
 */
public class LotusPimGlobalPeopleGroupAddressEntryItemFilter implements PimAddressEntryItemFilter
{

  /**
   * Constructor
   *
   * @param oAddressEntryItems  the combined list this filter narrows
   */
  public LotusPimGlobalPeopleGroupAddressEntryItemFilter(LotusPimGlobalPeopleGroupAddressEntryItems oAddressEntryItems)
  {
    // Kept only so the two filters can be fetched through it on demand; the combined list must
    // already hold both its people and group lists.
    m_oAddressEntryItems = oAddressEntryItems;
  }

  private PimAddressEntryItemFilter getPeopleFilter() throws PimException
  {
    // Looked up again on every call rather than cached, so each setting reaches whatever filter
    // the people list hands out at that moment.
    return m_oAddressEntryItems.getPeopleAddressEntryItems().getAddressEntryItemFilter();
  }

  private PimAddressEntryItemFilter getGroupFilter() throws PimException
  {
    // The group counterpart of getPeopleFilter, fetched the same way on every call.
    return m_oAddressEntryItems.getGroupAddressEntryItems().getAddressEntryItemFilter();
  }

  /* PimFilter methods */

  public void setOperand(PimFilterOperandType oFilterOperandType) throws PimException
  {
    // People first, then groups: if the people filter throws, the exception propagates and the
    // group filter never receives this operand.
    getPeopleFilter().setOperand(oFilterOperandType);
    getGroupFilter().setOperand(oFilterOperandType);
  }

  /**
   * The fields of the people filter.
   */
  public PimFieldItems getFieldItems() throws PimException
  {
    // The group filter's fields are neither consulted nor merged in, so the result is exactly what
    // the people filter reports.
    return getPeopleFilter().getFieldItems();
  }

  /* PimAddressEntryItemFilter methods */

  public void setName(String szValue) throws PimException
  {
    // Every setter below follows the same pattern as this one: one lookup and one call per filter,
    // people before groups, with no check or change of the value.
    getPeopleFilter().setName(szValue);
    getGroupFilter().setName(szValue);
  }

  public void setFirstName(String szValue) throws PimException
  {
    getPeopleFilter().setFirstName(szValue);
    getGroupFilter().setFirstName(szValue);
  }

  public void setMiddleName(String szValue) throws PimException
  {
    getPeopleFilter().setMiddleName(szValue);
    getGroupFilter().setMiddleName(szValue);
  }

  public void setLastName(String szValue) throws PimException
  {
    getPeopleFilter().setLastName(szValue);
    getGroupFilter().setLastName(szValue);
  }

  public void setAlternateFullName(String szValue) throws PimException
  {
    getPeopleFilter().setAlternateFullName(szValue);
    getGroupFilter().setAlternateFullName(szValue);
  }

  public void setEmailAddress(String szValue) throws PimException
  {
    getPeopleFilter().setEmailAddress(szValue);
    getGroupFilter().setEmailAddress(szValue);
  }

  public void setTitle(String szValue) throws PimException
  {
    getPeopleFilter().setTitle(szValue);
    getGroupFilter().setTitle(szValue);
  }

  public void setCompanyName(String szValue) throws PimException
  {
    getPeopleFilter().setCompanyName(szValue);
    getGroupFilter().setCompanyName(szValue);
  }

  /**
   * Criteria that suit people records are still handed to the group filter; how that filter
   * handles them is left to its own list.
   */
  public void setMobileTelephoneNumber(String szValue) throws PimException
  {
    getPeopleFilter().setMobileTelephoneNumber(szValue);
    getGroupFilter().setMobileTelephoneNumber(szValue);
  }

  public void setBusinessStreet(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessStreet(szValue);
    getGroupFilter().setBusinessStreet(szValue);
  }

  public void setBusinessCity(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessCity(szValue);
    getGroupFilter().setBusinessCity(szValue);
  }

  public void setBusinessState(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessState(szValue);
    getGroupFilter().setBusinessState(szValue);
  }

  public void setBusinessZip(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessZip(szValue);
    getGroupFilter().setBusinessZip(szValue);
  }

  public void setBusinessCountry(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessCountry(szValue);
    getGroupFilter().setBusinessCountry(szValue);
  }

  public void setBusinessTelephoneNumber(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessTelephoneNumber(szValue);
    getGroupFilter().setBusinessTelephoneNumber(szValue);
  }

  public void setBusinessFaxNumber(String szValue) throws PimException
  {
    getPeopleFilter().setBusinessFaxNumber(szValue);
    getGroupFilter().setBusinessFaxNumber(szValue);
  }

  public void setHomeStreet(String szValue) throws PimException
  {
    getPeopleFilter().setHomeStreet(szValue);
    getGroupFilter().setHomeStreet(szValue);
  }

  public void setHomeCity(String szValue) throws PimException
  {
    getPeopleFilter().setHomeCity(szValue);
    getGroupFilter().setHomeCity(szValue);
  }

  public void setHomeState(String szValue) throws PimException
  {
    getPeopleFilter().setHomeState(szValue);
    getGroupFilter().setHomeState(szValue);
  }

  public void setHomeZip(String szValue) throws PimException
  {
    getPeopleFilter().setHomeZip(szValue);
    getGroupFilter().setHomeZip(szValue);
  }

  public void setHomeCountry(String szValue) throws PimException
  {
    getPeopleFilter().setHomeCountry(szValue);
    getGroupFilter().setHomeCountry(szValue);
  }

  /**
   * Like every setter here, it passes the value unchanged, null or empty included, to both
   * filters.
   */
  public void setHomeTelephoneNumber(String szValue) throws PimException
  {
    getPeopleFilter().setHomeTelephoneNumber(szValue);
    getGroupFilter().setHomeTelephoneNumber(szValue);
  }

  /* private fields */

  private LotusPimGlobalPeopleGroupAddressEntryItems m_oAddressEntryItems;
}
