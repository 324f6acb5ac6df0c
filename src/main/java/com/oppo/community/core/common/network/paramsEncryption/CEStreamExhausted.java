package com.oppo.community.core.common.network.paramsEncryption;

import java.io.IOException;

/**
 * This is the exception used to indicate the encoding operations have
 * been exhausted.
 *
 * @see    CharacterDecoder
 *
 */
public class CEStreamExhausted extends IOException
{
    /** Serial Version UID */
    static final long serialVersionUID = -5889118049525891904L;
}
