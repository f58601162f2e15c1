package com.lorrono.pim.interfaces;

/**
 * A filter of a message collection.
 */
public interface PimMessageItemFilter extends PimFilter
{
}
