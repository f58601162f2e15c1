package com.lorrono.pim;

/**
 * Well-known folders of a container.
 */
public enum PimFolderType
{
  INBOX,
  OUTBOX,
  SENT,
  DELETED,
  CALENDAR,
  TASK,
  JOURNAL,
  NOTES,
  PERSONAL_ADDRESS_BOOK,
  GLOBAL_ADDRESS_BOOK
}
