/*
 * Exercises address book work end to end through a logged-on PimContainer. Each test starts from a
 * reset fixture and a logon as Ann with both address entry caches on, and tearDown logs Ann off.
 * Helpers reach the personal book or the directory through getFolder(...).getItems(), set the
 * list's filter, and read results by first/next walks. Tests save contacts and distribution lists
 * with addItem and update, then read them back by name. Others query and browse the directory,
 * check a person's free/busy after Bob books an appointment, and send a contact to Bob by mail.
 */
package com.lorrono.pim.lotus;

import static com.lorrono.pim.lotus.PimTestSupport.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorrono.pim.PimBusyStatusType;
import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimCalendar;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The address book jobs (personal contacts and distribution lists, directory look-up and browse,
 * free/busy, forwarding a contact), each through the container against the stand-in.
 */
class AddressBookJobsTest
{
  private PimContainer m_oAnn;

  @BeforeEach
  void setUp() throws Exception
  {
    // Reset comes before logon so every test sees the same data: a directory of Ann Able, Bob
    // Baker, Carol Cole and the group Team, and an empty personal book for Ann, which tests such
    // as the count of 1 after two adds and one delete depend on.
    PimTestSupport.reset();
    m_oAnn = logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    // Only Ann is logged off here; tests that log on as Bob log him off themselves.
    m_oAnn.logoff();
  }

  /** A logged-on container whose address books keep their entry lists (the cached kinds). */
  private static PimContainer logon(String szUser, String szPassword) throws Exception
  {
    return PimTestSupport.logon(szUser, szPassword, PimUserInfoParameter.LOTUS_GLOBAL_ADDRESS_ENTRY_ITEMS_CACHE,
        PimUserInfoParameter.LOTUS_PERSONAL_ADDRESS_ENTRY_ITEMS_CACHE);
  }

  /** A fresh entry list of the container's personal address book. */
  private static LotusPimAddressEntryItemsProxy personal(PimContainer oContainer) throws Exception
  {
    // The cast throws ClassCastException if the personal folder's items are of another class, so
    // each use also checks the concrete list type.
    return (LotusPimAddressEntryItemsProxy) oContainer.getFolder(PimFolderType.PERSONAL_ADDRESS_BOOK).getItems();
  }

  /** A fresh people-then-groups list of the directory. */
  private static LotusPimGlobalPeopleGroupAddressEntryItems directory(PimContainer oContainer) throws Exception
  {
    return (LotusPimGlobalPeopleGroupAddressEntryItems) oContainer.getFolder(PimFolderType.GLOBAL_ADDRESS_BOOK).getItems();
  }

  /** The first personal entry the name filter finds, or null. */
  private static PimAddressEntryItem find(PimContainer oContainer, String szName) throws Exception
  {
    LotusPimAddressEntryItemsProxy oBook = personal(oContainer);
    // The filter is set after the list is fetched and before the walk starts.
    // getFirstAddressEntryItem then gives the first match or null, and find passes that null
    // through, which the rename test uses to show an entry is gone.
    oBook.getAddressEntryItemFilter().setName(szName);
    return oBook.getFirstAddressEntryItem();
  }

  /** The names of a first/next walk. */
  private static List<String> names(PimAddressEntryItems oItems) throws Exception
  {
    List<String> v = new ArrayList<>();
    // Each walk restarts with getFirstAddressEntryItem, so two walks over one list give the same
    // names. browsesPeopleThenGroupsByIndexAndTwiceByWalk relies on this.
    for (PimAddressEntryItem o = oItems.getFirstAddressEntryItem(); o != null; o = oItems.getNextAddressEntryItem())
    {
      v.add(o.getName());
    }
    return v;
  }

  /** The addresses of a first/next walk. */
  private static List<String> addresses(PimAddressEntryItems oItems) throws Exception
  {
    List<String> v = new ArrayList<>();
    for (PimAddressEntryItem o = oItems.getFirstAddressEntryItem(); o != null; o = oItems.getNextAddressEntryItem())
    {
      v.add(o.getEmailAddress());
    }
    return v;
  }

  private void addContact(String szFirst, String szLast, String szEmail, String szCompany, String szPhone) throws Exception
  {
    // The new entry reaches the book only when update() runs on the last line; until then a walk
    // of the book does not show it.
    PimAddressEntryItem o = (PimAddressEntryItem) personal(m_oAnn).addItem();
    o.setFirstName(szFirst);
    o.setLastName(szLast);
    o.setEmailAddress(szEmail);
    o.setCompanyName(szCompany);
    o.setBusinessTelephoneNumber(szPhone);
    o.update();
  }

  private static void addMember(PimAddressEntryItems oMembers, String szName, String szEmail) throws Exception
  {
    PimAddressEntryItem o = (PimAddressEntryItem) ((PimItems) oMembers).addItem();
    // A member gets a name only through setLastName. When its address is empty, the address walk
    // shows that name instead, as "Carol Cole" does in createsDistributionListWithMembers.
    o.setLastName(szName);
    o.setEmailAddress(szEmail);
    o.update();
  }

  /** Saves Ann's personal list with one member; returns the new entry. */
  private PimAddressEntryItem createList(String szName, String szTitle, String szMember, String szEmail) throws Exception
  {
    PimAddressEntryItem oList = (PimAddressEntryItem) personal(m_oAnn).addItem();
    oList.setLastName(szName);
    oList.setTitle(szTitle);
    // The member is added before the list's own update(), so it is saved together with the list.
    addMember(oList.addMembers(), szMember, szEmail);
    oList.update();
    return oList;
  }

  @Test
  void addsContactsAndFindsOneByName() throws Exception
  {
    addContact("Dana", "Dunn", "dana@x.example", "Acme", "555-1");
    addContact("Eli", "Eng", "eli@x.example", "Beta", "555-9");

    LotusPimAddressEntryItemsProxy oBook = personal(m_oAnn);
    oBook.getAddressEntryItemFilter().setName("Dan");
    // "Dan" matches part of "Dana Dunn" and nothing in "Eli Eng", so exactly one name comes back.
    // The unfiltered book at the end lists both contacts.
    assertEquals(List.of("Dana Dunn"), names(oBook));
    PimAddressEntryItem oDana = oBook.getFirstAddressEntryItem();
    assertEquals("dana@x.example", oDana.getEmailAddress());
    assertEquals("Acme", oDana.getCompanyName());
    assertEquals("555-1", oDana.getBusinessTelephoneNumber());
    assertEquals(List.of("Dana Dunn", "Eli Eng"), names(personal(m_oAnn)));
  }

  @Test
  void changesOneContactAndDeletesAnother() throws Exception
  {
    addContact("Dana", "Dunn", "dana@x.example", "Acme", "555-1");
    addContact("Eli", "Eng", "eli@x.example", "Beta", "555-9");

    // find fetches a new list each time, so the "Dana" filter set here does not narrow the later
    // find("Eli").
    PimAddressEntryItem oDana = find(m_oAnn, "Dana");
    oDana.setBusinessTelephoneNumber("555-2");
    oDana.setCompanyName("Beta");
    oDana.update();
    find(m_oAnn, "Eli").delete();

    LotusPimAddressEntryItemsProxy oBook = personal(m_oAnn);
    // A count of 1 shows that Eli was deleted and that Dana's update changed her entry in place
    // rather than adding a second one.
    assertEquals(1, oBook.getCount());
    oDana = oBook.getFirstAddressEntryItem();
    assertEquals("555-2", oDana.getBusinessTelephoneNumber());
    assertEquals("Beta", oDana.getCompanyName());
  }

  @Test
  void createsDistributionListWithMembers() throws Exception
  {
    PimAddressEntryItem oList = (PimAddressEntryItem) personal(m_oAnn).addItem();
    oList.setLastName("Team");
    oList.setTitle("Project");
    PimAddressEntryItems oMembers = oList.addMembers();
    // A second addMembers call returns the same members list, so members added through either
    // reference belong to one list.
    assertSame(oMembers, oList.addMembers());
    addMember(oMembers, "Bob Baker", "bob@acme.example");
    addMember(oMembers, "Carol Cole", "");
    // a member saved twice is listed once
    oMembers.getLastAddressEntryItem().update();
    // The list is saved after both members, including the one updated a second time. The read-back
    // then expects two addresses, not three.
    oList.update();

    PimAddressEntryItem oRead = find(m_oAnn, "Team");
    assertEquals("Team", oRead.getName());
    assertEquals("Project", oRead.getTitle());
    // Carol was saved with an empty email, so her name stands in the address list in her place.
    assertEquals(List.of("bob@acme.example", "Carol Cole"), addresses(oRead.getMembers()));
  }

  @Test
  void changesMembersNameAndDescriptionOfExistingList() throws Exception
  {
    createList("Team", "Project", "Bob Baker", "bob@acme.example");

    PimAddressEntryItem oList = find(m_oAnn, "Team");
    // Members of a stored list are added through getMembers, and the later update of the list
    // saves them along with the new name and title.
    addMember(oList.getMembers(), "Carol Cole", "carol@acme.example");
    oList.setLastName("Crew");
    oList.setTitle("Project team");
    oList.update();

    // Once the list is renamed to Crew, find for "Team" returns null, so the rename replaced the
    // entry rather than adding a new one.
    assertNull(find(m_oAnn, "Team"));
    oList = find(m_oAnn, "Crew");
    assertEquals("Project team", oList.getTitle());
    assertEquals(List.of("bob@acme.example", "carol@acme.example"), addresses(oList.getMembers()));

    // replace the members
    ((PimItems) oList.getMembers()).delete();
    // After the old members are deleted, getMembers still gives a list to add to, and the saved
    // list then holds only Ann.
    addMember(oList.getMembers(), "Ann Able", "ann@acme.example");
    oList.update();
    assertEquals(List.of("ann@acme.example"), addresses(find(m_oAnn, "Crew").getMembers()));
  }

  @Test
  void looksUpPersonInDirectoryByNameEmailOrCompany() throws Exception
  {
    LotusPimGlobalPeopleGroupAddressEntryItems oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setName("Bob");
    assertEquals(List.of("Bob Baker"), names(oDirectory));
    // The entry is read through the concrete class to reach the mail file name and logon name,
    // which come from the directory record.
    LotusPimAddressEntryItem oBob = (LotusPimAddressEntryItem) oDirectory.getFirstAddressEntryItem();
    assertEquals("bob@acme.example", oBob.getEmailAddress());
    assertEquals("mail/bbaker.nsf", oBob.getMailFileName());
    assertEquals("bob", oBob.getLogonName());
    assertEquals("Acme", oBob.getCompanyName());
    assertEquals("+1 555 0102", oBob.getBusinessTelephoneNumber());

    oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setEmailAddress("carol@acme.example");
    assertEquals(List.of("Carol Cole"), names(oDirectory));

    oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setCompanyName("Acme");
    // Company Acme matches Ann and Bob but neither Carol nor the group Team.
    assertEquals(List.of("Ann Able", "Bob Baker"), names(oDirectory));
  }

  @Test
  void titleOrLastNameFilterCombinesWithCompany() throws Exception
  {
    // Ann Able is the Manager at Acme, not at Globex
    LotusPimGlobalPeopleGroupAddressEntryItems oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setTitle("Manager");
    oDirectory.getAddressEntryItemFilter().setCompanyName("Globex");
    // Title and company must both match. Manager with Globex finds nothing, and the third case
    // shows Manager with Acme finds Ann.
    assertEquals(List.of(), names(oDirectory));

    oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setLastName("Able");
    oDirectory.getAddressEntryItemFilter().setCompanyName("Globex");
    // The last name filter is held to the company as well: Able with Globex finds nothing.
    assertEquals(List.of(), names(oDirectory));

    oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setTitle("Manager");
    oDirectory.getAddressEntryItemFilter().setCompanyName("Acme");
    assertEquals(List.of("Ann Able"), names(oDirectory));
  }

  @Test
  void browsesDirectoryBackwardFromGroupsIntoPeople() throws Exception
  {
    LotusPimGlobalPeopleGroupAddressEntryItems oDirectory = directory(m_oAnn);
    oDirectory.getLastAddressEntryItem();
    // After getLastAddressEntryItem the position is at the end, so getNextAddressEntryItem returns
    // null instead of wrapping around.
    assertNull(oDirectory.getNextAddressEntryItem());
    List<String> v = new ArrayList<>();
    for (PimAddressEntryItem o = oDirectory.getLastAddressEntryItem(); o != null; o = oDirectory.getPreviousAddressEntryItem())
    {
      v.add(o.getName());
    }
    // Walking backward lists the groups first and then the people, the reverse of the forward
    // order.
    assertEquals(List.of("Team", "Carol Cole", "Bob Baker", "Ann Able"), v);

    // no group matches: the last entry is the last person
    oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setName("Bob");
    // No group matches "Bob", so the last entry falls back to the last matching person.
    assertEquals("Bob Baker", oDirectory.getLastAddressEntryItem().getName());
  }

  @Test
  void browsesPeopleThenGroupsByIndexAndTwiceByWalk() throws Exception
  {
    List<String> vAll = List.of("Ann Able", "Bob Baker", "Carol Cole", "Team");
    LotusPimGlobalPeopleGroupAddressEntryItems oDirectory = directory(m_oAnn);
    assertEquals(vAll, names(oDirectory));
    assertEquals(vAll, names(oDirectory));

    assertEquals(4, oDirectory.getCount());
    List<String> vByIndex = new ArrayList<>();
    for (int i = 0; i < oDirectory.getCount(); i++)
    {
      vByIndex.add(oDirectory.getAddressEntryItem(i).getName());
    }
    assertEquals(vAll, vByIndex);
    // An index past getCount() - 1 gives null rather than an exception.
    assertNull(oDirectory.getAddressEntryItem(99));
    // Index 3 is the group Team, and its members come back as hierarchical names rather than mail
    // addresses.
    assertEquals(List.of("CN=Ann Able/O=Acme", "CN=Bob Baker/O=Acme"), addresses(oDirectory.getAddressEntryItem(3).getMembers()));
  }

  @Test
  void freeBusyOfPersonFromTheirCalendar() throws Exception
  {
    // Bob logs on separately to book Review from 10 to 11 on day 1 and logs off before Ann asks.
    // The answer therefore has to come from Bob's stored calendar.
    PimContainer oBob = logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    PimAppointmentItem oReview = ((PimCalendar) oBob.getFolder(PimFolderType.CALENDAR)).getAppointmentItems().addAppointmentItem();
    oReview.setSubject("Review");
    oReview.setStartTime(day(1, 10));
    oReview.setEndTime(day(1, 11));
    oReview.update();
    oBob.logoff();

    LotusPimGlobalPeopleGroupAddressEntryItems oDirectory = directory(m_oAnn);
    oDirectory.getAddressEntryItemFilter().setName("Bob");
    PimAddressEntryItem oBobEntry = oDirectory.getFirstAddressEntryItem();
    // The window 10 to 11 covers Review, so Bob is BUSY. The window 11 to 12 starts as Review
    // ends, so he is FREE. An end before the start throws a PimException with code 13.
    assertEquals(PimBusyStatusType.BUSY, oBobEntry.getBusyStatusType(day(1, 10), day(1, 11), 30));
    assertEquals(PimBusyStatusType.FREE, oBobEntry.getBusyStatusType(day(1, 11), day(1, 12), 30));
    assertEquals(13L, assertThrows(PimException.class, () -> oBobEntry.getBusyStatusType(day(1, 10), day(1, 9), 30)).getCode());

    // a personal contact who is not in the directory
    addContact("Dana", "Dunn", "dana@x.example", "Acme", "555-1");
    // A contact with no directory record gets UNKNOWN rather than an exception.
    assertEquals(PimBusyStatusType.UNKNOWN, find(m_oAnn, "Dana").getBusyStatusType(day(1, 10), day(1, 11), 30));
  }

  @Test
  void forwardsContactAsMail() throws Exception
  {
    addContact("Dana", "Dunn", "dana@x.example", "Acme", "555-1");
    // forward() returns a new message. Its recipient joins the To list when update() runs, and a
    // repeat of the same address would not be added twice.
    PimMessageItem oForward = find(m_oAnn, "Dana").forward();
    PimRecipientItem oTo = (PimRecipientItem) ((PimItems) oForward.getRecipientItems()).addItem();
    oTo.setEmailAddress("bob@acme.example");
    oTo.setRecipientType(PimRecipientType.SEND_TO);
    oTo.update();
    oForward.send();

    // the copy keeps Form Person, so Bob finds it among his contacts
    PimContainer oBob = logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    // Bob's own personal book, searched by name, finds Dana with the forwarded email address.
    assertEquals("dana@x.example", find(oBob, "Dana").getEmailAddress());
    oBob.logoff();
  }
}
