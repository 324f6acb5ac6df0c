/*
 * Wraps an OkHttp request body and reports the bytes written toward the network to an
 * IProgressListener. writeTo streams the wrapped body through a counting sink, and length and
 * content type pass through unchanged.
 */
package com.oppo.community.feature.post.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;

    private BufferedSink sink;

    private final IProgressListener listener;

    public ProgressRequestBody(RequestBody body, IProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new FaultHidingSink(sink) {

            long bytesWritten = 0L;

            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is read on the first write and then cached.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                // The done flag becomes true once the bytes written reach the content length.
                listener.onProgress(bytesWritten, totalBytes, bytesWritten >= totalBytes);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes into an in-memory Buffer go straight through and report no progress.
        if (sink instanceof Buffer) {
            body.writeTo(sink);
        } else {
            BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
            body.writeTo(bufferedSink);
            // Flushing pushes the bytes still buffered through the counting sink, so the final
            // progress is reported before returning.
            bufferedSink.flush();
        }
    }
}
