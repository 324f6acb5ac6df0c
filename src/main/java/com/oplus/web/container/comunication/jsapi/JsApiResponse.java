package com.oplus.web.container.comunication.jsapi;

import com.oplus.web.container.engine.jsapi.IJsApiCallback;

import org.json.JSONObject;

/**
 * Standard answers to a page API call.
 */
public final class JsApiResponse {
    /** Failure code for bad parameters, the one the interceptors use as their default too. */
    public static final int CODE_ILLEGAL = 5000;
    /** Failure code for an API that nothing here answers. */
    public static final int CODE_UNSUPPORTED = 5001;

    private JsApiResponse() {
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        if (callback != null) {
            callback.success(data == null ? new JSONObject() : data);
        }
    }

    public static void invokeFailed(IJsApiCallback callback, int code, String message) {
        if (callback != null) {
            callback.fail(code, message);
        }
    }

    public static void invokeIllegal(IJsApiCallback callback, String message) {
        invokeFailed(callback, CODE_ILLEGAL, message);
    }

    public static void invokeIllegal(IJsApiCallback callback) {
        invokeFailed(callback, CODE_ILLEGAL, "illegal argument");
    }

    public static void invokeUnsupported(IJsApiCallback callback) {
        invokeFailed(callback, CODE_UNSUPPORTED, "unsupported");
    }
}
