package com.lorrono.pim.lotus;

import com.lorrono.pim.PimContainerType;
import com.lorrono.pim.PimFactory;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimUserInfo;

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

  /** A container of a new user info, logged on. */
  static PimContainer logon(String szUser, String szPassword) throws Exception
  {
    PimContainer oContainer = PimFactory.getContainer(PimContainerType.LOTUS);
    PimUserInfo oUserInfo = oContainer.addUserInfo();
    oUserInfo.set(PimUserInfoParameter.LOTUS_USERNAME, szUser);
    oUserInfo.set(PimUserInfoParameter.LOTUS_PASSWORD, szPassword);
    oUserInfo.set(PimUserInfoParameter.LOTUS_SERVER, server());
    oContainer.logon();
    return oContainer;
  }
}
