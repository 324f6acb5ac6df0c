/*
 * Turns one script message into a call of a registered bridge method. call has parseUrl fill the
 * class name, method name, port and JSON params fields, then looks the method up in
 * NativeMethodInjectHelper by class and name, and then by name alone. It invokes the method
 * statically with the WebView, params, a JavaCallJs bound to the port, and the handler. A failed
 * lookup or invocation is answered to the page with a failure callback. Parsing writes instance
 * fields, so each message needs its own instance from newInstance.
 */
package com.oppo.store.web.jsbridge.jscalljava2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * js调用java: parses a prompt message of the form rainbow://Class:port/method?{json} and calls the
 * bridge method that NativeMethodInjectHelper has registered under that name.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";

    private static final String scheme = "rainbow";

    private String className;

    private String methodName;

    /**
     * Starts empty, so a message without a query passes {} to the bridge method.
     */
    private JSONObject params = new JSONObject();

    private String port;

    private JsCallJava() {
    }

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    private boolean parseUrl(String url) {
        // Only text that begins with the scheme is parsed; for anything else call returns without
        // answering the page.
        if (!url.startsWith(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        className = uri.getHost();
        String path = uri.getPath();
        // Every slash is removed, so a path /a/b gives the method name ab.
        methodName = TextUtils.isEmpty(path) ? "" : path.replace("/", "");
        // Uri.getPort returns -1 when the message has no port, which makes port the string "-1".
        port = String.valueOf(uri.getPort());
        try {
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query) && GsonUtils.isJSONValid(query)) {
                params = new JSONObject(query);
            } else if (!TextUtils.isEmpty(query)) {
                // Messages like rainbow://x/y?{"id":"1"} carry raw JSON that Uri does not decode.
                params = new JSONObject(url.substring(url.indexOf("?{") + 1));
            }
        } catch (Exception e) {
            // A non-JSON query such as ?id=1&type=2 fails both JSON parses and lands here, giving
            // {"id":"1","type":"2"} with string values.
            Set<String> names = uri.getQueryParameterNames();
            Map<String, Object> jsonMap = new HashMap<>();
            for (String name : names) {
                jsonMap.put(name, uri.getQueryParameter(name));
            }
            params = new JSONObject(jsonMap);
        }
        return true;
    }

    /**
     * Runs the bridge method named by the message; a message that names no known method answers
     * the page with a failure.
     */
    public void call(WebView webView, WeakActivityHandler<Activity> handler, String message) {
        // A null view, an empty message or a message outside the scheme is ignored without any
        // callback.
        if (webView == null || TextUtils.isEmpty(message) || !parseUrl(message)) {
            return;
        }
        // Built before the lookup so that a failed lookup can still answer the page on the same
        // port.
        JavaCallJs javaCallJs = JavaCallJs.newInstance(webView, port);
        NativeMethodInjectHelper helper = NativeMethodInjectHelper.getInstance();
        Method method = helper.findMethod(className, methodName);
        if (method == null) {
            // A class name the registry does not know still reaches a method of that name in any
            // registered class.
            method = helper.findAnyMethod(methodName);
        }
        if (method == null) {
            LogUtils.INSTANCE.e(TAG, "bridge method " + methodName + " not found");
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "method " + methodName + " not found");
            return;
        }
        try {
            // The receiver is null because the registry holds only static methods; the arguments
            // follow the four-parameter signature it accepts.
            method.invoke(null, webView, params, javaCallJs, handler);
        } catch (Exception e) {
            LogUtils.INSTANCE.e(TAG, "bridge method " + methodName + " failed: " + e);
            // Reflection wraps exceptions thrown inside the bridge method in
            // InvocationTargetException, so unwrapping passes the method's own message to the
            // page; a null message becomes "null".
            Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, String.valueOf(cause.getMessage()));
        }
    }
}
