package com.lorrono.pim.interfaces;

/**
 * The reminder of an appointment or task.
 */
public interface PimReminderItem
{
}
