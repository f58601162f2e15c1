package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * LotusPimFilterFieldItems
 *
 * The fields a filter's criteria can compare: every field found on the documents of the filter's
 * collection, each with the distinct values it has there.
 */
public class LotusPimFilterFieldItems extends LotusPimFieldItems
{

  /**
   * Constructor
   *
   * @param oLotusViewEntryCollection  the collection the filter searches
   * @param oPimSession                The LotusPimSession object
   * @param oRecycle                   The recycle object
   */
  public LotusPimFilterFieldItems(ViewEntryCollection oLotusViewEntryCollection, LotusPimSession oPimSession, Recycle oRecycle)
    throws LotusPimException
  {
    super(oPimSession, oRecycle);

    try
    {
      // Walks the collection's own cursor: a walk of the list in progress has to start again.
      ViewEntry oLotusViewEntry = oLotusViewEntryCollection.getFirstEntry();

      while(oLotusViewEntry != null)
      {
        getRecycle().add(oLotusViewEntry);

        Document oLotusDocument = oLotusViewEntry.getDocument();

        if(oLotusDocument != null)
        {
          getRecycle().add(oLotusDocument);

          Vector vLotusItems = oLotusDocument.getItems();

          for(int iItem = 0; iItem < vLotusItems.size(); iItem++)
          {
            String szName = ((Item) vLotusItems.elementAt(iItem)).getName();

            LotusPimFieldItem oFieldItem = (LotusPimFieldItem) getItem(szName);

            if(oFieldItem == null)
            {
              oFieldItem = new LotusPimFieldItem(szName, new Vector(), getLotusPimSession(), getRecycle());
              m_vFieldItems.add(oFieldItem);
            }

            Vector vValues = oLotusDocument.getItemValue(szName);

            for(int iValue = 0; iValue < vValues.size(); iValue++)
            {
              if(oFieldItem.getValues().contains(vValues.elementAt(iValue)) == false)
              {
                oFieldItem.getValues().add(vValues.elementAt(iValue));
              }
            }
          }
        }

        oLotusViewEntry = oLotusViewEntryCollection.getNextEntry();
      }
    }
    catch(Exception oException)
    {
      throw new LotusPimException(oException);
    }
  }
}
