// Stand-in for the account SDK's JS bridge (com.platform.usercenter.jsbridge, not served by any registry).
package com.platform.usercenter.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/** Sends the answer of one bridge call back to the page that made it, identified by its port. */
public class JsCallback {

    private static final String CALLBACK_JS_FORMAT = "javascript:JSBridge.onComplete(%s, %s);";

    private final WeakReference<WebView> webViewRef;
    private final String port;

    public JsCallback(WebView webView, String port) {
        this.webViewRef = new WeakReference<>(webView);
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    /** Runs the page's completion handler with the given result; does nothing once the view is gone. */
    public void apply(JSONObject result) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        final String js = String.format(CALLBACK_JS_FORMAT, port, String.valueOf(result));
        Runnable run = () -> webView.loadUrl(js);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    /** Answers with code 0 on success or 1 on failure, plus the message and data. */
    public static void invokeJsCallback(JsCallback callback, boolean isSuccess, JSONObject data, String msg) {
        invokeJsCallbackWithError(callback, isSuccess ? 0 : 1, data, msg);
    }

    /** Answers with the given code, message and data. */
    public static void invokeJsCallbackWithError(JsCallback callback, int code, JSONObject data, String msg) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg == null ? "" : msg);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        callback.apply(result);
    }
}
