package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimFilterOperandType;
import com.lorrono.pim.exceptions.PimException;

/**
 * A filter that narrows a collection.
 */
public interface PimFilter
{
  /** Sets the operand. */
  void setOperand(PimFilterOperandType operand) throws PimException;

  /** Returns the field items. */
  PimFieldItems getFieldItems() throws PimException;
}
