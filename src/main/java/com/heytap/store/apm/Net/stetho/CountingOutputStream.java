/*
 * Passes every write through to the wrapped stream and keeps a running total of bytes written.
 */
package com.heytap.store.apm.Net.stetho;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link FilterOutputStream} that counts the number of bytes written.
 */
class CountingOutputStream extends FilterOutputStream {
  private long byteCount;

  public CountingOutputStream(OutputStream out) {
    super(out);
  }

  public long getByteCount() {
    return byteCount;
  }

  @Override public void write(int b) throws IOException {
    out.write(b);
    byteCount++;
  }

  @Override public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  /**
   * Forwards the whole range in one call instead of FilterOutputStream's byte-by-byte default. The
   * count grows only after the write returns, so a failed write adds nothing.
   */
  @Override public void write(byte[] b, int offset, int length) throws IOException {
    out.write(b, offset, length);
    byteCount += length;
  }
}
