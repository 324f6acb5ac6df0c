/*
 * Wraps an Okio sink so the first IOException from write, flush or close is printed, recorded and
 * handed to onSinkFault rather than thrown. From then on writes discard their bytes, and flush and
 * close return without reaching the wrapped sink. Because every path checks the flag first,
 * onSinkFault runs at most once.
 */
package com.oppo.community.feature.post.upload;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class FaultHidingSink extends ForwardingSink {
    private boolean failed;

    public FaultHidingSink(Sink sink) {
        super(sink);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (failed) {
            // Consumes the bytes anyway so the caller's buffer drains as though the write had
            // succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            onSinkFault(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (failed && failed) {
            return;
        }

        try {
            super.close();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            onSinkFault(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (failed && failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            onSinkFault(e);
        }
    }

    /**
     * Override to react to the failure; the default ignores it.
     */
    protected void onSinkFault(IOException e) {

    }
}
