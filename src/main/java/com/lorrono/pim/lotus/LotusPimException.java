package com.lorrono.pim.lotus;

import com.lorrono.pim.exceptions.PimException;

/**
 * Exception of the Lotus Domino back end.
 */
public class LotusPimException extends PimException
{
  /**
   * Creates an exception with the given error code.
   */
  public LotusPimException(long lCode)
  {
    super(lCode);
  }

  /**
   * Wraps a cause, keeping its code when it is a PimException.
   */
  public LotusPimException(Exception oCause)
  {
    super(oCause);
  }
}
