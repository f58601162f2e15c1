/*
 * Stand-in for the Domino server and its lotus.domino API: the in-memory server store.
 */
package lotus.domino.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotus.domino.DateRange;
import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 * The JVM-wide store of the stand-in server: the directory (names.nsf), the mail databases, their notes, folders
 * and views, logon, name resolution, mail routing and free time search. All changes lock this object.
 */
public class StandInServer
{
  /** The version text of the stand-in server. */
  static final String VERSION = "Release 8.5.3 (in-memory stand-in)";

  static final int TEXT = 1, NUMBER = 2, DATE = 3, RICHTEXT = 4;

  private static StandInServer s_oServer;
  private static final SecureRandom s_oRandom = new SecureRandom();

  final String m_szServerName;
  final int m_iConfigPort;
  final Map<String, Db> m_oDatabases = new LinkedHashMap<>();
  final Db m_oNames;

  /** The JVM-wide store, loaded on first use. */
  public static synchronized StandInServer get()
  {
    if (s_oServer == null)
    {
      s_oServer = new StandInServer(loadConfig());
    }
    return s_oServer;
  }

  /** Test hook: reloads the configuration and drops all data. */
  public static synchronized void reset()
  {
    s_oServer = new StandInServer(loadConfig());
  }

  private static Properties loadConfig()
  {
    Properties oConfig = new Properties();
    try
    {
      String szPath = System.getProperty("domino.standin.config");
      File oFile = new File(szPath != null ? szPath : "stubs/domino-standin.properties");
      InputStream oIn = (szPath != null || oFile.isFile()) ? new FileInputStream(oFile)
        : StandInServer.class.getClassLoader().getResourceAsStream("domino-standin.properties");
      if (oIn == null)
      {
        throw new IllegalStateException("domino-standin.properties not found");
      }
      try (InputStreamReader oReader = new InputStreamReader(oIn, StandardCharsets.UTF_8))
      {
        oConfig.load(oReader);
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    return oConfig;
  }

  private StandInServer(Properties oConfig)
  {
    m_szServerName = oConfig.getProperty("server.name", "").trim();
    m_iConfigPort = Integer.parseInt(oConfig.getProperty("server.port", "63148").trim());
    m_oNames = new Db(this, "names.nsf", true);
    m_oDatabases.put(m_oNames.m_szPath, m_oNames);

    Map<String, Map<Integer, Map<String, String>>> oEntries = new TreeMap<>();
    Pattern oKey = Pattern.compile("(person|group)\\.(\\d+)\\.(.+)");
    for (String szKey : oConfig.stringPropertyNames())
    {
      Matcher m = oKey.matcher(szKey.trim());
      if (m.matches())
      {
        oEntries.computeIfAbsent(m.group(1), k -> new TreeMap<>())
          .computeIfAbsent(Integer.valueOf(m.group(2)), k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER))
          .put(m.group(3), oConfig.getProperty(szKey).trim());
      }
    }
    for (Map<String, String> oPerson : oEntries.getOrDefault("person", Map.of()).values())
    {
      Note oNote = new Note(newUnid(), new Date());
      putText(oNote.m_oItems, "Form", "Person");
      putText(oNote.m_oItems, "Type", "Person");
      putText(oNote.m_oItems, "MailServer", m_szServerName);
      List<String> vFullName = split(oPerson.getOrDefault("FullName", ""));
      vFullName.add(1, commonName(vFullName.get(0)));
      putText(oNote.m_oItems, "FullName", vFullName.toArray(new String[0]));
      for (Map.Entry<String, String> e : oPerson.entrySet())
      {
        if (!e.getKey().equalsIgnoreCase("FullName"))
        {
          putText(oNote.m_oItems, e.getKey(), split(e.getValue()).toArray(new String[0]));
        }
      }
      m_oNames.store(oNote);
      String szMailFile = text(oNote.m_oItems, "MailFile");
      if (!szMailFile.isEmpty() && !m_oDatabases.containsKey(normalizePath(szMailFile)))
      {
        m_oDatabases.put(normalizePath(szMailFile), new Db(this, normalizePath(szMailFile), false));
      }
    }
    for (Map<String, String> oGroup : oEntries.getOrDefault("group", Map.of()).values())
    {
      Note oNote = new Note(newUnid(), new Date());
      putText(oNote.m_oItems, "Form", "Group");
      putText(oNote.m_oItems, "Type", "Group");
      for (Map.Entry<String, String> e : oGroup.entrySet())
      {
        putText(oNote.m_oItems, e.getKey(), split(e.getValue()).toArray(new String[0]));
      }
      m_oNames.store(oNote);
    }
  }

  // ---------------------------------------------------------------- model

  /** Base of all handles: recycling does nothing, objects stay usable. */
  abstract static class Handle implements lotus.domino.Base
  {
    /** Does nothing. */
    public void recycle()
    {
    }

    /** Does nothing. */
    public void recycle(Vector objects)
    {
    }
  }

  /** A stored database with its notes and views. */
  static final class Db
  {
    final StandInServer m_oServer;
    final String m_szPath;
    final boolean m_bNames;
    final Map<String, Note> m_oNotes = new LinkedHashMap<>();
    final Map<Integer, Note> m_oById = new LinkedHashMap<>();
    final Map<String, ViewDef> m_oViews = new LinkedHashMap<>();
    int m_iNextId = 0x8F6;
    Date m_oLastModified = new Date();
    Date m_oLastFTIndexed;

    Db(StandInServer oServer, String szPath, boolean bNames)
    {
      m_oServer = oServer;
      m_szPath = szPath;
      m_bNames = bNames;
      String[] aViews = bNames ? new String[] {"People", "Groups"}
        : new String[] {"($Inbox)", "($Trash)", "($Alarms)", "(Rules)", "($Drafts)", "($Sent)", "($Calendar)", "($Contacts)"};
      for (String szName : aViews)
      {
        m_oViews.put(szName.toLowerCase(Locale.ROOT), new ViewDef(szName, List.of("($Inbox)", "($Trash)", "($Alarms)",
          "(Rules)").contains(szName)));
      }
    }

    /** Stores a new note: assigns its NoteID. */
    void store(Note oNote)
    {
      synchronized (m_oServer)
      {
        oNote.m_iNoteId = m_iNextId;
        m_iNextId += 4;
        oNote.m_oDb = this;
        m_oNotes.put(oNote.m_szUnid, oNote);
        m_oById.put(oNote.m_iNoteId, oNote);
        modified();
      }
    }

    /** Deletes a note and drops it from every folder. */
    void remove(Note oNote)
    {
      synchronized (m_oServer)
      {
        // The note is dropped from both maps with nothing left behind. Domino keeps a deletion
        // stub for replication, whereas here the UNID and note id simply stop resolving.
        oNote.m_bDeleted = true;
        m_oNotes.remove(oNote.m_szUnid);
        m_oById.remove(oNote.m_iNoteId);
        for (ViewDef oView : m_oViews.values())
        {
          oView.m_oMembers.remove(oNote);
        }
        modified();
      }
    }

    /** A view by name (case-insensitive); a folder is created when asked for. */
    ViewDef view(String szName, boolean bCreateFolder)
    {
      synchronized (m_oServer)
      {
        ViewDef oView = m_oViews.get(szName.toLowerCase(Locale.ROOT));
        if (oView == null && bCreateFolder)
        {
          oView = new ViewDef(szName, true);
          m_oViews.put(szName.toLowerCase(Locale.ROOT), oView);
          modified();
        }
        return oView;
      }
    }

    void modified()
    {
      m_oLastModified = new Date();
    }
  }

  /** A view or folder definition; folders hold their members. */
  static final class ViewDef
  {
    final String m_szName;
    final String m_szUnid = newUnid();
    final boolean m_bFolder;
    final Set<Note> m_oMembers = new LinkedHashSet<>();

    ViewDef(String szName, boolean bFolder)
    {
      m_szName = szName;
      m_bFolder = bFolder;
    }
  }

  /** A stored note. */
  static final class Note
  {
    final String m_szUnid;
    final Date m_oCreated;
    int m_iNoteId;
    Db m_oDb;
    boolean m_bDeleted;
    Map<String, ItemData> m_oItems = new LinkedHashMap<>();

    Note(String szUnid, Date oCreated)
    {
      m_szUnid = szUnid;
      m_oCreated = oCreated;
    }
  }

  /** An item: text, number, date or rich-text values. */
  static final class ItemData
  {
    String m_szName;
    int m_iType;
    Vector<Object> m_vValues = new Vector<>();
    StringBuilder m_oText = new StringBuilder();
    List<Attachment> m_oAttachments = new ArrayList<>();

    ItemData(String szName, int iType)
    {
      m_szName = szName;
      m_iType = iType;
    }

    ItemData copy()
    {
      ItemData oCopy = new ItemData(m_szName, m_iType);
      oCopy.m_vValues.addAll(m_vValues);
      oCopy.m_oText.append(m_oText);
      oCopy.m_oAttachments.addAll(m_oAttachments);
      return oCopy;
    }

    /** The values as searchable text: text, rich text, numbers. */
    List<String> texts()
    {
      List<String> vTexts = new ArrayList<>();
      if (m_iType == RICHTEXT)
      {
        vTexts.add(m_oText.toString());
      }
      for (Object o : m_vValues)
      {
        if (o instanceof String)
        {
          vTexts.add((String) o);
        }
        else if (o instanceof Double)
        {
          vTexts.add(numberText((Double) o));
        }
      }
      return vTexts;
    }
  }

  /** A file attachment of a rich-text item. */
  static final class Attachment
  {
    final String m_szName;
    final byte[] m_aBytes;

    Attachment(String szName, byte[] aBytes)
    {
      m_szName = szName;
      m_aBytes = aBytes;
    }
  }

  /** A row of a view: the note and its key column. */
  static final class Row
  {
    final Note m_oNote;
    final Object m_oKey;

    Row(Note oNote, Object oKey)
    {
      m_oNote = oNote;
      m_oKey = oKey;
    }
  }

  // ---------------------------------------------------------------- item helpers

  static String newUnid()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 32; i++)
    {
      sb.append(Character.toUpperCase(Character.forDigit(s_oRandom.nextInt(16), 16)));
    }
    return sb.toString();
  }

  static String key(String szName)
  {
    return szName.toLowerCase(Locale.ROOT);
  }

  static ItemData item(Map<String, ItemData> oItems, String szName)
  {
    return oItems.get(key(szName));
  }

  static void putText(Map<String, ItemData> oItems, String szName, String... aValues)
  {
    ItemData oItem = new ItemData(szName, TEXT);
    for (String sz : aValues)
    {
      oItem.m_vValues.add(sz);
    }
    oItems.put(key(szName), oItem);
  }

  static void putDate(Map<String, ItemData> oItems, String szName, Date oDate)
  {
    ItemData oItem = new ItemData(szName, DATE);
    oItem.m_vValues.add(new Date(oDate.getTime()));
    oItems.put(key(szName), oItem);
  }

  /** First text value, rich text as plain text, else "". */
  static String text(Map<String, ItemData> oItems, String szName)
  {
    ItemData oItem = item(oItems, szName);
    if (oItem == null)
    {
      return "";
    }
    if (oItem.m_iType == RICHTEXT)
    {
      return oItem.m_oText.toString();
    }
    return (oItem.m_iType == TEXT && !oItem.m_vValues.isEmpty()) ? (String) oItem.m_vValues.get(0) : "";
  }

  /** All text values of an item. */
  static List<String> texts(Map<String, ItemData> oItems, String szName)
  {
    ItemData oItem = item(oItems, szName);
    return oItem == null ? new ArrayList<>() : oItem.texts();
  }

  /** All date values of an item. */
  static List<Date> dates(Map<String, ItemData> oItems, String szName)
  {
    List<Date> vDates = new ArrayList<>();
    ItemData oItem = item(oItems, szName);
    if (oItem != null && oItem.m_iType == DATE)
    {
      for (Object o : oItem.m_vValues)
      {
        vDates.add((Date) o);
      }
    }
    return vDates;
  }

  static Date date(Map<String, ItemData> oItems, String szName)
  {
    List<Date> vDates = dates(oItems, szName);
    return vDates.isEmpty() ? null : vDates.get(0);
  }

  static boolean hasText(Map<String, ItemData> oItems, String szName, String szValue)
  {
    for (String sz : texts(oItems, szName))
    {
      if (sz.equalsIgnoreCase(szValue))
      {
        return true;
      }
    }
    return false;
  }

  static Map<String, ItemData> copyItems(Map<String, ItemData> oItems)
  {
    Map<String, ItemData> oCopy = new LinkedHashMap<>();
    for (Map.Entry<String, ItemData> e : oItems.entrySet())
    {
      oCopy.put(e.getKey(), e.getValue().copy());
    }
    return oCopy;
  }

  static String numberText(Double d)
  {
    return d == Math.rint(d) ? Long.toString(d.longValue()) : d.toString();
  }

  static List<String> split(String szValue)
  {
    List<String> vValues = new ArrayList<>();
    for (String sz : szValue.split(";"))
    {
      vValues.add(sz.trim());
    }
    return vValues;
  }

  /** The CN part of a canonical name ("CN=Ann Able/O=Acme" gives "Ann Able"). */
  static String commonName(String szName)
  {
    String sz = szName.regionMatches(true, 0, "CN=", 0, 3) ? szName.substring(3) : szName;
    return sz.indexOf('/') >= 0 ? sz.substring(0, sz.indexOf('/')) : sz;
  }

  /** Lower case, "\" to "/", no leading "/", ".nsf" appended when there is no extension. */
  static String normalizePath(String szPath)
  {
    String sz = szPath.trim().toLowerCase(Locale.ROOT).replace('\\', '/');
    while (sz.startsWith("/"))
    {
      sz = sz.substring(1);
    }
    return sz.substring(sz.lastIndexOf('/') + 1).indexOf('.') < 0 ? sz + ".nsf" : sz;
  }

  // ---------------------------------------------------------------- views

  /** The rows of a view in view order (a snapshot). */
  synchronized List<Row> rows(Db oDb, ViewDef oView)
  {
    List<Row> vRows = new ArrayList<>();
    String szName = key(oView.m_szName);
    if (oView.m_bFolder)
    {
      for (Note oNote : oView.m_oMembers)
      {
        vRows.add(new Row(oNote, folderKey(oNote)));
      }
    }
    else
    {
      ViewDef oTrash = oDb.m_oViews.get("($trash)");
      for (Note oNote : oDb.m_oNotes.values())
      {
        if (oTrash != null && oTrash.m_oMembers.contains(oNote))
        {
          continue;
        }
        Map<String, ItemData> oItems = oNote.m_oItems;
        String szForm = text(oItems, "Form");
        if (szName.equals("($drafts)"))
        {
          if ((szForm.isEmpty() || szForm.equalsIgnoreCase("Memo") || szForm.equalsIgnoreCase("Reply"))
            && date(oItems, "PostedDate") == null && !hasText(oItems, "ExcludeFromView", "D"))
          {
            vRows.add(new Row(oNote, oNote.m_oCreated));
          }
        }
        else if (szName.equals("($sent)"))
        {
          if (date(oItems, "PostedDate") != null && item(oItems, "DeliveredDate") == null
            && !hasText(oItems, "ExcludeFromView", "S"))
          {
            vRows.add(new Row(oNote, date(oItems, "PostedDate")));
          }
        }
        else if (szName.equals("($calendar)"))
        {
          if (szForm.equalsIgnoreCase("Appointment") || szForm.equalsIgnoreCase("Task"))
          {
            for (Date oDate : dates(oItems, "CalendarDateTime"))
            {
              vRows.add(new Row(oNote, oDate));
            }
          }
        }
        else if ((szName.equals("($contacts)") || szName.equals("people")) && szForm.equalsIgnoreCase("Person"))
        {
          vRows.add(new Row(oNote, text(oItems, "LastName") + " " + text(oItems, "FirstName")));
        }
        else if ((szName.equals("($contacts)") || szName.equals("groups")) && szForm.equalsIgnoreCase("Group"))
        {
          vRows.add(new Row(oNote, text(oItems, "ListName")));
        }
      }
    }
    vRows.sort((a, b) ->
    {
      int i = (a.m_oKey instanceof Date) ? ((Date) a.m_oKey).compareTo((Date) b.m_oKey)
        : ((String) a.m_oKey).compareToIgnoreCase((String) b.m_oKey);
      return i != 0 ? i : Integer.compare(a.m_oNote.m_iNoteId, b.m_oNote.m_iNoteId);
    });
    return vRows;
  }

  private static Date folderKey(Note oNote)
  {
    Date oDate = date(oNote.m_oItems, "DeliveredDate");
    if (oDate == null)
    {
      oDate = date(oNote.m_oItems, "PostedDate");
    }
    return oDate != null ? oDate : oNote.m_oCreated;
  }

  // ---------------------------------------------------------------- logon and names

  /** The IOR of this server. */
  public String getIor()
  {
    // Builds "IOR:" followed by the UTF-8 bytes of a fixed text that contains the server name,
    // written as lowercase hex. A Domino server instead serves a CORBA object reference through
    // DIIOP. Here no network is involved, and logonWithIor accepts only this exact string.
    StringBuilder sb = new StringBuilder("IOR:");
    for (byte b : ("standin-domino;server=" + m_szServerName).getBytes(StandardCharsets.UTF_8))
    {
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  /** Logon with an IOR (names this server), user name and password. */
  public Session logonWithIor(String szIor, String szUser, String szPassword) throws NotesException
  {
    if (szIor == null || !szIor.trim().equalsIgnoreCase(getIor()))
    {
      throw new NotesException(4001, "Could not open the IOR or the server is unknown");
    }
    return logon(szUser, szPassword);
  }

  /** Logon with user name and password. */
  public synchronized Session logon(String szUser, String szPassword) throws NotesException
  {
    Note oFound = null;
    int iCount = 0;
    for (Note oPerson : people())
    {
      if (hasText(oPerson.m_oItems, "ShortName", szUser) || hasText(oPerson.m_oItems, "FullName", szUser)
        || hasText(oPerson.m_oItems, "InternetAddress", szUser))
      {
        oFound = oPerson;
        iCount++;
      }
    }
    if (iCount != 1 || item(oFound.m_oItems, "HTTPPassword") == null
      || !text(oFound.m_oItems, "HTTPPassword").equals(szPassword))
    {
      throw new NotesException(4002, "Invalid user name or password");
    }
    return new StandInSession(this, oFound);
  }

  /** Logon with a token. */
  public synchronized Session logonWithToken(String szServer, String szToken) throws NotesException
  {
    for (Note oPerson : people())
    {
      // A token is accepted only when it equals a person's LtpaToken item, compared as plain text.
      // Domino instead checks an LTPA token's signature and expiry against its single sign-on
      // configuration. szServer is ignored.
      if (!szToken.isEmpty() && szToken.equals(text(oPerson.m_oItems, "LtpaToken")))
      {
        return new StandInSession(this, oPerson);
      }
    }
    throw new NotesException(4002, "Invalid user name or password");
  }

  private List<Note> people()
  {
    List<Note> vPeople = new ArrayList<>();
    for (Note oNote : m_oNames.m_oNotes.values())
    {
      if (text(oNote.m_oItems, "Form").equalsIgnoreCase("Person"))
      {
        vPeople.add(oNote);
      }
    }
    return vPeople;
  }

  /** The mail database of a person, or null. */
  synchronized Db mailDb(Note oPerson)
  {
    String szFile = text(oPerson.m_oItems, "MailFile");
    return szFile.isEmpty() ? null : m_oDatabases.get(normalizePath(szFile));
  }

  private static String abbreviate(String szName)
  {
    return szName.replaceAll("(?i)\\b(CN|OU|O|C)=", "").trim();
  }

  /**
   * Resolves a name to people of the directory, expanding groups (directory and the contacts of oContacts).
   * Names that resolve to no one are added to vUnresolved.
   */
  synchronized void resolve(String szName, Db oContacts, List<Note> vPeople, List<String> vUnresolved, Set<String> oSeen)
  {
    String sz = szName.trim();
    if (sz.indexOf('<') >= 0 && sz.indexOf('>') > sz.indexOf('<'))
    {
      sz = sz.substring(sz.indexOf('<') + 1, sz.indexOf('>')).trim();
    }
    if (sz.isEmpty() || !oSeen.add(key(sz)))
    {
      return;
    }
    String szAbbr = abbreviate(sz);
    for (Note oPerson : people())
    {
      boolean bMatch = hasText(oPerson.m_oItems, "ShortName", sz) || hasText(oPerson.m_oItems, "InternetAddress", sz);
      for (String szFull : texts(oPerson.m_oItems, "FullName"))
      {
        bMatch |= abbreviate(szFull).equalsIgnoreCase(szAbbr);
      }
      if (bMatch)
      {
        if (!vPeople.contains(oPerson))
        {
          vPeople.add(oPerson);
        }
        return;
      }
    }
    boolean bGroup = false;
    List<Note> vNotes = new ArrayList<>(m_oNames.m_oNotes.values());
    if (oContacts != null)
    {
      vNotes.addAll(oContacts.m_oNotes.values());
    }
    for (Note oNote : vNotes)
    {
      if (text(oNote.m_oItems, "Form").equalsIgnoreCase("Group") && hasText(oNote.m_oItems, "ListName", sz))
      {
        bGroup = true;
        for (String szMember : texts(oNote.m_oItems, "Members"))
        {
          resolve(szMember, oContacts, vPeople, vUnresolved, oSeen);
        }
      }
    }
    if (!bGroup)
    {
      vUnresolved.add(szName);
    }
  }

  // ---------------------------------------------------------------- mail routing

  /** Routes a document to the recipients (synchronously); unresolved names give the sender a non-delivery report. */
  synchronized void send(StandInDocument oDoc, Vector<?> vRecipients) throws NotesException
  {
    // Delivery finishes before this method returns: copies are stored and filed in ($Inbox) at
    // once. On a Domino server, the router delivers mail later, from mail.box.
    List<String> vNames = new ArrayList<>();
    for (Object o : vRecipients)
    {
      vNames.add(String.valueOf(o));
    }
    vNames.addAll(texts(oDoc.m_oItems, "CopyTo"));
    vNames.addAll(texts(oDoc.m_oItems, "BlindCopyTo"));
    vNames.removeIf(sz -> sz.trim().isEmpty());
    if (vNames.isEmpty())
    {
      throw new NotesException(4006, "No recipients specified");
    }
    StandInSession oSession = oDoc.m_oDatabase.m_oSession;
    Date oNow = new Date();
    putDate(oDoc.m_oItems, "PostedDate", oNow);
    oDoc.m_oItems.remove(key("DeliveredDate"));
    if (item(oDoc.m_oItems, "From") == null)
    {
      putText(oDoc.m_oItems, "From", oSession.getUserName());
    }
    Db oSenderDb = mailDb(oSession.m_oPerson);
    List<Note> vPeople = new ArrayList<>();
    List<String> vUnresolved = new ArrayList<>();
    Set<String> oSeen = new HashSet<>();
    for (String szName : vNames)
    {
      resolve(szName, oSenderDb, vPeople, vUnresolved, oSeen);
    }
    Set<Db> oTargets = new LinkedHashSet<>();
    for (Note oPerson : vPeople)
    {
      Db oDb = mailDb(oPerson);
      if (oDb == null)
      {
        vUnresolved.add(texts(oPerson.m_oItems, "FullName").get(0));
      }
      else
      {
        oTargets.add(oDb);
      }
    }
    for (Db oDb : oTargets)
    {
      Note oCopy = new Note(newUnid(), oNow);
      oCopy.m_oItems = copyItems(oDoc.m_oItems);
      oCopy.m_oItems.remove(key("BlindCopyTo"));
      putDate(oCopy.m_oItems, "DeliveredDate", oNow);
      deliver(oDb, oCopy);
    }
    if (!vUnresolved.isEmpty() && oSenderDb != null)
    {
      Note oReport = new Note(newUnid(), oNow);
      Map<String, ItemData> oItems = oReport.m_oItems;
      putText(oItems, "Form", "NonDelivery Report");
      putText(oItems, "Subject", text(oDoc.m_oItems, "Subject"));
      putText(oItems, "FailureReason", "Recipient not found in the directory: " + String.join(", ", vUnresolved));
      putText(oItems, "SMTPDSNDeliveryStatus", "5.1.1");
      putText(oItems, "From", "Mail Router");
      putText(oItems, "SendTo", oSession.getUserName());
      putText(oItems, "IntendedRecipient", vUnresolved.toArray(new String[0]));
      putDate(oItems, "PostedDate", oNow);
      putDate(oItems, "DeliveredDate", oNow);
      deliver(oSenderDb, oReport);
    }
    if (oDoc.m_bSaveOnSend)
    {
      oDoc.save();
    }
  }

  private void deliver(Db oDb, Note oNote)
  {
    oDb.store(oNote);
    oDb.view("($Inbox)", true).m_oMembers.add(oNote);
  }

  // ---------------------------------------------------------------- free time

  /** The first free slot of the named people (a Vector of names) within the window; null when there is none. */
  synchronized Vector<Object> freeTimeSearch(StandInSession oSession, DateRange oWindow, int iMinutes, Object oNames)
    throws NotesException
  {
    List<Note> vPeople = new ArrayList<>();
    List<String> vUnresolved = new ArrayList<>();
    for (Object o : (Vector<?>) oNames)
    {
      resolve(String.valueOf(o), null, vPeople, vUnresolved, new HashSet<>());
    }
    if (!vUnresolved.isEmpty())
    {
      throw new NotesException(4010, "Name not found in the directory: " + vUnresolved.get(0));
    }
    long lStart = oWindow.getStartDateTime().toJavaDate().getTime();
    long lEnd = oWindow.getEndDateTime().toJavaDate().getTime();
    List<long[]> vBusy = new ArrayList<>();
    for (Note oPerson : vPeople)
    {
      Db oDb = mailDb(oPerson);
      if (oDb == null)
      {
        continue;
      }
      Set<Note> oSeen = new HashSet<>();
      for (Row oRow : rows(oDb, oDb.m_oViews.get("($calendar)")))
      {
        Map<String, ItemData> oItems = oRow.m_oNote.m_oItems;
        if (oSeen.add(oRow.m_oNote) && text(oItems, "Form").equalsIgnoreCase("Appointment"))
        {
          List<Date> vStarts = dates(oItems, "StartDateTime");
          List<Date> vEnds = dates(oItems, "EndDateTime");
          for (int i = 0; i < vStarts.size(); i++)
          {
            long l = vStarts.get(i).getTime();
            long lUntil = i < vEnds.size() ? vEnds.get(i).getTime() : l;
            if (lUntil > l)
            {
              vBusy.add(new long[] {l, lUntil});
            }
          }
        }
      }
    }
    vBusy.sort((a, b) -> Long.compare(a[0], b[0]));
    List<long[]> vFree = new ArrayList<>();
    long lFree = lStart;
    boolean bCovered = false;
    for (long[] aBusy : vBusy)
    {
      bCovered |= aBusy[0] <= lStart && aBusy[1] > lStart;
      if (Math.min(aBusy[0], lEnd) > lFree)
      {
        vFree.add(new long[] {lFree, Math.min(aBusy[0], lEnd)});
      }
      lFree = Math.max(lFree, aBusy[1]);
    }
    if (lFree < lEnd || lStart == lEnd && !bCovered)
    {
      vFree.add(new long[] {Math.min(lFree, lEnd), lEnd});
    }
    Vector<Object> vSlots = new Vector<>();
    long lLength = iMinutes * 60000L;
    for (long[] aFree : vFree)
    {
      if (aFree[1] - aFree[0] >= lLength && vSlots.isEmpty())
      {
        vSlots.add(oSession.createDateRange(new StandInSession.DateTimeImpl(new Date(aFree[0])),
          new StandInSession.DateTimeImpl(new Date(aFree[0] + lLength))));
      }
    }
    return vSlots.isEmpty() ? null : vSlots;
  }
}
