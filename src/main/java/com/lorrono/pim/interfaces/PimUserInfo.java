package com.lorrono.pim.interfaces;

import com.lorrono.pim.PimUserInfoParameter;
import com.lorrono.pim.exceptions.PimException;

/**
 * The user information a container logs on with.
 */
public interface PimUserInfo
{
  /** Sets the . */
  void set(PimUserInfoParameter parameter, Object value) throws PimException;
}
