/*
 * Passes the OkHttp Response through unchanged as the raw body. By returning false from
 * shouldProcessBody it lets handleResponse keep rawResponse with its body still open, unless
 * verifyCert or HEAD apply.
 */
package com.heytap.browser.jsapi.network;

import okhttp3.Response;

public class ResponseRequestHandler<O> extends RequestHandler<Response, O> {
    public ResponseRequestHandler(NetworkExecutor executor, NetRequest request) {
        super(executor, request);
    }

    @Override
    protected Response parseBody(Response httpResponse) throws ParseException {
        return httpResponse;
    }

    @Override
    protected boolean shouldProcessBody() {
        return false;
    }
}
