package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimImportanceType;
import com.lorrono.pim.exceptions.PimException;

/**
 * A mail that can be written.
 */
public interface PimMailItem extends PimMailMessageItem
{
  /** Sets the body. */
  void setBody(String body) throws PimException;

  /** Sets the subject. */
  void setSubject(String subject) throws PimException;

  /** Sets the importance. */
  void setImportance(PimImportanceType importance) throws PimException;
}
