/*
 * Turns an HTTP response body into a JSONObject for requests made through asJson. The body bytes
 * are decoded with the response charset, or UTF-8 when none is given. Any failure, including
 * malformed JSON, is logged and returns null.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.tools.util.MD5Utils;

import okhttp3.Response;

import org.json.JSONObject;

class JSONRequestHandler<O> extends RequestHandler<JSONObject, O> {

    JSONRequestHandler(NetworkExecutor executor, NetRequest request) {
        super(executor, request);
    }

    @Override
    protected JSONObject parseBody(Response response) throws ParseException {
        checkContentLength(response);
        try {
            byte[] bytes = response.body().bytes();
            String content = new String(bytes, parseCharset(response.headers(),
                    NetworkExecutor.DEFAULT_CHARSET));
            // The MD5 is taken over the raw bytes, not the decoded text, so the digest does not
            // depend on which charset was used to decode them.
            if (getRequest().isCacheable()) {
                contentMd5 = MD5Utils.md5Hex(bytes);
            }
            return new JSONObject(content);
        } catch (Exception e) {
            ApiLog.errorWithThrowable(NetworkExecutor.TAG, e, "JSONRequestHandler: request=%s",
                    getRequest());
        }
        return null;
    }
}
