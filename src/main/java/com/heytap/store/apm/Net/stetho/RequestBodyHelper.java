package com.heytap.store.apm.Net.stetho;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.InflaterOutputStream;

/**
 * Helper to encapsulate the complex behavior of inspecting the contents of a request body.
 * Calling {@link #createBodySink(String)}
 * will hand over a stream which should be written with the desired content for the request.
 * After completion, {@link #hasBody()} may be used to check if there was any content and
 * {@link #getBody} may then be used to read back the results.
 * If {@link #hasBody()} returns true, {@link #reportBody()} should be called to notify
 * the associated network event reporter.
 */
public class RequestBodyHelper {

    /**
     * Matched exactly and case-sensitively, so "GZIP" is buffered without decoding.
     */
    static final String GZIP_ENCODING = "gzip";
    static final String DEFLATE_ENCODING = "deflate";

    private final NetworkEventReporter reporter;
    private final String requestId;
    private ByteArrayOutputStream bodyBuffer;
    private CountingOutputStream countingStream;

    public RequestBodyHelper(NetworkEventReporter reporter, String requestId) {
        this.reporter = reporter;
        this.requestId = requestId;
    }

    private void ensureBodyPresent() {
        if (!hasBody()) {
            throw new IllegalStateException("No body found; has createBodySink been called?");
        }
    }

    /**
     * Create a sink for the request body contents to be written.
     */
    public OutputStream createBodySink(@Nullable String contentEncoding) throws IOException {
        // Gzip and deflate bodies are decoded before buffering. The buffer then holds decoded
        // bytes, while the counting stream sees the encoded bytes as written. Any other or null
        // encoding is stored unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream encodingSink;
        if (GZIP_ENCODING.equals(contentEncoding)) {
            encodingSink = GunzippingOutputStream.create(baos);
        } else if (DEFLATE_ENCODING.equals(contentEncoding)) {
            encodingSink = new InflaterOutputStream(baos);
        } else {
            encodingSink = baos;
        }

        OutputStream countingSink = new CountingOutputStream(encodingSink);

        // Each call replaces the previous buffer and counter.
        this.countingStream = (CountingOutputStream) countingSink;
        this.bodyBuffer = baos;
        return countingSink;
    }

    /**
     * Retrieve the request body contents.
     */
    public byte[] getBody() {
        ensureBodyPresent();
        return bodyBuffer.toByteArray();
    }

    /**
     * Check whether this request had a body written to it.
     */
    public boolean hasBody() {
        // True as soon as createBodySink has run, even if nothing was written.
        return bodyBuffer != null;
    }

    /**
     * Notifies network event reporter this request has a body.
     */
    public void reportBody() {
        ensureBodyPresent();
        // Reports decoded size and encoded size. Example: 300 gzip bytes inflating to 1200 gives
        // dataSent(requestId, 1200, 300). The cast truncates counts above Integer.MAX_VALUE.
        reporter.dataSent(requestId, bodyBuffer.size(), (int) countingStream.getByteCount());
    }
}
