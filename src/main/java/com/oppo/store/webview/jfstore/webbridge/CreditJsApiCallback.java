package com.oppo.store.webview.jfstore.webbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil;

import org.json.JSONObject;

/**
 * Answers one credit-centre bridge call: calls the page's callback function with code 0 and the
 * data on success, or with the code and message on failure. Nothing is sent without a callback
 * name or a web view.
 */
public class CreditJsApiCallback {

    private final WebView webView;

    private final String callbackName;

    public CreditJsApiCallback(WebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    public void success(JSONObject data) {
        send(0, "success", data);
    }

    public void fail(int code, String message) {
        send(code, message, null);
    }

    private void send(int code, String message, JSONObject data) {
        if (webView == null || TextUtils.isEmpty(callbackName)) {
            return;
        }
        InvokeJavaScriptUtil.INSTANCE.postCallJavaScript(callbackName, code, message, data, webView);
    }
}
