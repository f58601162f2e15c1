package com.lorrono.pim.interfaces;

/**
 * The recipients of a message.
 */
public interface PimRecipientItems
{
}
