package com.lorrono.pim;

/**
 * Operand joining the criteria of a filter.
 */
public enum PimFilterOperandType
{
  AND,
  OR,
  OPEN,
  CLOSE
}
