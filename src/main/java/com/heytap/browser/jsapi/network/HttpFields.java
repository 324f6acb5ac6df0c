/*
 * Groups HTTP header names as string constants, split into request and response sets that share
 * the entity headers.
 */
package com.heytap.browser.jsapi.network;

/* The http header field */
public class HttpFields {

    /**
     * Private, yet its public constants stay reachable as Request.CONTENT_TYPE or
     * Response.CONTENT_LENGTH, because static fields are inherited by the public subclasses.
     */
    private static class Fields {
        public static final String CONTENT_TYPE = "Content-Type";
        public static final String CONTENT_LENGTH = "Content-Length";
    }

    /**
     * Headers a client sends; declared final so the set cannot be extended by subclassing.
     */
    public final static class Request extends Fields {
        public static final String COOKIE = "Cookie";
        public static final String REFERER = "Referer";
        public static final String USER_AGENT = "User-Agent";
        public static final String ACCEPT = "Accept";
        public static final String ACCEPT_CHARSET = "Accept-Charset";
        public static final String ACCEPT_ENCODING = "Accept-Encoding";
        public static final String IF_MATCH = "If-Match";
        public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
        public static final String IF_NONE_MATCH = "If-None-Match";
        public static final String IF_RANGE = "If-Range";
        public static final String IF_UNMODIFIED_SINCE = "If-Unmodified-Since";
        public static final String RANGE = "Range";
        public static final String CACHE_CONTROL = "Cache-Control";
    }

    /**
     * Headers read from server responses; Cache-Control is kept only in the request set.
     */
    public static class Response extends Fields {
        public static final String SET_COOKIE = "Set-Cookie";
        public static final String ETAG = "ETag";
        public static final String LAST_MODIFIED = "Last-Modified";
        public static final String TRANSFER_ENCODING = "Transfer-Encoding";
        public static final String CONTENT_ENCODING = "Content-Encoding";
        public static final String CONTENT_RANGE = "Content-Range";
        public static final String CONTENT_LOCATION = "Content-Location";
        public static final String RETRY_AFTER = "Retry-After";
        public static final String CONTENT_DISPOSITION = "Content-Disposition";
    }
}
