/*
 * Wraps a stream and keeps a running count of the bytes its read calls return, so a caller can
 * learn afterwards how much was consumed.
 */
package com.nearme.platform.cache.disk;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it.
 */
class CountingInputStream extends FilterInputStream {

    private int bytesRead = 0;

    CountingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        // -1 marks the end of the stream and adds nothing.
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int result = super.read(buffer, offset, count);
        if (result != -1) {
            bytesRead += result;
        }
        return result;
    }

    int getBytesRead() {
        return bytesRead;
    }
}
