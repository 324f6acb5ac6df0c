/*
 * Dispatches one prompt message from a page to a bound bridge method. The uri is split into method
 * name, port and query, the bridge registry supplies the target class and method, and a JsCallback
 * built from the same parts carries the answer back. Results stored through cacheJsResult live in
 * a static map shared by every instance and are replayed only for methods whose binding asks for
 * caching.
 */
package com.jalrovik.webview.jsbridge;

import android.net.Uri;
import android.util.Log;

import com.jalrovik.utils.BackgroundExecutor;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a page's prompt message "scheme://ClassName:port/methodName?{json}" on the bridge method bound to methodName.
 * Successful results are kept per message and answered again for methods bound with cache.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";

    private static final Map<String, CacheJsResult> CACHE = new ConcurrentHashMap<>();

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void cacheJsResult(String methodInfo, CacheJsResult result) {
        if (methodInfo != null) {
            CACHE.put(methodInfo, result);
        }
    }

    public void call(String message, FragmentWebManager fragmentWebManager, String url) {
        try {
            Uri uri = Uri.parse(message);
            // Every slash in the path is removed, so "/pay" becomes "pay" and "/a/b" becomes "ab".
            String methodName = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
            String param = uri.getEncodedQuery() == null ? "" : Uri.decode(uri.getEncodedQuery());
            JSBridgeBean bean = JSIBindUtil.getInstance().findJSBridgeBean(methodName);
            if (bean == null) {
                Log.w(TAG, "no bridge method " + methodName);
                return;
            }
            // getPort gives -1 when the message has no port, and that text is what the callback
            // receives.
            JsCallback callback = JsCallback.newInstance(fragmentWebManager, String.valueOf(uri.getPort()), message,
                    url, methodName, param, System.currentTimeMillis());
            // The cache key is the whole message, so the same method called with different json,
            // or through a different port, misses.
            CacheJsResult cached = bean.isCache() ? CACHE.get(message) : null;
            if (cached != null) {
                JsCallback.invokeJsCallback(callback, cached.success, cached.resultData, cached.statusMsg);
                return;
            }
            // A fresh instance is made for each call through the public no-arg constructor; if
            // that fails, the outer catch logs it and the page gets no callback.
            BaseJSInterface target = bean.getClazz().getConstructor().newInstance();
            target.setFragmentWebManager(fragmentWebManager);
            // An empty query gives an empty object; malformed json throws JSONException, which the
            // outer catch only logs.
            JSONObject object = param.isEmpty() ? new JSONObject() : new JSONObject(param);
            Runnable run = () -> {
                try {
                    // Any failure here, including an exception thrown by the bridge method itself,
                    // reaches the page as a failed callback carrying the exception text.
                    bean.getMethod().invoke(target, object, callback);
                } catch (Exception e) {
                    Log.w(TAG, "call failed: " + e);
                    JsCallback.invokeJsCallback(callback, false, null, String.valueOf(e));
                }
            };
            // Main-thread methods run inline on the calling thread; all others go to the cached
            // background pool.
            if (bean.isMainThread()) {
                run.run();
            } else {
                BackgroundExecutor.executeOnCachedPool(run);
            }
        } catch (Exception e) {
            Log.w(TAG, "call failed: " + e);
        }
    }
}
