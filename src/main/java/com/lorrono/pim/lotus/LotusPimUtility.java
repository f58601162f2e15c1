package com.lorrono.pim.lotus;

import com.lorrono.pim.interfaces.PimAddressEntryItem;
import com.lorrono.pim.lotus.recycle.Recycle;

import java.util.Vector;

import lotus.domino.Document;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;

/**
 * Static lookups of Domino address-book entries by DN, common name or internet address. Lookups
 * mostly fall back to a dummy item or null rather than throwing. Every collection and visited
 * entry is registered with the caller's Recycle.
 */
public class LotusPimUtility
  {

  /*
    *  Other Methods
    */

  public static String getFullName(String a_sCanonicalName)
    {
    // Takes the text between the first "=" and the first "/". For example, "CN=First Last/O=Org"
    // gives "First Last". The first "/" must come after the first "=", otherwise substring throws
    // StringIndexOutOfBoundsException.
    String l_sFullName = null;

    if (a_sCanonicalName.indexOf("=") == -1)
      {
      // No "=" means the name is not a DN.
      return null;
      }
    else
      {
      // take the part between the first "=" and the first "/"
      l_sFullName = a_sCanonicalName.substring(
                    a_sCanonicalName.indexOf("=")+1,
                    a_sCanonicalName.indexOf("/"));
      }

    return l_sFullName;
    }

  private static String quoteSearchTerm(String a_sTerm)
    {
    // Double quotes inside the term become spaces so the term cannot close the quoted phrase
    // early. For example, ab"c becomes "ab c".
    return "\"" + a_sTerm.replace('"', ' ') + "\"";
    }

  /**
   * Any failure getting the view becomes a LotusPimException. A null view is passed through, and
   * callers read it as no Lotus client installed.
   */
  private static View getLotusPublicAddressBookView(Session a_oLotusSession, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    View l_oLotusPA_People = null;

    try
      {
      l_oLotusPA_People = a_oLotusPimSession.getLotusPublicAddressBookPeopleView();
      }
    catch (Exception e)
      {
      throw new LotusPimException(e);
      }

    return l_oLotusPA_People;
    }

  /**
   * Same wrapping as the public view, for the personal address book.
   */
  private static View getLotusPersonalAddressBookView(LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
    throws LotusPimException
  {
    View l_oLotusPA_People = null;

    try
    {
      l_oLotusPA_People = a_oLotusPimSession.getLotusPersonalAddressBookView();
    }
    catch (Exception e) {
      throw new LotusPimException(e);
    }

    return l_oLotusPA_People;
  }

  public static PimAddressEntryItem getAddressEntryItem(Session a_oSession, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    PimAddressEntryItem l_oPimAddressEntryItem = null;

    try
      {
      // Looks up the session's own user name through the DN overload, which returns null when
      // there is no public address book view.
      l_oPimAddressEntryItem = LotusPimUtility.getAddressEntryItem(a_oSession, a_oSession.getUserName(), a_oLotusPimSession, a_oRecycle);
      }
    catch (Exception e)
      {
      throw new LotusPimException(e);
      }

    return l_oPimAddressEntryItem;
    }

  public static PimAddressEntryItem getAddressEntryItem(Session a_oSession, String a_sFieldName, String a_sDisplayName, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    // Every failure below ends in a dummy item built from the display name rather than an
    // exception. This includes a LotusPimException from fetching the view. A null result comes
    // only from the DN branch.
    PimAddressEntryItem l_oPimAddressEntryItem = null;

    try
      {
      // DNs are resolved on FullName with an exact DN check, and a_sFieldName is ignored on this
      // path.
      if (a_sDisplayName.indexOf("CN=") != -1)
        {
        l_oPimAddressEntryItem = LotusPimUtility.getAddressEntryItem(a_oSession, a_sDisplayName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }

      // We then do some magic processing as some mail systems like to send
      // us messages where the name is in the format DisplayName <emailaddress>.
      if (a_sDisplayName.indexOf("<") != -1)
        {
        a_sDisplayName = a_sDisplayName.substring(a_sDisplayName.indexOf("<") + 1, a_sDisplayName.indexOf(">"));
        }

      View l_oLotusPublicAddressBookPeople = LotusPimUtility.getLotusPublicAddressBookView(a_oSession, a_oLotusPimSession, a_oRecycle);

      if (l_oLotusPublicAddressBookPeople == null)
        {
        // means there is not Lotus client installed
        l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }

      ViewEntryCollection l_oAllEntries = l_oLotusPublicAddressBookPeople.getAllEntries();
      // Registered before the search so the collection is recycled even if FTSearch throws.
      a_oRecycle.add(l_oAllEntries);

      ViewEntry l_oViewEntry = null;

      // FTSearch reduces the collection to its hits, so the first entry is the first match. It is
      // taken without checking that it equals the search term.
      try
        {
        // lets do a search on the display name
        l_oAllEntries.FTSearch((new StringBuffer()).
                           append("FIELD ").
                           append(a_sFieldName).
                           append(" CONTAINS ").
                           append(quoteSearchTerm(a_sDisplayName)).
                           toString());

        l_oViewEntry = l_oAllEntries.getFirstEntry();
        a_oRecycle.add(l_oViewEntry);
        }
      catch (Exception err_ft)
        {
        // if fulltext index for display name fails, then we do the old-fashioned option
        l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }

      // just incase fulltext index works on the displayname but nothing can be loated on that filed
      if (l_oViewEntry == null)
        {
        l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }

      l_oPimAddressEntryItem = new LotusPimAddressEntryItem(l_oViewEntry, a_oLotusPimSession, a_oRecycle);
      }
    catch (Exception err)
      {
      // could this of occured cause of fulltext index
      // for display name is not there
      l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
      }

    return l_oPimAddressEntryItem;
    }

  /**
   * Resolves a DN such as "CN=First Last/O=Org". It searches FullName for the common name, then
   * walks the hits for one whose first FullName value equals the whole DN, since several people
   * can share a common name. Returns null only when there is no public address book view.
   */
  public static PimAddressEntryItem getAddressEntryItem(Session a_oSession, String a_sDisplayName, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    PimAddressEntryItem l_oPimAddressEntryItem = null;

    try
      {

      View l_oLotusPublicAddressBookPeople = LotusPimUtility.getLotusPublicAddressBookView(a_oSession, a_oLotusPimSession, a_oRecycle);
      if (l_oLotusPublicAddressBookPeople == null)
        {
        // means there is not Lotus client installed
        return null;
        }

      String l_sFullName = LotusPimUtility.getFullName(a_sDisplayName);
      if (l_sFullName == null)
        {
        // then not a dn, so we take what we see by default
        l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }
      // get all entries

      ViewEntryCollection l_oAllEntries = l_oLotusPublicAddressBookPeople.getAllEntries();
      // Registered before the search so it is recycled even if FTSearch throws.
      a_oRecycle.add(l_oAllEntries);

      // lets do a search on the display name
      l_oAllEntries.FTSearch((new StringBuffer()).
                             append("FIELD ").
                             append("FullName").
                             append(" CONTAINS ").
                             append(quoteSearchTerm(l_sFullName)).
                             toString());

      ViewEntry l_oViewEntry = l_oAllEntries.getFirstEntry();

      // find the one with matching DN
      // so we know we have the same DN
      while (l_oViewEntry != null)
        {
        // Every visited entry is registered, matched or not, so all of them get recycled.
        a_oRecycle.add(l_oViewEntry);

        // get the document and get the abbreviated field
        if (l_oViewEntry.isDocument())
          {
          Document l_oDocument = l_oViewEntry.getDocument();
          a_oRecycle.add(l_oDocument);
          if (l_oDocument.hasItem("FullName"))
            {
            Vector l_vFullNameValue = l_oDocument.getItemValue("FullName");
            if (l_vFullNameValue.size() > 0)
              {
              String l_sCompleteFullName = (String)l_vFullNameValue.elementAt(0);
              // Exact, case-sensitive comparison against the full DN.
              if (l_sCompleteFullName.equals(a_sDisplayName))
                {
                // then we have what we have, exit loop
                break;
                }
              }
            }
          }
        l_oViewEntry = l_oAllEntries.getNextEntry();
        }

      // The loop ran past the last hit without an exact match.
      if (l_oViewEntry == null)
        {
        // This dummy gets the common name ("First Last"), not the DN. The catch below uses the DN
        // instead.
        l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(l_sFullName, a_oLotusPimSession, a_oRecycle);
        return l_oPimAddressEntryItem;
        }

      l_oPimAddressEntryItem = new LotusPimAddressEntryItem(l_oViewEntry, a_oLotusPimSession, a_oRecycle);

      }
    catch (Exception err)
      {
      // could this of occured cause of fulltext index
      // for display name is not there
      l_oPimAddressEntryItem = new LotusPimDummyAddressEntryItem(a_sDisplayName, a_oLotusPimSession, a_oRecycle);
      }

    return l_oPimAddressEntryItem;
    }


  /* Summary:- checks if the parameter is canonical */
  public static boolean checkIfCanonicalName(String a_sUserName)
    {
    //  we start by doing a check to see if we have a canonical name
    //  when messages come from external sources they dont have a canonical name
    //  so we dont know when they try to access the people view for the first time

    // so if we detect a "="in string, then we know we have a DN, else we thake it as a email address
    if (a_sUserName.indexOf("=") != -1)
      {
      // Any "=" counts, so an internet address containing "=" is also taken as a DN.
      return true;
      }
    return false;
    }


  /**
   * Looks up a non-DN name in the personal address book and returns the first hit. Returns null
   * when there is no personal view, when the name is a DN, when nothing matches, or on any
   * failure, and never throws.
   */
  public static ViewEntry checkIfInPersonalAddressBook(String a_sCallerNameString, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    // then we do a check to see if it resides in the personal address book
    ViewEntry l_oLotusViewEntry = null;

    try
      {
      View l_oLotusPersonalAddressBook = null;
      l_oLotusPersonalAddressBook = LotusPimUtility.getLotusPersonalAddressBookView(a_oLotusPimSession, a_oRecycle);

      if (l_oLotusPersonalAddressBook == null)
        {
        return null;
        }

      // dont need to try with value if cascnical, we know it wont be there
      // also need to check with email addreess
      if (LotusPimUtility.checkIfCanonicalName(a_sCallerNameString) == true)
        {
        return null;
        }

      // lets get all the entries
      ViewEntryCollection l_vLotusViewEntryCollection = l_oLotusPersonalAddressBook.getAllEntries();
      a_oRecycle.add(l_vLotusViewEntryCollection);

      if (LotusPimUtility.checkIfEmailAddress(a_sCallerNameString))
        {
        l_vLotusViewEntryCollection.FTSearch((new StringBuffer()).
                                             append("FIELD").
                                             append(" InternetAddress ").
                                             append("CONTAINS").
                                             append(" ").
                                             append(quoteSearchTerm(a_sCallerNameString)).
                                             toString());
        }
      else
        {
        l_vLotusViewEntryCollection.FTSearch((new StringBuffer()).
                                             append("FIELD").
                                             append(" FullName ").
                                             append("CONTAINS").
                                             append(" ").
                                             append(quoteSearchTerm(a_sCallerNameString)).
                                             toString());
        }
      // if successful we will get a matched entry we are looking for
      l_oLotusViewEntry = l_vLotusViewEntryCollection.getFirstEntry();
      // Registered only when there is a hit, since the collection was registered above.
      if (l_oLotusViewEntry != null)
        {
        a_oRecycle.add(l_oLotusViewEntry); // inner most level we need to do this
        }
      }
    catch (Exception err)
      {
      // Any failure, including a failed full-text search, reads as not found.
      l_oLotusViewEntry = null;
      }

    return l_oLotusViewEntry;
    }


  /**
   * Any "@" counts, so "a@b" is treated as an email address.
   */
  public static boolean checkIfEmailAddress(String a_sUserName)
    {
    if (a_sUserName.indexOf("@") != -1)
      {
      return true;
      }

    return false;
    }

  /**
   * Looks up a name in the public address book. A DN is searched by its common name and accepted
   * only on an exact FullName match. Other names take the first hit on InternetAddress or
   * FullName. Returns null when there is no view, no match, or on any failure.
   */
  public static ViewEntry checkIfInPublicAddressBook(String a_sCallerNameString, LotusPimSession a_oLotusPimSession, Recycle a_oRecycle)
      throws LotusPimException
    {
    // and if not there we do a check in our lotus public address book
    ViewEntry l_oLotusViewEntry = null;

    try
      {
      View l_oLotusPublicAddressBookPeople = null;
      l_oLotusPublicAddressBookPeople = LotusPimUtility.getLotusPublicAddressBookView(a_oLotusPimSession.getLotusSession(), a_oLotusPimSession, a_oRecycle);

      if (l_oLotusPublicAddressBookPeople == null)
        {
        // means there is not Lotus client installed
        return null;
        }

      String l_sCallerName = a_sCallerNameString;
      boolean l_bNeedToCompareFullName = false;
      ViewEntry l_oLotusViewEntry_PA_People = null;
      ViewEntryCollection l_vLotusViewEntryCollection_PA = null;
      // The flag records whether the caller passed a DN, which decides whether hits are checked
      // afterwards.
      if ((l_bNeedToCompareFullName = LotusPimUtility.checkIfCanonicalName(a_sCallerNameString)) == true)
        {
        // "CN=First Last/O=Org" becomes "First Last". A DN without a "/" after the "=" throws
        // here, and the method returns null.
        l_sCallerName = LotusPimUtility.getFullName(a_sCallerNameString);
        }

      // lets get all the entries
      l_vLotusViewEntryCollection_PA = l_oLotusPublicAddressBookPeople.getAllEntries();
      // Registered before the search so it is recycled even if FTSearch throws.
      a_oRecycle.add( (l_vLotusViewEntryCollection_PA));

      // instead of searching on the abbreviated name, we search on the full name,
      // as two users can share the same short name while their full names differ;
      // for canonical names the complete full name is compared afterwards


      if (LotusPimUtility.checkIfEmailAddress(l_sCallerName))
        {
        // need to search on the InternetAddress field
        l_vLotusViewEntryCollection_PA.FTSearch((new StringBuffer()).
                                                append("FIELD").
                                                append(" InternetAddress ").
                                                append("CONTAINS").
                                                append(" ").
                                                append(quoteSearchTerm(a_sCallerNameString)).
                                                toString());
        }
      else
        {

        l_vLotusViewEntryCollection_PA.FTSearch((new StringBuffer()).
                                                append("FIELD").
                                                append(" FullName ").
                                                append("CONTAINS").
                                                append(" ").
                                                append(quoteSearchTerm(l_sCallerName)).
                                                toString());
        }

      if (l_bNeedToCompareFullName == true)
        {
        l_oLotusViewEntry_PA_People = l_vLotusViewEntryCollection_PA.getFirstEntry();

        // find the one with matching full name
        while (l_oLotusViewEntry_PA_People != null)
          {
          a_oRecycle.add(l_oLotusViewEntry_PA_People);
          // get the document and get the full name field
          if (l_oLotusViewEntry_PA_People.isDocument())
            {
            Document l_oDocument = l_oLotusViewEntry_PA_People.getDocument();
            a_oRecycle.add(l_oDocument);
            if (l_oDocument.hasItem("FullName"))
              {
              Vector l_vFullNameValue = l_oDocument.getItemValue("FullName");
              if (l_vFullNameValue.size() > 0)
                {
                String l_sCompleteFullName = (String)l_vFullNameValue.elementAt(0);
                // Exact, case-sensitive comparison with the whole DN, not the common name.
                if (l_sCompleteFullName.equals(a_sCallerNameString))
                  {
                  // then we have what we have, exit loop
                  break;
                  }
                }
              }
            }
          l_oLotusViewEntry_PA_People = l_vLotusViewEntryCollection_PA.getNextEntry();
          }

        // Null when no hit matched the DN exactly.
        l_oLotusViewEntry = l_oLotusViewEntry_PA_People;
        }
      else
        {
        // if successful we will get a matched entry we are looking for
        l_oLotusViewEntry = l_vLotusViewEntryCollection_PA.getFirstEntry();
        if (l_oLotusViewEntry != null)
          {
          a_oRecycle.add(l_oLotusViewEntry);
          }
        }
      }
    catch (Exception err)
      {
      l_oLotusViewEntry = null;
      }

    return l_oLotusViewEntry;
    }

  }
