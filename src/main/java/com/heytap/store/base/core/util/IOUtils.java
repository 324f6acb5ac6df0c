/*
 * Provides stream helpers: closeQuietly ignores null and swallows IOException on close, and the
 * copy methods pump bytes until end of stream and return the count. The copy methods neither flush
 * nor close either stream.
 */
package com.heytap.store.base.core.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static void closeQuietly(InputStream input) {
        closeQuietly((Closeable) input);
    }

    public static void closeQuietly(OutputStream output) {
        closeQuietly((Closeable) output);
    }

    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        // Only the n bytes actually read are written, since read may fill just part of the buffer.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 32];
        return copyLarge(input, output, buffer);
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // A count too large for int is reported as -1, even though every byte was still copied.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }
}
