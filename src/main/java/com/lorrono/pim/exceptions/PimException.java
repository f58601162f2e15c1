package com.lorrono.pim.exceptions;

/**
 * Checked exception of the PIM library, carrying a numeric error code.
 */
public class PimException extends Exception
{
  private final long m_lCode;

  /**
   * Creates an exception with the given error code.
   */
  public PimException(long lCode)
  {
    super("PIM error code " + lCode);
    m_lCode = lCode;
  }

  /**
   * Wraps a cause; keeps its code when the cause is a PimException, else code 0.
   */
  public PimException(Exception oCause)
  {
    super(oCause == null ? null : oCause.getMessage(), oCause);
    m_lCode = (oCause instanceof PimException) ? ((PimException) oCause).getCode() : 0;
  }

  /**
   * Returns the error code.
   */
  public long getCode()
  {
    return m_lCode;
  }
}
