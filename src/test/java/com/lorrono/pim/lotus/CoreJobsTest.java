/*
 * Tests logon and logoff, the current user, the server version, refresh of the mail file, and the
 * listing of a document's fields, all through a container from PimFactory. Each test resets the
 * test support. container() then fills a user info with parameter pairs, and the test logs on and
 * checks results or PimException codes. The codes checked are 9 for a call made while logged off,
 * 2 for a logon with no user info, and 1 for an empty server. Some checks open the session's mail
 * file or its recycle list directly to see the effect of a call.
 */
package com.lorrono.pim.lotus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrono.pim.PimContainerType;
import com.lorrono.pim.PimFactory;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimUserInfo;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.lang.reflect.Field;
import java.util.Arrays;

import lotus.domino.Database;
import lotus.domino.Document;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The core jobs of the back end through the container: logon (password and LTPA token), current
 * user, server version, refresh of the mail file, and the fields of an item.
 */
class CoreJobsTest
{
  @BeforeEach
  void setUp()
  {
    PimTestSupport.reset();
  }

  /** A container with a user info holding the given parameters (name, value, name, value, ...). */
  private static PimContainer container(Object... aoSettings) throws PimException
  {
    // The arguments alternate parameter and value, so an odd count ends in
    // ArrayIndexOutOfBoundsException, and a non-parameter in a name slot ends in
    // ClassCastException.
    PimContainer oContainer = PimFactory.getContainer(PimContainerType.LOTUS);
    PimUserInfo oUserInfo = oContainer.addUserInfo();
    for (int i = 0; i < aoSettings.length; i += 2)
    {
      oUserInfo.set((PimUserInfoParameter) aoSettings[i], aoSettings[i + 1]);
    }
    return oContainer;
  }

  @Test
  void logonWithPasswordFetchesTheIorWithAndWithoutPortAndPath() throws Exception
  {
    String szPort = PimTestSupport.server().substring("127.0.0.1:".length());
    // Host-only settings reach the endpoint as an HTTP proxy, since the URL then has no port.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", szPort);
    try
    {
      // Four server forms are tried: host and port, host and port with a path, and a bare name
      // with and without a path. The bare names reach the endpoint only through the proxy
      // properties set above.
      for (String szServer : Arrays.asList("127.0.0.1:" + szPort, "127.0.0.1:" + szPort + "/pim/", "pimserver",
          "pimserver/pim"))
      {
        PimContainer oContainer = container(PimUserInfoParameter.LOTUS_USERNAME, PimTestSupport.BOB,
            PimUserInfoParameter.LOTUS_PASSWORD, PimTestSupport.BOB_PASSWORD, PimUserInfoParameter.LOTUS_SERVER, szServer);
        oContainer.logon();
        assertEquals("Bob Baker", oContainer.getCurrentUser().getName(), szServer);
        oContainer.logoff();
        // A second logoff finds the container logged off and fails with code 9.
        assertEquals(9L, assertThrows(PimException.class, oContainer::logoff).getCode(), szServer);
      }
    }
    finally
    {
      // Cleared in finally so the proxy settings cannot leak into other tests.
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
    }
  }

  @Test
  void logonRefusesMissingSettingsAndWrongPassword() throws Exception
  {
    String szServer = PimTestSupport.server();

    // Logoff without logon gives 9, logon with no user info gives 2, and an empty server gives 1.
    assertEquals(9L, assertThrows(PimException.class, () -> container().logoff()).getCode());
    assertEquals(2L, assertThrows(PimException.class,
        () -> PimFactory.getContainer(PimContainerType.LOTUS).logon()).getCode());
    assertEquals(1L, assertThrows(PimException.class, () -> container(PimUserInfoParameter.LOTUS_USERNAME,
        PimTestSupport.ANN, PimUserInfoParameter.LOTUS_PASSWORD, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_SERVER, "").logon()).getCode());

    PimContainer oContainer = container(PimUserInfoParameter.LOTUS_USERNAME, PimTestSupport.ANN,
        PimUserInfoParameter.LOTUS_PASSWORD, "wrong", PimUserInfoParameter.LOTUS_SERVER, szServer);
    // Only the exception type is checked for a wrong password, not its code.
    assertThrows(PimException.class, oContainer::logon);
    // the failed logon left the container logged off
    assertEquals(9L, assertThrows(PimException.class, oContainer::logoff).getCode());
  }

  @Test
  void logonWhileLoggedOnUsesTheNewUserInfo() throws Exception
  {
    PimContainer oContainer = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD);
    PimUserInfo oUserInfo = oContainer.addUserInfo();
    oUserInfo.set(PimUserInfoParameter.LOTUS_USERNAME, PimTestSupport.BOB);
    oUserInfo.set(PimUserInfoParameter.LOTUS_PASSWORD, PimTestSupport.BOB_PASSWORD);
    oUserInfo.set(PimUserInfoParameter.LOTUS_SERVER, PimTestSupport.server());
    // Logging on again on a logged-on container switches to the newest user info without a logoff
    // in between.
    oContainer.logon();
    assertEquals("Bob Baker", oContainer.getCurrentUser().getName());
  }

  @Test
  void logonWithLtpaToken() throws Exception
  {
    // A token replaces username and password. A known token logs on, while an unknown one is
    // refused.
    PimContainer oContainer = container(PimUserInfoParameter.LOTUS_LTPA_TOKEN, "T-ANN",
        PimUserInfoParameter.LOTUS_SERVER, PimTestSupport.server());
    oContainer.logon();
    assertEquals("Ann Able", oContainer.getCurrentUser().getName());
    oContainer.logoff();

    PimContainer oUnknown = container(PimUserInfoParameter.LOTUS_LTPA_TOKEN, "T-NOBODY",
        PimUserInfoParameter.LOTUS_SERVER, PimTestSupport.server());
    assertThrows(PimException.class, oUnknown::logon);
  }

  @Test
  void currentUserIsTheLoggedOnUsersDirectoryEntry() throws Exception
  {
    PimContainer oLoggedOff = container(PimUserInfoParameter.LOTUS_USERNAME, PimTestSupport.ANN,
        PimUserInfoParameter.LOTUS_PASSWORD, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_SERVER, PimTestSupport.server());
    assertEquals(9L, assertThrows(PimException.class, oLoggedOff::getCurrentUser).getCode());

    PimAddressEntryItem oUser = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD).getCurrentUser();
    assertEquals("Ann Able", oUser.getName());
    assertEquals("ann@acme.example", oUser.getEmailAddress());
    // The mail file name comes from the logged-on user's directory entry.
    assertEquals("mail/aable.nsf", ((LotusPimAddressEntryItem) oUser).getMailFileName());
    assertEquals(PimTestSupport.ANN, oUser.getLogonName());
  }

  @Test
  void serverVersionIsTheServersText() throws Exception
  {
    PimContainer oContainer = PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    assertEquals("Release 8.5.3 (in-memory stand-in)", oContainer.getServerVersion());
  }

  @Test
  void refreshAndCleanIndexesTheUsersMailFileAndEmptiesTheDefaultRecycle() throws Exception
  {
    PimContainer oContainer = container(PimUserInfoParameter.LOTUS_USERNAME, PimTestSupport.ANN,
        PimUserInfoParameter.LOTUS_PASSWORD, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_SERVER, PimTestSupport.server(), PimUserInfoParameter.LOTUS_MAX_RECYCLE_OBJECTS, "2");
    oContainer.logon();
    // The session field is reachable because the test shares the container's package.
    LotusPimSession oSession = ((LotusPimContainer) oContainer).m_oPimSession;
    Database oMailFile = oSession.getLotusSession().getDbDirectory(null).openDatabase("mail/aable.nsf", false);
    // A null last-index time means the mail file has never been indexed.
    assertNull(oMailFile.getLastFTIndexed());

    oContainer.getCurrentUser();
    Recycle oDefault = oSession.getDefaultRecycle();
    // Reading the current user leaves at least two objects on the default recycle list.
    assertTrue(heldObjects(oDefault) >= 2);

    oContainer.refreshAndClean();
    assertEquals(0, heldObjects(oDefault));
    // After the refresh, the index is no older than the mail file's last change.
    assertFalse(oMailFile.getLastFTIndexed().toJavaDate().before(oMailFile.getLastModified().toJavaDate()));

    // a change after the index makes the next refresh update it again
    Thread.sleep(5);
    Document oMemo = oMailFile.createDocument();
    oMemo.replaceItemValue("Form", "Memo");
    oMemo.save(true, false);
    assertTrue(oMailFile.getLastFTIndexed().toJavaDate().before(oMailFile.getLastModified().toJavaDate()));
    oContainer.refreshAndClean();
    assertFalse(oMailFile.getLastFTIndexed().toJavaDate().before(oMailFile.getLastModified().toJavaDate()));
  }

  /** The number of objects a recycle list holds (its add count). */
  private static int heldObjects(Recycle oRecycle) throws Exception
  {
    // Reads the private add count by reflection, so renaming that field makes this throw
    // NoSuchFieldException.
    Field oField = Recycle.class.getDeclaredField("m_iNumOfObjects");
    oField.setAccessible(true);
    return oField.getInt(oRecycle);
  }

  @Test
  void fieldItemsListTheDocumentsFieldsAndValues() throws Exception
  {
    PimItem oUser = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD).getCurrentUser();
    PimItems oFields = (PimItems) oUser.getFieldItems();

    LotusPimFieldItem oFullName = (LotusPimFieldItem) oFields.getItem("fullname");
    // A multi-valued field returns all its values in stored order.
    assertEquals(Arrays.asList("CN=Ann Able/O=Acme", "Ann Able", "ann@acme.example"), oFullName.getValues());
    assertEquals(Arrays.asList("ann@acme.example"), ((LotusPimFieldItem) oFields.getItem("InternetAddress")).getValues());

    int iWalked = 0;
    for (PimItem oField = oFields.getFirstItem(); oField != null; oField = oFields.getNextItem())
    {
      iWalked++;
    }
    // The first/next walk visits exactly getCount() fields, and looking up a name that does not
    // exist returns null rather than throwing.
    assertEquals(oFields.getCount(), iWalked);
    assertNull(oFields.getItem("NoSuchField"));
  }
}
