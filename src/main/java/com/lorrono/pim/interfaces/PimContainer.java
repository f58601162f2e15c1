package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimFolderType;
import com.lorrono.pim.PimTimeZoneType;
import com.lorrono.pim.exceptions.PimException;

/**
 * The entry point of a back end: logon, folders and logoff.
 */
public interface PimContainer
{
  /** Adds a new user info. */
  PimUserInfo addUserInfo() throws PimException;

  /** Logs on with the user information. */
  void logon() throws PimException;

  /** Logs off and frees the session. */
  void logoff() throws PimException;

  /** Returns the folder. */
  PimFolder getFolder(PimFolderType type) throws PimException;

  /** Frees the back-end objects. */
  void recycle() throws PimException;

  /** Returns the folder. */
  PimFolder getFolder(String folder) throws PimException;

  /** Returns the folder. */
  PimFolder getFolder(PimFolderType type, String folder) throws PimException;

  /** Refreshes the data and frees cached objects. */
  void refreshAndClean() throws PimException;

  /** Returns the current user. */
  PimAddressEntryItem getCurrentUser() throws PimException;

  /** Sets the time zone. */
  void setTimeZone(PimTimeZoneType timeZone) throws PimException;

  /** Returns the root folder. */
  PimFolder getRootFolder() throws PimException;

  /** Returns the public root folder. */
  PimFolder getPublicRootFolder() throws PimException;

  /** Returns the server version. */
  String getServerVersion() throws PimException;
}
