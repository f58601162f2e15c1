package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAttachmentItem;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimMailAttachmentItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Item;
import lotus.domino.RichTextItem;

/**
 * The file attachments of a mail: the objects embedded in the document's Body rich-text item,
 * read afresh on each walk. A new attachment is embedded into that item.
 */
public class LotusPimMailAttachmentItems extends LotusPimItems implements PimMailAttachmentItems
{

	private Document m_oLotusDocument;

	public LotusPimMailAttachmentItems(Document oLotusDocument, LotusPimSession oLotusPimSession, Recycle oRecycle)
	{

		super(oLotusPimSession, oRecycle);

		m_oLotusDocument = oLotusDocument;
	}

	/**
	 * The embedded objects of Body; none when Body is missing or not rich text.
	 */
	private Vector getLotusEmbeddedObjects()
		throws LotusPimException
	{

		try
		{

			Item oBody = m_oLotusDocument.getFirstItem(LotusPimMailMessageItem.BODY);

			if (oBody instanceof RichTextItem == false)
			{

				return new Vector();
			}

			Vector vEmbeddedObjects = ((RichTextItem) oBody).getEmbeddedObjects();

			getRecycle().add(vEmbeddedObjects);

			return vEmbeddedObjects;
		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}
	}

	/**
	 * The attachment at the given position, or null outside the list.
	 */
	private LotusPimAttachmentItem getAttachmentItem(int iIndex)
		throws LotusPimException
	{

		Vector vEmbeddedObjects = getLotusEmbeddedObjects();

		if (iIndex < 0 || iIndex >= vEmbeddedObjects.size())
		{

			return null;
		}

		return new LotusPimAttachmentItem((EmbeddedObject) vEmbeddedObjects.elementAt(iIndex), getLotusPimSession(), getRecycle());
	}

	public PimAttachmentItem getFirstAttachmentItem()
		throws LotusPimException
	{

		return getAttachmentItem(getFirstIndex());
	}

	public PimAttachmentItem getNextAttachmentItem()
		throws LotusPimException
	{

		return getAttachmentItem(getNextIndex());
	}

	public int getCount()
		throws LotusPimException
	{

		return getLotusEmbeddedObjects().size();
	}

	/**
	 * A new attachment for the Body rich-text item (created when Body is missing or not rich
	 * text); setName and readFromFile embed the file.
	 */
	public PimItem addItem()
		throws LotusPimException
	{

		try
		{

			Item oBody = m_oLotusDocument.getFirstItem(LotusPimMailMessageItem.BODY);

			if (oBody instanceof RichTextItem == false)
			{

				oBody = m_oLotusDocument.createRichTextItem(LotusPimMailMessageItem.BODY);
			}

			return new LotusPimAttachmentItem((RichTextItem) oBody, getLotusPimSession(), getRecycle());
		}
		catch (Exception oException)
		{

			throw new LotusPimException(oException);
		}
	}

	/**
	 * Attachments cannot be removed; does nothing.
	 */
	public void delete()
	{
	}

	public PimItem getItem(int iIndex)
		throws LotusPimException
	{

		return getAttachmentItem(iIndex);
	}

	/**
	 * The attachment with the given file name, or null.
	 */
	public PimItem getItem(String szName)
		throws LotusPimException
	{

		for (int i = 0; i < getCount(); i++)
		{

			LotusPimAttachmentItem oAttachmentItem = getAttachmentItem(i);

			if (oAttachmentItem.getName().equals(szName))
			{

				return oAttachmentItem;
			}
		}

		return null;
	}

	public PimItem getFirstItem()
		throws LotusPimException
	{

		return getFirstAttachmentItem();
	}

	public PimItem getNextItem()
		throws LotusPimException
	{

		return getNextAttachmentItem();
	}

	public PimItem getLastItem()
		throws LotusPimException
	{

		return getAttachmentItem(getLastIndex());
	}

	public PimItem getPreviousItem()
		throws LotusPimException
	{

		return getAttachmentItem(getPreviousIndex());
	}

}
