/*
 * Gives each page API executor one entry point per web container: execute forwards to the matching
 * handleJsApi, which subclasses override, and the default answers "not supported". The helpers
 * reply in different ways for the two containers. The web-extension callback gets success with a
 * data object, or fail with CODE_FAILED and a message. The webpro callback gets a single JSON
 * object holding code, msg and data.
 */
package com.platform.account.webview.executor.base;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the account web page APIs. An executor answers a call from either web container (the
 * web-extension one or the webpro one) by overriding the matching handleJsApi; a call that its
 * executor does not handle is answered as failed. Answers are {"code":0|1,"msg":...,"data":{...}}.
 */
public abstract class BaseJsApiExecutor {

    /**
     * These codes are written into webpro replies, and CODE_FAILED is also the fail code passed to
     * the web-extension callback.
     */
    protected static final int CODE_SUCCESS = 0;
    protected static final int CODE_FAILED = 1;

    public void execute(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        handleJsApi(fragment, jsApiObject, callback);
    }

    public void execute(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject jsApiObject,
                        com.heytap.webpro.jsapi.IJsApiCallback callback) {
        handleJsApi(fragment, jsApiObject, callback);
    }

    /**
     * A subclass that overrides only one overload leaves calls from the other container answered
     * as failed.
     */
    protected void handleJsApi(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        invokeFailed(callback, "not supported");
    }

    protected void handleJsApi(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject jsApiObject,
                               com.heytap.webpro.jsapi.IJsApiCallback callback) {
        invokeFailed(callback, "not supported");
    }

    protected void invokeSuccess(IJsApiCallback callback) {
        invokeSuccess(callback, null);
    }

    protected void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        // A null callback drops the answer without any error.
        if (callback != null) {
            // Null data becomes an empty object, so the page always receives an object.
            callback.success(data == null ? new JSONObject() : data);
        }
    }

    protected void invokeFailed(IJsApiCallback callback) {
        invokeFailed(callback, "failed");
    }

    protected void invokeFailed(IJsApiCallback callback, String msg) {
        if (callback != null) {
            callback.fail(CODE_FAILED, msg);
        }
    }

    protected void invokeSuccess(com.heytap.webpro.jsapi.IJsApiCallback callback) {
        invokeSuccess(callback, null);
    }

    protected void invokeSuccess(com.heytap.webpro.jsapi.IJsApiCallback callback, JSONObject data) {
        invoke(callback, CODE_SUCCESS, "success", data);
    }

    protected void invokeFailed(com.heytap.webpro.jsapi.IJsApiCallback callback) {
        invokeFailed(callback, "failed");
    }

    protected void invokeFailed(com.heytap.webpro.jsapi.IJsApiCallback callback, String msg) {
        invoke(callback, CODE_FAILED, msg, null);
    }

    /**
     * Builds the whole reply; for example, invokeFailed(callback) sends
     * {"code":1,"msg":"failed","data":{}}.
     */
    private static void invoke(com.heytap.webpro.jsapi.IJsApiCallback callback, int code, String msg, JSONObject data) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // With org.json, putting a null msg removes the key, so the reply then has no msg
            // field.
            result.put("msg", msg);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        callback.invoke(result);
    }
}
