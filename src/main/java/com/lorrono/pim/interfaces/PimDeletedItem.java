package com.lorrono.pim.interfaces;

/**
 * Marks an item that can be deleted to the trash.
 */
public interface PimDeletedItem
{
}
