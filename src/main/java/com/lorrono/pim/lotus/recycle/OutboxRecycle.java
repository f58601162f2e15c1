package com.lorrono.pim.lotus.recycle;

/**
 * Recycle list of one area; all areas share the cap of their MasterRecycle.
 */
public class OutboxRecycle extends Recycle
{
  public OutboxRecycle(MasterRecycle a_oMasterRecycle)
  {
    super(a_oMasterRecycle);
  }
}
