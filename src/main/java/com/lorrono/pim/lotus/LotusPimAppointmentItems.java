package com.lorrono.pim.lotus;

import com.lorrono.pim.PimSortType;
import com.lorrono.pim.interfaces.PimAppointmentItem;
import com.lorrono.pim.interfaces.PimAppointmentItemFilter;
import com.lorrono.pim.interfaces.PimAppointmentItems;
import com.lorrono.pim.interfaces.PimItem;
import com.lorrono.pim.interfaces.PimMessageItem;
import com.lorrono.pim.interfaces.PimMessageItemFilter;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Appointment view over a Domino view entry collection. Item lookups skip documents whose Form is
 * not "Appointment", and recurring appointments are returned with an occurrence index that
 * RecurringAppointmentDateIndexManager tracks per NoteID.
 */
public class LotusPimAppointmentItems extends LotusPimItems implements PimAppointmentItems
{

    private LotusPimAppointmentItemFilter   m_oPimAppointmentItemFilter;

    private RecurringAppointmentDateIndexManager      m_oRecurringAppointmentDateIndexManager;
		
	private View _oView;

    /**
     * Only the parent view is kept. The filter is created later, on first use, and supplies the
     * entry collection.
     */
    public LotusPimAppointmentItems( ViewEntryCollection oViewEntryCollection , LotusPimSession oLotusPimSession , Recycle oRecycle ) throws LotusPimException
    {
      super( oLotusPimSession , oRecycle );			
				
			try
			{
				_oView = oViewEntryCollection.getParent();
			}
			catch( Exception oException )
			{
				throw new LotusPimException( oException );				
			}
    }

    public void setLotusAppointmentItems ( ViewEntryCollection oViewEntryCollection )  throws LotusPimException {
			try
			{
				_oView = oViewEntryCollection.getParent();
        
        // The filter object is kept across view changes but reset so it no longer reflects the
        // previous collection.
        if( m_oPimAppointmentItemFilter != null )
        {
          m_oPimAppointmentItemFilter.reset();
        }
			}
			catch( Exception oException )
			{
				throw new LotusPimException( oException );				
			}
		}
    
 	/**
 	 * The filter is updated on every call, so getCount, getViewEntry and delete each work on a
 	 * freshly filtered collection.
 	 */
 	public ViewEntryCollection getLotusViewEntryCollection() throws Exception
  {
    try
    {
			((LotusPimAppointmentItemFilter)getAppointmentItemFilter()).update();

      return ((LotusPimAppointmentItemFilter)getAppointmentItemFilter()).getLotusViewEntryCollection();
    }
    catch( Exception oException )
    {
      throw new LotusPimException( oException );
    }
  }
  
  public View getLotusView()
  {
    return _oView;
  }
    
  public Database getLotusDatabase() throws LotusPimException{
    try{
      return _oView.getParent();
    }catch( Exception oException )
    {
      throw new LotusPimException( oException );
    }
  }

    public PimAppointmentItem addAppointmentItem() throws LotusPimException
    {
      try
      {
        return new LotusPimNewAppointmentItem( this.getLotusViewEntryCollection() , getLotusPimSession() , getRecycle() );
      }
      catch( Exception oException )
      {
        throw new LotusPimException( oException );
      }
    }

    public PimAppointmentItemFilter getAppointmentItemFilter() throws LotusPimException
    {
      try
      {
        if( m_oPimAppointmentItemFilter == null )
        {
          m_oPimAppointmentItemFilter = new LotusPimAppointmentItemFilter( this , getLotusPimSession() , this.getRecycle() );
        }

        return m_oPimAppointmentItemFilter;
      }
      catch( Exception oException )
      {
        throw new LotusPimException( oException );
      }
    }
    
    /**
     * Get a PimMessageItemFilter used to filter the message items.
     *
     * @return A reference to the PimMessageItemFilter, or null.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItemFilter getMessageItemFilter() throws LotusPimException
    {
        // Appointments are also served as message items, so the appointment filter is returned as
        // the message filter.
        try
        {
            return this.getAppointmentItemFilter();
        }
        catch( Exception oException )
        {
            throw new LotusPimException( oException );
        }
    }

    public ViewEntry getViewEntry( int iIndex ) throws LotusPimException
    {
      try
      {
        // Valid range is 0 to getCount()-1; anything else, including an empty collection, gives
        // null rather than an exception.
        if( ( this.getCount() > 0 ) && ( iIndex < this.getCount() && iIndex >= 0 ) )
        {
          //recycle the cached documents before obtaining the view entry
          getRecycle().recycleDocuments();
          
          // getNthEntry is 1-based while iIndex is 0-based, so iIndex 0 fetches the first entry.
          ViewEntry oViewEntry = getLotusViewEntryCollection().getNthEntry( iIndex + 1 );
          
          getRecycle().add( oViewEntry );

          return oViewEntry;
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
    
    //returns true if its a recurring app false otherwise
    private boolean isItRecurringAppointment( ViewEntry oViewEntry ) throws LotusPimException
    {
      try
      {
        String szNoteID = oViewEntry.getNoteID();
        
        Document oLotusDocument = getLotusDatabase().getDocumentByID( szNoteID );

        if( oLotusDocument == null )
        {
          return false;
        }
        else
        {
          getRecycle().add( oLotusDocument );
        }

        String  szOrgRepeat        = oLotusDocument.getItemValueString( "OrgRepeat" );
        String  szAppointmentType = oLotusDocument.getItemValueString( "AppointmentType" );
        String  szRepeats         = oLotusDocument.getItemValueString( "Repeats" );

        // Recurring means OrgRepeat "1", Repeats "1" and AppointmentType other than "2". A missing
        // document counts as not recurring.
        if( szOrgRepeat != null &&  szOrgRepeat.equals( "1" ) &&
           !szAppointmentType.equals( "2" ) &&
            szRepeats.equals( "1" ) )
        {
          return true; // yes , returning true as it is recurring.
        }
              
        return false;
      }
      catch( Exception oException )
      {
        throw new LotusPimException( oException );
      } 
    }


	/**
	 * Non-appointment or missing documents are skipped by recursing with iIndex + 1. Past the end,
	 * getViewEntry returns null and so does this method. Each skipped entry adds one level of
	 * recursion.
	 */
	public PimAppointmentItem getAppointmentItem( int iIndex ) throws LotusPimException 
	{
		try
		{
      //use ViewEntry to control the the lifecycle for now
			ViewEntry oViewEntry = getViewEntry( iIndex );

      if( oViewEntry == null )
      {
        return null;
      }
      
      String szNoteID = oViewEntry.getNoteID();
      
      Document oDocument = getLotusDatabase().getDocumentByID( szNoteID );
      if( oDocument == null )
      {
        return getAppointmentItem( iIndex + 1 );
      }
      else
      {
        getRecycle().add( oDocument );
      }

      String szForm = oDocument.getItemValueString( "Form" );

      if( szForm == null || !szForm.equals( "Appointment" ) )
      {
        return getAppointmentItem( iIndex + 1 );
      }

      if( this.isItRecurringAppointment( oViewEntry ) )
      {
        //it is a recurring appointment
        return new LotusPimRecurringAppointmentItem( oViewEntry , getIndexManager().getFirstIndex( oViewEntry ) , getIndexManager().getFirstIndex( oViewEntry ) , getLotusPimSession() , this.getRecycle() );
      }
      else
      {
        //not a recurring appointment
        return new LotusPimAppointmentItem( oViewEntry , getLotusPimSession() , getRecycle() );
      }

		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

    //This method is tricky : currently it is able to obtain items based upon an UNID , say for example : 8239822B27F01FA9850256B2B006AC875CDA71DF1FB1AC6600607620.  Or an item which combines both note id and index.
    //this combined approach would be something like this.
    //NoteID+Index_val:sub_index_val    .. so it would look like this. 8239822B27F01FA9850256B2B006AC875CDA71DF1FB1AC6600607620+0:0

		public PimAppointmentItem getAppointmentItem( String szFindThis ) throws LotusPimException 
		{
			try
			{
                  //Its a recurring app
                  if( szFindThis.indexOf( "+" ) != -1 )
                  {

                    String szCurrentNoteID = null;
                    int iIndex = -1;
                    int iSubIndex = -1;

                    StringTokenizer oStringTokenizer_For_UNID_delim_Index = new StringTokenizer( szFindThis , "+" );

                    if( oStringTokenizer_For_UNID_delim_Index.hasMoreTokens() )
                    {
                      szCurrentNoteID = oStringTokenizer_For_UNID_delim_Index.nextToken();

                      StringTokenizer oStringTokenizer_for_index_delim_sub_index = new StringTokenizer( oStringTokenizer_For_UNID_delim_Index.nextToken() , ":" );

                      iIndex = Integer.parseInt( oStringTokenizer_for_index_delim_sub_index.nextToken() );
                      iSubIndex = Integer.parseInt( oStringTokenizer_for_index_delim_sub_index.nextToken() );

                    }

                    Database oLotusDatabase = getLotusDatabase();

                    if( oLotusDatabase != null )
                    {
                      // This lookup is by note ID. If nothing is found, null is returned below.
                      Document oLotusDocument = oLotusDatabase.getDocumentByID( szCurrentNoteID );

                      if( oLotusDocument != null )
                      {
                        getRecycle().add( oLotusDocument );

                        return new LotusPimRecurringAppointmentItem( oLotusDocument , iIndex , iSubIndex , getLotusPimSession() , getRecycle() );

                      }//else it won't be found as yet ( hence returning null )
                    }// else it won't be found yet.

                    return null;
                  }
                  
                  Database oLotusDatabase = getLotusDatabase();

                  if( oLotusDatabase != null )
                  {
                      Document oLotusDocument = oLotusDatabase.getDocumentByUNID( szFindThis );
                      if( oLotusDocument != null )
                      {
                        getRecycle().add( oLotusDocument );

                        return new LotusPimAppointmentItem( oLotusDocument , getLotusPimSession() , getRecycle() );
                      }//else it won't be found as yet ( hence returning null )
                  }// else it won't be found yet.

                  return null; // guess we searched through and found nothing.

			}
			catch( Exception oException )
			{
				throw new LotusPimException( oException );				
			}
		}

	public PimAppointmentItem getFirstAppointmentItem() throws LotusPimException 
	{
		try
		{
			// Clearing the map makes every recurring appointment restart its occurrence positions
			// from the filter range on this pass.
			getIndexManager().clearHash();
      
			ViewEntry oViewEntry = getViewEntry( getFirstIndex() );
      
      if( oViewEntry == null )
      {
        return null;
      }

			String szNoteID = oViewEntry.getNoteID();
      
      Document oDocument = getLotusDatabase().getDocumentByID( szNoteID );

      if( oDocument == null )
      {
        // Skipping relies on getNextAppointmentItem moving the inherited cursor on, so the walk
        // continues from the entry after this one.
        return getNextAppointmentItem();
      }
      else
      {
        getRecycle().add( oDocument );
      }
      
			String szForm = oDocument.getItemValueString( "Form" );

			if( szForm == null || !szForm.equals( "Appointment" ) )
			{
				return getNextAppointmentItem();
			}

			if( this.isItRecurringAppointment( oViewEntry ) )
      {
				int iIndex = getIndexManager().getFirstIndex( oViewEntry );

        return new LotusPimRecurringAppointmentItem( oViewEntry , iIndex , iIndex , getLotusPimSession() , getRecycle() );
      }
      else
      {
				return new LotusPimAppointmentItem( oViewEntry , getLotusPimSession() , getRecycle() );
			}
				
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}


	public PimAppointmentItem getLastAppointmentItem() throws LotusPimException 
	{
		try
		{
			ViewEntry oViewEntry = getViewEntry( getLastIndex() );

      if( oViewEntry == null )
      {
        return null;
      }

			String szNoteID = oViewEntry.getNoteID();
      
      Document oDocument = getLotusDatabase().getDocumentByID( szNoteID );
      
      if( oDocument == null )
      {
        // Skips backwards the same way, through getPreviousAppointmentItem.
        return getPreviousAppointmentItem();
      }
      else
      {
        getRecycle().add( oDocument );
      }
      
			String szForm = oDocument.getItemValueString( "Form" );

			if( szForm == null || !szForm.equals( "Appointment" ) )
			{
				return getPreviousAppointmentItem();
			}
			
			if( this.isItRecurringAppointment( oViewEntry ) )
			{
				int iIndex = getIndexManager().getLastIndex( oViewEntry );

        return new LotusPimRecurringAppointmentItem( oViewEntry , iIndex , iIndex , getLotusPimSession() , getRecycle() );
      }
      else
      {
				return new LotusPimAppointmentItem( oViewEntry , getLotusPimSession() , getRecycle() );
			}

		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public PimAppointmentItem getNextAppointmentItem() throws LotusPimException 
	{
		try
		{
			ViewEntry oViewEntry = getViewEntry( getNextIndex() );

      if( oViewEntry == null )
      {
        return null;
      }

			String szNoteID = oViewEntry.getNoteID();
     
      Document oDocument = this.getLotusDatabase().getDocumentByID( szNoteID );
      
      if( oDocument == null )
      {
        return getNextAppointmentItem();
      }
      else
      {
        getRecycle().add( oDocument );
      }
      
			String szForm = oDocument.getItemValueString( "Form" );

			if( szForm == null || !szForm.equals( "Appointment" ) )
			{
				return getNextAppointmentItem();
			}

			if( this.isItRecurringAppointment( oViewEntry ) )
			{
				// Each visit to the same recurring entry moves its occurrence index forward by
				// one, wrapping to the first in-range occurrence.
				int iIndex = getIndexManager().getNextIndex( oViewEntry );

				return new LotusPimRecurringAppointmentItem( oViewEntry , iIndex , iIndex , getLotusPimSession() , getRecycle() );
			}
			else
			{
				return new LotusPimAppointmentItem( oViewEntry , getLotusPimSession() , getRecycle() );
			}
	
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	public PimAppointmentItem getPreviousAppointmentItem() throws LotusPimException 
	{
	  try
	  {
			ViewEntry oViewEntry = getViewEntry( getPreviousIndex() );

      if( oViewEntry == null )
      {
        return null;
      }
      
			String szNoteID = oViewEntry.getNoteID();
      
      Document oDocument = getLotusDatabase().getDocumentByID( szNoteID );

      if( oDocument == null )
      {
        return getPreviousAppointmentItem();
      }
      else
      {
        getRecycle().add( oDocument );
      }
      
			String szForm = oDocument.getItemValueString( "Form" );

			if( szForm == null || !szForm.equals( "Appointment" ) )
			{
				return getPreviousAppointmentItem();
			}

			if( this.isItRecurringAppointment( oViewEntry ) )
			{
				// Moves the occurrence index back by one, wrapping to the last in-range
				// occurrence.
				int iIndex = getIndexManager().getPreviousIndex( oViewEntry );

        return new LotusPimRecurringAppointmentItem( oViewEntry , iIndex , iIndex , getLotusPimSession() , getRecycle() );
			}
			else
			{
				return new LotusPimAppointmentItem( oViewEntry , getLotusPimSession() , getRecycle() );
			}
 
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	//get the number of entries in the filtered collection
	public int getCount() throws LotusPimException 
	{
		try
		{
			return this.getLotusViewEntryCollection().getCount();
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}
  
  	//delete all the entries in the filtered collection
	public void delete() throws LotusPimException 
	{
		try
		{
			// With force set to true, the documents of every entry in the filtered collection are
			// removed from the database.
			this.getLotusViewEntryCollection().removeAll( true );
		}
		catch( Exception oException )
		{
			throw new LotusPimException( oException );				
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// Implement PimItems interface
	///////////////////////////////////////////////////////////////////////////////

   /**
     * Sort the items. Sorting is not supported, so this does nothing.
     *
     * @param oPimSortType The PimSortType to sort by, or null.
     * @throws PimException Thrown if an error occurred.
     */
    public void sort( PimSortType oPimSortType ) throws LotusPimException
    {
    }
    
    /**
     * Add a new, empty item.
     *
     * @return A reference to the new item. This will not be saved unless update() is called.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem addItem() throws LotusPimException
    {
        return this.addMessageItem();
    }
    
    /**
     * Get an item.
     *
     * @param iIndex The logical index of the item. Note that this can change as items are added, updated, or deleted.
     * @return A reference to the item, or null, if there is no item at the specified index.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getItem( int iIndex ) throws LotusPimException
    {
        return this.getMessageItem( iIndex );
    }
    
    /**
     * Get an item.
     *
     * @param szUNID The unique identifier of the item.
     * @return A reference to the item.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getItem( String szUNID ) throws LotusPimException
    {
        return this.getMessageItem( szUNID );
    }
    
    /**
     * Get the first item.
     *
     * @return A reference to the first item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getFirstItem() throws LotusPimException
    {
        return this.getFirstMessageItem();
    }
    
    /**
     * Get the last item.
     *
     * @return A reference to the last item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getLastItem() throws LotusPimException
    {
        return this.getLastMessageItem();
    }
    
    /**
     * Get the next item - i.e. the item after the current item.
     *
     * @return A reference to the next item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getNextItem() throws LotusPimException
    {
        return this.getNextMessageItem();
    }
    
    /**
     * Get the previous item - i.e. the item before the current item.
     *
     * @return A reference to the previous item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimItem getPreviousItem() throws LotusPimException
    {
        return this.getPreviousMessageItem();
    }
    
    
    /**
     * Add a new, empty message item.
     *
     * @return A reference to the new message item. This will not be saved unless update() is called.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem addMessageItem() throws LotusPimException
    {
        return this.addAppointmentItem();
    }
    
    /**
     * Get a message item.
     *
     * @param iIndex The logical index of the item. Note that this can change as items are added, updated, or deleted.
     * @return A reference to the item, or null, if there is no item at the specified index.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getMessageItem( int iIndex ) throws LotusPimException
    {
        return this.getAppointmentItem( iIndex );
    }
    
	/**
     * Get a message item.
     *
     * @param szUNID The unique identifier of the item.
     * @return A reference to the item.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getMessageItem( String szUNID ) throws LotusPimException
    {
        return this.getAppointmentItem( szUNID );
    }
    
    /**
     * Get the first message item.
     *
     * @return A reference to the first item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getFirstMessageItem() throws LotusPimException
    {
        return this.getFirstAppointmentItem();
    }
    
    /**
     * Get the last item.
     *
     * @return A reference to the last item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getLastMessageItem() throws LotusPimException
    {
        return this.getLastAppointmentItem();
    }
    
    /**
     * Get the next item - i.e. the item after the current item.
     *
     * @return A reference to the next item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getNextMessageItem() throws LotusPimException
    {
        return this.getNextAppointmentItem();
    }
    
    /**
     * Get the previous item - i.e. the item before the current item.
     *
     * @return A reference to the previous item, or null, if there are no items.
     * @throws PimException Thrown if an error occurred.
     */
    public PimMessageItem getPreviousMessageItem() throws LotusPimException
    {
        return this.getPreviousAppointmentItem();
    }
		
		
 
		////////////////////////////////////////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////////////////////////////////

		private RecurringAppointmentDateIndexManager getIndexManager()
		{
			if( m_oRecurringAppointmentDateIndexManager == null )
			{
				m_oRecurringAppointmentDateIndexManager = new RecurringAppointmentDateIndexManager();
			}

			return m_oRecurringAppointmentDateIndexManager;
		}

		private DateTime getFilterStartDateTime() throws LotusPimException
		{
			try
			{
				return ((LotusPimAppointmentItemFilter)getAppointmentItemFilter()).getStartDateTime();
			}
			catch( Exception oException )
			{
				throw new LotusPimException( oException );				
			}		
		}

		private DateTime getFilterEndDateTime() throws LotusPimException
		{
			try
			{
				return ((LotusPimAppointmentItemFilter)getAppointmentItemFilter()).getEndDateTime();
			}
			catch( Exception oException )
			{
				throw new LotusPimException( oException );				
			}
		}

		public void clearHash()
		{
			getIndexManager().clearHash();
		}

		/**
		 * Per-NoteID occurrence cursor for recurring appointments. Each value is a Vector [first,
		 * current, last], where current is -1 until the first call that positions it.
		 */
		class RecurringAppointmentDateIndexManager
		{
			private HashMap _mapOfNoteIdWithDateIndex = new HashMap();

			RecurringAppointmentDateIndexManager()
			{

			}

			//container is a hashmap which contains the following information 
			//NoteID => [ StartIndex , CurrentIndex , EndIndex ]
			//Key is the NoteID
			//StartIndex is the Index of the first Date on or after the start of the Appointment Items filter
			//CurrentIndex - keeps track of where we are between the start and end index ( -1 until first used )
			//EndIndex is the Index of the last Date on or before the end of the Appointment Items filter
		
			private HashMap getHashMap()
			{
				return _mapOfNoteIdWithDateIndex;
			}
			
			public void clearHash()
			{
				getHashMap().clear();
			}

			/**
			 * A null entry gives 0. An unknown NoteID is inserted and then looked up again.
			 * Current is set to first.
			 */
			public int getFirstIndex( ViewEntry oViewEntry ) throws LotusPimException
			{
				try
				{
					if( oViewEntry == null )
					{
						return 0;
					}

					String szNoteUNID = oViewEntry.getNoteID();

					
					if( this.getHashMap().containsKey( szNoteUNID ) )
					{
						Vector oVector = (Vector)this.getHashMap().get( szNoteUNID );


						int iFirstIndex = ((Integer)oVector.elementAt(0)).intValue();
				
						if( iFirstIndex < 0 )
						{
							iFirstIndex = 0;

							oVector.set( 0 , new Integer( iFirstIndex ) );
						}

						oVector.set( 1 , new Integer( iFirstIndex ) );

						return iFirstIndex ;
					}
					else
					{
						//insertNewEntry and recall
						this.insertNewEntryIntoHashMap( oViewEntry );

						return getFirstIndex( oViewEntry );					}					
				}
				catch( Exception oException )
				{
					throw new LotusPimException( oException );				
				}			
			}

			public int getNextIndex( ViewEntry oViewEntry ) throws LotusPimException
			{
				try
				{
					if( oViewEntry == null )
					{
						return 0;
					}

					String szNoteUNID = oViewEntry.getNoteID();

					if( this.getHashMap().containsKey( szNoteUNID ) )
					{
						Vector oVector = (Vector)this.getHashMap().get( szNoteUNID );

						int iIndex           = ((Integer)oVector.elementAt(1)).intValue();
						int iFirstIndex = ((Integer)oVector.elementAt(0)).intValue();
						int iLastIndex    = ((Integer)oVector.elementAt(2)).intValue();

						iIndex = iIndex + 1; //increment hte index
						
						// Wraps on either side. With first 2, last 4: current 4 becomes 5, which
						// wraps to 2. The initial current of -1 becomes 0, which is below 2, so it
						// also lands on 2.
						if( iIndex < iFirstIndex || iIndex > iLastIndex )
						{
							iIndex = iFirstIndex;
						}

						oVector.set( 1 , new Integer( iIndex ) );

						return iIndex;
					}
					else
					{
						//insertNewEntry and recall
						this.insertNewEntryIntoHashMap( oViewEntry );

						return getNextIndex( oViewEntry );					}					

				}
				catch( Exception oException )
				{
					throw new LotusPimException( oException );				
				}							
			}
		
			public int getPreviousIndex( ViewEntry oViewEntry ) throws LotusPimException
			{
				try
				{
					if( oViewEntry == null )
					{
						return 0;
					}

					String szNoteUNID = oViewEntry.getNoteID();

					if( this.getHashMap().containsKey( szNoteUNID ) )
					{
						Vector oVector = (Vector)this.getHashMap().get( szNoteUNID );

						int iIndex           = ((Integer)oVector.elementAt(1)).intValue();
						int iFirstIndex = ((Integer)oVector.elementAt(0)).intValue();
						int iLastIndex    = ((Integer)oVector.elementAt(2)).intValue();

						iIndex = iIndex - 1; //Decrement hte index
						
						// The initial current of -1 becomes -2, which is out of range, so the
						// first backward step lands on last.
						if( iIndex < iFirstIndex || iIndex > iLastIndex )
						{
							iIndex = iLastIndex ;
						}

						oVector.set( 1 , new Integer( iIndex ) );

						return iIndex;
					}
					else
					{
						//insertNewEntry and recall
						this.insertNewEntryIntoHashMap( oViewEntry );

						return getPreviousIndex( oViewEntry );					}					
				}
				catch( Exception oException )
				{
					throw new LotusPimException( oException );				
				}			
			}

			public int getLastIndex( ViewEntry oViewEntry ) throws LotusPimException
			{
				try
				{
					if( oViewEntry == null )
					{
						return 0;
					}

					String szNoteUNID = oViewEntry.getNoteID();

					if( this.getHashMap().containsKey( szNoteUNID ) )
					{
						Vector oVector = (Vector)this.getHashMap().get( szNoteUNID );

						// Clamped to 0 and stored as current, so getPreviousIndex then steps down
						// from last.
						int iIndex = ((Integer)oVector.elementAt(2)).intValue();

						if( iIndex < 0 )
						{
							iIndex = 0;
						}
						oVector.set( 1 , new Integer( iIndex ) );

						return iIndex;
					}
					else
					{
						//insertNewEntry and recall
						this.insertNewEntryIntoHashMap( oViewEntry );

						return getLastIndex( oViewEntry );					}					
				}
				catch( Exception oException )
				{
					throw new LotusPimException( oException );				
				}			
			}

			//This private method deals with hashing values
			private void insertNewEntryIntoHashMap( ViewEntry oViewEntry ) throws LotusPimException
			{
				try
				{
					String szNoteUNID = oViewEntry.getNoteID();

					Document oLotusDocument = getLotusDatabase().getDocumentByID( szNoteUNID );

					if( oLotusDocument == null )
					{
						return;
					}
					else
					{
						getRecycle().add( oLotusDocument );	
					}

					Vector oStartDateTimeVector = oLotusDocument.getItemValue("StartDateTime");
					Vector oEndDateTimeVector   = oLotusDocument.getItemValue("EndDateTime");

					//get the filter stard date
					DateTime oFilterStartDate = getFilterStartDateTime();

					//get the filter end date
					DateTime oFilterEndDate   = getFilterEndDateTime();

					int iFirstIndex = -1;
					int iLastIndex  = -1;

					for( int iDateIndex = 0; iDateIndex < oStartDateTimeVector.size(); iDateIndex ++ ) 
					{	
						// timeDifference gives this minus the argument, so a value of 0 or more
						// means on or after the filter start. With starts on days 1, 8 and 15 and
						// a filter start of day 5, first is 1.
						if( ((DateTime)oStartDateTimeVector.elementAt( iDateIndex )).timeDifference( oFilterStartDate ) >= 0 )
						{
							iFirstIndex = iDateIndex;

							break;
						}
					}
					
					for( int iDateIndex = oEndDateTimeVector.size() -1 ; iDateIndex >= 0; iDateIndex -- ) 
					{
						// Scans backwards for the last end on or before the filter end. With ends
						// on days 1, 8 and 15 and a filter end of day 10, last is 1.
						if( ((DateTime)oEndDateTimeVector.elementAt( iDateIndex )).timeDifference( oFilterEndDate ) <= 0 )
						{
							iLastIndex = iDateIndex;

							break;
						}
					}
					
					// When no date falls in the range, both bounds default to 0, so the first
					// occurrence is used.
					if( iFirstIndex < 0 ) 
					{
						iFirstIndex = 0;
					}

					if( iLastIndex < 0 )
					{
						iLastIndex = 0;
					}

					Vector oVector = new Vector();

					oVector.add( 0 , new Integer( iFirstIndex ) );
					oVector.add( 1 , new Integer( -1          ) );
					oVector.add( 2 , new Integer( iLastIndex  ) );
					
					this.getHashMap().put( oViewEntry.getNoteID() , oVector );
				}
				catch( Exception oException )
				{
					throw new LotusPimException( oException );				
				}
			}
	  
    }

}
