// Stand-in for the account SDK's JS bridge (com.platform.usercenter.jsbridge, not served by any registry).
package com.platform.usercenter.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs one call that a page sends through a JS prompt, written as
 * {@code jsbridge://ClassName:port/methodName?{json}}: the injected static method of that name gets the web view,
 * the parameters, a callback for the port and the handler.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";
    private static final String SCHEME = "jsbridge";

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, Handler handler, String message) {
        if (webView == null || TextUtils.isEmpty(message)) {
            return;
        }
        Uri uri = Uri.parse(message);
        if (!SCHEME.equals(uri.getScheme())) {
            return;
        }
        String port = String.valueOf(uri.getPort());
        String path = uri.getPath();
        String methodName = path == null ? "" : path.replace("/", "");
        JSONObject params = new JSONObject();
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                params = new JSONObject(Uri.decode(query));
            } catch (Exception e) {
                Log.w(TAG, "bad parameters for " + methodName);
            }
        }
        JsCallback callback = new JsCallback(webView, port);
        Method method = NativeMethodInjectHelper.getInstance().findMethod(methodName);
        if (method == null) {
            JsCallback.invokeJsCallback(callback, false, null, "method " + methodName + " not found");
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        if (types.length != 4 || (handler != null && !types[3].isInstance(handler))) {
            JsCallback.invokeJsCallback(callback, false, null, "method " + methodName + " not callable here");
            return;
        }
        try {
            Object result = method.invoke(null, webView, params, callback, types[3].isInstance(handler) ? handler : null);
            if (result != null) {
                JSONObject data = new JSONObject();
                data.put("result", result);
                JsCallback.invokeJsCallback(callback, true, data, null);
            }
        } catch (Exception e) {
            Log.w(TAG, "call " + methodName + " failed", e);
            JsCallback.invokeJsCallback(callback, false, null, String.valueOf(e.getMessage()));
        }
    }
}
