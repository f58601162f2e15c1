package com.lorrono.pim.interfaces;

import com.lorrono.pim.exceptions.PimException;

import java.io.InputStream;

/**
 * An attachment of a message.
 */
public interface PimAttachmentItem extends PimItem
{
  /** Returns the size. */
  long getSize() throws PimException;

  /** Sets the name. */
  void setName(String name) throws PimException;

  /** Reads the content from a file. */
  void readFromFile(String fileName) throws PimException;

  /** Writes the content to a file. */
  void writeToFile(String fileName) throws PimException;

  /** Returns the input stream. */
  InputStream getInputStream() throws PimException;
}
