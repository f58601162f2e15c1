/*
 * Exercises the Lotus mail container end to end. Before each test the server is emptied and three
 * users log on; a test has one user compose and send a mail from the outbox, then reads the
 * recipients' folders to check what arrived. Helpers build a mail with a To and an optional Cc
 * recipient, attach a file written to the per-test temp directory, and turn a list's first/next
 * walk into the list of subjects that most assertions compare. Lookups by subject go through that
 * walk, so they move the list's cursor. Extra logons with the DMAX or replication flag check the
 * ID-only listing and the delete-by-ID path.
 */
package com.lorrono.pim.lotus;

import static com.lorrono.pim.lotus.PimTestSupport.addRecipient;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.PimRecipientType;
import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.interfaces.PimAddressEntryItems;
import com.lorrono.pim.interfaces.PimAttachmentItem;
import com.lorrono.pim.interfaces.PimAttachmentItems;
import com.lorrono.pim.interfaces.PimContainer;
import com.lorrono.pim.interfaces.PimDeleted;
import com.lorrono.pim.interfaces.PimDeletedItems;
import com.lorrono.pim.interfaces.PimFolder;
import com.lorrono.pim.interfaces.PimFolders;
import com.lorrono.pim.interfaces.PimItems;
import com.lorrono.pim.interfaces.PimMail;
import com.lorrono.pim.interfaces.PimMailItem;
import com.lorrono.pim.interfaces.PimMailMessageItem;
import com.lorrono.pim.interfaces.PimMailMessageItemFilter;
import com.lorrono.pim.interfaces.PimMailMessageItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingConsumer;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mail jobs (inbox, filters, attachments, delivery failures, DMAX, send, reply, forward,
 * directory addressing, drafts, delete, folders), each through the container against the stand-in.
 */
class MailJobsTest
{
  /**
   * The users' mail addresses, used for recipients and sender checks; logons use the directory
   * user names held in PimTestSupport instead.
   */
  private static final String ANN = "ann@acme.example", BOB = "bob@acme.example", CAROL = "carol@acme.example";

  /**
   * One logged-on container per user, opened in setUp and logged off in tearDown, so no session
   * carries over between tests.
   */
  private PimContainer m_oAnn, m_oBob, m_oCarol;

  /**
   * JUnit's per-test temporary directory; attach writes its source files here and the attachment
   * test saves into it.
   */
  @TempDir
  Path m_oDir;

  @BeforeEach
  void setUp() throws Exception
  {
    // The reset runs before the logons so each test starts with empty mailboxes; counts such as
    // the two inbox mails depend on it.
    PimTestSupport.reset();
    m_oAnn = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD);
    m_oBob = PimTestSupport.logon(PimTestSupport.BOB, PimTestSupport.BOB_PASSWORD);
    m_oCarol = PimTestSupport.logon(PimTestSupport.CAROL, PimTestSupport.CAROL_PASSWORD);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    m_oAnn.logoff();
    m_oBob.logoff();
    m_oCarol.logoff();
  }

  /**
   * Casts the folder to PimMail, so it only suits mail folders; tests call it again for each check
   * so that a filter or cursor from an earlier list is not reused.
   */
  private static PimMailMessageItems mail(PimContainer oContainer, PimFolderType oType) throws Exception
  {
    return ((PimMail) oContainer.getFolder(oType)).getMailMessageItems();
  }

  /** A new mail in the sender's outbox with a To and an optional Cc recipient. */
  private static PimMailItem compose(PimContainer oFrom, String szSubject, String szBody, String szTo, String szCc)
    throws Exception
  {
    // The mail is only created in the sender's outbox here; nothing is sent until the caller calls
    // send, so callers can still set importance or attach files.
    PimMailItem oMail = mail(oFrom, PimFolderType.OUTBOX).addMailItem();
    oMail.setSubject(szSubject);
    oMail.setBody(szBody);
    // The recipient list is fetched once and both recipients go into it, because each
    // getRecipientItems call starts a new list.
    PimItems oRecipients = (PimItems) oMail.getRecipientItems();
    addRecipient(oRecipients, szTo, PimRecipientType.SEND_TO);
    // With a null Cc only the To recipient is added.
    if (szCc != null)
    {
      addRecipient(oRecipients, szCc, PimRecipientType.COPY_TO);
    }
    return oMail;
  }

  /** The subjects of a first/next walk. */
  private static List<String> subjects(PimMailMessageItems oItems) throws Exception
  {
    List<String> vSubjects = new ArrayList<>();
    // The walk ends at the first null, so the list keeps the order of the first/next walk, which
    // the inbox test compares with indexed access.
    for (PimMailMessageItem o = oItems.getFirstMailMessageItem(); o != null; o = oItems.getNextMailMessageItem())
    {
      vSubjects.add(o.getSubject());
    }
    return vSubjects;
  }

  private static PimMailMessageItem find(PimMailMessageItems oItems, String szSubject) throws Exception
  {
    // Relies on indexed access following the same order as the walk; with two mails of the same
    // subject the first one is returned.
    return oItems.getMailMessageItem(subjects(oItems).indexOf(szSubject));
  }

  /** Embeds a file of the given name and bytes into the mail. */
  private void attach(PimMailItem oMail, String szName, byte[] ab) throws Exception
  {
    // The attachment is added through the raw PimItems view and named before its content is read
    // in.
    PimAttachmentItem oNew = (PimAttachmentItem) ((PimItems) oMail.getAttachmentItems()).addItem();
    oNew.setName(szName);
    // Files.write returns the path it wrote, so the bytes land in the temp directory under the
    // attachment's own name and that path is what readFromFile loads.
    oNew.readFromFile(Files.write(m_oDir.resolve(szName), ab).toString());
  }

  /** "type address" of each recipient. */
  private static Set<String> recipients(PimMessageItem oMessage) throws Exception
  {
    // Entries look like "SEND_TO" plus a space and the address; a set makes the comparison ignore
    // recipient order.
    Set<String> oSet = new HashSet<>();
    PimItems oItems = (PimItems) oMessage.getRecipientItems();
    // Uses getCount and getItem by index rather than a first/next walk.
    for (int i = 0; i < oItems.getCount(); i++)
    {
      PimRecipientItem o = (PimRecipientItem) oItems.getItem(i);
      oSet.add(o.getRecipientType() + " " + o.getEmailAddress());
    }
    return oSet;
  }

  @Test
  void inboxListsAndReadsTheMail() throws Exception
  {
    // Budget goes To Ann with Carol on Cc and HIGH importance; Lunch goes to Ann only, so Ann's
    // inbox holds two mails.
    PimMailItem oBudget = compose(m_oBob, "Budget", "Numbers", ANN, CAROL);
    oBudget.setImportance(PimImportanceType.HIGH);
    oBudget.send();
    compose(m_oBob, "Lunch", "Pizza", ANN, null).send();
    PimMailMessageItems oInbox = mail(m_oAnn, PimFolderType.INBOX);
    assertEquals(2, oInbox.getCount());
    List<String> vOrder = subjects(oInbox);
    // Compared as a set because the inbox order is not fixed by the test; the later steps take the
    // order from vOrder instead.
    assertEquals(Set.of("Budget", "Lunch"), new HashSet<>(vOrder));
    // After the walk, getLast returns the second entry and getPrevious steps back from it to the
    // first, so the cursor methods must agree with the walk's order.
    assertEquals(vOrder.get(1), oInbox.getLastMailMessageItem().getSubject());
    assertEquals(vOrder.get(0), oInbox.getPreviousMailMessageItem().getSubject());
    assertEquals(vOrder.get(0), oInbox.getMailMessageItem(0).getSubject());
    // Index 2 is one past the end of a two-item list and must give null rather than throw.
    assertNull(oInbox.getMailMessageItem(2));
    // The Budget item's ID is fed back to the ID overload of getMailMessageItem, so the checks
    // below run on a mail fetched by ID.
    PimMailMessageItem oMail = oInbox.getMailMessageItem(oInbox.getMailMessageItem(vOrder.indexOf("Budget")).getID());
    assertEquals("Budget", oMail.getSubject());
    assertEquals("Numbers", oMail.getBody().trim());
    // The sender name is the full name, not the logon name used in PimTestSupport.
    assertEquals("Bob Baker", oMail.getSenderName());
    assertEquals(BOB, oMail.getSender().getEmailAddress());
    // The receipt time must lie within one minute (60000 ms) of now.
    assertTrue(Math.abs(oMail.getTimeReceived().getTime() - System.currentTimeMillis()) < 60000);
    assertEquals(PimImportanceType.HIGH, oMail.getImportance());
    ((LotusPimMessageItem) oMail).getLotusDocument().replaceItemValue("Importance", "2");
    assertEquals(PimImportanceType.NORMAL, oMail.getImportance());
    assertTrue(oMail.getSize() > 0);
    // The received copy still lists Carol, with her Cc type.
    assertEquals(Set.of("SEND_TO " + ANN, "COPY_TO " + CAROL), recipients(oMail));
    assertFalse(oMail.hasAttachment());
    // Without attachments the first attachment item is null.
    assertNull(oMail.getAttachmentItems().getFirstAttachmentItem());
  }

  /** The subjects of Ann's inbox under a filter set on a fresh list. */
  private List<String> filtered(ThrowingConsumer<PimMailMessageItemFilter> oSetting) throws Throwable
  {
    // Each call takes a new inbox list, so the one filter field set through the consumer is the
    // only one in force when the walk runs.
    PimMailMessageItems oInbox = mail(m_oAnn, PimFolderType.INBOX);
    oSetting.accept(oInbox.getMailMessageItemFilter());
    return subjects(oInbox);
  }

  @Test
  void filtersBySubjectSenderBodyImportanceAndDate() throws Throwable
  {
    PimMailItem oBudget = compose(m_oBob, "Budget", "numbers inside", ANN, null);
    oBudget.setImportance(PimImportanceType.HIGH);
    oBudget.send();
    compose(m_oCarol, "Lunch", "pizza", ANN, null).send();
    // One day is 24 × 60 × 60 × 1000 = 86400000 ms.
    Date oYesterday = new Date(System.currentTimeMillis() - 86400000L);
    assertEquals(List.of("Budget"), filtered(o -> o.setSubject("Budget")));
    // The sender filter is given a name, not an address, and must match the mail Carol sent.
    assertEquals(List.of("Lunch"), filtered(o -> o.setSender("Carol")));
    // The body filter matches part of the body, "numbers" inside "numbers inside".
    assertEquals(List.of("Budget"), filtered(o -> o.setBody("numbers")));
    assertEquals(List.of("Budget"), filtered(o -> o.setImportance(PimImportanceType.HIGH)));
    // Both mails were sent just now, so a start of yesterday keeps both and an end of yesterday
    // drops both.
    assertEquals(2, filtered(o -> o.setStartTime(oYesterday)).size());
    assertEquals(0, filtered(o -> o.setEndTime(oYesterday)).size());
    PimMailMessageItems oBad = mail(m_oAnn, PimFolderType.INBOX);
    PimMailMessageItemFilter oFilter = oBad.getMailMessageItemFilter();
    // With the OPEN operand and a subject set, the failure with code 73 comes on the first fetch,
    // not while the filter is being set.
    oFilter.setOperand(PimFilterOperandType.OPEN);
    oFilter.setSubject("Budget");
    assertEquals(73L, assertThrows(PimException.class, oBad::getFirstMailMessageItem).getCode());
  }

  @Test
  void savesAReceivedAttachmentToAFile() throws Exception
  {
    // The ten bytes of this string are the attachment's content, so the expected size is 10.
    byte[] ab = "ten bytes!".getBytes();
    PimMailItem oMail = compose(m_oBob, "Scans", "See attached", ANN, null);
    attach(oMail, "a.txt", ab);
    oMail.send();
    PimMailMessageItem oReceived = mail(m_oAnn, PimFolderType.INBOX).getFirstMailMessageItem();
    assertTrue(oReceived.hasAttachment());
    PimAttachmentItem oAttachment = oReceived.getAttachmentItems().getFirstAttachmentItem();
    assertEquals("a.txt", oAttachment.getName());
    assertEquals(10, oAttachment.getSize());
    Path oTarget = m_oDir.resolve("saved.txt");
    oAttachment.writeToFile(oTarget.toString());
    assertArrayEquals(ab, Files.readAllBytes(oTarget));
    // Message size minus body size must be exactly the attachment's 10 bytes.
    assertEquals(oReceived.getSize() - 10, oReceived.getBodySize());
  }

  @Test
  void anUnknownRecipientGivesADeliveryFailureReport() throws Exception
  {
    // One unknown To address with Bob on Cc: Bob still gets the mail, and the failure report lands
    // in the sender's own inbox.
    compose(m_oAnn, "Quarterly", "Figures", "nobody@nowhere.example", BOB).send();
    PimMailMessageItem oReport = mail(m_oAnn, PimFolderType.INBOX).getFirstMailMessageItem();
    // The report comes back as the non-delivery item class, with the prefixed subject and the
    // original subject in its body.
    assertTrue(oReport instanceof LotusPimNonDeliveryMailItem);
    assertTrue(oReport.getSubject().startsWith("DELIVERY FAILURE: "));
    assertTrue(oReport.getBody().contains("Quarterly"));
    assertEquals(List.of("Quarterly"), subjects(mail(m_oBob, PimFolderType.INBOX)));
  }

  @Test
  void aDmaxUserWalksTheInboxByIdOnly() throws Exception
  {
    compose(m_oBob, "One", "1", ANN, null).send();
    compose(m_oBob, "Two", "2", ANN, null).send();
    PimMailMessageItems oInbox = mail(m_oAnn, PimFolderType.INBOX);
    // The two IDs are read through the normal logon so they can be compared with what the DMAX
    // logon lists.
    Set<String> oIds = Set.of(oInbox.getMailMessageItem(0).getID(), oInbox.getMailMessageItem(1).getID());
    // A second container for the same user, with the DMAX flag set to "true".
    PimContainer oDmax = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_DMAX_USER);
    PimMailMessageItems oIdsOnly = mail(oDmax, PimFolderType.INBOX);
    assertEquals(2, oIdsOnly.getCount());
    PimMailMessageItem oFirst = oIdsOnly.getMailMessageItem(0);
    // Under DMAX each entry is a dummy item that carries only its ID, so its subject reads null.
    assertTrue(oFirst instanceof LotusPimDummyMailMessageItem);
    assertNull(oFirst.getSubject());
    assertEquals(oIds, Set.of(oFirst.getID(), oIdsOnly.getMailMessageItem(1).getID()));
    assertNull(oIdsOnly.getMailMessageItem(2));
    // Logged off here because tearDown only closes the three field containers.
    oDmax.logoff();
  }

  @Test
  void sendsToToCcAndBccAndKeepsTheSendersCopy() throws Exception
  {
    PimMailItem oMail = mail(m_oAnn, PimFolderType.OUTBOX).addMailItem();
    oMail.setSubject("Plan");
    PimItems oRecipients = (PimItems) oMail.getRecipientItems();
    addRecipient(oRecipients, BOB, PimRecipientType.SEND_TO);
    addRecipient(oRecipients, CAROL, PimRecipientType.COPY_TO);
    // Ann puts herself on Bcc: she receives the mail, but the Bcc entry is absent from the
    // recipients Bob and Carol see.
    addRecipient(oRecipients, ANN, PimRecipientType.BLIND_COPY_TO);
    oMail.send();
    Set<String> oVisible = Set.of("SEND_TO " + BOB, "COPY_TO " + CAROL);
    assertEquals(oVisible, recipients(find(mail(m_oBob, PimFolderType.INBOX), "Plan")));
    assertEquals(oVisible, recipients(find(mail(m_oCarol, PimFolderType.INBOX), "Plan")));
    ((PimMailItem) find(mail(m_oBob, PimFolderType.INBOX), "Plan").forward()).setBody("FYI");
    // Ann receives Plan once through the Bcc and also keeps a copy in her Sent folder.
    assertEquals(List.of("Plan"), subjects(mail(m_oAnn, PimFolderType.INBOX)));
    assertEquals(List.of("Plan"), subjects(mail(m_oAnn, PimFolderType.SENT)));
    PimMailItem oNoTo = mail(m_oAnn, PimFolderType.OUTBOX).addMailItem();
    oNoTo.setSubject("Nobody");
    addRecipient((PimItems) oNoTo.getRecipientItems(), CAROL, PimRecipientType.COPY_TO);
    // A mail with only a Cc recipient is refused on send with code 19, and Carol receives nothing
    // from it.
    assertEquals(19L, assertThrows(PimException.class, oNoTo::send).getCode());
    assertEquals(List.of("Plan"), subjects(mail(m_oCarol, PimFolderType.INBOX)));
  }

  @Test
  void sendsAFileAttachment() throws Exception
  {
    byte[] ab = new byte[3072];
    // A fixed seed gives the same 3072 binary bytes each run, so the exact byte round trip can be
    // checked.
    new Random(7).nextBytes(ab);
    PimMailItem oMail = compose(m_oAnn, "Report", "Attached", BOB, null);
    attach(oMail, "report.pdf", ab);
    oMail.send();
    PimAttachmentItems oAttachments = mail(m_oBob, PimFolderType.INBOX).getFirstMailMessageItem().getAttachmentItems();
    PimAttachmentItem oAttachment = oAttachments.getFirstAttachmentItem();
    assertEquals("report.pdf", oAttachment.getName());
    // Read back through the input stream rather than a file.
    assertArrayEquals(ab, oAttachment.getInputStream().readAllBytes());
    // The mail carries exactly one attachment.
    assertNull(oAttachments.getNextAttachmentItem());
  }

  @Test
  void repliesToTheSenderAndToAll() throws Exception
  {
    compose(m_oBob, "Budget", "Numbers", ANN, CAROL).send();
    PimMailMessageItem oReceived = mail(m_oAnn, PimFolderType.INBOX).getFirstMailMessageItem();
    // reply addresses only the sender, so Carol, the Cc of the original, gets nothing from it.
    PimMailItem oReply = (PimMailItem) oReceived.reply();
    oReply.setBody("OK");
    oReply.send();
    // The reply's subject is the original prefixed with "RE: ".
    assertEquals("OK", find(mail(m_oBob, PimFolderType.INBOX), "RE: Budget").getBody().trim());
    assertEquals(List.of("Budget"), subjects(mail(m_oCarol, PimFolderType.INBOX)));
    PimMailItem oReplyAll = (PimMailItem) oReceived.replyAll();
    oReplyAll.setBody("All OK");
    oReplyAll.send();
    // Bob now holds two "RE: Budget" mails, one from each reply, while Carol gets one only from
    // the reply-all.
    assertEquals(2, subjects(mail(m_oBob, PimFolderType.INBOX)).stream().filter("RE: Budget"::equals).count());
    assertEquals("All OK", find(mail(m_oCarol, PimFolderType.INBOX), "RE: Budget").getBody().trim());
  }

  @Test
  void forwardsWithANoteToANewRecipientOnly() throws Exception
  {
    compose(m_oCarol, "Budget", "Numbers", ANN, BOB).send();
    // A forward starts with an empty recipient list and a "FW: " subject.
    PimMailItem oForward = (PimMailItem) mail(m_oAnn, PimFolderType.INBOX).getFirstMailMessageItem().forward();
    oForward.setBody("FYI\r\n\r\nSee the numbers");
    PimItems oRecipients = (PimItems) oForward.getRecipientItems();
    assertEquals(0, oRecipients.getCount());
    addRecipient(oRecipients, CAROL, PimRecipientType.SEND_TO);
    oForward.send();
    String szBody = find(mail(m_oCarol, PimFolderType.INBOX), "FW: Budget").getBody();
    assertTrue(szBody.startsWith("FYI\r\n\r\nSee the numbers"), szBody);
    // The note comes first and the original body follows it further on.
    assertTrue(szBody.indexOf("Numbers") > 3, szBody);
    // Bob, the original Cc, receives nothing from the forward.
    assertEquals(List.of("Budget"), subjects(mail(m_oBob, PimFolderType.INBOX)));
  }

  @Test
  void addressesAMailFromADirectoryEntry() throws Exception
  {
    // Ann searches the global address book by last name and takes the first match as Carol's
    // entry; Carol's inbox check confirms it.
    PimAddressEntryItems oDirectory = (PimAddressEntryItems) m_oAnn.getFolder(PimFolderType.GLOBAL_ADDRESS_BOOK).getItems();
    oDirectory.getAddressEntryItemFilter().setLastName("Cole");
    PimAddressEntryItem oCarol = oDirectory.getFirstAddressEntryItem();
    PimMailItem oMail = mail(m_oAnn, PimFolderType.OUTBOX).addMailItem();
    oMail.setSubject("Plan");
    PimRecipientItem oRecipient = (PimRecipientItem) ((PimItems) oMail.getRecipientItems()).addItem();
    // The recipient is given by directory entry instead of by address, and update commits it to
    // the list.
    oRecipient.setAddressEntryItem(oCarol);
    oRecipient.setRecipientType(PimRecipientType.SEND_TO);
    oRecipient.update();
    oMail.send();
    assertEquals(List.of("Plan"), subjects(mail(m_oCarol, PimFolderType.INBOX)));
    assertEquals("Cole", oRecipient.getAddressEntryItem().getLastName());
  }

  @Test
  void listsAndSendsADraftFromTheRootFolder() throws Exception
  {
    LotusPimFolder oRoot = (LotusPimFolder) m_oAnn.getRootFolder();
    // Reaches the underlying mail database to create a draft document directly, with form, subject
    // and SendTo set by hand.
    lotus.domino.Document oDraft = oRoot.getLotusPimSession().getLotusMailDatabase().createDocument();
    oDraft.replaceItemValue("Form", "Memo");
    oDraft.replaceItemValue("Subject", "Draft A");
    oDraft.replaceItemValue("SendTo", BOB);
    // Lotus Document.save takes force and make-response flags; here the save is forced and not
    // made a response.
    oDraft.save(true, false);
    PimFolders oFolders = oRoot.getFolders();
    PimFolder oDrafts = oFolders.getFirstFolder();
    // Walks the root's folders until it reaches the one named "($Drafts)".
    while (!oDrafts.getName().equals("($Drafts)"))
    {
      oDrafts = oFolders.getNextFolder();
    }
    PimMailMessageItems oItems = ((PimMail) oDrafts).getMailMessageItems();
    assertEquals(1, oItems.getCount());
    // Sending the listed draft delivers it to its SendTo address.
    oItems.getFirstMailMessageItem().send();
    assertEquals(List.of("Draft A"), subjects(mail(m_oBob, PimFolderType.INBOX)));
  }

  @Test
  void deletesToDeletedByIdAndForGood() throws Exception
  {
    // Five mails, A to E, so each delete route can act on a different one.
    for (String sz : new String[] {"A", "B", "C", "D", "E"})
    {
      compose(m_oBob, sz, sz, ANN, null).send();
    }
    PimMailMessageItems oInbox = mail(m_oAnn, PimFolderType.INBOX);
    // Three delete routes: item delete, delete by a list of IDs through the folder's deleted-items
    // view, and delete(false).
    find(oInbox, "A").delete();
    ((PimDeleted) m_oAnn.getFolder(PimFolderType.INBOX)).getDeletedItems()
      .delete(new String[] {find(oInbox, "B").getID(), find(oInbox, "C").getID()});
    PimMailMessageItem oD = find(oInbox, "D");
    String szD = oD.getID();
    oD.delete(false);
    // Only E is left in the inbox.
    assertEquals(List.of("E"), subjects(mail(m_oAnn, PimFolderType.INBOX)));
    PimDeletedItems oDeleted = ((PimDeleted) m_oAnn.getFolder(PimFolderType.DELETED)).getDeletedItems();
    Set<String> oSubjects = new HashSet<>();
    for (PimMessageItem o = oDeleted.getFirstDeletedItem(); o != null; o = oDeleted.getNextDeletedItem())
    {
      // Deleted items come back as PimMessageItem, so each is cast to read its subject.
      oSubjects.add(((PimMailMessageItem) o).getSubject());
    }
    // A, B and C are in the trash; D, deleted with false, is not there, so that call removes a
    // mail for good.
    assertEquals(Set.of("A", "B", "C"), oSubjects);
    assertNull(oDeleted.getDeletedItem(szD));
  }

  @Test
  void aReplicationUserDeletesByIdPastAnUnknownId() throws Exception
  {
    compose(m_oBob, "A", "a", ANN, null).send();
    // A second container for Ann with the replication flag set to "true".
    PimContainer oReplica = PimTestSupport.logon(PimTestSupport.ANN, PimTestSupport.ANN_PASSWORD,
        PimUserInfoParameter.LOTUS_REPLICATION_SERVER_USED);
    PimMailMessageItems oInbox = mail(oReplica, PimFolderType.INBOX);
    ((PimDeletedItems) oInbox).delete(new String[] {"0123456789ABCDEF0123456789ABCDEF", oInbox.getFirstMailMessageItem().getID()});
    // Checked through Ann's normal container.
    assertEquals(0, mail(m_oAnn, PimFolderType.INBOX).getCount());
    oReplica.logoff();
  }

  @Test
  void listsAddsAndOpensFoldersByName() throws Exception
  {
    compose(m_oBob, "Filed", "x", ANN, null).send();
    PimFolders oRoot = m_oAnn.getRootFolder().getFolders();
    Set<String> oNames = new HashSet<>();
    for (int i = 0; i < oRoot.getCount(); i++)
    {
      oNames.add(oRoot.getFolder(i).getName());
    }
    // containsAll lets other folders exist beside the four system folders.
    assertTrue(oNames.containsAll(Set.of("($Inbox)", "($Trash)", "($Drafts)", "($Sent)")), oNames.toString());
    assertEquals("Projects", oRoot.addFolder("Projects").getName());
    PimFolder oProjects = m_oAnn.getRootFolder().getFolders().getFolder("Projects");
    assertEquals("Projects", oProjects.getName());
    // An unknown folder name gives null.
    assertNull(m_oAnn.getRootFolder().getFolders().getFolder("Nope"));
    oProjects.getFolders().addFolder("2024");
    PimFolders oChildren = oProjects.getFolders();
    assertEquals(1, oChildren.getCount());
    // A child folder's name is its full path, parent and child joined by a backslash.
    assertEquals("Projects\\2024", oChildren.getFirstFolder().getName());
    // A sibling named with the same prefix is added, then the top-level listing must hold no
    // backslash names, so "Projects\2024" is not listed at the top.
    oRoot.addFolder("Projects 2");
    PimFolders oTop = m_oAnn.getRootFolder().getFolders();
    for (int i = 0; i < oTop.getCount(); i++)
    {
      assertFalse(oTop.getFolder(i).getName().contains("\\"), oTop.getFolder(i).getName());
    }
    PimMailMessageItem oFiled = mail(m_oAnn, PimFolderType.INBOX).getFirstMailMessageItem();
    ((LotusPimMessageItem) oFiled).getLotusDocument().putInFolder("Projects");
    assertEquals(List.of("Filed"), subjects(((PimMail) oProjects).getMailMessageItems()));
  }
}
