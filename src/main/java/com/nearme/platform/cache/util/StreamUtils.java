package com.nearme.platform.cache.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the cache module.
 */
public class StreamUtils {

    /**
     * Reads exactly length bytes from the stream; throws EOFException when it ends earlier.
     */
    public static byte[] streamToBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int count;
        int pos = 0;
        while (pos < length && ((count = in.read(bytes, pos, length - pos)) != -1)) {
            pos += count;
        }
        if (pos != length) {
            throw new IOException("Expected " + length + " bytes, read " + pos + " bytes", new EOFException());
        }
        return bytes;
    }
}
