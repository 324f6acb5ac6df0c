/*
 * Closes streams while swallowing IOException, and copies an input stream to an output stream in
 * 32 KB chunks. copyToInt and copyLarge both end in copyUsingBuffer. copyToInt narrows the long
 * byte count to int and returns -1 once the count exceeds Integer.MAX_VALUE, so callers must not
 * read -1 as a byte count.
 */
package com.oppo.store.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

  /**
   * A null stream is skipped; only IOException is swallowed, and any other exception thrown by
   * close still propagates.
   */
  public static void closeQuietly(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException ex) {
        // ignore
      }
    }
  }

  public static void closeInputQuietly(InputStream stream) {
    closeQuietly(stream);
  }

  public static void closeOutputQuietly(OutputStream stream) {
    closeQuietly(stream);
  }

  public static int copyToInt(InputStream input, OutputStream output) throws IOException {
    long count = copyLarge(input, output);
    if (count > Integer.MAX_VALUE) {
      return -1;
    }
    return (int) count;
  }

  public static long copyLarge(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[4096 * 8];

    return copyUsingBuffer(input, output, buffer);
  }

  public static long copyUsingBuffer(InputStream input, OutputStream output, byte[] buffer)
      throws IOException {
    long count = 0;
    int n;
    // Reads until EOF; neither stream is closed or flushed here, so the caller owns both and must
    // close them.
    while (-1 != (n = input.read(buffer))) {
      output.write(buffer, 0, n);
      count += n;
    }
    return count;
  }
}
