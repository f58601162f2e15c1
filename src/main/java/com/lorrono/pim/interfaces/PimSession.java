package com.lorrono.pim.interfaces;

/**
 * A logged-on session of a back end.
 */
public interface PimSession
{
}
