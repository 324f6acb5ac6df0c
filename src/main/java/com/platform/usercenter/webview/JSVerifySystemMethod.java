/*
 * Serves a stored display string to web pages through a JS bridge method, whose callback receives
 * it under the key "param". The string is kept in one static field, shared by every caller, and
 * set from native code.
 */
package com.platform.usercenter.webview;

import android.os.Handler;
import android.webkit.WebView;

import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JSVerifySystemMethod {
    /**
     * This value stays null until setShowInfo is called.
     */
    private static String mShowInfo;

    @JSBridgeInterface
    public static void getDetailShowInfo(WebView webView, JSONObject params, JsCallback jsCallback, Handler handler) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null mShowInfo leaves "param" out of the object.
            jsonObject.put("param", mShowInfo);
            JsCallback.invokeJsCallback(jsCallback, true, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsCallback.invokeJsCallback(jsCallback, false, null, null);
    }

    public static String getShowInfo() {
        return mShowInfo;
    }

    public static void setShowInfo(String mShowInfo) {
        JSVerifySystemMethod.mShowInfo = mShowInfo;
    }
}
