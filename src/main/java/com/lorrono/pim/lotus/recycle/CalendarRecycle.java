package com.lorrono.pim.lotus.recycle;

/**
 * Recycle list of one area; all areas share the cap of their MasterRecycle.
 */
public class CalendarRecycle extends Recycle
{
  public CalendarRecycle(MasterRecycle a_oMasterRecycle)
  {
    super(a_oMasterRecycle);
  }
}
