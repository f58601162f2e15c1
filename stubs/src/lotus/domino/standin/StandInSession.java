/*
 * Stand-in for the Domino server and its lotus.domino API: the session and the small value objects.
 */
package lotus.domino.standin;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import lotus.domino.Database;
import lotus.domino.DateRange;
import lotus.domino.DateTime;
import lotus.domino.DbDirectory;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.RichTextStyle;
import lotus.domino.Session;

/**
 * A session of one directory person with the stand-in server.
 */
public class StandInSession extends StandInServer.Handle implements Session
{
  final StandInServer m_oServer;
  final StandInServer.Note m_oPerson;

  StandInSession(StandInServer oServer, StandInServer.Note oPerson)
  {
    m_oServer = oServer;
    m_oPerson = oPerson;
  }

  /** FullName[0] of the person. */
  public String getUserName()
  {
    return StandInServer.texts(m_oPerson.m_oItems, "FullName").get(0);
  }

  /** The CN part of the user name. */
  public String getCommonUserName()
  {
    return StandInServer.commonName(getUserName());
  }

  /** The server version. */
  public String getNotesVersion()
  {
    return StandInServer.VERSION;
  }

  /** The directory of this server. */
  public DbDirectory getDbDirectory(String szServer)
  {
    return new Directory();
  }

  /** [names.nsf], not yet open. */
  public Vector getAddressBooks()
  {
    Vector<Object> v = new Vector<>();
    v.add(new StandInDatabase(this, m_oServer.m_oNames));
    return v;
  }

  /** A new DateTime. */
  public DateTime createDateTime(Date oDate) throws NotesException
  {
    if (oDate == null)
    {
      throw new NotesException(4008, "Invalid date");
    }
    return new DateTimeImpl(oDate);
  }

  /** A new DateRange. */
  public DateRange createDateRange(DateTime oStart, DateTime oEnd)
  {
    DateRangeImpl oRange = new DateRangeImpl();
    oRange.setStartDateTime(oStart);
    oRange.setEndDateTime(oEnd);
    return oRange;
  }

  /** A new style (recorded only). */
  public RichTextStyle createRichTextStyle()
  {
    return new StyleImpl();
  }

  /** The formula is a bare item name (all callers pass one): its values, [""] when missing or empty. */
  public Vector evaluate(String szFormula, Document oDoc) throws NotesException
  {
    Vector<Object> v = oDoc.getItemValue(szFormula);
    if (v.isEmpty())
    {
      v.add("");
    }
    return v;
  }

  /** The first free slot of the named people (callers always ask for the first fit); null when there is none. */
  public Vector freeTimeSearch(DateRange oWindow, int iMinutes, Object oNames, boolean bFirstFit) throws NotesException
  {
    return m_oServer.freeTimeSearch(this, oWindow, iMinutes, oNames);
  }

  /** The database directory of the server. */
  class Directory extends StandInServer.Handle implements DbDirectory
  {
    /** A new handle on a stored database. */
    public Database openDatabase(String szFile, boolean bFailover) throws NotesException
    {
      StandInServer.Db oDb;
      synchronized (m_oServer)
      {
        oDb = m_oServer.m_oDatabases.get(StandInServer.normalizePath(szFile));
      }
      if (oDb == null)
      {
        throw new NotesException(4003, "File does not exist: " + szFile);
      }
      return new StandInDatabase(StandInSession.this, oDb);
    }
  }

  /** An instant (millisecond precision). */
  static class DateTimeImpl extends StandInServer.Handle implements DateTime
  {
    Date m_oDate;

    DateTimeImpl(Date oDate)
    {
      m_oDate = new Date(oDate.getTime());
    }

    /** A copy of the instant. */
    public Date toJavaDate()
    {
      return new Date(m_oDate.getTime());
    }

    /** (this - other) in whole seconds, truncated. */
    public int timeDifference(DateTime oOther) throws NotesException
    {
      return (int) ((m_oDate.getTime() - oOther.toJavaDate().getTime()) / 1000L);
    }

    /** (this - other) in seconds. */
    public double timeDifferenceDouble(DateTime oOther) throws NotesException
    {
      return (m_oDate.getTime() - oOther.toJavaDate().getTime()) / 1000.0;
    }

    /** Adds years in the default time zone. */
    public void adjustYear(int iYears)
    {
      Calendar oCalendar = Calendar.getInstance();
      oCalendar.setTime(m_oDate);
      oCalendar.add(Calendar.YEAR, iYears);
      m_oDate = oCalendar.getTime();
    }
  }

  /** A range of two DateTime objects (kept by reference). */
  static class DateRangeImpl extends StandInServer.Handle implements DateRange
  {
    DateTime m_oStart;
    DateTime m_oEnd;

    /** The start. */
    public DateTime getStartDateTime()
    {
      return m_oStart;
    }

    /** The end. */
    public DateTime getEndDateTime()
    {
      return m_oEnd;
    }

    /** Sets the start. */
    public void setStartDateTime(DateTime oStart)
    {
      m_oStart = oStart;
    }

    /** Sets the end. */
    public void setEndDateTime(DateTime oEnd)
    {
      m_oEnd = oEnd;
    }
  }

  /** A text style; it has no effect. */
  static class StyleImpl extends StandInServer.Handle implements RichTextStyle
  {
    /** Has no effect. */
    public void setFontSize(int iPoints)
    {
    }
  }
}
