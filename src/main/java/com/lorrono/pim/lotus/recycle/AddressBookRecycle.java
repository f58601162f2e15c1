package com.lorrono.pim.lotus.recycle;

/**
 * Recycle list of one area; all areas share the cap of their MasterRecycle.
 */
public class AddressBookRecycle extends Recycle
{
  public AddressBookRecycle(MasterRecycle a_oMasterRecycle)
  {
    super(a_oMasterRecycle);
  }
}
