package com.lorrono.pim.lotus.util;

/**
 * StringUtility
 *
 * String helpers for the Lotus back end.
 */
public class StringUtility
{

  /**
   * Replaces every occurrence of szFind in szSource with szReplacement, left to right.
   * For example replace("1/1/25", "25", "1925") gives "1/1/1925".
   *
   * @param szSource       the string to search
   * @param szFind         the text to replace
   * @param szReplacement  the text put in its place
   * @return the new string
   */
  public static String replace(String szSource, String szFind, String szReplacement)
  {
    StringBuffer oResult = new StringBuffer();
    int iStart = 0;
    int iIndex = szSource.indexOf(szFind);

    while(iIndex != -1)
    {
      oResult.append(szSource.substring(iStart, iIndex));
      oResult.append(szReplacement);
      iStart = iIndex + szFind.length();
      iIndex = szSource.indexOf(szFind, iStart);
    }
    oResult.append(szSource.substring(iStart));

    return oResult.toString();
  }
}
