package com.oppo.community.core.common.network.paramsEncryption;

import java.io.IOException;

/**
 * IOException subtype that carries only a detail message, so callers catching IOException also
 * catch it.
 */
public class CEFormatException extends IOException
{

  /** Serial Version UID */
  static final long serialVersionUID = -7139121221067081482L;

  /**
   * Create a <tt>CEFormatException</tt> with <tt>message</tt>.
   *
   * @param message The detail message
   */
  public CEFormatException(String message)
  {
    super(message);
  }
}
