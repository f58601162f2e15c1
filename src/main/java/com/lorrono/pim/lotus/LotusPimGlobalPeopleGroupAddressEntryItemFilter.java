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
    m_oAddressEntryItems = oAddressEntryItems;
  }

  private PimAddressEntryItemFilter getPeopleFilter() throws PimException
  {
    return m_oAddressEntryItems.getPeopleAddressEntryItems().getAddressEntryItemFilter();
  }

  private PimAddressEntryItemFilter getGroupFilter() throws PimException
  {
    return m_oAddressEntryItems.getGroupAddressEntryItems().getAddressEntryItemFilter();
  }

  /* PimFilter methods */

  public void setOperand(PimFilterOperandType oFilterOperandType) throws PimException
  {
    getPeopleFilter().setOperand(oFilterOperandType);
    getGroupFilter().setOperand(oFilterOperandType);
  }

  /**
   * The fields of the people filter.
   */
  public PimFieldItems getFieldItems() throws PimException
  {
    return getPeopleFilter().getFieldItems();
  }

  /* PimAddressEntryItemFilter methods */

  public void setName(String v) throws PimException
  {
    getPeopleFilter().setName(v);
    getGroupFilter().setName(v);
  }

  public void setFirstName(String v) throws PimException
  {
    getPeopleFilter().setFirstName(v);
    getGroupFilter().setFirstName(v);
  }

  public void setMiddleName(String v) throws PimException
  {
    getPeopleFilter().setMiddleName(v);
    getGroupFilter().setMiddleName(v);
  }

  public void setLastName(String v) throws PimException
  {
    getPeopleFilter().setLastName(v);
    getGroupFilter().setLastName(v);
  }

  public void setAlternateFullName(String v) throws PimException
  {
    getPeopleFilter().setAlternateFullName(v);
    getGroupFilter().setAlternateFullName(v);
  }

  public void setEmailAddress(String v) throws PimException
  {
    getPeopleFilter().setEmailAddress(v);
    getGroupFilter().setEmailAddress(v);
  }

  public void setTitle(String v) throws PimException
  {
    getPeopleFilter().setTitle(v);
    getGroupFilter().setTitle(v);
  }

  public void setCompanyName(String v) throws PimException
  {
    getPeopleFilter().setCompanyName(v);
    getGroupFilter().setCompanyName(v);
  }

  public void setMobileTelephoneNumber(String v) throws PimException
  {
    getPeopleFilter().setMobileTelephoneNumber(v);
    getGroupFilter().setMobileTelephoneNumber(v);
  }

  public void setBusinessStreet(String v) throws PimException
  {
    getPeopleFilter().setBusinessStreet(v);
    getGroupFilter().setBusinessStreet(v);
  }

  public void setBusinessCity(String v) throws PimException
  {
    getPeopleFilter().setBusinessCity(v);
    getGroupFilter().setBusinessCity(v);
  }

  public void setBusinessState(String v) throws PimException
  {
    getPeopleFilter().setBusinessState(v);
    getGroupFilter().setBusinessState(v);
  }

  public void setBusinessZip(String v) throws PimException
  {
    getPeopleFilter().setBusinessZip(v);
    getGroupFilter().setBusinessZip(v);
  }

  public void setBusinessCountry(String v) throws PimException
  {
    getPeopleFilter().setBusinessCountry(v);
    getGroupFilter().setBusinessCountry(v);
  }

  public void setBusinessTelephoneNumber(String v) throws PimException
  {
    getPeopleFilter().setBusinessTelephoneNumber(v);
    getGroupFilter().setBusinessTelephoneNumber(v);
  }

  public void setBusinessFaxNumber(String v) throws PimException
  {
    getPeopleFilter().setBusinessFaxNumber(v);
    getGroupFilter().setBusinessFaxNumber(v);
  }

  public void setHomeStreet(String v) throws PimException
  {
    getPeopleFilter().setHomeStreet(v);
    getGroupFilter().setHomeStreet(v);
  }

  public void setHomeCity(String v) throws PimException
  {
    getPeopleFilter().setHomeCity(v);
    getGroupFilter().setHomeCity(v);
  }

  public void setHomeState(String v) throws PimException
  {
    getPeopleFilter().setHomeState(v);
    getGroupFilter().setHomeState(v);
  }

  public void setHomeZip(String v) throws PimException
  {
    getPeopleFilter().setHomeZip(v);
    getGroupFilter().setHomeZip(v);
  }

  public void setHomeCountry(String v) throws PimException
  {
    getPeopleFilter().setHomeCountry(v);
    getGroupFilter().setHomeCountry(v);
  }

  public void setHomeTelephoneNumber(String v) throws PimException
  {
    getPeopleFilter().setHomeTelephoneNumber(v);
    getGroupFilter().setHomeTelephoneNumber(v);
  }

  /* private fields */

  private LotusPimGlobalPeopleGroupAddressEntryItems m_oAddressEntryItems;
}
