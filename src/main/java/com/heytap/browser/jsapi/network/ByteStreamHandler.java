/*
 * Hands the response body to RequestHandler as an unread InputStream so large bodies need not be
 * buffered in memory; whoever parses it must read and close the stream, as DownloadFileCallback
 * does.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.ApiLog;

import java.io.InputStream;

import okhttp3.Response;

/* The performer of parsing byte stream body */
class ByteStreamHandler<O> extends RequestHandler<InputStream, O> {

    ByteStreamHandler(NetworkExecutor networkExecutor, NetRequest request) {
        super(networkExecutor, request);
    }

    @Override
    protected InputStream parseBody(Response response) throws ParseException {
        try {
            return response.body().byteStream();
        } catch (Exception e) {
            ApiLog.errorWithThrowable("NetworkExecutor",
                    e,
                    "ByteStreamHandler:parseNetworkResponse request=%s", getRequest());
            // A failure to open the stream is logged and yields null.
            return null;
        }
    }

    /* For stream parsing, not to perform body processing */
    @Override
    protected boolean shouldProcessBody() {
        return false;
    }
}
