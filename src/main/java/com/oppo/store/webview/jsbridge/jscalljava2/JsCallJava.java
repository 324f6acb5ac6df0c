/*
 * Turns a bridge URL with the "rainbow" scheme into host, method name, port and JSON params, then
 * runs the bridge that JsBridgeManager holds under "JsPrompt_" plus the method name, or reports it
 * as not found through a JavaCallJs reply channel. The parsed values live in instance fields, so
 * parseUrl must run before dispatchJsPrompt, and each handleJsPrompt call overwrites what the
 * previous call parsed.
 */
package com.oppo.store.webview.jsbridge.jscalljava2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager;
import com.heytap.store.platform.jsbridge.template.IJsBridge;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.config.WebViewSwitchConfigViewModel;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt.JsPromptData;
import com.oppo.store.webview.util.WebViewReportUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * js调用java
 * 核心逻辑类
 */
public class JsCallJava {

    private String logTag = WebViewConstants.webTagPrefix + "JsCallJava";

    /**
     * Matched with startsWith, so any URL that begins with these letters passes the check.
     */
    private static final String scheme = "rainbow";

    private String host;

    private String methodName;

    private JSONObject params;

    private String port;

    private JsCallJava() {
    }

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    /**
     * 解析协议地址
     */
    private void parseUrl(String url) {
        // A non-matching URL returns with every field left as before, which is null on a fresh
        // instance.
        if (!url.startsWith(scheme))
            return;
        Uri uri = Uri.parse(url);
        if (null == uri) {
            return;
        }
        host = uri.getHost();
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            // Every slash is removed, so a path of "/share/open" becomes "shareopen".
            methodName = path.replace("/", "");
        } else {
            methodName = "";
        }
        try {
            // Uri.getPort returns -1 when the URL has no port, so port then holds "-1".
            port = String.valueOf(uri.getPort());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Params is reset first, so a URL without a query yields an empty object.
            params = new JSONObject();
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query) && GsonUtils.isJSONValid(query)) {
                params = new JSONObject(query);
            } else if (!TextUtils.isEmpty(query)) {
                /*防止这样的格式解析不对  http://www.baidu.com/hi?{"id":"1","name":"2"}*/
                String jsonStr = url.substring(url.indexOf("?{") + 1);
                params = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback rebuilds params from plain query parameters, so ?a=1&b=2 gives
            // {"a":"1","b":"2"}; with no parameters params stays the empty object.
            Set<String> propertyNames = uri.getQueryParameterNames();
            Map<String, Object> jsonMap = new HashMap<>();
            if (null != propertyNames && !propertyNames.isEmpty()) {
                for (String property : propertyNames) {
                    jsonMap.put(property, uri.getQueryParameter(property));
                }
            }
            if (!jsonMap.isEmpty()) {
                params = new JSONObject(jsonMap);
            }
        }
    }

    /**
     * 处理打开url包拦截
     */
    public void handleJsPrompt(WebView webView, WeakActivityHandler<Activity> activityWeakActivityHandler, String url) {
        // The measured cost covers both parsing and dispatch, and it is logged and reported only
        // for a non-null web view and a non-empty URL.
        long startTime = System.currentTimeMillis();
        long costTime = 0L;
        if (webView != null && !TextUtils.isEmpty(url)) {
            parseUrl(url);
            dispatchJsPrompt(webView, activityWeakActivityHandler);
            costTime = System.currentTimeMillis() - startTime;
            LogUtils.INSTANCE.log(logTag, "使用新版的注解方式，onJsPrompt桥接方法耗时，costTime=" + costTime + "，桥接方法mMethodName=" + methodName);
            //上报每次调用桥接方法的耗时
            WebViewReportUtil.INSTANCE.reportJsBridgeCost(methodName, params.toString(), costTime, WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled() ? 1 : 0);
        }
    }

    private void dispatchJsPrompt(WebView webView, WeakActivityHandler<Activity> activityWeakActivityHandler) {
        /*通过注解获取的桥接方法*/
        IJsBridge iJsBridge = methodName != null ? (IJsBridge) JsBridgeManager.Companion.getInstance().getBridges().get("JsPrompt_".concat(methodName)) : null;
        JavaCallJs javaCallJs = JavaCallJs.create(webView, port);
        if (iJsBridge != null) {
            // The bridge receives the web view, parsed params, method name and a JsPromptData that
            // wraps the reply channel and the activity handler.
            iJsBridge.execute(webView, params, methodName, new JsPromptData(javaCallJs, activityWeakActivityHandler));
        } else {
            LogUtils.INSTANCE.e(logTag, "onJsPrompt桥接方法mMethodName=" + methodName + "，未找到!!!");
            // An unregistered method is reported through the same reply channel built from the web
            // view and the parsed port.
            JavaCallJs.notifyNotFound(javaCallJs);
        }
    }
}
