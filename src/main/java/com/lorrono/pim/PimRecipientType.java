package com.lorrono.pim;

/**
 * Role of a recipient of a message.
 */
public enum PimRecipientType
{
  SEND_TO,
  COPY_TO,
  BLIND_COPY_TO
}
