/*
 * Carries the outcome of one NetRequest: status code and message, headers, final URL, start and
 * end times, and the parsed body of type O. The raw response is kept until close releases it.
 * Fields are package-private, so the network code fills them in and callers read them through
 * getters. CODE_NONE and the codes from 10001 up are not HTTP statuses but local values for
 * failures.
 */
package com.heytap.browser.jsapi.network;

import com.heytap.browser.jsapi.util.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.Util;

public class NetResponse<O> {
    public final static String TAG = "NetResponse";
    public final static int CODE_NONE = -1;
    public final static int ERROR_NETWORK = 10001;
    public final static int ERROR_PARSE = 10002;
    public final static int ERROR_IO = 10003;
    public final static int ERROR_SSL = 10004;
    public final static int ERROR_CANCEL = 10005;
    public final static int ERROR_INTERRUPT = 30000;

    public final NetRequest request;
    Response rawResponse;
    long requestStartTime = -1;
    long requestEndTime = -1;
    String finalUrl;
    int code;
    String message;
    Headers headers;
    O body;

    NetResponse(NetRequest request) {
        this.request = request;
    }

    /**
     * A null-safe shortcut in which a null response counts as failed.
     */
    public static <T> boolean isSuccessful(NetResponse<T> response) {
        return response != null && response.isHttpSuccess();
    }

    /**
     * Any error while releasing is swallowed and the reference is still cleared, so a second close
     * does nothing. After close, toString no longer shows network details.
     */
    public void close() {
        if (rawResponse != null) {
            try {
                Util.l(rawResponse.Q());
            } catch (Throwable ignore) {
            }
            rawResponse = null;
        }
    }

    public int getCode() {
        return code;
    }

    public O getBody() {
        return body;
    }

    /**
     * Falls back to the request's currentUrl, and from there to its original url, when no final
     * URL was recorded.
     */
    public String getFinalUrl() {
        return StringUtils.isNotEmpty(finalUrl) ? finalUrl : request.getCurrentUrl();
    }

    public String getHeader(String key) {
        return headers != null ? headers.c(key) : null;
    }

    /**
     * Returns null rather than an empty map when no headers are held. The returned map cannot be
     * modified.
     */
    public Map<String, List<String>> getHeaderMap() {
        if (headers == null) {
            return null;
        }
        return Collections.unmodifiableMap(headers.n());
    }

    public boolean isHeadersEmpty() {
        return headers == null || headers.size() <= 0;
    }

    /**
     * HTTP是成功状态，但是业务逻辑是否成功还需要在判断
     */
    public boolean isHttpSuccess() {
        // 304 counts as success alongside 200-299, so a not-modified answer is not reported as a
        // failure. 301 or 404 are failures.
        return (code >= 200 && code < 300) || 304 == code;
    }

    public boolean isFinished() {
        // Because the local error codes are positive, a request that ended with ERROR_NETWORK or
        // ERROR_INTERRUPT counts as finished. CODE_NONE (-1) with unset times does not.
        return (requestStartTime > 0 && requestEndTime > 0) || code > 0;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Network details are included only while the raw response is still held. The server IP shows
     * "none" unless OkhttpHelper reports it is available.
     */
    @Override
    public String toString() {
        String networkCode = "";
        if (rawResponse != null) {
            Response networkResponse = rawResponse.a1();
            if (networkResponse != null) {
                String host = "none";
                if (OkhttpHelper.getInstance().isAvailable()) {
                    host = rawResponse.getConnectIpAddress();
                }
                networkCode = String.format(Locale.US, "networkCode:%d, networkMsg:%s, serverIp:%s, ",
                        networkResponse.m0(), networkResponse.Z0(), host);
            }
        }
        return String.format(Locale.US, "[code:%d, msg:%s, %sfinalUrl:%s]", code, message, networkCode, finalUrl);
    }
}
