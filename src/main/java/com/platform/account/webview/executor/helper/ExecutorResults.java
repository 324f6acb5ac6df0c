/*
 * Turns an executor's outcome into a callback answer for either container. Each method does
 * nothing when the callback is null. Web-extension answers pass an empty JSON object on success,
 * or code 1 with the message on failure. Webpro answers are built by invoke, with an empty data
 * object.
 */
package com.platform.account.webview.executor.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the shared page API helpers, in the two callback kinds; webpro answers are
 * {"code":0|1,"msg":...,"data":{...}}.
 */
final class ExecutorResults {

    private ExecutorResults() {
    }

    static void success(com.heytap.webview.extension.jsapi.IJsApiCallback callback) {
        if (callback != null) {
            callback.success(new JSONObject());
        }
    }

    static void fail(com.heytap.webview.extension.jsapi.IJsApiCallback callback, String msg) {
        if (callback != null) {
            callback.fail(1, msg);
        }
    }

    static void success(com.heytap.webpro.jsapi.IJsApiCallback callback) {
        invoke(callback, 0, "success");
    }

    static void fail(com.heytap.webpro.jsapi.IJsApiCallback callback, String msg) {
        invoke(callback, 1, msg);
    }

    private static void invoke(com.heytap.webpro.jsapi.IJsApiCallback callback, int code, String msg) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        // put declares a checked JSONException. If one were thrown, the object filled so far is
        // still sent below.
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", new JSONObject());
        } catch (JSONException ignored) {
        }
        callback.invoke(result);
    }
}
