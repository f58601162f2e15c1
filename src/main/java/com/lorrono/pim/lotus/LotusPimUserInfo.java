package com.lorrono.pim.lotus;

import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.interfaces.PimUserInfo;

import java.util.HashMap;

/**
 * The user information of a Lotus container: the values set per PimUserInfoParameter.
 */
public class LotusPimUserInfo implements PimUserInfo
{
  private HashMap<PimUserInfoParameter, Object> m_oValues = new HashMap<PimUserInfoParameter, Object>();

  /**
   * Constructor
   */
  public LotusPimUserInfo()
  {
  }

  /**
   * Sets the value of a parameter.
   */
  public void set(PimUserInfoParameter oParameter, Object oValue)
  {
    m_oValues.put(oParameter, oValue);
  }

  /** Returns the text of a parameter, or null when unset. */
  private String getText(PimUserInfoParameter oParameter)
  {
    Object o = m_oValues.get(oParameter);
    return (o == null) ? null : String.valueOf(o);
  }

  /** True iff the text of a parameter is "true", ignoring case. */
  private boolean isTrue(PimUserInfoParameter oParameter)
  {
    return "true".equalsIgnoreCase(getText(oParameter));
  }

  /** Returns the server name. */
  public String getServer()
  {
    return getText(PimUserInfoParameter.LOTUS_SERVER);
  }

  /** Returns the user name. */
  public String getUserName()
  {
    return getText(PimUserInfoParameter.LOTUS_USERNAME);
  }

  /** Returns the password. */
  public String getPassword()
  {
    return getText(PimUserInfoParameter.LOTUS_PASSWORD);
  }

  /** Returns the LTPA token, or null when unset. */
  public String getLtpaToken()
  {
    return getText(PimUserInfoParameter.LOTUS_LTPA_TOKEN);
  }

  /** True if HTTPS is enabled. */
  public boolean isHTTPSEnabled()
  {
    return isTrue(PimUserInfoParameter.LOTUS_ENABLE_HTTPS);
  }

  /** True if the global address entry items are cached. */
  public boolean isGlobalAddressEntryItemsCacheTrue()
  {
    return isTrue(PimUserInfoParameter.LOTUS_GLOBAL_ADDRESS_ENTRY_ITEMS_CACHE);
  }

  /** True if the personal address entry items are cached. */
  public boolean isPersonalAddressEntryItemsCachetrue()
  {
    return isTrue(PimUserInfoParameter.LOTUS_PERSONAL_ADDRESS_ENTRY_ITEMS_CACHE);
  }

  /** True if a replication server is used. */
  public boolean isLotusReplicationServerUsed()
  {
    return isTrue(PimUserInfoParameter.LOTUS_REPLICATION_SERVER_USED);
  }

  /** True if the user is a DMAX user. */
  public boolean isItDMAXUser()
  {
    return isTrue(PimUserInfoParameter.LOTUS_DMAX_USER);
  }

  /** Returns how many objects a recycle list holds before freeing them; default 1500. */
  public int getMaxNumberOfRecycleObjectsToHold()
  {
    String sz = getText(PimUserInfoParameter.LOTUS_MAX_RECYCLE_OBJECTS);
    return (sz == null) ? 1500 : Integer.parseInt(sz.trim());
  }
}
