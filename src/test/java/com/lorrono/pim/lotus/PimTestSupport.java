package com.lorrono.pim.lotus;

import com.lorrono.pim.PimContainerType;
import com.lorrono.pim.PimFactory;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimRecipientItem;
import com.lorrono.pim.interfaces.PimUserInfo;

import java.util.Calendar;
import java.util.Date;

import lotus.domino.standin.IorEndpoint;
import lotus.domino.standin.StandInServer;

/**
 * Test helper: empties the in-memory Domino stand-in and logs users on through the container,
 * as a caller of the library does, over the stand-in's diiop_ior.txt endpoint on a free port.
 */
final class PimTestSupport
{
  /** The directory's users (stubs/domino-standin.properties). */
  static final String ANN = "testuser", ANN_PASSWORD = "<password>", BOB = "bob", BOB_PASSWORD = "bobpw",
      CAROL = "carol", CAROL_PASSWORD = "carolpw";

  private PimTestSupport()
  {
  }

  /** Drops every document and reloads the directory. */
  static void reset()
  {
    StandInServer.reset();
  }

  /** The server setting that reaches the endpoint, e.g. "127.0.0.1:PORT". */
  static String server()
  {
    return "127.0.0.1:" + IorEndpoint.start(0);
  }

  /** A container of a new user info, with each of the given settings "true", logged on. */
  static PimContainer logon(String szUser, String szPassword, PimUserInfoParameter... aoFlags) throws Exception
  {
    PimContainer oContainer = PimFactory.getContainer(PimContainerType.LOTUS);
    PimUserInfo oUserInfo = oContainer.addUserInfo();
    oUserInfo.set(PimUserInfoParameter.LOTUS_USERNAME, szUser);
    oUserInfo.set(PimUserInfoParameter.LOTUS_PASSWORD, szPassword);
    oUserInfo.set(PimUserInfoParameter.LOTUS_SERVER, server());
    for (PimUserInfoParameter oFlag : aoFlags)
    {
      oUserInfo.set(oFlag, "true");
    }
    oContainer.logon();
    return oContainer;
  }

  /** Today at midnight plus the given days and hours. */
  static Date day(int iDays, int iHours)
  {
    Calendar oCalendar = Calendar.getInstance();
    oCalendar.set(Calendar.HOUR_OF_DAY, 0);
    oCalendar.set(Calendar.MINUTE, 0);
    oCalendar.set(Calendar.SECOND, 0);
    oCalendar.set(Calendar.MILLISECOND, 0);
    oCalendar.add(Calendar.DATE, iDays);
    oCalendar.add(Calendar.HOUR_OF_DAY, iHours);
    return oCalendar.getTime();
  }

  /** Adds a recipient to a message's recipient list (each getRecipientItems() starts a new list). */
  static void addRecipient(PimItems oRecipients, String szAddress, PimRecipientType oType) throws Exception
  {
    PimRecipientItem oRecipient = (PimRecipientItem) oRecipients.addItem();
    oRecipient.setEmailAddress(szAddress);
    oRecipient.setRecipientType(oType);
    oRecipient.update();
  }
}
