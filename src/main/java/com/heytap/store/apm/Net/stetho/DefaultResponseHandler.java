/*
 * Tallies raw and decoded byte counts for one response and, on end of stream or error, reports
 * them before the finished or failed event.
 */
package com.heytap.store.apm.Net.stetho;

import java.io.IOException;

/**
 * Default implementation of the ResponseHandler
 * <p></p>
 */
public class DefaultResponseHandler implements ResponseHandler {

    private final NetworkEventReporter reporter;
    private final String requestId;

    private int sentBytes = 0;
    /**
     * -1 means no decoded data was seen, and reportSizes then reports the raw count for both. For
     * example, 300 raw bytes and no decoded reads give dataReceived(id, 300, 300).
     */
    private int receivedBytes = -1;

    public DefaultResponseHandler(NetworkEventReporter reporter, String requestId) {
        this.reporter = reporter;
        this.requestId = requestId;
    }

    @Override
    public void onReadDecoded(int resolvedDataLength) {
        receivedBytes = receivedBytes == -1 ? 0 : receivedBytes;
        receivedBytes += resolvedDataLength;
    }

    @Override
    public void onRead(int dataLength) {
        sentBytes += dataLength;
    }

    @Override
    public void onError(IOException e) {
        reportSizes();
        reporter.responseFailed(requestId, e.toString());
    }

    @Override
    public void onEOF() {
        reportSizes();
        reporter.responseFinished(requestId);
    }

    private void reportSizes() {
        reporter.dataReceived(requestId, sentBytes, receivedBytes < 0 ? sentBytes : receivedBytes);
    }

}
