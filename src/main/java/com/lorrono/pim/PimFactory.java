package com.lorrono.pim;

import com.lorrono.pim.interfaces.PimContainer;

/**
 * Creates the container of a back end.
 */
public final class PimFactory
{
  private PimFactory()
  {
  }

  /**
   * Returns a new container for the given back end, or null when there is none.
   */
  public static PimContainer getContainer(PimContainerType oType)
  {
    if (PimContainerType.LOTUS.equals(oType))
    {
      return new com.lorrono.pim.lotus.LotusPimContainer();
    }
    return null;
  }
}
