package com.oppo.store.webview.jsbridge.jscalljava;

import android.webkit.WebView;

import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the objects whose methods the page calls through HeyTapCommonJSInterface.callNativeMethod
 * (a method named as the bridge, taking (JSONObject, String callbackName)), and sends the answers
 * back to the page's callback function on the host web view.
 */
public class HeyTapJSInterfaceManager {

    private final List<Object> interfaces = new ArrayList<>();

    private WebView hostView;

    public HeyTapJSInterfaceManager() {
    }

    public void addInterface(Object javaScriptInterface) {
        if (javaScriptInterface != null && !interfaces.contains(javaScriptInterface)) {
            interfaces.add(javaScriptInterface);
        }
    }

    public void setHostView(WebView webView) {
        this.hostView = webView;
    }

    public WebView getHostView() {
        return hostView;
    }

    /**
     * The registered object that declares a bridge method of this name, or null.
     */
    public Object getJavaScriptInterface(String methodName) {
        if (methodName == null) {
            return null;
        }
        for (Object target : interfaces) {
            try {
                Method method = target.getClass().getDeclaredMethod(methodName, JSONObject.class, String.class);
                if (method != null) {
                    return target;
                }
            } catch (NoSuchMethodException ignored) {
                // not on this object, try the next one
            }
        }
        return null;
    }

    /** Whether a registered object has a bridge method of this name. */
    public boolean hasInterface(String methodName) {
        return getJavaScriptInterface(methodName) != null;
    }

    /** Answers the page's callback with a code and message and an empty data object. */
    public void callback(String callbackId, int code, String message) {
        callbackWithData(callbackId, code, message, null);
    }

    /** Answers the page's callback with a code, message and data; nothing is sent without a host view. */
    public void callbackWithData(String callbackId, int code, String message, JSONObject data) {
        WebView webView = hostView;
        if (webView == null) {
            return;
        }
        InvokeJavaScriptUtil.INSTANCE.postCallJavaScript(callbackId, code, message, data, webView);
    }
}
