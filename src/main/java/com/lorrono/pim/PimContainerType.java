package com.lorrono.pim;

/**
 * Back end a container is made for.
 */
public enum PimContainerType
{
  LOTUS
}
