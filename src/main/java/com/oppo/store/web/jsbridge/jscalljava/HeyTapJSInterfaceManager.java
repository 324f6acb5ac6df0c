package com.oppo.store.web.jsbridge.jscalljava;

import android.webkit.WebView;

import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.webview.jsbridge.javacalljs.InvokeJavaScriptUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the objects whose methods the page calls through HeyTapCommonJSInterface.callNativeMethod
 * (a method named as the bridge, taking (JSONObject, String callbackName)), and sends the answers
 * back to the page's callback function.
 */
public class HeyTapJSInterfaceManager {

    private final WebView mWebView;

    private final List<Object> mInterfaces = new ArrayList<>();

    private WeakReference<WebBrowserFragment> mFragmentRef;

    public HeyTapJSInterfaceManager(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Registers the business and UI bridge objects.
     */
    public void registerJavaScriptInterface() {
        mInterfaces.clear();
        mInterfaces.add(new HeyTapBusinessJSInterface(this));
        mInterfaces.add(new HeyTapUIJSInterface(this));
    }

    public void setFragment(WebBrowserFragment fragment) {
        mFragmentRef = fragment == null ? null : new WeakReference<>(fragment);
    }

    public WebBrowserFragment getWebFragment() {
        return mFragmentRef == null ? null : mFragmentRef.get();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * The registered object that has a bridge method of this name, or null.
     */
    public Object queryJavaScriptInterface(String methodName) {
        for (Object target : mInterfaces) {
            if (findBridgeMethod(target, methodName) != null) {
                return target;
            }
        }
        return null;
    }

    public boolean isHaveBridgeMethod(String methodName) {
        return queryJavaScriptInterface(methodName) != null;
    }

    private static Method findBridgeMethod(Object target, String methodName) {
        if (target == null || methodName == null) {
            return null;
        }
        try {
            return target.getClass().getDeclaredMethod(methodName, JSONObject.class, String.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public void invokeJavaScriptCallback(String jsCallbackMethodName, int code, String message) {
        invokeJavaScriptCallback(jsCallbackMethodName, code, message, new JSONObject());
    }

    /**
     * Calls the page's callback with {"data":data,"status":{"code":code,"msg":message}} on the UI
     * thread.
     */
    public void invokeJavaScriptCallback(String jsCallbackMethodName, int code, String message, JSONObject data) {
        if (mWebView == null) {
            return;
        }
        InvokeJavaScriptUtil.INSTANCE.postCallJavaScript(jsCallbackMethodName, code, message, data, mWebView);
    }
}
