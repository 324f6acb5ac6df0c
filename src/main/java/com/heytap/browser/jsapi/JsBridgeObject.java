/*
 * Holds one web view's registered JS APIs and its event and broadcast subscriptions, and is the
 * object the page sees as HeytapApi. Page calls arrive through callApi (sync) or invokeApi
 * (async), and host kernel calls through invokeAsync. Each looks the API up by name, checks
 * permission by level and caller, then invokes the method by reflection. Results and events return
 * through JsCallback objects keyed by the page's callback ids. The view is held weakly, so each
 * entry point first checks it is still reachable.
 */
package com.heytap.browser.jsapi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.heytap.browser.jsapi.thread.NamedRunnable;
import com.heytap.browser.jsapi.thread.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class JsBridgeObject {
    private static final String TAG = "JsBridgeObject";
    /**
     * Null until setWebView; its referent is cleared once the view is collected.
     */
    private WeakReference<IJsApiWebView> webViewRef;
    /**
     * Keyed by full API name from ApiScanner; adding a name again replaces the earlier entry.
     */
    private final HashMap<String, ApiInfo> apiInfos = new HashMap();
    /**
     * One callback per event name; registering a name again replaces its callback id.
     */
    private final HashMap<String, JsCallback> eventCallbacks = new HashMap();
    private final HashMap<String, JsCallback> broadcastCallbacks = new HashMap();
    /**
     * Per-bridge checker set by JsBridge; when null, the manager's global wrapper is used.
     */
    private JsBridgePermissionChecker permissionChecker;

    public JsBridgeObject() {
    }

    /**
     * Only code 0 allows the call; any other code is sent to the page inside the error message.
     */
    private boolean isAuthorized(int permissionCode) {
        return permissionCode == 0;
    }

    /**
     * Level 0 is never checked and level 1 always uses the level-1 check. Other levels use the
     * kernel check when from is 2 and the level-2 check otherwise; e.g. a level-2 API reached via
     * invokeKernelApi goes to checkKernelPermission.
     */
    private int checkPermission(String callUrl, ApiInfo info, int from) {
        if (info.level == 0) {
            return 0;
        } else {
            JsBridgePermissionChecker checker = this.permissionChecker != null ? this.permissionChecker : JsBridgeManager.getInstance().getPermissionChecker();
            if (info.level == 1) {
                ApiLog.debug("JsBridgeObject", "checkPermission level 1 " + info);
                return checker.checkLevel1Permission(info.apiName, callUrl);
            } else if (from == 2) {
                ApiLog.debug("JsBridgeObject", "checkPermission kernel " + info);
                return checker.checkKernelPermission(info.apiName, callUrl);
            } else {
                ApiLog.debug("JsBridgeObject", "checkPermission level 2 " + info);
                return checker.checkLevel2Permission(info.apiName, callUrl);
            }
        }
    }

    private void invokeOnWorker(final IJsApiWebView webView, final ApiInfo info, final JsCallback callback, final String s) {
        // APIs without a callback parameter run on the worker pool, so the invoking thread does
        // not wait; the method's return value becomes the callback result.
        ThreadPool.executeOnWorkPool(new NamedRunnable("JSAPI-INVOKE-TASK") {
            @Override
            protected void runBody() {
                try {
                    // Empty or null params call the method with no arguments, otherwise with the
                    // params string as its only argument, so the method's signature must match how
                    // the page calls it.
                    Object execResult = TextUtils.isEmpty(s) ? info.method.invoke(info.target) : info.method.invoke(info.target, s);
                    callback.executeCallback(webView, execResult);
                } catch (Throwable e) {
                    ApiLog.error("JsBridgeObject", "invokeSyncMethod failed", e);
                    // Reflection and callback failures both end here and report code 2 with a
                    // fixed JSON message; the throwable's detail goes only to the log.
                    callback.callback(webView, 2, "{\"code\":2,\"message\":\"inner exception\"}");
                }

            }
        });
    }

    private boolean isApiValid(ApiInfo apiInfo) {
        // An entry is valid only with both a method and a target, whereas hasApi checks the method
        // alone.
        return apiInfo != null && apiInfo.method != null && apiInfo.target != null;
    }

    public void addApis(Map<String, ApiInfo> apiInfos1) {
        this.apiInfos.putAll(apiInfos1);
    }

    public void setWebView(IJsApiWebView webView) {
        // Held weakly so the bridge does not keep the web view alive.
        this.webViewRef = new WeakReference(webView);
    }

    @JavascriptInterface
    public void broadcast(String broadcastName, String jsonParams) {
        // Fans out through the manager to every bound view; dispatchBroadcast skips the sender.
        JsBridgeManager.getInstance().broadcast(broadcastName, jsonParams);
    }

    public String invokeSync(String callUrl, String apiName, String jsonParams, int from) {
        // Checks only that setWebView ran, not that the view is still reachable as callApi and
        // invokeAsync do.
        if (this.webViewRef == null) {
            ApiLog.error("JsBridgeObject", "invoke failed, webView is null");
            return ApiUtils.createErrorReturn("webView is null");
        } else {
            try {
                ApiInfo info = (ApiInfo)this.apiInfos.get(apiName);
                if (this.isApiValid(info)) {
                    int result = this.checkPermission(callUrl, info, from);
                    // A denial returns code 4 with the checker's code appended, e.g. a wrapper
                    // with no checker returns -1, giving "api not authorized! errorCode: -1".
                    if (!this.isAuthorized(result)) {
                        return ApiUtils.createReturn(4, "api not authorized! errorCode: " + result);
                    } else {
                        // The result is cast to String, so an API returning another type throws
                        // ClassCastException, which the catch below turns into an error return.
                        return (String)(TextUtils.isEmpty(jsonParams) ? info.method.invoke(info.target, new Object[0]) : info.method.invoke(info.target, jsonParams));
                    }
                } else {
                    return ApiUtils.createReturn(1, "api not exist!");
                }
            } catch (Exception e) {
                ApiLog.error("JsBridgeObject", "invoke failed", e);
                // Reflection wraps the API's own exception, so the cause's message is preferred
                // when present.
                return ApiUtils.createErrorReturn(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public String callApi(String apiName, String jsonParams) {
        IJsApiWebView webView = this.getWebView();
        if (webView == null) {
            ApiLog.error("JsBridgeObject", "invoke failed, webView is null");
            return ApiUtils.createErrorReturn("webview is null");
        } else {
            // The caller URL comes from WebViewHelper, and the permission check judges the call by
            // it.
            String callUrl = WebViewHelper.getInstance().fetchUrl(webView);
            return this.invokeSync(callUrl, apiName, jsonParams, 1);
        }
    }

    public JsBridgePermissionChecker getPermissionChecker() {
        return this.permissionChecker;
    }

    public IJsApiWebView getWebView() {
        return this.webViewRef != null ? (IJsApiWebView)this.webViewRef.get() : null;
    }

    public void invokeAsync(String callUrl, String apiName, String jsonParams, String callbackId, int from) {
        IJsApiWebView webView = this.getWebView();
        if (webView == null) {
            ApiLog.error("JsBridgeObject", "invoke failed, webView is null");
        } else {
            // Every outcome below, errors included, is reported through this callback id; a null
            // view above means nothing is reported at all.
            JsCallback callback = new JsCallback(callbackId);

            try {
                ApiInfo info = (ApiInfo)this.apiInfos.get(apiName);
                if (this.isApiValid(info)) {
                    int result = this.checkPermission(callUrl, info, from);
                    if (!this.isAuthorized(result)) {
                        callback.callback(webView, 4, "api not authorized! errorCode: " + result);
                        return;
                    }

                    // APIs taking a JsCallback run on the calling thread and answer through it
                    // themselves, with the params-free overload when params are empty; the others
                    // go to the worker pool.
                    if (info.hasCallback) {
                        if (TextUtils.isEmpty(jsonParams)) {
                            info.method.invoke(info.target, callback);
                        } else {
                            info.method.invoke(info.target, jsonParams, callback);
                        }
                    } else {
                        this.invokeOnWorker(webView, info, callback, jsonParams);
                    }
                } else {
                    callback.callback(webView, 1, "api not exist");
                }
            } catch (Exception e) {
                ApiLog.error("JsBridgeObject", "invoke failed", e);
                // Code 3 covers reflection failures such as a wrong argument count; the API's own
                // exception arrives wrapped, so getMessage may be null.
                callback.callback(webView, 3, "api invoke error, please check param. " + e.getMessage());
            }

        }
    }

    @JavascriptInterface
    public String hasApi(String apiName) {
        try {
            ApiInfo info = (ApiInfo)this.apiInfos.get(apiName);
            JSONObject resultObject = new JSONObject();
            // Reports valid even without a target, and level -1 for unknown names; no permission
            // check is done.
            resultObject.put("valid", info != null && info.method != null);
            resultObject.put("level", info != null ? info.level : -1);
            return ApiUtils.createSuccessReturn(resultObject);
        } catch (Exception e) {
            return ApiUtils.createErrorReturn(e.getMessage());
        }
    }

    @JavascriptInterface
    public void invokeApi(String apiName, String jsonParams, String callbackId) {
        IJsApiWebView webView = this.getWebView();
        if (webView == null) {
            ApiLog.error("JsBridgeObject", "invoke failed, webView is null");
        } else {
            String callUrl = WebViewHelper.getInstance().fetchUrl(webView);
            this.invokeAsync(callUrl, apiName, jsonParams, callbackId, 1);
        }
    }

    public void dispatchBroadcast(IJsApiWebView source, String broadcastName, Object result) {
        IJsApiWebView webView = this.getWebView();
        if (webView != null) {
            // Compared by reference, so a page never receives its own broadcast.
            if (source != webView) {
                JsCallback callback = (JsCallback)this.broadcastCallbacks.get(broadcastName);
                if (callback != null) {
                    callback.executeCallback(webView, result);
                }

            }
        }
    }

    public void dispatchEvent(String eventName, String result) {
        IJsApiWebView webView = this.getWebView();
        if (webView != null) {
            // Events need no permission check; only names the page registered get delivered.
            JsCallback callback = (JsCallback)this.eventCallbacks.get(eventName);
            if (callback != null) {
                callback.executeCallback(webView, result);
            }

        }
    }

    public void setPermissionChecker(JsBridgePermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    @JavascriptInterface
    public void registOn(String eventName, String callbackId) {
        // Unlike registOnArray, this accepts an empty or null name as a key.
        this.eventCallbacks.put(eventName, new JsCallback(callbackId));
    }

    @JavascriptInterface
    public void registOnArray(String[] eventNames, String callbackId) {
        if (eventNames != null) {
            String[] names = eventNames;
            int count = eventNames.length;

            // Each non-empty name gets its own JsCallback with the same callback id, replacing any
            // earlier one for that name.
            for(int i = 0; i < count; ++i) {
                String eventName = names[i];
                if (!TextUtils.isEmpty(eventName)) {
                    this.eventCallbacks.put(eventName, new JsCallback(callbackId));
                    if (JsBridgeConfig.isDebugEnabled()) {
                        ApiLog.info("JsBridgeObject", "registOnArray Array " + eventName);
                    }
                }
            }

        }
    }

    @JavascriptInterface
    public void registOnBroadcast(String broadcastName, String callbackId) {
        this.broadcastCallbacks.put(broadcastName, new JsCallback(callbackId));
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.info("JsBridgeObject", "registOnBroadcast " + broadcastName);
        }

    }

    @JavascriptInterface
    public void registOnBroadcastArray(String[] broadcastNames, String callbackId) {
        if (broadcastNames != null) {
            String[] names = broadcastNames;
            int count = broadcastNames.length;

            for(int i = 0; i < count; ++i) {
                String broadcastName = names[i];
                if (!TextUtils.isEmpty(broadcastName)) {
                    this.broadcastCallbacks.put(broadcastName, new JsCallback(callbackId));
                    if (JsBridgeConfig.isDebugEnabled()) {
                        ApiLog.info("JsBridgeObject", "registOnBroadcast Array " + broadcastName);
                    }
                }
            }

        }
    }

    @JavascriptInterface
    public void removeOn(String eventName) {
        // Removing an unknown name does nothing.
        this.eventCallbacks.remove(eventName);
    }

    @JavascriptInterface
    public void removeOnArray(String[] eventNames) {
        if (eventNames != null) {
            String[] names = eventNames;
            int count = eventNames.length;

            for(int i = 0; i < count; ++i) {
                String eventName = names[i];
                // Null entries are passed straight to remove, which HashMap accepts as a key.
                this.eventCallbacks.remove(eventName);
            }

        }
    }

    @JavascriptInterface
    public void removeOnBroadcast(String broadcastName) {
        this.broadcastCallbacks.remove(broadcastName);
    }

    @JavascriptInterface
    public void removeOnBroadcastArray(String[] broadcastNames) {
        if (broadcastNames != null) {
            String[] names = broadcastNames;
            int count = broadcastNames.length;

            for(int i = 0; i < count; ++i) {
                String broadcastName = names[i];
                this.broadcastCallbacks.remove(broadcastName);
            }

        }
    }
}
