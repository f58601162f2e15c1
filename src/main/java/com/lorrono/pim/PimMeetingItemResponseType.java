package com.lorrono.pim;

/**
 * Answer to a meeting invitation.
 */
public enum PimMeetingItemResponseType
{
  ACCEPTED,
  TENTATIVE,
  DECLINED
}
