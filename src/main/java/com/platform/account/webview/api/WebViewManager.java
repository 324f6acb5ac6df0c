/*
 * Gives each business module its own cached manager, which initialises the web extension library
 * and builds or starts the intent for a BaseWebViewActivity subclass. init must run first on an
 * instance: it stores the InitConfig in AppContext under the module name, sets up WebExt and its
 * JS APIs, and sets the flag that getWebContainerIntent, setBrand and setRegionCode check.
 * openWebView wraps getWebContainerIntent and launches the result, and the setters change the
 * shared config in place.
 */
package com.platform.account.webview.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.WebExtEnvironment;
import com.heytap.webview.extension.WebExtManager;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.platform.account.webview.GeneratedRegister;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.TraceIdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView Manager.
 */
@Keep
public class WebViewManager {
    private static final String TAG = "WebViewManager";

    /**
     * One manager per module name, shared across threads; each instance keeps its own init flag,
     * so initialising one module does not enable another.
     */
    private static Map<String, WebViewManager> sInstanceCache = new ConcurrentHashMap<>();

    // 是否已经初始化完毕
    private boolean mIsInit = false;
    // 业务标识
    private String mBusinessModule;

    private WebViewManager(String businessModule) {
        mBusinessModule = businessModule;
    }

    public static WebViewManager getInstance(String businessModule) {
        // Double-checked lookup: the lock is taken only on a miss, and the map is read again
        // inside it, so two threads racing for a new module end up with one instance. The module
        // name must be non-null, since ConcurrentHashMap rejects null keys.
        WebViewManager instance = sInstanceCache.get(businessModule);
        if (instance == null) {
            synchronized (WebViewManager.class) {
                instance = sInstanceCache.get(businessModule);
                if (instance == null) {
                    instance = new WebViewManager(businessModule);
                    sInstanceCache.put(businessModule, instance);
                }
            }
        }
        return instance;
    }

    /**
     * 获取 traceId
     * @param fragmentInterface IJsApiFragmentInterface
     * @return String traceId
     */
    public String getTraceId(IJsApiFragmentInterface fragmentInterface) {
        // A null fragment interface passes a null activity on to TraceIdManager.
        return getTraceId(fragmentInterface == null ? null : fragmentInterface.getActivity());
    }

    /**
     * 获取 traceId
     * @param activity Activity
     * @return String traceId
     */
    public String getTraceId(Activity activity) {
        return TraceIdManager.getTraceId(activity);
    }

    /**
     * 获取跳转 WebView 的 Intent，使得在外层可以直接启动页面。
     * @return Intent，用于跳转 WebView
     */
    public Intent getWebContainerIntent(Context context, Class<? extends BaseWebViewActivity> clazz, WebViewConfig webViewConfig, Handler handler, IWebViewCallback webViewCallback) {
        // 检查SDK是否已经被初始化
        if (!mIsInit) {
            // Each failed check logs and returns null, and openWebView treats null as nothing to
            // launch.
            AccountLogUtil.error(TAG, "getWebContainerIntent, must call init() first");
            return null;
        }
        if (context == null) {
            AccountLogUtil.error(TAG, "getWebContainerIntent, context is null");
            return null;
        }
        if (clazz == null) {
            AccountLogUtil.error(TAG, "getWebContainerIntent, clazz is null");
            return null;
        }
        if (webViewConfig == null) {
            AccountLogUtil.error(TAG, "getWebContainerIntent, webview config is null");
            return null;
        }
        // 创建启动页面的intent
        Intent webViewIntent = new Intent(context, clazz);
        // 构建 WebExtActivity 回调
        WebViewResultReceiver resultReceiver = new WebViewResultReceiver(webViewCallback, handler);
        // 添加 extras 到 intent 中
        Bundle extras = webViewConfig.getExtras();
        // Config extras go in first, so the fixed keys written after them win: an extra named url
        // in the config is replaced by getUrl().
        if (extras != null) {
            webViewIntent.putExtras(extras);
        }
        // 设置结果回调
        webViewIntent.putExtra("key_result_receiver", resultReceiver);
        // 添加启动的url
        webViewIntent.putExtra("url", webViewConfig.getUrl());
        // 添加是否为panel
        webViewIntent.putExtra("is_panel", webViewConfig.isPanel());
        // 添加 traceId
        webViewIntent.putExtra("key_trace_id", webViewConfig.getTraceId());
        // 设置业务标识
        webViewIntent.putExtra("key_business_module", mBusinessModule);
        return webViewIntent;
    }

    /**
     * WebView SDK 初始化
     */
    public void init(InitConfig appConfig) {
        if (appConfig == null) {
            AccountLogUtil.error(TAG, "init, appConfig is null");
            return;
        }
        // Registration comes first, so AppContext holds the config before anything else reads it;
        // mIsInit is set last, only after every earlier step has returned.
        AppContext.registerConfig(mBusinessModule, appConfig);
        // WebExt 扩展库初始化
        WebExtManager.init();
        // 设置 WebView 模块调试模式
        WebExtEnvironment.INSTANCE.setDebug(appConfig.isDebug());
        // 注册 WebExt 扩展的 JSAPI
        GeneratedRegister.registerAll();
        // 初始化日志
        AccountLogUtil.init(appConfig.getContext());
        // 允许调用其他接口
        mIsInit = true;
    }

    /**
     * 【外层直接调用】打开网页，支持 panel 和全屏
     */
    public void openWebView(Context context, Class<? extends BaseWebViewActivity> openActivity, WebViewConfig webViewConfig, Handler handler, IWebViewCallback webViewCallback) {
        Context theContext = context;
        Intent openWebViewIntent = getWebContainerIntent(theContext, openActivity, webViewConfig, handler, webViewCallback);
        if (openWebViewIntent != null) {
            // 创建启动页面的intent
            Intent webViewIntent = new Intent(openWebViewIntent);
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK. The flag is added to a copy, so the intent from
            // getWebContainerIntent is left unchanged.
            if (!(theContext instanceof Activity)) {
                webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // 启动 webview activity 承载
            theContext.startActivity(webViewIntent);
            // 如果之前是 activity 启动，且是 panel 模式，那么取消动画
            if (theContext instanceof Activity && webViewConfig.isPanel()) {
                // Calling overridePendingTransition(0, 0) right after startActivity removes the
                // transition, so a panel appears without a window animation.
                Activity activity = (Activity) theContext;
                activity.overridePendingTransition(0, 0);
            }
        } else {
            AccountLogUtil.error(TAG, "openWebView, intent from getWebContainerIntent is null");
        }
    }

    /**
     * 设置当前 Brand Code
     */
    public void setBrand(String brand) {
        // Changes the InitConfig stored in AppContext in place, so anything reading this module's
        // config afterwards sees the new brand; null or empty values are ignored.
        if (!mIsInit) {
            AccountLogUtil.error(TAG, "setBrand, must call init() first");
            return;
        }
        if (TextUtils.isEmpty(brand)) {
            return;
        }
        InitConfig config = AppContext.getConfig(mBusinessModule);
        if (config == null) {
            return;
        }
        config.setBrand(brand);
    }

    /**
     * 设置当前 region code
     */
    public void setRegionCode(String regionCode) {
        // Same guards as setBrand: requires init, ignores null or empty codes and updates the
        // shared config in place.
        if (!mIsInit) {
            AccountLogUtil.error(TAG, "setRegionCode, must call init() first");
            return;
        }
        if (TextUtils.isEmpty(regionCode)) {
            return;
        }
        InitConfig config = AppContext.getConfig(mBusinessModule);
        if (config == null) {
            return;
        }
        config.setRegionCode(regionCode);
    }
}
