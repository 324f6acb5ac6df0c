package com.oppo.store.web.jsbridge.javacalljs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * java调用js
 *
 * One instance answers one bridge call: the result goes back to RainbowBridge.onComplete(port,
 * result). The port is put into the script as it is, so callers that answer a named page event
 * pass it quoted ("'postEvent'"). The result is {"status":{"code":0|1,"msg":...},"data":{...}}:
 * code 0 on success, 1 otherwise; msg and data only when given.
 */
public class JavaCallJs {

    private static final String CALLBACK_JS_FORMAT = "javascript:RainbowBridge.onComplete(%s,%s);";

    private final WeakReference<WebView> webViewRef;

    private final String port;

    private JavaCallJs(WebView webView, String port) {
        this.webViewRef = new WeakReference<>(webView);
        this.port = port;
    }

    public static JavaCallJs newInstance(WebView webView, String port) {
        return new JavaCallJs(webView, port);
    }

    /**
     * Sends the result to the page; a WebView that is gone or a missing port sends nothing.
     */
    public void call(boolean success, JSONObject data, String msg) {
        WebView webView = webViewRef.get();
        if (webView == null || TextUtils.isEmpty(port)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject status = new JSONObject();
            status.put("code", success ? 0 : 1);
            if (!TextUtils.isEmpty(msg)) {
                status.put("msg", msg);
            }
            result.put("status", status);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateOnMainThread(webView, String.format(CALLBACK_JS_FORMAT, port, result.toString()), null);
    }

    /**
     * Answers a bridge call; a null callback is ignored.
     */
    public static void invokeJsCallback(JavaCallJs js, boolean success, JSONObject data, String msg) {
        if (js != null) {
            js.call(success, data, msg);
        }
    }

    /**
     * Calls the page function jsName with data as its one argument (nothing when null); callback
     * receives what the function returns.
     */
    public static void javaCallJs(WebView webView, String jsName, JSONObject data, ValueCallback<String> callback) {
        javaCallJsStringParams(webView, jsName, data == null ? null : data.toString(), callback);
    }

    /**
     * As javaCallJs, with the argument already in JSON text.
     */
    public static void javaCallJsStringParams(WebView webView, String jsName, String jsonArgument, ValueCallback<String> callback) {
        if (webView == null || TextUtils.isEmpty(jsName)) {
            return;
        }
        String script = "javascript:" + jsName + "(" + (jsonArgument == null ? "" : jsonArgument) + ")";
        evaluateOnMainThread(webView, script, callback);
    }

    private static void evaluateOnMainThread(final WebView webView, final String script, final ValueCallback<String> callback) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript(script, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
