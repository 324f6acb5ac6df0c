/*
 * Reads the whole body after the 20M length check and decodes it with the Content-Type charset,
 * falling back to utf-8. For cacheable requests it also stores the MD5 hex of the raw bytes as
 * contentMd5.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.tools.util.MD5Utils;

import okhttp3.Response;

class StringRequestHandler<O> extends RequestHandler<String, O> {
    /* package */ StringRequestHandler(NetworkExecutor executor, NetRequest request) {
        super(executor, request);
    }

    @Override
    protected String parseBody(Response httpResponse) throws ParseException {
        checkContentLength(httpResponse);
        try {
            byte[] content = httpResponse.body().bytes();
            String encoding = parseCharset(httpResponse.headers(), "utf-8");
            String stringResult = new String(content, encoding);
            if (getRequest().isCacheable()) {
                contentMd5 = MD5Utils.md5Hex(content);
            }
            return stringResult;
        } catch (Exception e) {
            // Any failure here, such as I/O, an unknown charset name or a null body, is logged and
            // turned into a null result instead of a ParseException.
            ApiLog.logThrowable(LOG_TAG, e, "StringRequestHandler: request=%s", getRequest());
        }
        return null;
    }
}
