package com.lorrono.pim.lotus.recycle;

/**
 * Recycle list of one area; all areas share the cap of their MasterRecycle.
 */
public class DatabaseRecycle extends Recycle
{
  public DatabaseRecycle(MasterRecycle a_oMasterRecycle)
  {
    super(a_oMasterRecycle);
  }
}
