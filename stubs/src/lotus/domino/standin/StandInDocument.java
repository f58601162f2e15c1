/*
 * Stand-in for the Domino server and its lotus.domino API: document, item, rich-text and attachment handles.
 */
package lotus.domino.standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.RichTextStyle;

/**
 * A working copy of a note: edits stay in the handle until save().
 */
public class StandInDocument extends StandInServer.Handle implements Document
{
  final StandInDatabase m_oDatabase;
  final String m_szUnid;
  final Date m_oCreated;
  StandInServer.Note m_oNote;
  Map<String, StandInServer.ItemData> m_oItems;
  boolean m_bSaveOnSend;

  /** A handle on a stored note, or a new document when oNote is null. */
  StandInDocument(StandInDatabase oDatabase, StandInServer.Note oNote)
  {
    m_oDatabase = oDatabase;
    m_oNote = oNote;
    if (oNote == null)
    {
      m_szUnid = StandInServer.newUnid();
      m_oCreated = new Date();
      m_oItems = new java.util.LinkedHashMap<>();
    }
    else
    {
      m_szUnid = oNote.m_szUnid;
      m_oCreated = oNote.m_oCreated;
      synchronized (oDatabase.m_oDb.m_oServer)
      {
        m_oItems = StandInServer.copyItems(oNote.m_oItems);
      }
    }
  }

  /** The universal id (assigned at creation). */
  public String getUniversalID()
  {
    return m_szUnid;
  }

  /** The note id, "0" until the first save. */
  public String getNoteID()
  {
    return m_oNote == null ? "0" : Integer.toHexString(m_oNote.m_iNoteId).toUpperCase();
  }

  /** The database handle. */
  public Database getParentDatabase()
  {
    return m_oDatabase;
  }

  /** $REF, else the literal "". */
  public String getParentDocumentUNID()
  {
    return StandInServer.text(m_oItems, "$REF");
  }

  /** The creation time. */
  public DateTime getCreated()
  {
    return new StandInSession.DateTimeImpl(m_oCreated);
  }

  /** Sum of item name lengths and value bytes, plus attachment bytes. */
  public int getSize()
  {
    int iSize = 0;
    for (StandInServer.ItemData oItem : m_oItems.values())
    {
      iSize += oItem.m_szName.length() + oItem.m_oText.toString().getBytes(StandardCharsets.UTF_8).length;
      for (Object o : oItem.m_vValues)
      {
        iSize += o instanceof String ? ((String) o).getBytes(StandardCharsets.UTF_8).length : 8;
      }
      for (StandInServer.Attachment oAttachment : oItem.m_oAttachments)
      {
        iSize += oAttachment.m_aBytes.length;
      }
    }
    return iSize;
  }

  /** True if the item exists. */
  public boolean hasItem(String szName)
  {
    return StandInServer.item(m_oItems, szName) != null;
  }

  /** A new Vector of String, Double or DateTime values; [text] for rich text; empty when missing. */
  public Vector getItemValue(String szName)
  {
    Vector<Object> v = new Vector<>();
    StandInServer.ItemData oItem = StandInServer.item(m_oItems, szName);
    if (oItem != null && oItem.m_iType == StandInServer.RICHTEXT)
    {
      v.add(oItem.m_oText.toString());
    }
    else if (oItem != null)
    {
      for (Object o : oItem.m_vValues)
      {
        v.add(o instanceof Date ? new StandInSession.DateTimeImpl((Date) o) : o);
      }
    }
    return v;
  }

  /** The first text value, rich text as plain text, else "". */
  public String getItemValueString(String szName)
  {
    return StandInServer.text(m_oItems, szName);
  }

  /** The first number rounded, else 0. */
  public int getItemValueInteger(String szName)
  {
    StandInServer.ItemData oItem = StandInServer.item(m_oItems, szName);
    return oItem != null && oItem.m_iType == StandInServer.NUMBER && !oItem.m_vValues.isEmpty()
      ? (int) Math.round((Double) oItem.m_vValues.get(0)) : 0;
  }

  /** Replaces (or creates) an item: String, Number, DateTime, a Vector of one of these, or null ([""]). */
  public Item replaceItemValue(String szName, Object oValue) throws NotesException
  {
    List<?> vValues = oValue instanceof Vector ? (Vector<?>) oValue : java.util.Collections.singletonList(oValue == null ? "" : oValue);
    int iType = StandInServer.TEXT;
    StandInServer.ItemData oItem = new StandInServer.ItemData(szName, iType);
    for (int i = 0; i < vValues.size(); i++)
    {
      Object o = vValues.get(i);
      int iValueType = o instanceof String ? StandInServer.TEXT : o instanceof Number ? StandInServer.NUMBER
        : o instanceof DateTime ? StandInServer.DATE : 0;
      if (iValueType == 0 || (i > 0 && iValueType != oItem.m_iType))
      {
        throw new NotesException(4008, "Unsupported value for item " + szName);
      }
      oItem.m_iType = iValueType;
      oItem.m_vValues.add(o instanceof Number ? (Object) Double.valueOf(((Number) o).doubleValue())
        : o instanceof DateTime ? ((DateTime) o).toJavaDate() : o);
    }
    put(oItem);
    return new ItemImpl(this, oItem);
  }

  /** Removes an item (no-op if absent). */
  public void removeItem(String szName)
  {
    StandInServer.ItemData oItem = m_oItems.remove(StandInServer.key(szName));
    if (oItem != null && !oItem.m_oAttachments.isEmpty())
    {
      syncFiles();
    }
  }

  /** An item, null if absent; rich text as RichTextItem. */
  public Item getFirstItem(String szName)
  {
    StandInServer.ItemData oItem = StandInServer.item(m_oItems, szName);
    return oItem == null ? null : oItem.m_iType == StandInServer.RICHTEXT ? new RichTextImpl(this, oItem) : new ItemImpl(this, oItem);
  }

  /** A new empty rich-text item, replacing any item of that name. */
  public RichTextItem createRichTextItem(String szName)
  {
    StandInServer.ItemData oItem = new StandInServer.ItemData(szName, StandInServer.RICHTEXT);
    put(oItem);
    return new RichTextImpl(this, oItem);
  }

  /** One Item per item. */
  public Vector getItems()
  {
    Vector<Object> v = new Vector<>();
    for (String szKey : new ArrayList<>(m_oItems.keySet()))
    {
      v.add(getFirstItem(szKey));
    }
    return v;
  }

  /** Copies every item into the target, replacing same-named ones (callers always pass replace = true). */
  public void copyAllItems(Document oTarget, boolean bReplace) throws NotesException
  {
    StandInDocument oDoc = (StandInDocument) oTarget;
    for (StandInServer.ItemData oItem : m_oItems.values())
    {
      oDoc.put(oItem.copy());
    }
  }

  /** A new unsaved Reply in the same database, to the original From (and, toAll, its other recipients). */
  public Document createReplyMessage(boolean bToAll) throws NotesException
  {
    StandInDocument oReply = new StandInDocument(m_oDatabase, null);
    String szFrom = getItemValueString("From");
    StandInServer.putText(oReply.m_oItems, "Form", "Reply");
    StandInServer.putText(oReply.m_oItems, "SendTo", szFrom);
    if (bToAll)
    {
      StandInServer oServer = m_oDatabase.m_oDb.m_oServer;
      List<StandInServer.Note> vFrom = new ArrayList<>();
      oServer.resolve(szFrom, null, vFrom, new ArrayList<>(), new java.util.HashSet<>());
      List<String> vCopyTo = new ArrayList<>();
      for (String szName : StandInServer.texts(m_oItems, "SendTo"))
      {
        addReplyName(vCopyTo, szName, szFrom, vFrom);
      }
      for (String szName : StandInServer.texts(m_oItems, "CopyTo"))
      {
        addReplyName(vCopyTo, szName, szFrom, vFrom);
      }
      if (!vCopyTo.isEmpty())
      {
        StandInServer.putText(oReply.m_oItems, "CopyTo", vCopyTo.toArray(new String[0]));
      }
    }
    return oReply;
  }

  private void addReplyName(List<String> vCopyTo, String szName, String szFrom, List<StandInServer.Note> vFrom)
  {
    List<StandInServer.Note> vPeople = new ArrayList<>();
    m_oDatabase.m_oDb.m_oServer.resolve(szName, null, vPeople, new ArrayList<>(), new java.util.HashSet<>());
    boolean bSelf = vPeople.size() == 1 && vPeople.get(0) == m_oDatabase.m_oSession.m_oPerson;
    boolean bFrom = szName.equalsIgnoreCase(szFrom) || (vPeople.size() == 1 && vFrom.size() == 1 && vPeople.get(0) == vFrom.get(0));
    if (!szName.isEmpty() && !bSelf && !bFrom && !vCopyTo.contains(szName))
    {
      vCopyTo.add(szName);
    }
  }

  /** Sets $REF to the parent's UNID. */
  public void makeResponse(Document oParent) throws NotesException
  {
    StandInServer.putText(m_oItems, "$REF", oParent.getUniversalID());
  }

  /** Saves the working copy. */
  public boolean save() throws NotesException
  {
    synchronized (m_oDatabase.m_oDb.m_oServer)
    {
      if (m_oNote != null && m_oNote.m_bDeleted)
      {
        throw new NotesException(4009, "Document has been deleted");
      }
      StandInServer.Note oNote = m_oNote != null ? m_oNote : new StandInServer.Note(m_szUnid, m_oCreated);
      oNote.m_oItems = StandInServer.copyItems(m_oItems);
      if (m_oNote == null)
      {
        m_oDatabase.m_oDb.store(oNote);
        m_oNote = oNote;
      }
      m_oDatabase.m_oDb.modified();
    }
    return true;
  }

  /** Saves the working copy. */
  public boolean save(boolean bForce) throws NotesException
  {
    return save();
  }

  /** Saves the working copy. */
  public boolean save(boolean bForce, boolean bMakeResponse) throws NotesException
  {
    return save();
  }

  /** Deletes the note (no-op when unsaved). */
  public boolean remove(boolean bForce)
  {
    if (m_oNote != null && !m_oNote.m_bDeleted)
    {
      m_oDatabase.m_oDb.remove(m_oNote);
    }
    return true;
  }

  /** Adds the saved note to a folder (created if missing). */
  public void putInFolder(String szFolder) throws NotesException
  {
    synchronized (m_oDatabase.m_oDb.m_oServer)
    {
      if (m_oNote == null || m_oNote.m_bDeleted)
      {
        throw new NotesException(4009, "Document is not saved");
      }
      m_oDatabase.m_oDb.view(szFolder, true).m_oMembers.add(m_oNote);
      m_oDatabase.m_oDb.modified();
    }
  }

  /** Takes the note out of a folder; no-op when it is not there or the view is no folder. */
  public void removeFromFolder(String szFolder)
  {
    synchronized (m_oDatabase.m_oDb.m_oServer)
    {
      StandInServer.ViewDef oView = m_oDatabase.m_oDb.view(szFolder, false);
      if (oView != null && oView.m_bFolder && oView.m_oMembers.remove(m_oNote))
      {
        m_oDatabase.m_oDb.modified();
      }
    }
  }

  /** Whether send() saves this document. */
  public void setSaveMessageOnSend(boolean bSave)
  {
    m_bSaveOnSend = bSave;
  }

  /** Routes the document to the recipients. */
  public void send(Vector vRecipients) throws NotesException
  {
    m_oDatabase.m_oDb.m_oServer.send(this, vRecipients);
  }

  private void put(StandInServer.ItemData oItem)
  {
    StandInServer.ItemData oOld = m_oItems.put(StandInServer.key(oItem.m_szName), oItem);
    if (oOld != null && !oOld.m_oAttachments.isEmpty() || !oItem.m_oAttachments.isEmpty())
    {
      syncFiles();
    }
  }

  /** $File = the names of all attachments, absent when there is none. */
  void syncFiles()
  {
    List<String> vNames = new ArrayList<>();
    for (StandInServer.ItemData oItem : m_oItems.values())
    {
      for (StandInServer.Attachment oAttachment : oItem.m_oAttachments)
      {
        vNames.add(oAttachment.m_szName);
      }
    }
    if (vNames.isEmpty())
    {
      m_oItems.remove(StandInServer.key("$File"));
    }
    else
    {
      StandInServer.putText(m_oItems, "$File", vNames.toArray(new String[0]));
    }
  }

  /** An item of a document handle. */
  static class ItemImpl extends StandInServer.Handle implements Item
  {
    final StandInDocument m_oDocument;
    final StandInServer.ItemData m_oItem;

    ItemImpl(StandInDocument oDocument, StandInServer.ItemData oItem)
    {
      m_oDocument = oDocument;
      m_oItem = oItem;
    }

    /** The item name. */
    public String getName()
    {
      return m_oItem.m_szName;
    }

    /** Removes the item from its document handle. */
    public void remove()
    {
      if (StandInServer.item(m_oDocument.m_oItems, m_oItem.m_szName) == m_oItem)
      {
        m_oDocument.removeItem(m_oItem.m_szName);
      }
    }
  }

  /** A rich-text item: plain text plus attachments. */
  static class RichTextImpl extends ItemImpl implements RichTextItem
  {
    RichTextImpl(StandInDocument oDocument, StandInServer.ItemData oItem)
    {
      super(oDocument, oItem);
    }

    /** Appends text. */
    public void appendText(String szText)
    {
      m_oItem.m_oText.append(szText);
    }

    /** Has no effect. */
    public void appendStyle(RichTextStyle oStyle)
    {
    }

    /** Appends count line breaks. */
    public void addNewLine(int iCount)
    {
      for (int i = 0; i < iCount; i++)
      {
        m_oItem.m_oText.append("\r\n");
      }
    }

    /** A new Vector of the attachments. */
    public Vector getEmbeddedObjects()
    {
      Vector<Object> v = new Vector<>();
      for (StandInServer.Attachment oAttachment : m_oItem.m_oAttachments)
      {
        v.add(new EmbeddedImpl(this, oAttachment));
      }
      return v;
    }

    /** Attaches the file at szSource (read now) under szName or its base name; callers embed attachments only. */
    public EmbeddedObject embedObject(int iType, String szClass, String szSource, String szName) throws NotesException
    {
      File oFile = new File(szSource);
      byte[] aBytes;
      try
      {
        aBytes = Files.readAllBytes(oFile.toPath());
      }
      catch (IOException | RuntimeException e)
      {
        throw new NotesException(4008, "Cannot read file " + szSource, e);
      }
      StandInServer.Attachment oAttachment = new StandInServer.Attachment(
        szName != null && !szName.isEmpty() ? szName : oFile.getName(), aBytes);
      m_oItem.m_oAttachments.add(oAttachment);
      m_oDocument.syncFiles();
      return new EmbeddedImpl(this, oAttachment);
    }
  }

  /** A file attachment. */
  static class EmbeddedImpl extends StandInServer.Handle implements EmbeddedObject
  {
    final RichTextImpl m_oParent;
    final StandInServer.Attachment m_oAttachment;

    EmbeddedImpl(RichTextImpl oParent, StandInServer.Attachment oAttachment)
    {
      m_oParent = oParent;
      m_oAttachment = oAttachment;
    }

    /** The file name. */
    public String getName()
    {
      return m_oAttachment.m_szName;
    }

    /** The size in bytes. */
    public int getFileSize()
    {
      return m_oAttachment.m_aBytes.length;
    }

    /** A stream over a copy of the bytes. */
    public InputStream getInputStream()
    {
      return new ByteArrayInputStream(m_oAttachment.m_aBytes.clone());
    }

    /** The rich-text item. */
    public RichTextItem getParent()
    {
      return m_oParent;
    }
  }
}
