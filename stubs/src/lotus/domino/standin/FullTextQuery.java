/*
 * Stand-in for the Domino server and its lotus.domino API: the full-text query language of FTSearch.
 */
package lotus.domino.standin;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import lotus.domino.NotesException;

/**
 * A parsed full-text query. Grammar: or := and {OR and}; and := not {[AND] not}; not := NOT not | primary;
 * primary := "(" or ")" | FIELD name relop operand | phrase; relop := CONTAINS | LIKE | &lt;= | &gt;=;
 * operand := NOT operand | phrase. CONTAINS matches consecutive word tokens ("*" ends in a prefix); the comparisons
 * take a date in the default-locale SHORT format (the only operand callers build).
 */
final class FullTextQuery
{
  private final Predicate<Map<String, StandInServer.ItemData>> m_oTest;
  private final List<String> m_vTokens = new ArrayList<>();
  private int m_iPos;

  private FullTextQuery(Predicate<Map<String, StandInServer.ItemData>> oTest)
  {
    m_oTest = oTest;
  }

  /** True if the note's items match. */
  boolean matches(Map<String, StandInServer.ItemData> oItems)
  {
    return m_oTest.test(oItems);
  }

  /** Parses a query; NotesException 4005 when it is not understood. */
  static FullTextQuery parse(String szQuery) throws NotesException
  {
    FullTextQuery oParser = new FullTextQuery(null);
    String sz = szQuery == null ? "" : szQuery;
    for (int i = 0; i < sz.length();)
    {
      char c = sz.charAt(i);
      if (Character.isWhitespace(c))
      {
        i++;
      }
      else if (c == '(' || c == ')')
      {
        oParser.m_vTokens.add(String.valueOf(c));
        i++;
      }
      else if (c == '"')
      {
        int j = sz.indexOf('"', i + 1);
        if (j < 0)
        {
          throw error(szQuery);
        }
        oParser.m_vTokens.add(sz.substring(i, j));
        i = j + 1;
      }
      else
      {
        int j = i;
        while (j < sz.length() && !Character.isWhitespace(sz.charAt(j)) && "\"()".indexOf(sz.charAt(j)) < 0)
        {
          j++;
        }
        oParser.m_vTokens.add(sz.substring(i, j));
        i = j;
      }
    }
    Predicate<Map<String, StandInServer.ItemData>> oTest = oParser.or(szQuery);
    if (oParser.m_iPos != oParser.m_vTokens.size())
    {
      throw error(szQuery);
    }
    return new FullTextQuery(oTest);
  }

  private static NotesException error(String szQuery)
  {
    return new NotesException(4005, "Query is not understandable: " + szQuery);
  }

  private String peek()
  {
    return m_iPos < m_vTokens.size() ? m_vTokens.get(m_iPos) : null;
  }

  private boolean isKeyword(String szToken, String szKeyword)
  {
    return szToken != null && szToken.equalsIgnoreCase(szKeyword);
  }

  private boolean endsPhrase(String szToken)
  {
    return szToken == null || szToken.equals("(") || szToken.equals(")") || szToken.startsWith("\"")
      || isKeyword(szToken, "AND") || isKeyword(szToken, "OR") || isKeyword(szToken, "NOT") || isKeyword(szToken, "FIELD");
  }

  private Predicate<Map<String, StandInServer.ItemData>> or(String szQuery) throws NotesException
  {
    Predicate<Map<String, StandInServer.ItemData>> oLeft = and(szQuery);
    while (isKeyword(peek(), "OR"))
    {
      m_iPos++;
      Predicate<Map<String, StandInServer.ItemData>> a = oLeft, b = and(szQuery);
      oLeft = (o -> a.test(o) || b.test(o));
    }
    return oLeft;
  }

  private Predicate<Map<String, StandInServer.ItemData>> and(String szQuery) throws NotesException
  {
    Predicate<Map<String, StandInServer.ItemData>> oLeft = not(szQuery);
    while (peek() != null && !peek().equals(")") && !isKeyword(peek(), "OR"))
    {
      if (isKeyword(peek(), "AND"))
      {
        m_iPos++;
      }
      Predicate<Map<String, StandInServer.ItemData>> a = oLeft, b = not(szQuery);
      oLeft = (o -> a.test(o) && b.test(o));
    }
    return oLeft;
  }

  private Predicate<Map<String, StandInServer.ItemData>> not(String szQuery) throws NotesException
  {
    if (isKeyword(peek(), "NOT"))
    {
      m_iPos++;
      Predicate<Map<String, StandInServer.ItemData>> a = not(szQuery);
      return (o -> !a.test(o));
    }
    return primary(szQuery);
  }

  private Predicate<Map<String, StandInServer.ItemData>> primary(String szQuery) throws NotesException
  {
    if ("(".equals(peek()))
    {
      m_iPos++;
      Predicate<Map<String, StandInServer.ItemData>> a = or(szQuery);
      if (!")".equals(peek()))
      {
        throw error(szQuery);
      }
      m_iPos++;
      return a;
    }
    if (!isKeyword(peek(), "FIELD"))
    {
      Phrase oPhrase = phrase(szQuery);
      return (o ->
      {
        for (StandInServer.ItemData oItem : o.values())
        {
          if ((oItem.m_iType == StandInServer.TEXT || oItem.m_iType == StandInServer.RICHTEXT) && oPhrase.in(oItem.texts()))
          {
            return true;
          }
        }
        return false;
      });
    }
    m_iPos++;
    String szField = peek();
    if (endsPhrase(szField))
    {
      throw error(szQuery);
    }
    m_iPos++;
    String szOp = peek() == null ? "" : peek().toUpperCase(Locale.ROOT);
    m_iPos++;
    boolean bNegate = false;
    while (isKeyword(peek(), "NOT"))
    {
      m_iPos++;
      bNegate = !bNegate;
    }
    Phrase oPhrase = phrase(szQuery);
    if (szOp.equals("CONTAINS") || szOp.equals("LIKE"))
    {
      boolean bNot = bNegate;
      return (o -> bNot != oPhrase.in(StandInServer.texts(o, szField)));
    }
    if (bNegate || !List.of("<=", ">=").contains(szOp))
    {
      throw error(szQuery);
    }
    LocalDate oOperand = operand(oPhrase.m_szRaw, szQuery);
    return (o ->
    {
      StandInServer.ItemData oItem = StandInServer.item(o, szField);
      if (oItem == null)
      {
        return false;
      }
      for (Object oValue : oItem.m_vValues)
      {
        if (!(oValue instanceof Date))
        {
          continue;
        }
        int iCmp = ((Date) oValue).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().compareTo(oOperand);
        if (szOp.equals("<=") ? iCmp <= 0 : iCmp >= 0)
        {
          return true;
        }
      }
      return false;
    });
  }

  private static LocalDate operand(String szText, String szQuery) throws NotesException
  {
    String sz = szText.trim();
    DateFormat oFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    oFormat.setLenient(false);
    ParsePosition oPos = new ParsePosition(0);
    Date oDate = oFormat.parse(sz, oPos);
    if (oDate == null || oPos.getIndex() != sz.length())
    {
      throw error(szQuery);
    }
    return oDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
  }

  private Phrase phrase(String szQuery) throws NotesException
  {
    String szRaw;
    if (peek() != null && peek().startsWith("\""))
    {
      szRaw = peek().substring(1);
      m_iPos++;
    }
    else
    {
      StringBuilder sb = new StringBuilder();
      while (!endsPhrase(peek()))
      {
        sb.append(sb.length() > 0 ? " " : "").append(peek());
        m_iPos++;
      }
      szRaw = sb.toString();
    }
    Phrase oPhrase = new Phrase(szRaw);
    if (oPhrase.m_vWords.isEmpty())
    {
      throw error(szQuery);
    }
    return oPhrase;
  }

  /** Splits text into lower-case runs of letters and digits. */
  static List<String> words(String szText)
  {
    List<String> vWords = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i <= szText.length(); i++)
    {
      if (i < szText.length() && Character.isLetterOrDigit(szText.charAt(i)))
      {
        sb.append(szText.charAt(i));
      }
      else if (sb.length() > 0)
      {
        vWords.add(sb.toString().toLowerCase(Locale.ROOT));
        sb.setLength(0);
      }
    }
    return vWords;
  }

  /** A phrase: consecutive words, the last one a prefix when the phrase ends in "*". */
  static final class Phrase
  {
    final String m_szRaw;
    final List<String> m_vWords;
    final boolean m_bPrefix;

    Phrase(String szRaw)
    {
      m_szRaw = szRaw;
      m_vWords = words(szRaw);
      m_bPrefix = szRaw.trim().endsWith("*");
    }

    /** True if some value holds the words consecutively. */
    boolean in(List<String> vValues)
    {
      int n = m_vWords.size();
      for (String szValue : vValues)
      {
        List<String> vWords = words(szValue);
        for (int i = 0; i + n <= vWords.size(); i++)
        {
          int j = 0;
          // Only a trailing "*" acts as a wildcard, making the last word a prefix; Domino also
          // takes "*" and "?" inside words, which this matcher ignores because words() drops them
          // as separators.
          while (j < n && (m_bPrefix && j == n - 1 ? vWords.get(i + j).startsWith(m_vWords.get(j))
            : vWords.get(i + j).equals(m_vWords.get(j))))
          {
            j++;
          }
          if (j == n)
          {
            return true;
          }
        }
      }
      return false;
    }
  }
}
