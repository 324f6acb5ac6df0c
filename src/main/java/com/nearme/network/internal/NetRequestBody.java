package com.nearme.network.internal;

import java.io.IOException;

/**
 * Body of a request: its bytes, their length and the content type sent with them.
 */
public interface NetRequestBody {

    byte[] getContent();

    long getLength() throws IOException;

    String getType();
}
