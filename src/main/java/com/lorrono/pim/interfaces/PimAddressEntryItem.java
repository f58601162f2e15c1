package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.exceptions.PimException;

import java.util.Date;

/**
 * An entry of an address book: a person or a group.
 */
public interface PimAddressEntryItem extends PimMessageItem
{
  /** Returns the email address. */
  String getEmailAddress() throws PimException;

  /** Returns the members. */
  PimAddressEntryItems getMembers() throws PimException;

  /** Adds a new members. */
  PimAddressEntryItems addMembers() throws PimException;

  /** Returns the busy status type. */
  PimBusyStatusType getBusyStatusType(Date start, Date end, int minutes) throws PimException;

  /** Returns the first name, or null when there is none. */
  String getFirstName() throws PimException;

  /** Returns the middle name. */
  String getMiddleName() throws PimException;

  /** Returns the last name, or null when there is none. */
  String getLastName() throws PimException;

  /** Returns the alternate full name. */
  String getAlternateFullName() throws PimException;

  /** Returns the logon name. */
  String getLogonName() throws PimException;

  /** Returns the title. */
  String getTitle() throws PimException;

  /** Returns the company name. */
  String getCompanyName() throws PimException;

  /** Returns the mobile telephone number. */
  String getMobileTelephoneNumber() throws PimException;

  /** Returns the business street. */
  String getBusinessStreet() throws PimException;

  /** Returns the business city. */
  String getBusinessCity() throws PimException;

  /** Returns the business state. */
  String getBusinessState() throws PimException;

  /** Returns the business zip. */
  String getBusinessZip() throws PimException;

  /** Returns the business country. */
  String getBusinessCountry() throws PimException;

  /** Returns the business telephone number. */
  String getBusinessTelephoneNumber() throws PimException;

  /** Returns the business fax number. */
  String getBusinessFaxNumber() throws PimException;

  /** Returns the home street. */
  String getHomeStreet() throws PimException;

  /** Returns the home city. */
  String getHomeCity() throws PimException;

  /** Returns the home state. */
  String getHomeState() throws PimException;

  /** Returns the home zip. */
  String getHomeZip() throws PimException;

  /** Returns the home country. */
  String getHomeCountry() throws PimException;

  /** Returns the home telephone number. */
  String getHomeTelephoneNumber() throws PimException;

  /** Sets the email address. */
  void setEmailAddress(String v) throws PimException;

  /** Sets the first name. */
  void setFirstName(String v) throws PimException;

  /** Sets the middle name. */
  void setMiddleName(String v) throws PimException;

  /** Sets the last name. */
  void setLastName(String v) throws PimException;

  /** Sets the alternate full name. */
  void setAlternateFullName(String v) throws PimException;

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
