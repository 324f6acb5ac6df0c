/*
 * Builds and sends telemetry events for WebView page loads, CDN fallback, the JSBridge API calls
 * and an invalid face-licence. Each public method puts its arguments into a new string map under
 * the K_ keys and passes it, with a category and an event id, to statistic. statistic adds the
 * fields from getCommonInfo and hands a copy to the inherited performSimpleEvent. Only the
 * page-back and face-licence events use CATEGORY_APP; all others use CATEGORY_TECH. The class
 * keeps no state of its own: the common fields are read again for every event.
 */
package com.jalrovik.webview.statistic;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jalrovik.stat.AbsStatManager;
import com.jalrovik.utils.OpenIdUtils;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.common.JalroVikWebLibConfig;
import com.jalrovik.webview.util.MimeTypeUtils;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.ShaUtils;

import java.util.HashMap;
import java.util.Map;

public class WebLibStatisticManager extends AbsStatManager {
    //分区-应用
    public static final String CATEGORY_APP = "901000";
    //分区-技术类
    public static final String CATEGORY_TECH = "100111";

    //页面加载  k-v参数=status，webUrl
    public static final String EVENT_WEBVIEW_LOAD = "7602";

    //Webview加载完成
    public static final String EVENT_WEBVIEW_LOAD_FINISH = "7603";

    //Webview加载失败
    public static final String EVENT_WEBVIEW_LOAD_FAILED = "7604";

    //Webview加载时长
    public static final String EVENT_WEBVIEW_LOAD_DURATION = "7605";

    //WebView页面返回
    public static final String EVENT_WEBVIEW_BACK = "7606";

    //CDN降级日志
    public static final String EVENT_CDN_DEGRADE = "t7101";

    /**
     * Keys for the event-specific fields. None of them clashes with the common field names added
     * in getCommonInfo.
     */
    public static final String K_MIME_TYPE = "mimeType";
    public static final String K_HTML_URL = "htmlUrl";
    public static final String K_WEB_URL = "webUrl";
    public static final String K_CDN = "cdn";
    public static final String K_SOURCE = "source";

    /**
     * Both flags are sent as the strings "true" or "false", as produced by
     * String.valueOf(boolean).
     */
    public static final String K_PAGE_FINISHED = "pageFinished";
    public static final String K_CONTAINER_READY = "containerReady";

    //上报，证书失效,不需要参数
    public static final String EVENT_FACE_LICENSE_INVALIDATE = "t8301";

    // JSBridge 调用API
    //无此API事件名称
    public static String EVENT_JSAPI_METHOD_NO_EXISTENT = "t8201";
    //调用API失败
    public static String EVENT_JSAPI_METHOD_CALL_FAIL = "t8202";
    //API权限认证失败
    public static String EVENT_JSAPI_AUTHENTICATION_FAIL = "t8203";
    //API调用事件名称
    public static String EVENT_JSAPI_METHOD_CALL = "t8204";
    //API回调结果
    public static String EVENT_JSAPI_METHOD_RESULT = "t8205";

    /**
     * 事件名称 k-v参数=exception，url，jsAPIName，jsAPIParam，jsAPIResult
     */
    public static final String K_JSAPI_EXCEPTION = "exception";
    public static final String K_JSAPI_URL = "url";
    public static final String K_JSAPI_NAME = "jsAPIName";
    public static final String K_JSAPI_PARAM = "jsAPIParam";
    public static final String K_JSAPI_RESULT = "jsAPIResult";

    /**
     * k-v参数=exception，url
     */
    public static final String K_EXCEPTION = "exception";

    public static String K_ERROR_CODE = "errorCode";
    public static String K_STATUS = "status";
    public static String K_DURATION = "duration";

    /**
     * WebView加载
     *
     * @param status  WebView加载状态码
     * @param webUrl WebView的当前Url
     */
    public void onStatWebViewLoad(String status, String webUrl) {
        // Each method builds a new map, because statistic adds the common fields into the map it
        // receives.
        Map<String, String> params = new HashMap<>();
        params.put(K_STATUS, status);
        params.put(K_WEB_URL, webUrl);
        statistic(CATEGORY_TECH, EVENT_WEBVIEW_LOAD, params);
    }

    /**
     * 加载CDN降级记录
     *
     * @param cdn       正在使用的cdn
     * @param source    当前加载的资源url
     * @param exception error信息
     */
    public void onStatCdnDegrade(String cdn, String source, String exception) {
        Map<String, String> params = new HashMap<>();
        params.put(K_CDN, cdn);
        params.put(K_SOURCE, source);
        // The key K_JSAPI_EXCEPTION is the same "exception" field that K_EXCEPTION names, so CDN
        // errors use the same field name as other exception reports.
        params.put(K_JSAPI_EXCEPTION, exception);
        statistic(CATEGORY_TECH, EVENT_CDN_DEGRADE, params);
    }

    /**
     * Webview加载完成
     *
     * @param webUrl WebView的当前Url
     */
    public void onStatWebViewLoadFinish(String webUrl) {
        Map<String, String> params = new HashMap<>();
        params.put(K_WEB_URL, webUrl);
        statistic(CATEGORY_TECH, EVENT_WEBVIEW_LOAD_FINISH, params);
    }

    /**
     * WebView加载失败
     *
     * @param webUrl  WebView的当前Url
     * @param errorCode 错误码
     * @param htmlUrl     失败的Url
     */
    public void onStatWebViewLoadFailed(String webUrl, int errorCode, String htmlUrl) {
        Map<String, String> params = new HashMap<>();
        params.put(K_WEB_URL, webUrl);
        // The int becomes its decimal string, so -2 is sent as "-2".
        params.put(K_ERROR_CODE, String.valueOf(errorCode));
        // The mime-type field is derived from the suffix of webUrl, not of htmlUrl.
        String suffix = MimeTypeUtils.getSuffix(webUrl);
        params.put(K_MIME_TYPE, suffix);
        params.put(K_HTML_URL, htmlUrl);
        statistic(CATEGORY_TECH, EVENT_WEBVIEW_LOAD_FAILED, params);
    }

    /**
     * WebView加载时长
     *
     * @param duration 时长
     * @param webUrl WebView的当前Url
     */
    public void onStatWebViewLoadDuration(long duration, String webUrl) {
        Map<String, String> params = new HashMap<>();
        // The long is sent as its decimal string, so 1530 becomes "1530".
        params.put(K_DURATION, String.valueOf(duration));
        params.put(K_WEB_URL, webUrl);
        statistic(CATEGORY_TECH, EVENT_WEBVIEW_LOAD_DURATION, params);
    }

    /**
     * WebView页面返回
     *
     * @param webUrl WebView的当前Url
     * @param pageFinished 页面是否加载完毕
     * @param duration 时长(毫秒)
     */
    public void onStatWebViewBack(String webUrl, boolean pageFinished, long duration) {
        // This overload sends containerReady as true.
        onStatWebViewBack(webUrl, pageFinished, duration, true);
    }

    /**
     * WebView页面返回
     *
     * @param webUrl WebView的当前Url
     * @param pageFinished 页面是否加载完毕
     * @param duration 时长(毫秒)
     */
    public void onStatWebViewBack(String webUrl, boolean pageFinished, long duration, boolean containerReady) {
        Map<String, String> params = new HashMap<>();
        params.put(K_WEB_URL, webUrl);
        params.put(K_PAGE_FINISHED, String.valueOf(pageFinished));
        params.put(K_DURATION, String.valueOf(duration));
        params.put(K_CONTAINER_READY, String.valueOf(containerReady));
        // Unlike the load events, page-back goes under CATEGORY_APP.
        statistic(CATEGORY_APP, EVENT_WEBVIEW_BACK, params);
    }

    /**
     * JSBridge 调用API -无此API事件
     *
     * @param url 当前Url
     * @param jsAPIName API名称
     */
    public void onJSAPIMethodNoExit(String url, String jsAPIName) {
        Map<String, String> params = new HashMap<>();
        params.put(K_JSAPI_URL, url);
        params.put(K_JSAPI_NAME, jsAPIName);
        // Only the url and API name are sent here. The same holds for the authentication, call and
        // result events, while the call-fail event also adds the exception text.
        statistic(CATEGORY_TECH, EVENT_JSAPI_METHOD_NO_EXISTENT, params);
    }

    /**
     * JSBridge 调用API -调用API失败
     *
     * @param url 当前Url
     * @param jsAPIName API名称
     * @param jsAPIParam API参数
     * @param exception api执行异常
     */
    public void onJSAPIMethodCallFail(String url, String jsAPIName, String jsAPIParam, String exception) {
        Map<String, String> params = new HashMap<>();
        params.put(K_JSAPI_URL, url);
        params.put(K_JSAPI_NAME, jsAPIName);
        params.put(K_JSAPI_EXCEPTION, exception);
        statistic(CATEGORY_TECH, EVENT_JSAPI_METHOD_CALL_FAIL, params);
    }

    /**
     * JSBridge 调用API -权限认证失败
     *
     * @param url 当前Url
     * @param jsAPIName API名称
     */
    public void onJSAPIAuthenticationFail(String url, String jsAPIName, String exception) {
        Map<String, String> params = new HashMap<>();
        params.put(K_JSAPI_URL, url);
        params.put(K_JSAPI_NAME, jsAPIName);
        statistic(CATEGORY_TECH, EVENT_JSAPI_AUTHENTICATION_FAIL, params);
    }

    /**
     * JSBridge 调用API -开始执行API方法
     *
     * @param url 当前Url
     * @param jsAPIName API名称
     * @param jsAPIParam 执行API方法参数
     */
    public void onJSAPIMethodCall(String url, String jsAPIName, String jsAPIParam) {
        Map<String, String> params = new HashMap<>();
        params.put(K_JSAPI_URL, url);
        params.put(K_JSAPI_NAME, jsAPIName);
        statistic(CATEGORY_TECH, EVENT_JSAPI_METHOD_CALL, params);
    }

    /**
     * JSBridge 调用API -回调API结果给H5页面
     *
     * @param jsAPIName API名称
     * @param jsAPIParam 执行API方法参数
     * @param jsAPIResult 回调结果
     */
    public void onJSAPIMethodResult(String url, String jsAPIName, String jsAPIParam, String jsAPIResult) {
        Map<String, String> params = new HashMap<>();
        params.put(K_JSAPI_URL, url);
        params.put(K_JSAPI_NAME, jsAPIName);
        statistic(CATEGORY_TECH, EVENT_JSAPI_METHOD_RESULT, params);
    }
    /**
     * 按分区和事件上报，通用参数由getCommonInfo补充
     * @param params 上报参数，为null时只上报通用参数
     */
    private void statistic(String category, String eventID, @Nullable Map<String, String> params) {
        try {
            // A null map is replaced so that putAll below has a target. The event is then sent
            // with only the common fields.
            if (params == null) {
                params = new HashMap<>();
            }
            //上报
            Map<String, String> commonInfo = getCommonInfo();
            // Common fields are merged after the event fields, so on a key clash the common value
            // wins.
            params.putAll(commonInfo);
            // A copy is handed on, so the receiver does not hold the map this method filled.
            performSimpleEvent(category, eventID, new HashMap<>(params), true);

        } catch (Exception e) {
            // Any failure is caught and only logged, including one from the config or device
            // lookups in getCommonInfo, so a reporting error never reaches the calling WebView
            // code.
            Log.w(TAG, "statistic error: " + e.getMessage());
        }
    }

    private Map<String, String> getCommonInfo() {
        // The config is read on each event, so a change of token or channel shows up in the next
        // event.
        JalroVikWebLibConfig config = JalroVikWebLib.getInstance().getConfig();
        String token = config.getToken();
        String guid = OpenIdUtils.getGuid();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("reqpkg", AppUtil.getPackageName(AppUtil.getAppContext()));
        // Login state is inferred from the token alone: a null or empty token gives "false".
        paramsMap.put("isLogin", String.valueOf(!TextUtils.isEmpty(token)));
        // Concatenating with "" turns the int version code into a string.
        paramsMap.put("vCode", "" + AppUtil.getAppVersionCode(AppUtil.getAppContext()));
        paramsMap.put("uuid", guid);
        paramsMap.put("oaid", OpenIdUtils.getCachedOuid());
        // The MAC address is sent only as its SHA-256 hash.
        paramsMap.put("mac", ShaUtils.getSHA256(DeviceUtil.getLocalMacAddress(AppUtil.getAppContext())));
        paramsMap.put("chan", config.getChannel());
        // The same fixed sysid value goes with every event.
        paramsMap.put("sysid", "20175");
        // When there is no token, the gc30 key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            paramsMap.put("gc30", token);
        }
        return paramsMap;
    }

    /**
     * 人脸识别证书失效
     */
    public void onFaceLicenseInvalidate() {
        Map<String, String> params = new HashMap<>();
        // No event fields are added, so this event carries only the common fields.
        statistic(CATEGORY_APP, EVENT_FACE_LICENSE_INVALIDATE, params);
    }

}
