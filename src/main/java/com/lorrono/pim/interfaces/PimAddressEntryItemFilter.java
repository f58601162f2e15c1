package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

/**
 * A filter of address entries.
 */
public interface PimAddressEntryItemFilter extends PimMessageItemFilter
{
  /** Sets the name. */
  void setName(String v) throws PimException;

  /** Sets the first name. */
  void setFirstName(String v) throws PimException;

  /** Sets the middle name. */
  void setMiddleName(String v) throws PimException;

  /** Sets the last name. */
  void setLastName(String v) throws PimException;

  /** Sets the alternate full name. */
  void setAlternateFullName(String v) throws PimException;

  /** Sets the email address. */
  void setEmailAddress(String v) throws PimException;

  /** Sets the title. */
  void setTitle(String v) throws PimException;

  /** Sets the company name. */
  void setCompanyName(String v) throws PimException;

  /** Sets the mobile telephone number. */
  void setMobileTelephoneNumber(String v) throws PimException;

  /** Sets the business street. */
  void setBusinessStreet(String v) throws PimException;

  /** Sets the business city. */
  void setBusinessCity(String v) throws PimException;

  /** Sets the business state. */
  void setBusinessState(String v) throws PimException;

  /** Sets the business zip. */
  void setBusinessZip(String v) throws PimException;

  /** Sets the business country. */
  void setBusinessCountry(String v) throws PimException;

  /** Sets the business telephone number. */
  void setBusinessTelephoneNumber(String v) throws PimException;

  /** Sets the business fax number. */
  void setBusinessFaxNumber(String v) throws PimException;

  /** Sets the home street. */
  void setHomeStreet(String v) throws PimException;

  /** Sets the home city. */
  void setHomeCity(String v) throws PimException;

  /** Sets the home state. */
  void setHomeState(String v) throws PimException;

  /** Sets the home zip. */
  void setHomeZip(String v) throws PimException;

  /** Sets the home country. */
  void setHomeCountry(String v) throws PimException;

  /** Sets the home telephone number. */
  void setHomeTelephoneNumber(String v) throws PimException;
}
