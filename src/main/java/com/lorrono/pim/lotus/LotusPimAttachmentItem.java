/*
 * Wraps one attachment, backed either by an embedded object or by a rich-text item that a file can
 * be attached to. When only a rich-text item is held, readFromFile embeds a file under the name
 * given to setName. When an embedded object is held, the name, size and content stream come from
 * that object, and the rich-text item is taken from its parent on first use. writeToFile copies
 * the content stream into a file.
 */
package com.lorrono.pim.lotus;

import com.lorrono.pim.exceptions.PimException;
import com.lorrono.pim.interfaces.PimAttachmentItem;
import com.lorrono.pim.interfaces.PimFieldItems;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.io.FileOutputStream;
import java.io.InputStream;

import lotus.domino.EmbeddedObject;
import lotus.domino.RichTextItem;

public class LotusPimAttachmentItem extends LotusPimItem implements PimAttachmentItem 
{

	private EmbeddedObject _oEmbeddedObject;
	private RichTextItem _oRichTextItem;

    /**
     * Default name, used by readFromFile and returned by getName while no embedded object is held.
     */
    private String m_szName = "NotSpecified";

	public LotusPimAttachmentItem( RichTextItem oRichTextItem , LotusPimSession oLotusPimSession , Recycle oRecycle )
    {
        super( oLotusPimSession , oRecycle );

		_oRichTextItem = oRichTextItem;
	}

	public LotusPimAttachmentItem( EmbeddedObject oEmbeddedObject , LotusPimSession oLotusPimSession , Recycle oRecycle )
  {
    super( oLotusPimSession , oRecycle );
			
	  _oEmbeddedObject = oEmbeddedObject;
	}
	
	public void readFromFile( String szFileName ) throws LotusPimException 
  {
		try
		{
			// Two new lines go into the rich text before the attachment is embedded.
			getLotusRichTextItem().addNewLine( 2 );
			// The file is attached under the current m_szName, so setName must be called first to
			// use any name other than the default.
			getLotusRichTextItem().embedObject( EmbeddedObject.EMBED_ATTACHMENT , "" , szFileName , m_szName );
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}


    public void delete( boolean bSaveNow ) throws PimException
    {

    }

    public void update() throws LotusPimException
    {

    }

	public void delete() throws LotusPimException
    {

    }

  	public PimFieldItems getFieldItems() throws LotusPimException
    {
		try
		{
			return null;
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public long getSize() throws LotusPimException
    {
		try
		{
			// With only a rich-text item held, this call throws, and the catch returns -1, as it
			// does for any other failure.
			return _oEmbeddedObject.getFileSize();
		}
		catch(Exception oException)
		{
			return -1;
		}
	}

	public String getID() throws LotusPimException
    {
		try
		{
			return null;
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public void setName( String szName ) throws LotusPimException
    {
		try
		{
            m_szName = szName;
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

  	public String getName() throws LotusPimException
    {
		try
		{
            // The embedded object's own name takes precedence, so setName has no effect on the
            // result once an object is held.
            if( this.getLotusEmbeddedObject() != null )
            {
                return getLotusEmbeddedObject().getName();
            }
            else
            {
                return m_szName;
            }
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}
  	
	public EmbeddedObject getLotusEmbeddedObject() throws LotusPimException
    {
		return _oEmbeddedObject;
    }
	
  	public RichTextItem getLotusRichTextItem() throws LotusPimException
    {
		try
		{
			// The rich-text item is taken from the embedded object's parent once and cached; if
			// neither is set, the failure is rethrown as LotusPimException.
			if( _oRichTextItem == null )
			{
				_oRichTextItem = getLotusEmbeddedObject().getParent();
			}

			return _oRichTextItem;
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public InputStream getInputStream() throws LotusPimException 
	{
		try
		{
            // Returns null instead of throwing when the item was built from a rich-text item only.
            if( getLotusEmbeddedObject() != null )
            {
				return getLotusEmbeddedObject().getInputStream();
			}
			else
			{
				 return null;
			}
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public void writeToFile( String szFileName ) throws LotusPimException
    {
        try
        {
            // The output file is created or truncated before the input stream is fetched, so a
            // failed fetch still leaves an empty file.
            FileOutputStream oFileOutputStream = new FileOutputStream( szFileName );
            InputStream oInputStream = null;

            try
            {
                oInputStream = this.getInputStream();

                int iBuffer = 0;

                //copy the attachment one byte at a time
                while( ( iBuffer = oInputStream.read() ) != -1 )
                {
                    // read returns a value from 0 to 255, or -1 at the end, and write(int) writes
                    // the low byte of that value.
                    oFileOutputStream.write( iBuffer );
                }
            }
            finally
            {
                // Both streams are closed even if the copy fails partway, leaving whatever bytes
                // were already written.
                if( oInputStream != null )
                {
                    oInputStream.close();
                }
                oFileOutputStream.close();
            }
        }
        catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
    }

}
