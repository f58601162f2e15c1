/*
 * Wraps a Domino view entry collection of an address book and turns each entry or document into a
 * PIM address entry object chosen by the document's Form item. "Person" gives a
 * LotusPimOldPersonalAddressEntryItem, "Group" gives a LotusPimOldDistributionListItem, and any
 * other form gives null. The first, last, next, previous and nth methods call recycleDocuments on
 * the shared Recycle, fetch a ViewEntry, add it to that Recycle and hand it to
 * getAppropriateAddressEntryItem. Lookup by ID goes through the database instead of the
 * collection. The collection, session and Recycle come from the superclass and are passed on to
 * each item created.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

public class LotusPimPersonalAddressEntryItems extends LotusPimAddressEntryItems
{

	public LotusPimPersonalAddressEntryItems(ViewEntryCollection oCollection, LotusPimSession oLotusPimSession, Recycle oRecycle)
	{

		super(oCollection, oLotusPimSession, oRecycle);

	}

	public PimAddressEntryItem addAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			// New entries are built on the whole collection rather than on one view entry; any
			// failure while constructing is rethrown as a LotusPimException.
			return (new LotusPimNewPersonalAddressEntryItem(super.getLotusViewEntryCollection(), super.getLotusPimSession(), super.getRecycle()));

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getAppropriateAddressEntryItem(ViewEntry oViewEntry)
		throws LotusPimException
	{

		try
		{

			// Entries that are not documents, such as category rows, give null instead of an item.
			if (oViewEntry.isDocument())
			{

				Document oDocument = oViewEntry.getDocument();
				String sForm = oDocument.getItemValueString("Form");

				// The document is added to the Recycle before the Form check, so it is registered
				// even when null is returned.
				super.getRecycle().add(oDocument);

				if (sForm.equals("Person"))
				{

					return (new LotusPimOldPersonalAddressEntryItem(oViewEntry, super.getLotusPimSession(), super.getRecycle()));

				}
				else
				{

					if (sForm.equals("Group"))
					{

						return (new LotusPimOldDistributionListItem(oViewEntry, super.getLotusPimSession(), super.getRecycle()));

					}

					// A document with any other form, for example "Memo", yields null.
					return null;

				}

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getAppropriateAddressEntryItem(Document oDocument)
		throws LotusPimException
	{

		try
		{

			String sForm = oDocument.getItemValueString("Form");

			// Same Form dispatch as the ViewEntry overload, but the item is built from the
			// document itself.
			if (sForm.equals("Person"))
			{

				return (new LotusPimOldPersonalAddressEntryItem(oDocument, super.getLotusPimSession(), super.getRecycle()));

			}
			else
			{

				if (sForm.equals("Group"))
				{

					return (new LotusPimOldDistributionListItem(oDocument, super.getLotusPimSession(), super.getRecycle()));

				}

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getAddressEntryItem(int iIndex)
		throws LotusPimException
	{

		try
		{

			super.getRecycle().recycleDocuments();

			// iIndex counts from zero while getNthEntry counts from one, so iIndex 0 asks for
			// entry 1.
			ViewEntry oViewEntry = super.getLotusViewEntryCollection().getNthEntry(iIndex + 1);

			if (oViewEntry != null)
			{

				super.getRecycle().add(oViewEntry);

				return (this.getAppropriateAddressEntryItem(oViewEntry));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getAddressEntryItem(String sID)
		throws LotusPimException
	{

		try
		{

			Database oDatabase = super.getLotusDatabase();

			if (oDatabase != null)
			{

				// sID is used as a document UNID looked up in the database, so the result does not
				// depend on the collection's current position.
				Document oDocument = oDatabase.getDocumentByUNID(sID);

				if (oDocument != null)
				{

					super.getRecycle().add(oDocument);

					return (this.getAppropriateAddressEntryItem(oDocument));

				}
				else
				{

					return null;
				}

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			// Unlike the other getters, any failure here gives null rather than a
			// LotusPimException.
			return null;

		}

	}

	public PimAddressEntryItem getFirstAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			super.getRecycle().recycleDocuments();

			ViewEntry oViewEntry = super.getLotusViewEntryCollection().getFirstEntry();

			if (oViewEntry != null)
			{

				super.getRecycle().add(oViewEntry);

				return (this.getAppropriateAddressEntryItem(oViewEntry));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getLastAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			super.getRecycle().recycleDocuments();

			ViewEntry oViewEntry = super.getLotusViewEntryCollection().getLastEntry();

			if (oViewEntry != null)
			{

				super.getRecycle().add(oViewEntry);

				return (this.getAppropriateAddressEntryItem(oViewEntry));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getNextAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			super.getRecycle().recycleDocuments();

			// getNextEntry steps from the collection's current entry, so the result depends on
			// which navigation call ran before; past the end it gives null.
			ViewEntry oViewEntry = super.getLotusViewEntryCollection().getNextEntry();

			if (oViewEntry != null)
			{

				super.getRecycle().add(oViewEntry);

				return (this.getAppropriateAddressEntryItem(oViewEntry));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

	public PimAddressEntryItem getPreviousAddressEntryItem()
		throws LotusPimException
	{

		try
		{

			super.getRecycle().recycleDocuments();

			// Steps back from the collection's current entry; before the first entry it gives
			// null.
			ViewEntry oViewEntry = super.getLotusViewEntryCollection().getPrevEntry();

			if (oViewEntry != null)
			{

				super.getRecycle().add(oViewEntry);

				return (this.getAppropriateAddressEntryItem(oViewEntry));

			}
			else
			{

				return null;

			}

		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);

		}

	}

}
// End of file.
