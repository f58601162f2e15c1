/*
 * Stand-in for the Domino server and its lotus.domino API: an in-memory replacement written from the
 * project's call sites only (see stubs/domino-standin.properties and lotus.domino.standin).
 */
package lotus.domino;

/** Stand-in: a working copy of a note. */
public interface Document extends Base
{
  /** The universal id. */
  String getUniversalID() throws NotesException;

  /** The note id ("0" until first save). */
  String getNoteID() throws NotesException;

  /** The database of the document. */
  Database getParentDatabase() throws NotesException;

  /** The parent UNID of a response, else "". */
  String getParentDocumentUNID() throws NotesException;

  /** The creation time. */
  DateTime getCreated() throws NotesException;

  /** The size in bytes. */
  int getSize() throws NotesException;

  /** True if the item exists. */
  boolean hasItem(String name) throws NotesException;

  /** The values of an item (never null). */
  java.util.Vector getItemValue(String name) throws NotesException;

  /** The first text value of an item (never null). */
  String getItemValueString(String name) throws NotesException;

  /** The first number of an item, rounded. */
  int getItemValueInteger(String name) throws NotesException;

  /** Replaces (or creates) an item. */
  Item replaceItemValue(String name, Object value) throws NotesException;

  /** Removes an item. */
  void removeItem(String name) throws NotesException;

  /** An item by name, null if absent. */
  Item getFirstItem(String name) throws NotesException;

  /** Creates a rich-text item, replacing any item of that name. */
  RichTextItem createRichTextItem(String name) throws NotesException;

  /** All items: a Vector of Item. */
  java.util.Vector getItems() throws NotesException;

  /** Copies all items into another document. */
  void copyAllItems(Document target, boolean replace) throws NotesException;

  /** A new reply to this document. */
  Document createReplyMessage(boolean toAll) throws NotesException;

  /** Makes this document a response to the parent. */
  void makeResponse(Document parent) throws NotesException;

  /** Saves the document. */
  boolean save() throws NotesException;

  /** Saves the document. */
  boolean save(boolean force) throws NotesException;

  /** Saves the document. */
  boolean save(boolean force, boolean makeResponse) throws NotesException;

  /** Deletes the document. */
  boolean remove(boolean force) throws NotesException;

  /** Puts the document in a folder. */
  void putInFolder(String folder) throws NotesException;

  /** Takes the document out of a folder. */
  void removeFromFolder(String folder) throws NotesException;

  /** Whether send() stores the sent message. */
  void setSaveMessageOnSend(boolean save) throws NotesException;

  /** Mails the document to the recipients. */
  void send(java.util.Vector recipients) throws NotesException;
}
