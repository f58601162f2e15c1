package com.lorrono.pim;

/**
 * Kind of items a new folder holds.
 */
public enum PimFolderItemsType
{
  MAIL_ITEMS
}
