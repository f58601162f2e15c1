package com.lorrono.pim.lotus;

import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimRecipientItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Date;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Base for Lotus message items. The backing Document is either given directly, looked up from a
 * ViewEntry, or created in the database of a ViewEntryCollection.
 */
public abstract class LotusPimMessageItem extends LotusPimItem  implements PimMessageItem {

    /**
     * These names are used directly as Domino item names in the document.
     */
    public static final String SEND_TO = "SendTo";
    public static final String COPY_TO = "CopyTo";
    public static final String BLIND_COPY_TO = "BlindCopyTo";

    private ViewEntry _oViewEntry;
    private ViewEntryCollection _oViewEntryCollection;

    private LotusPimFieldItems m_oPimFieldItems;

    private Document 			_oDocument;

    private boolean createNewDocument = false;

    private LotusPimRecipientItems	m_oPimRecipientItems;

   /**
    * Builds the item from an existing ViewEntry
    */
    public LotusPimMessageItem(ViewEntry in_oViewEntry, LotusPimSession in_oLotusPimSession, Recycle in_oRecycle) {

        super(in_oLotusPimSession, in_oRecycle);

       _oViewEntry = in_oViewEntry;
    }

   /**
    * Builds the item from an existing ViewEntry and its already loaded Document
    */
    public LotusPimMessageItem(ViewEntry in_oViewEntry, LotusPimSession in_oLotusPimSession, Recycle in_oRecycle, Document in_oDocument) {

        super(in_oLotusPimSession, in_oRecycle);

       _oViewEntry = in_oViewEntry;
       _oDocument = in_oDocument;
    }


   /**
    * Builds the item from an existing Document
    */
    public LotusPimMessageItem(Document in_oDocument, LotusPimSession in_oLotusPimSession, Recycle in_oRecycle) {

        super(in_oLotusPimSession, in_oRecycle);

       _oDocument = in_oDocument;
    }


   /**
    * Builds a new item whose document is created in the given collection
    */
    public LotusPimMessageItem(ViewEntryCollection in_oViewEntryCollection, LotusPimSession in_oLotusPimSession, Recycle in_oRecycle) {

        super(in_oLotusPimSession, in_oRecycle);

        _oViewEntryCollection = in_oViewEntryCollection;
        // Only the collection is kept; the document itself is created on first call to
        // getLotusDocument.
        createNewDocument = true;
    }

   /**
    * Sets the ViewEntry backing this item
    */
    public void setLotusMessageItem (ViewEntry in_oViewEntry) {

       _oViewEntry = in_oViewEntry;
    }




   /**
    * Used to create new document
    */
    public Document 		createDocument() throws LotusPimException {

    	try {

    		// The collection's parent is its view, and the view's parent is the database that
    		// receives the new document.
    		_oDocument = getLotusViewEntryCollection().getParent().getParent().createDocument();

    		getRecycle().add(_oDocument);

    		return _oDocument;
    	}
    	catch (Exception in_oException) {

    		throw (new LotusPimException(in_oException));
    	}
    }

   /**
    * Get the ViewEntry used to create this class
    */
    public ViewEntry getLotusViewEntry() {

        return _oViewEntry;
    }

   /**
    * Get the DominoSession used to create this class
    */
    public Session getLotusSession() throws LotusPimException {
    	try {
    		return getLotusPimSession().getLotusSession();
    	}
    	catch (Exception in_oException) {
    		throw (new LotusPimException(in_oException));
    	}
    }

   /**
    * Check to see if this class was used to create a new PimMessage item
    */
    protected boolean isThisItemNew() {

        // Stays true after the document is created and saved, because the collection reference is
        // never cleared.
        if (getLotusViewEntryCollection() != null) {

            return true;
        }
        else {

            return false;
        }
    }

   /**
    * Returns the collection a new document is added to
    */
    public ViewEntryCollection getLotusViewEntryCollection() {

        return _oViewEntryCollection;
    }


   /**
    * private method
    * Returns the database from which the Documents ViewEntry is stored
    */
    private Database getLotusDatabaseFromViewEntry() throws LotusPimException {

       try {

          // Walks entry to collection to view to database. A missing entry, or a parent that is
          // not a ViewEntryCollection, fails here and is rethrown as LotusPimException.
          return ((ViewEntryCollection) this.getLotusViewEntry().getParent()).getParent().getParent();
       }
       catch (Exception e) {

          throw new LotusPimException(e);
       }
    }


   /**
    * protected method
    * Returns the view from which the Documents ViewEntry is stored
    */
    protected View getLotusViewFromViewEntry() {

       // Any failure here, including an unexpected parent type, gives null instead of an
       // exception.
       try {

    		ViewEntry oViewEntry = getLotusViewEntry();

    		if (oViewEntry != null) {

    			ViewEntryCollection oViewEntries = (ViewEntryCollection) oViewEntry.getParent();

    			if (oViewEntries != null) {
    				return oViewEntries.getParent();
    			}
    		}

    		return null;
       }
       catch (Exception in_oException) {

          return null;
       }
    }

   /**
    * Gives the subclasses a way of setting or grabbing the internal  _oDocument
    */
    protected Document getInternalDocument() {

        return _oDocument;
    }

   /**
    * Gives the subclasses a way of setting or grabbing the internal  _oDocument
    */
    protected void setInternalDocument(Document in_oDocument) {

        _oDocument = in_oDocument;
    }

    protected boolean isCreateNewDocument() {
        return createNewDocument;
    }

    /**
     * Clearing this before the first getLotusDocument call stops the new document from being
     * created.
     */
    protected void setCreateNewDocument(boolean createNewDocument) {
        this.createNewDocument = createNewDocument;
    }


   /**
    * Returns the backing document, creating or loading it on first use
    */
    public Document 		getLotusDocument() throws LotusPimException {

    	try {

    		// The document is resolved once and cached. A new item creates one; otherwise it is
    		// looked up by the entry's note ID. If neither a document, the new flag nor a view
    		// entry is set, null is returned, which update() and delete() check for.
    		if (_oDocument == null) {

                ViewEntry oViewEntry = getLotusViewEntry();

                if (createNewDocument) {

                    createDocument();
    		        // The flag is cleared so a later call cannot create a second document, even if
    		        // the cached one is reset to null.
    		        createNewDocument = false;
                }
    		    else if (oViewEntry != null) {

    			    String szDocumentID = oViewEntry.getNoteID();

    			    _oDocument = getLotusDatabaseFromViewEntry().getDocumentByID(szDocumentID);

    			    getRecycle().add(_oDocument);
    		    }
            }

            return _oDocument;
    	}
    	catch (Exception in_oException) {

    		throw (new LotusPimException(in_oException));
    	}
    }

   /* Returns the Lotus Database in which the Lotus Document is located
	* @return Database
	* @see Database
	*/
	public Database getLotusDatabase() throws LotusPimException {

            try {

                	return getLotusDocument().getParentDatabase();
            }
    		catch (Exception in_oException) {

    			throw (new LotusPimException(in_oException));
    		}
	}


   /**
    * Return the items ID
    */
    public String getID() throws LotusPimException {

        try {

            return getLotusDocument().getUniversalID();
        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }

   /**
    * Returns the fields of the PimItem in the form of a PimFieldItems.
    */
    public PimFieldItems getFieldItems() throws LotusPimException {

        try {

        	// Null items mean no field wrapper. The wrapper is created once and refreshed with the
        	// current items on later calls.
        	Vector 					vLotusItems = getLotusDocument().getItems();

        	if (vLotusItems == null) {

        		return null;
        	}

        	if (m_oPimFieldItems == null) {

                m_oPimFieldItems = new LotusPimFieldItems(vLotusItems, getLotusDocument(), getLotusPimSession(), getRecycle());
        	}
        	else {

        		m_oPimFieldItems.setLotusFields(vLotusItems, getLotusDocument());
        	}

            return m_oPimFieldItems;
        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }

   /**
    * Saves the document and adds it to the collection of a new item
    */
    public void update() throws LotusPimException {

    	update(true, false);
    }


   /**
    * The first flag is passed to Document.save as the force flag; the second is not used
    */
    private void update(boolean in_bForce, boolean clearEmptyAddr) throws LotusPimException {

        try {

        	if (getLotusDocument() == null) {

        		return;
        	}

            // With force true, the save goes ahead even if the document was changed elsewhere
            // since it was opened.
            getLotusDocument().save(in_bForce, true);

    		// For a new item, the document is added to its collection after every successful save.
    		if (getLotusViewEntryCollection() != null) {

    			getLotusViewEntryCollection().addEntry(getLotusDocument());
    		}
        }
        catch (Exception e) {

            // Every failure is reported as code 10; the original exception is not passed on.
            throw new LotusPimException(10L);
        }
    }


   /**
    * Deletes the PimItem from the database
    */
    public void delete() throws LotusPimException {

        try {

        	if (getLotusDocument() == null) {

        		return;
        	}

        	// True forces removal even if the document was modified elsewhere.
        	getLotusDocument().remove(true);
        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }

   /**
    * Deletes the PimItem from the database
    */
    public void delete(boolean in_oSoftDelete) throws PimException {

        // The soft-delete flag is ignored; this always does the same as delete().
        delete();
    }

    public String getName()	throws LotusPimException {

    	return "MessageItem";
    }

   /**
    * Removes duplicate addresses from SendTo and CopyTo; an address already in SendTo is dropped from CopyTo
    */
    public void clearRedundantAddresses (Document in_oMessageToClear) throws LotusPimException {

        try {
            // One filter is shared by both fields, so a SendTo address is dropped from CopyTo and
            // repeats keep their first place. Example: SendTo [a, b, a] and CopyTo [b, c] become
            // SendTo [a, b] and CopyTo [c]. BlindCopyTo is never touched.
            java.util.HashSet hsFilter = new java.util.HashSet();

            String [] vcFieldsToClear = new String [] {SEND_TO, COPY_TO};

            int nFieldCount = vcFieldsToClear.length;

            for (int nLoopi = 0; nLoopi < nFieldCount; nLoopi++) {

                // A missing field is skipped and not created.
                if (in_oMessageToClear.hasItem(vcFieldsToClear [nLoopi]) == false) {

                    continue;
                }

                Vector vcMailAddresses = in_oMessageToClear.getItemValue(vcFieldsToClear [nLoopi]);

                Vector vcUnsortedAddresses = new Vector();

                for (int nLoopj = 0; nLoopj < vcMailAddresses.size(); nLoopj++) {

                    // Values are assumed to be text; any other type fails the cast and is rethrown
                    // wrapped.
                    String szMailAddress = (String) vcMailAddresses.elementAt(nLoopj);

                    if (hsFilter.contains(szMailAddress) == false) {

                        vcUnsortedAddresses.add(szMailAddress);

                        hsFilter.add(szMailAddress);
                    }
                }

                in_oMessageToClear.replaceItemValue(vcFieldsToClear [nLoopi], vcUnsortedAddresses);
            }

        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }

   /**
    * Sends the message
    * Must include at least one SendTo recipient in
    * the Message or in the RecipientItems
    */
    public void send() throws LotusPimException {

		try {

		 	Document oMessage;

	        oMessage = getLotusDocument();

	        //if there are no PimRecipientItems, then grab the domino fields
	        if (m_oPimRecipientItems == null) {

	            if (oMessage.hasItem(SEND_TO)) {

	                clearRedundantAddresses(oMessage);

	                oMessage.send(oMessage.getItemValue(SEND_TO));
	            }
	            else {

	                // This numbered exception is caught by the handler below and reaches the
	                // caller wrapped in another LotusPimException, as code 19 also does.
	                throw new LotusPimException(18L);
	            }
	            return;
	        }

            // so PimRecipientItems exist, so send them
	        Vector vcSendTo = m_oPimRecipientItems.getSendToVector();
	        Vector vcCopyTo = m_oPimRecipientItems.getCopyToVector();
	        Vector vcBlindCopyTo = m_oPimRecipientItems.getBlindCopyToVector();

	        if (vcSendTo.size() == 0) {

	            throw new LotusPimException(19L);
	        }

	        // The recipient lists overwrite whatever the document held. An empty list clears
	        // CopyTo or BlindCopyTo.
	        oMessage.replaceItemValue (SEND_TO, vcSendTo);
	        oMessage.replaceItemValue (COPY_TO, vcCopyTo);
	        oMessage.replaceItemValue (BLIND_COPY_TO, vcBlindCopyTo);

	        // A copy of the message is kept in the database when it is sent.
	        oMessage.setSaveMessageOnSend (true);

	        if (oMessage.hasItem("$UpdatedBy")) {
	            oMessage.removeItem("$UpdatedBy");
	        }

	        // Deduplication runs after all three fields are written, so cross-field repeats are
	        // removed from the stored fields.
	        clearRedundantAddresses(oMessage);

	        oMessage.send(vcSendTo);
		}
		catch (Exception e) {

			throw new LotusPimException(e);
		}
    }

    /** So we don't have to get redundant RecipientItems */
    public LotusPimRecipientItems getLotusPimRecipientItems() {

        return m_oPimRecipientItems;
    }

    public Vector verifyEmails(Document in_oDocument, String in_szItemName ) throws Exception{

        Vector vItems = new Vector(); //the list of items
        // A missing item gives an empty list, and empty strings are left out of the result.
        if (in_oDocument.hasItem(in_szItemName)) {

           vItems = in_oDocument.getItemValue(in_szItemName);
        }

        Vector vEmails = new Vector();

        for (int loopi = 0; loopi < vItems.size(); loopi++) {

            String szEmail = (String)vItems.elementAt(loopi);

            // a value holding this marker is resolved by evaluating the item name as a formula
            if ( szEmail.indexOf("\u00fe") != -1 ) {

               // The evaluated result replaces every address gathered so far, and the loop stops
               // at the first marked value.
               vEmails = getLotusPimSession().getLotusSession().evaluate(in_szItemName, in_oDocument);

               break;
            }
            else {

               if (!szEmail.equals("")) {
                  vEmails.add(szEmail);
               }
            }
        }

        return vEmails;
    }


   /**
    * Returns a vector of client specific message recipients
    * ie PimMessageRecipientItems
    * @return PimMessageRecipientItems
    */
    public PimRecipientItems getRecipientItems() throws LotusPimException {



        try {

            Document oMessage = getLotusDocument();
            Recycle oRecycle = getRecycle();

            Vector vSendTo = verifyEmails(oMessage, "SendTo");
            Vector vCopyTo = verifyEmails(oMessage, "CopyTo");
            Vector vBlindCopyTo = verifyEmails(oMessage, "BlindCopyTo");


            // Each call builds a fresh recipient set and replaces the earlier one. Once this has
            // run, send() takes its lists from here instead of the document's own fields.
            m_oPimRecipientItems = new LotusPimRecipientItems (getLotusSession(), getLotusPimSession(), oRecycle);

            m_oPimRecipientItems.setSendTo (vSendTo);
            m_oPimRecipientItems.setCopyTo (vCopyTo);
            m_oPimRecipientItems.setBlindCopyTo (vBlindCopyTo);


            return m_oPimRecipientItems;
        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }


   /**
    * Forwards the PimItem
    */
    abstract public PimMessageItem		forward() throws PimException;


   /**
    * Copies this message into a new document of the same database with empty recipient lists.
    * Sets From to the session user first if the message has none.
    */
    protected Document returnForwardDocument() throws LotusPimException {

        try {

            Document oOldDocument = getLotusDocument();
            Recycle oRecycle = getRecycle();

            // From is written on the original document, not the copy, before copying, so the
            // forward carries it. The original is not saved here.
            if (oOldDocument.hasItem("From") == false) {

                oOldDocument.replaceItemValue("From",
                                              getLotusSession().getUserName());
            }


            Document oNewDocument = getLotusDatabase().createDocument();

            // True replaces any items of the same name in the new document.
            oOldDocument.copyAllItems(oNewDocument, true);//replace any items in dest

            if (oNewDocument != null) {

                // The recipient lists are emptied so the forwarded copy starts with no recipients.
                oRecycle.add(oNewDocument);

                // Initialize
                oNewDocument.replaceItemValue(SEND_TO, new Vector());
                oNewDocument.replaceItemValue(COPY_TO, new Vector());
                oNewDocument.replaceItemValue(BLIND_COPY_TO, new Vector());
            }

            return oNewDocument;
        }
        catch (Exception e) {

            throw new LotusPimException(e);
        }
    }


   /**
    * Always null for a message item
    */
    public Date getStartTime() throws LotusPimException {

    	Date dStartTime = null;
        return dStartTime;
    }


   /**
    * Always null for a message item
    */
    public Date getEndTime() throws LotusPimException {
    	Date dEndTime = null;
        return dEndTime;
    }


   /**
    * Always null for a message item
    */
    public String getSubject() throws LotusPimException {

    	String szSubject = null;
        return szSubject;
   }
}
