package com.lorrono.pim.lotus;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Locale;

public class LotusPimAddressEntryItemFilter
	extends LotusPimMessageItemFilter
	implements PimAddressEntryItemFilter
{

	private static final String LOTUS_NOTES_TRAILING_WILDCARD = "*";
	
	public LotusPimAddressEntryItemFilter(LotusPimAddressEntryItems p_oLotusPimAddressEntryItems, LotusPimSession p_oLotusPimSession, Recycle p_oRecycle)
	{
		super(p_oLotusPimAddressEntryItems, p_oLotusPimSession, p_oRecycle);
	}


  public void setBusinessCity(String businessCity)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD officecity CONTAINS " + businessCity);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setCommonUserNameForMailFile(String commonUserNameForMailFile)
    throws LotusPimException
  {
    try
    {
      getFilterCriteria().add("FIELD FullName LIKE " + commonUserNameForMailFile);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setName(String name)
    throws LotusPimException
  {
    try
    {
      getFilterCriteria().add(PimFilterOperandType.OPEN);
        getFilterCriteria().add("FIELD FullName CONTAINS " + name + LOTUS_NOTES_TRAILING_WILDCARD);
        setOperand(PimFilterOperandType.OR);
        getFilterCriteria().add("FIELD ListName CONTAINS " + name + LOTUS_NOTES_TRAILING_WILDCARD);
        setOperand(PimFilterOperandType.OR);
        setMiddleName(name);
        setOperand(PimFilterOperandType.OR);
        setFirstName(name);
        setOperand(PimFilterOperandType.OR);
        setLastName(name);
      getFilterCriteria().add(PimFilterOperandType.CLOSE);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setMiddleName(String middleName)
    throws LotusPimException
  {
    try
    {
      // MiddleInitial CONTAINS
      getFilterCriteria().add("FIELD MiddleInitial CONTAINS " + middleName  + LOTUS_NOTES_TRAILING_WILDCARD);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setEmailAddress(String emailAddress)
    throws LotusPimException
  {
    try
    {
      setName(emailAddress);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }


  public void setBusinessCountry(String businessCountry)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD officecountry CONTAINS " + businessCountry);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setBusinessFaxNumber(String businessFaxNumber)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD OfficeFAXPhoneNumber CONTAINS " + businessFaxNumber);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setBusinessState(String businessState)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD OfficeState CONTAINS " + businessState);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setBusinessStreet(String businessStreet)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD OfficeStreetAddress CONTAINS " + businessStreet);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setBusinessTelephoneNumber(String businessTelephoneNumber)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD OfficePhoneNumber CONTAINS " + businessTelephoneNumber);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setBusinessZip(String businessZip)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD OfficeZIP CONTAINS " + businessZip);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setCompanyName(String companyName)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD CompanyName CONTAINS " + companyName);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setFirstName(String firstName)
    throws LotusPimException
  {
    try
    {
      if (Locale.getDefault().equals(Locale.JAPAN)) {
        // no trailing wildcard under the Japanese locale
        getFilterCriteria().add("FIELD FirstName CONTAINS " + firstName);
      }else{
        getFilterCriteria().add("FIELD FirstName CONTAINS " + firstName + LOTUS_NOTES_TRAILING_WILDCARD);
      }
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setAlternateFullName(String alternateFullName)
    throws PimException
  {
    try
    {
      int iSpace = alternateFullName.indexOf(" ");
      
      if (iSpace !=  -1)
      {
        // split at the first space and require both parts
        getFilterCriteria().add("FIELD AltFullName CONTAINS " + alternateFullName.substring(0, iSpace) +
        " AND FIELD " + "AltFullName" + " CONTAINS " + alternateFullName.substring(iSpace, alternateFullName.length()));
      }
      else
      {
        getFilterCriteria().add("FIELD AltFullName CONTAINS " + alternateFullName);
      }
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeCity(String homeCity)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD City CONTAINS " + homeCity);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeCountry(String homeCountry)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD country CONTAINS " + homeCountry);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeState(String homeState)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD State CONTAINS " + homeState);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeStreet(String homeStreet)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD StreetAddress CONTAINS " + homeStreet);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeTelephoneNumber(String homeTelephoneNumber)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD PhoneNumber CONTAINS " + homeTelephoneNumber);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setHomeZip(String homeZip)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD Zip CONTAINS " + homeZip);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setLastName(String lastName)
    throws LotusPimException
  {
    try
    {
      if(Locale.getDefault().equals(Locale.JAPAN)){
        // no trailing wildcard under the Japanese locale
        getFilterCriteria().add("FIELD LastName CONTAINS " + lastName);
      }else{
        // grouped, so a criterion joined by AND binds to both names
        getFilterCriteria().add(PimFilterOperandType.OPEN);
        getFilterCriteria().add("FIELD LastName CONTAINS " + lastName + LOTUS_NOTES_TRAILING_WILDCARD);

        setOperand(PimFilterOperandType.OR);
        getFilterCriteria().add("FIELD ListName CONTAINS " + lastName + LOTUS_NOTES_TRAILING_WILDCARD);
        getFilterCriteria().add(PimFilterOperandType.CLOSE);
      }
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setMobileTelephoneNumber(String mobileTelephoneNumber)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      getFilterCriteria().add("FIELD CellPhoneNumber CONTAINS " + mobileTelephoneNumber);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }

  public void setTitle(String title)
    throws LotusPimException
  {
    try
    {
    // FIXME: do we want to use CONTAINS here...
      // grouped, so a criterion joined by AND binds to both fields
      getFilterCriteria().add(PimFilterOperandType.OPEN);
      getFilterCriteria().add("FIELD JobTitle CONTAINS " + title);
      setOperand(PimFilterOperandType.OR);
      getFilterCriteria().add("FIELD ListDescription CONTAINS " + title + LOTUS_NOTES_TRAILING_WILDCARD);
      getFilterCriteria().add(PimFilterOperandType.CLOSE);
    }
    catch (Exception e)
    {
      throw new LotusPimException(e);
    }
  }
}
