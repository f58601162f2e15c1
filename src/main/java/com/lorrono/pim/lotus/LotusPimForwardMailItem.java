package com.lorrono.pim.lotus;

import com.lorrono.pim.lotus.recycle.Recycle;

import lotus.domino.Document;
import lotus.domino.RichTextItem;

public class LotusPimForwardMailItem extends LotusPimMailItem {

  /**
   * Constructor
   * 
   * @param oDocument  The Lotus document object
   * 
   * @param oPimSession  The LotusPimSession object
   * 
   * @param oRecycle  The recycle object
   * 
   * @param szForwardMsg  The text appended after the original message
   *  
   */
  public LotusPimForwardMailItem(Document oDocument, 
    LotusPimSession oPimSession, Recycle oRecycle, String szForwardMsg) {
    super(oDocument, oPimSession, oRecycle);
    m_szForwardMsg = szForwardMsg;
  }

  /**
   * Sets the body of a mail item. 
   * 
   * @param value
   *          the body value
   */
  public void setBody(final String value) throws LotusPimException {
    try { 
      Document oDocument = getLotusDocument();
      String oOriginalMsg = value;

      // on Release 6.5 servers the body is cleared with removeItem
      try
      {
          String version = getLotusPimSession().getServerVersion();
          if(version.startsWith("Release 6.5"))
          {
              // Keeps value up to the first blank line after the marker, including one CRLF. With
              // the marker at 10 and "\r\n\r\n" at 50, this is substring(0, 52). With no marker
              // or no blank line after it, the whole value is kept.
              int iMarkerPos=value.indexOf("----------Original Message----------");

              oOriginalMsg=iMarkerPos < 0 || value.indexOf("\r\n\r\n",iMarkerPos) < 0 ? value : value.substring(0,value.indexOf("\r\n\r\n",iMarkerPos)+2);
              
              // On 6.5 servers the Body is removed in place, so a new rich text item is created
              // below. Other versions remove the Body item, if any, and save.
              oDocument.removeItem("Body");
          }
          else 
          {
              int iMarkerPos=value.indexOf("----------Original Message----------");
              
              oOriginalMsg=iMarkerPos < 0 || value.indexOf("\r\n\r\n",iMarkerPos) < 0 ? value : value.substring(0,value.indexOf("\r\n\r\n",iMarkerPos)+2);
              oDocument.removeItem("Body");
              oDocument.save();
          }
          
          RichTextItem oItemBody = (RichTextItem)oDocument.getFirstItem("Body");
          
          // Creates Body if it is absent after the clear.
          if(oItemBody==null)
          {
              oItemBody = oDocument.createRichTextItem("Body"); 
          }
          
          // Text after the kept part is dropped, and the forward message follows it after " \n ".
          oItemBody.appendText(oOriginalMsg+" \n "+m_szForwardMsg);
      }
      catch(lotus.domino.NotesException e) 
      {  
          e.printStackTrace();
          System.out.println("id =" + e.id + " text=" + e.text);
          // On a Domino error, Body becomes the kept part as plain text without the forward
          // message, and the error reaches the caller.
          oDocument.replaceItemValue("Body", oOriginalMsg);           
          throw e;
      }
    } catch(Exception e) {
      throw new LotusPimException(e);
    }
  } 
  
  private String m_szForwardMsg = "";
}
