/*
 * Sets up the "open" WebView manager once per process and tracks pending authorization callbacks.
 * The singleton's constructor builds an InitConfig from AcOpenCoreConfig, registers built-in JS
 * APIs, loads a URL whitelist on a pool thread, and installs an interceptor that blocks JS calls
 * from URLs outside that list. Callers store a callback by trace id with putCallback and the trace
 * id under its app id with addTraceId, then open AcOpenWebActivity through createWebIntent.
 * invokeCallback later removes and runs the callback and drops the trace id, deleting an app's
 * list once it is empty. Both maps are exposed through public getters.
 */
package com.oplus.accountsdk.open.core.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.account.netrequest.utils.AcDeviceInfoUtil;
import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.GeneratedRegister;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.utils.AcOpenAppUtil;
import com.platform.account.webview.api.AppContext;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Open 中的 WebView 相关的帮助类
 *
 */
public class AcOpenWebViewHelper {

    private static final String TAG = "AcOpenWebViewHelper";

    /**
     * volatile is required by the double-checked locking in getInstance so other threads see a
     * fully constructed instance.
     */
    private static volatile AcOpenWebViewHelper instance = null;
    private Context appContext;
    /**
     * Pending callbacks keyed by trace id; invokeCallback removes each one before running it, so
     * it runs at most once there.
     */
    private final ConcurrentHashMap<String, AcCallback<AcSdkNetResponse<AcAuthResponse, Object>>> callbackMap = new ConcurrentHashMap<>();
    /**
     * Trace ids grouped by app id; the lists are plain ArrayLists, so every change to them happens
     * while holding this map's monitor.
     */
    private final ConcurrentHashMap<String, List<String>> traceListMap = new ConcurrentHashMap<>();

    private AcOpenWebViewHelper(Context context) {
        init(context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static AcOpenWebViewHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AcOpenWebViewHelper.class) {
                if (instance == null) {
                    instance = new AcOpenWebViewHelper(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        // A null context or application context skips all setup, yet the object is still stored as
        // the singleton.
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        AcLogUtil.i(TAG, "init...", true);
        AcOpenCoreConfig config = AcOpenConfigManager.getInstance().getConfig();
        // Without a config the WebView manager is not initialized, no JS APIs are registered and
        // no whitelist is loaded; only the data directory step below still runs.
        if (config != null) {
            InitConfig.Builder builder = new InitConfig.Builder(context).setIsOpenSdk(true)
                    .setBrand(config.getBrand()).setRegionCode(config.getCountry())
                    .setIsDebug(false)
                    .setJsApiInterceptor(AcOpenWebViewHelper::interceptJsApi).addExtUserAgent(AcOpenCoreConstant.SYSTEM_COUNTRY_CODE_PREFIX + AcDeviceInfoUtil.getSystemCountryCode())
                    .addExtUserAgent("AcLegacyLanguageTag/" + Locale.getDefault().toLanguageTag())
                    .addExtUserAgent("AcLanguageTag/" + Locale.getDefault().getLanguage())
                    .addExtUserAgent("deviceType/ANDROID");
            // 初始化 SDK
            WebViewManager.getInstance("open").init(builder.build());
            // 添加 js 内置方法到支持的集合当中
            GeneratedRegister.register();
            // 添加白名单
            AcThreadPoolUtils.getInstance().execute(() -> this.initWhiteList(config));
        }
        // On API 28 and above, a process whose name differs from the package name gets its own
        // WebView data directory suffix, because WebView cannot share one data directory across
        // processes.
        String dataDirectorySuffix = AcOpenAppUtil.getProcessName(appContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!TextUtils.isEmpty(dataDirectorySuffix) && !dataDirectorySuffix.equals(appContext.getPackageName())) {
                WebView.setDataDirectorySuffix(dataDirectorySuffix);
            }
        }

    }

    /**
     * 拦截器
     *
     * @param url 网址
     * @param jsApiFragmentInterface h5 传入的
     * @param jsApiObject h5 传入的
     * @param jsApiCallback js -> native 回调
     * @return true:拦截 false:不拦截
     */
    private static boolean interceptJsApi(String url, IJsApiFragmentInterface jsApiFragmentInterface, JsApiObject jsApiObject,
                                          IJsApiCallback jsApiCallback) {
        // 不在白名单中的 url 拦截 js 调用
        return !AcOpenWhiteListHelper.isInWhiteList(url);
    }

    /**
     * 初始化白名单
     */
    private void initWhiteList(AcOpenCoreConfig config) {
        // Called on a pool thread from init, so the list loads after the constructor has returned.
        AcOpenWhiteListHelper.loadWhiteList(appContext, config.getAppI());
    }

    /**
     * 更新国家-品牌映射
     *
     * @param brand 品牌
     * @param region 区域
     */
    public static void updateBrandAndRegion(String brand, String region) {
        // Edits the stored "open" InitConfig in place and writes it back; if no init config exists
        // yet, nothing changes.
        InitConfig initConfig = AppContext.getInitConfig("open");
        if (initConfig == null) {
            return;
        }
        initConfig.setRegionCode(region);
        initConfig.setBrand(brand);
        AppContext.setInitConfig("open", initConfig);
    }

    /**
     * 添加 traceId 到内存当中
     */
    public void addTraceId(String appId, String traceId) {
        // The get-or-create and add must happen together, so they hold the lock even though the
        // map is concurrent; invokeCallback removes under the same monitor. A repeated trace id is
        // appended again rather than merged.
        synchronized (traceListMap) {
            List<String> traceList = traceListMap.get(appId);
            if (traceList == null) {
                traceList = new ArrayList<>();
            }
            traceList.add(traceId);
            traceListMap.put(appId, traceList);
        }
    }

    /**
     * 将 callback 存放到内存当中
     */
    public void putCallback(String traceId, AcCallback<AcSdkNetResponse<AcAuthResponse, Object>> callback) {
        // putIfAbsent keeps the first callback for a trace id, so a second registration with the
        // same id is ignored.
        callbackMap.putIfAbsent(traceId, callback);
    }

    /**
     * 获取 traceId 列表
     */
    public ConcurrentHashMap<String, List<String>> getTraceListMap() {
        // Returns the live map, so changes made by callers alter the helper's own state.
        return traceListMap;
    }

    /**
     * 获取 callbackMap
     */
    public ConcurrentHashMap<String, AcCallback<AcSdkNetResponse<AcAuthResponse, Object>>> getCallbackMap() {
        // Also returns the live map rather than a copy.
        return callbackMap;
    }

    /**
     * 创建 WebViewIntent
     */
    public Intent createWebIntent(String appId, String traceId, WebViewConfig webViewConfig, Handler handler, final IWebViewCallback callback) {
        Intent intent = WebViewManager.getInstance("open").getWebContainerIntent(appContext, AcOpenWebActivity.class,
                webViewConfig, handler, callback);
        if (webViewConfig != null && !TextUtils.isEmpty(webViewConfig.getUrl())) {
            String url = webViewConfig.getUrl();
            // Example: with appId "A1" and traceId "T9", a URL ending "/auth" becomes
            // ".../auth?appId=A1&traceId=T9".
            String queryParam = String.format("?%s=%s&%s=%s", "appId", appId, "traceId", traceId);
            webViewConfig.setUrl(url + queryParam);
        }
        // The app id also travels as an intent extra.
        intent.putExtra("appId", appId);
        return intent;
    }

    /**
     * 执行回调
     *
     * @param appId 应用 ID
     * @param traceId 追踪 ID
     * @param netDto 返回数据
     */
    public void invokeCallback(String appId, String traceId, AcSdkNetResponse<AcAuthResponse, Object> netDto) {
        // Removing before calling means a second call with the same trace id finds no callback and
        // only logs an error.
        AcCallback<AcSdkNetResponse<AcAuthResponse, Object>> callback = callbackMap.remove(traceId);
        if (callback == null) {
            AcLogUtil.e(TAG, "invoke callback but callback is null");
            return;
        }
        // The callback runs before the trace-list cleanup and outside the lock.
        callback.call(netDto);
        synchronized (traceListMap) {
            List<String> traceList = traceListMap.get(appId);
            // traceList 是属于 appId 的
            if (traceList != null) {
                // 删除已经回调成功 traceId
                traceList.remove(traceId);
                // Emptied lists are dropped, so the map keeps only app ids that still have pending
                // trace ids.
                if (traceList.isEmpty()) {
                    // 移除已经回调完毕的 traceList
                    traceListMap.remove(appId);
                }
            } else {
                AcLogUtil.e(TAG, "remove traceList but traceList = null");
            }
        }
    }

}
