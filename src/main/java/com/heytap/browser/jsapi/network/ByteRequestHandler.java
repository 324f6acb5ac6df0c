/*
 * Reads a whole HTTP response body into a byte array for RequestHandler, after the inherited
 * content-length check, and records an MD5 hex digest of those bytes when the request is
 * cacheable.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.tools.util.MD5Utils;

import okhttp3.Response;

/* The performer of parsing byte body */
class ByteRequestHandler<O> extends RequestHandler<byte[], O> {

    ByteRequestHandler(NetworkExecutor networkExecutor, NetRequest request) {
        super(networkExecutor, request);
    }

    @Override
    protected byte[] parseBody(Response response) throws ParseException {
        checkContentLength(response);
        try {
            byte[] rawData = response.body().bytes();
            if (getRequest().isCacheable()) {
                contentMd5 = MD5Utils.md5Hex(rawData);
            }
            return rawData;
        } catch (Exception e) {
            ApiLog.errorWithThrowable("NetworkExecutor",
                    e,
                    "ByteRequestHandler.parseNetworkResponse request=%s", getRequest());
            // Read failures are logged and reported as a null body instead of a ParseException.
            return null;
        }
    }

}
