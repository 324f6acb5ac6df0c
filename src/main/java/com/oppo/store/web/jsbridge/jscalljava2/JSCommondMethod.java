/*
 * Static bridge handlers that H5 pages call through a JS bridge; each public bridge method takes
 * the calling WebView, the JSON argument object, a JavaCallJs callback and a Handler or
 * WeakActivityHandler. Most handlers check the argument and the handler's activity reference, copy
 * chosen JSON fields into a Bundle and post a Message with a numeric what code, so the hosting
 * screen does the work on its own thread. Others answer at once through
 * JavaCallJs.invokeJsCallback, or drive dialogs, intents, window insets, RxBus events and the SMS
 * dispatcher directly. Several paths first pass the page URL through
 * HostDomainCenter.allowWebViewActivity. Static fields shared across calls hold a cached
 * client-context JSON and the current fast-pay success subscription.
 */
package com.oppo.store.web.jsbridge.jscalljava2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.platform.sdk.center.webview.js.DeviceStatusDispatcher;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.FirstInNotifyUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.view.BottomSheetPanel;
import com.heytap.store.base.core.view.CustomToastKt;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.base.R;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.web.TransparentWebBrowserActivity;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.listener.IChangeWebCallbackListener;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;
import com.oppo.store.webview.util.SystemPropertyUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {

    private static final String TAG = "JSCommondMethod";
    /**
     * These JavaScript URL strings call the page's next() or onRefresh() only if the page defines
     * them. Because of the window guard, loading one on a page without that function does nothing
     * instead of raising a reference error.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";

    /**
     * controlNativeTitle uses this what code. Its string form "603" is also the Bundle key for the
     * visibility flag, and the string form of 604 keys the status bar color, so one message
     * carries both values.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    private static JSONObject sHeaderJson;
    /**
     * Client-context JSON built by formatClientContext on the first allowed getClientContext call,
     * then shared by later calls and by every WebView. While it is still null, the next allowed
     * call tries to build it again.
     */
    private static JSONObject sClientContext;
    /**
     * Subscription waiting for a fast-pay success event. openPaymentsPage disposes any previous
     * one before storing a new one, so at most one is held. The subscriber disposes and clears it
     * after the first paySuccess event.
     */
    private static Disposable sPayDisposable;

    /**
     * Package-level accessor used by IntentJson.json2Intent, so its errors are logged under the
     * same tag.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Package-level wrapper around the private getContext. The SMS listener in onStartSmsCode uses
     * it to reach the WebView's unwrapped context when it unregisters.
     */
    static Context getViewContext(WebView view) {
        return getContext(view);
    }

    /**
     * 控制原生标题栏显示及设置状态栏颜色
     */
    @JSBridgeInterface
    public static void controlNativeTitle(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        // A null argument returns without any JS callback. This method never answers the page,
        // even on success.
        if (data == null) {
            return;
        }
        // Message.obtain takes a pooled message that has no target; handler.sendMessage sets this
        // handler as the target when it queues it.
        Message msg = Message.obtain();
        msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
        // optBoolean gives false when isShow is missing, so such a call sends false. optString
        // gives an empty string for a missing statusBarColor, and that empty string is still put
        // in the bundle.
        msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR),
                data.optBoolean("isShow"));
        msg.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR),
                data.optString("statusBarColor"));
        handler.sendMessage(msg);
    }

    /**
     * 解析deeplink
     */
    @JSBridgeInterface
    public static void analyzeDeepLink(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        // getReference yields the activity the handler refers to. A null result means there is no
        // screen to act on, so the page is told false with a reason and no message is queued. Most
        // WeakActivityHandler bridges below repeat this pair of checks.
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // optString turns a missing link into an empty string, which is still posted. The raw link
        // travels in obj under what 0, and no success callback is sent from here.
        String link = data.optString("link");

        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = link;
        handler.sendMessage(message);
    }

    /**
     * 改变评分
     */
    @JSBridgeInterface
    public static void changeScoreValue(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // optString also turns a numeric newScore into its text, so the receiver always gets a
        // String under newScore. The answer to the page, if any, is left to the code that handles
        // what 70.
        String newScore = data.optString("newScore");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("newScore", newScore);
        Message message = handler.obtainMessage(70);
        message.setData(bundle);
        handler.sendMessage(message);
    }


    /**
     * 检测App是否安装
     */
    @JSBridgeInterface
    public static void checkAppInstalled(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null!");
            LogUtils.INSTANCE.e(TAG, "handler is null!");
            return;
        }

        // An empty packageName is forwarded as is, with no check here.
        String packageName = data.optString("packageName");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("packageName", packageName);
        Message message = handler.obtainMessage(73);
        message.setData(bundle);
        // Unlike changeScoreValue, the JavaCallJs is handed on in obj, so the reply to the page
        // comes from whatever handles what 73. Nothing is sent back from this method.
        message.obj = javaCallJs;
        handler.sendMessage(message);
    }

    /**
     * 获取APP版本号
     */
    @JSBridgeInterface
    public static void getAppVersion(WebView webView, JSONObject data, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        String packageName = data.optString("packageName");
        // A missing or empty packageName is answered as success with no result object, not as an
        // error.
        if (TextUtils.isEmpty(packageName)) {
            JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
            return;
        }
        // The version is looked up directly with the application context from ContextGetter, not
        // the activity. The result goes back in the same call under apkVersion, with no message
        // posted.
        int newVersion = DeviceInfoUtil.getApkVersion(ContextGetter.getContext(), packageName);
        JSONObject result = new JSONObject();
        try {
            result.put("apkVersion", newVersion);
            JavaCallJs.invokeJsCallback(javaCallJs, true, result, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public static void checkLocationPermission(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        // Only nullness of the handler is checked here, not its activity reference.
        if (handler == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // A URL whose host is not allowed returns with no callback, so the page hears nothing
        // back.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            return;
        }

        // The JavaCallJs is handed on in obj under what 41, so the permission result reaches the
        // page from the receiver of that message.
        Message msg = handler.obtainMessage(41);
        msg.obj = javaCallJs;
        handler.sendMessage(msg);
    }

    @Keep
    @JavascriptInterface
    public static void getLocation(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

    }

    /**
     * 统计H5页面事件
     */
    @JSBridgeInterface
    public static void h5Statistics(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }

        // Gson reads the whole argument object again into StatisticsEntity. Only keys that match
        // its fields (logTag, eventId, logMap, upLoadNow) are used, and other keys are ignored.
        // logMap must be an object whose values Gson can read as strings; a nested object or array
        // as a value makes Gson throw.
        try {
            Gson g = new Gson();
            StatisticsEntity entity = g.fromJson(data.toString(), StatisticsEntity.class);
            entity.statisticsCommon();
            JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
        } catch (Exception e) {
            LogUtils.INSTANCE.e(TAG, "exception = " + e.getMessage());
        }
    }

    /**
     * 统计入口页数据
     */
    @JSBridgeInterface
    public static void statisticsDCS(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }

        // Same path as h5Statistics, with identical parsing, reporting and callback rules, exposed
        // under a second bridge name.
        try {
            Gson g = new Gson();
            StatisticsEntity entity = g.fromJson(data.toString(), StatisticsEntity.class);
            entity.statisticsCommon();
            JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
        } catch (Exception e) {
            LogUtils.INSTANCE.e(TAG, "exception = " + e.getMessage());
        }
    }

    @JSBridgeInterface
    public static void statisticsStartPage(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            // A null argument is logged and returns with no callback.
            LogUtils.INSTANCE.e(TAG, "statisticsStartPage() data is null. ");
            return;
        }

        String pageId = data.optString("vPageId");
        String pageTitle = data.optString("vPageTitle");
    }

    /**
     * get user token
     */
    @JSBridgeInterface
    public static String getToken(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        // Delegates to the public getToken overload with the page URL. That overload both answers
        // the page and returns the token string.
        return getToken(webView.getUrl(), javaCallJs);
    }

    @JSBridgeInterface
    public static final void onDomLoadFinish(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        // Only acknowledges the page with a success callback; no native state changes.
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    /**
     * 获取网络状态
     */
    @JSBridgeInterface
    public static void getNetworkType(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        // The result does not come back through javaCallJs. NetworkTypeChange pushes the type
        // straight into a page-side handler function, so the page learns it there.
        NetworkTypeChange(webView);
    }

    /**
     * 返回App版本号、机型、系统版本、语言、包名等客户端信息
     */
    @JSBridgeInterface
    public static String getClientContext(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        // The host check runs before the cache is read. A disallowed page therefore gets an empty
        // string and no callback even when the context is already cached.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            LogUtils.INSTANCE.info(TAG, "navigationCallJsVersion no verify Host");
            return "";
        }
        // Built lazily on the first allowed call, from that call's WebView context and tag, and
        // then shared by all later calls.
        if (sClientContext == null) {
            sClientContext = formatClientContext(getContext(webView), (String) webView.getTag());
        }

        // The same object is sent in the callback and returned as text, so both routes see
        // identical fields.
        JavaCallJs.invokeJsCallback(javaCallJs, true, sClientContext, null);
        return sClientContext.toString();
    }

    /**
     * 判断WebView当前是否显示
     */
    @JSBridgeInterface
    public static void isWebViewShow(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        try {
            JSONObject result = new JSONObject();
            // ScrollInterceptWebView reports its own isShow state, which takes precedence over
            // plain visibility. For any other WebView only View.VISIBLE counts, so INVISIBLE and
            // GONE both report false.
            if (webView instanceof ScrollInterceptWebView) {
                result.put("isWebViewShow", ((ScrollInterceptWebView) webView).isShow());
            } else {
                result.put("isWebViewShow", webView.getVisibility() == View.VISIBLE);
            }
            JavaCallJs.invokeJsCallback(javaCallJs, true, result, null);
        } catch (JSONException e) {
            // A JSON failure answers false with no message.
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
        }
    }

    @JSBridgeInterface
    public static void startActivity(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // handler is dereferenced before any check, so it must not be null. A missing activity or
        // null data returns with no callback.
        Activity activity = handler.getReference();
        if (data == null || activity == null) {
            return;
        }
        // Only allowed hosts may launch activities; others get a false callback with the reason.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            LogUtils.INSTANCE.info(TAG, "startActivity no verify Host");
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "no verify Host");
            return;
        }
        Gson gson = new Gson();
        // Gson fills IntentJson from the matching top-level keys: action, dataUri, className,
        // pkgName, and extra as a string-to-string map. Unknown keys are ignored.
        IntentJson entity = gson.fromJson(data.toString(), IntentJson.class);
        // Launch-type rewrite. A class name containing WebBrowserActivity with a dataUri that
        // carries c_launch_type=popup or c_launch_type=transparent is redirected to
        // TransparentWebBrowserActivity. Example: a dataUri ending in ?c_launch_type=popup swaps
        // the class. The contains test also matches TransparentWebBrowserActivity itself, which
        // the rewrite then leaves unchanged.
        if (entity.className != null && entity.dataUri != null && entity.className.contains("WebBrowserActivity")) {
            if (entity.dataUri.contains("c_launch_type=popup") || entity.dataUri.contains("c_launch_type=transparent")) {
                entity.className = "com.oppo.store.web.TransparentWebBrowserActivity";
            }
        }
        Intent intent = entity.json2Intent(activity);
        interceptStartActivity(activity, entity, intent);
        // Success is sent only after interceptStartActivity returns. If the launch throws, the
        // exception leaves this method before the callback, so the page hears nothing.
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    /**
     * Product pages go to the in-app deep link handler instead of a raw intent. When
     * PatternUtil.find reports /product/index followed by anything in dataUri, DeepLinkInterpreter
     * opens it on the activity and the built intent is dropped. Any other case starts the intent
     * directly. A product URI with a non-Activity context does nothing, and a null context or
     * intent does nothing either.
     */
    private static void interceptStartActivity(Context context, IntentJson entity, Intent intent) {
        if (context != null && intent != null) {
            if (!TextUtils.isEmpty(entity.dataUri) && PatternUtil.find(entity.dataUri, "/product/index[\\s\\S]*")) {
                if (context instanceof Activity) {
                    new DeepLinkInterpreter(entity.dataUri).operate((Activity) context, null);
                }
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Gson target for startActivity's argument; its public fields mirror the JSON keys one to one.
     */
    @Keep
    private class IntentJson {

        public String action;
        public String dataUri;
        public String className;
        public String pkgName;
        public Map<String, String> extra;

        /**
         * Builds the intent from whichever fields are non-empty; a null context yields null. An
         * exception while filling is logged and the partly filled intent is still returned, so a
         * caller can get an intent that lacks the fields set after the failure.
         */
        public Intent json2Intent(Context act) {
            if (act == null) {
                return null;
            }
            Intent intent = new Intent();
            try {
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                // The package is set only when pkgName passes
                // HostDomainCenter.verifyPackageNameWitheList. Otherwise it is left out without
                // notice, and resolution depends on the other fields.
                if (!TextUtils.isEmpty(pkgName) && HostDomainCenter.verifyPackageNameWitheList(pkgName)) {
                    intent.setPackage(pkgName);
                }
                if (!TextUtils.isEmpty(className)) {
                    // setClassName with a Context takes the package from that context, so
                    // className must name a component inside this app.
                    intent.setClassName(act, className);
                }
                if (!TextUtils.isEmpty(dataUri)) {
                    intent.setData(Uri.parse(dataUri));
                }
                if (extra != null && !extra.isEmpty()) {
                    // Each entry becomes a String extra, since the map is declared as Map<String,
                    // String>.
                    for (String key : extra.keySet()) {
                        intent.putExtra(key, extra.get(key));
                    }
                }
            } catch (Exception e) {
                LogUtils.INSTANCE.e(getLogTag(), "exception = " + e.getMessage());
            }
            return intent;
        }
    }

    /**
     * Gson target for h5Statistics and statisticsDCS.
     */
    @Keep
    private static class StatisticsEntity {

        public String logTag;
        public String eventId;
        public HashMap<String, String> logMap;
        public boolean upLoadNow;

        public void statisticsCommon() {
            // Forwards logTag, eventId and logMap to StatisticsUtil with the application context,
            // so the report does not depend on the calling activity still existing.
            StatisticsUtil.statistics(ContextGetter.getContext(), logTag, eventId, logMap);
        }
    }

    /**
     * 分享面板的调起
     */
    @JSBridgeInterface
    public static void showShareDialog(WebView webView, JSONObject data, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        String title = data.optString("title");
        String url = data.optString("url");
        String picPath = data.optString("picPath");
        String describe = data.optString("describe");
        // Missing numbers and booleans become 0 and false, and missing strings become empty
        // strings. The bundle therefore carries every key, and the receiver cannot tell an absent
        // field from an empty one.
        int platform = data.optInt("platform");
        boolean isMiniProgram = data.optBoolean("isMiniProgram");
        String miniProgramUrl = data.optString("miniProgramUrl");
        String customShow = data.optString("customShow");
        // 分享内容的具体类型
        String shareType = data.optString("shareType");
        // 分享内容所属页面的标题
        String page_title = data.optString("page_title");
        // 分享出发的入口
        String share_position = data.optString("share_position");
        // 纯文本内容
        String plainText = data.optString("plainText");
        // 返利信息
        String rebate = data.optString("rebate");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("picPath", picPath);
        bundle.putString("describe", describe);
        bundle.putInt("platform", platform);
        bundle.putBoolean("isMiniProgram", isMiniProgram);
        bundle.putString("miniProgramUrl", miniProgramUrl);
        bundle.putString("customShow", customShow);
        bundle.putString("shareType", shareType);
        bundle.putString("page_title", page_title);
        bundle.putString("share_position", share_position);
        bundle.putString("plainText", plainText);
        bundle.putString("rebate", rebate);

        // The JavaCallJs is handed to the receiver in obj together with the bundle. This method
        // sends the page no callback itself.
        Message message = handler.obtainMessage(2147483643);
        message.obj = javaCallJs;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @JSBridgeInterface
    public static void supportedBridge(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        try {
            // If data is null, optString throws a NullPointerException, and the outer catch turns
            // it into a false callback.
            String bridgeName = data.optString("bridge");
            // The Boolean from NativeMethodInjectHelper is echoed back as status next to the
            // bridge name. JSONObject.put with a null value removes the key, so a null status
            // leaves it out.
            Boolean status = NativeMethodInjectHelper.getInstance().findAllClassMethod(bridgeName);
            JSONObject result = null;
            // A failure while building the result is swallowed. Whatever was already put stays in
            // result, and success is still reported.
            try {
                result = new JSONObject();
                result.put("bridge", bridgeName);
                result.put("status", status);
            } catch (Exception e) {
            }
            JavaCallJs.invokeJsCallback(javaCallJs, true, result, null);
        } catch (Exception e) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
        }

    }

    /**
     * 自定义topbar提示
     */
    @JSBridgeInterface
    public static void showToast(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        if (data != null) {

            int type = 0;//原来的类型
            // type defaults to 0 when it is absent, and optInt also yields 0 for a non-numeric
            // value.
            if (data.has("type")) {
                type = data.optInt("type");
            }

            String title = "";
            if (data.has("title")) {
                title = data.optString("title");
            }
            String message = data.optString("message");

            // type 1 shows the custom toast with title and message even when both are empty. Any
            // other type shows the plain toast only for a non-empty message. Example:
            // {type:1,title:"A"} shows a custom toast with an empty message, while {message:""}
            // shows nothing. No JS callback is sent in either case.
            if (type == 1) {
                CustomToastKt.showCustomToast(ContextGetter.getContext(), title, message);
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(ContextGetter.getContext(), message);
            }
        }
    }

    /**
     * 添加日历提醒
     */
    @JSBridgeInterface
    public static void CalendarRemind(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        String url = webView.getUrl();
        // Calendar changes are limited to allowed hosts; any other host gets a false callback with
        // the reason.
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            LogUtils.INSTANCE.info(TAG, "CalendarRemind no verify Host");
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "no verify Host");
            return;
        }
        String json = data.optString("data");
        android.os.Bundle bundle = new android.os.Bundle();
        // The whole argument object, not just its data field, is serialized into the bundle under
        // data. The receiver of what 65 parses the full JSON itself.
        bundle.putString("data", data.toString());
        Message message = handler.obtainMessage(65);
        message.setData(bundle);
        handler.sendMessage(message);

    }

    /**
     * 下载
     */
    @JSBridgeInterface
    public static void download(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        // A disallowed host is only logged together with the page URL and gets no callback.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            LogUtils.INSTANCE.warn(TAG,
                    "\u5c1d\u8bd5\u8c03\u7528\u4e0b\u8f7d\u884c\u4e3a,\u4f46\u662f\u4e0d\u5728\u767d\u540d\u5355,url: "
                            + webView.getUrl());
            return;
        }
        // Only the url field is forwarded, under what 50; no callback answers the page from here.
        String url = data.optString("url");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", url);
        Message message = handler.obtainMessage(50);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 保存商品skuId
     */
    @JSBridgeInterface
    public static void saveProductSkuId(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // Note the key casing: the page sends skuid, while the bundle carries skuId.
        String skuId = data.optString("skuid");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("skuId", skuId);
        Message message = handler.obtainMessage(67);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 获取日历提醒数据
     */
    @JSBridgeInterface
    public static void getCalendarRemind(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        String url = webView.getUrl();
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            LogUtils.INSTANCE.info(TAG, "getCalendarRemind no verify Host");
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "no verify Host");
            return;
        }
        // The page's title field is forwarded as calendarTitle under what 68.
        String calendarTitle = data.optString("title");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("calendarTitle", calendarTitle);
        Message message = handler.obtainMessage(68);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 设置日历提醒弹框
     */
    @JSBridgeInterface
    public static void showCalendarRemindAlert(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        // Only the what code 69 is sent and the argument's contents are not read, though a null
        // argument still fails early.
        Message message = handler.obtainMessage(69);
        handler.sendMessage(message);
    }

    /**
     * 删除指定日历提醒
     */
    @JSBridgeInterface
    public static void deleteCalendarRemind(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        String url = webView.getUrl();
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            LogUtils.INSTANCE.info(TAG, "CalendarRemind no verify Host");
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "no verify Host");
            return;
        }
        // This method reads the page's calendarTitle key directly, while getCalendarRemind reads
        // title.
        String calendarTitle = data.optString("calendarTitle");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("calendarTitle", calendarTitle);
        Message message = handler.obtainMessage(74);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 控制右上角按钮
     */
    @JSBridgeInterface
    @Keep
    public static final void controlTopRightBtn(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        // This method takes a plain Handler, so only nullness is checked; there is no activity
        // reference to test.
        if (handler == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        TopRightControlBean bean = new TopRightControlBean();
        try {
            // showType defaults to 0 when absent, and both texts default to empty strings.
            bean.setShowType(data.optInt("showType", 0));
            bean.setShowText(data.optString("showText"));
            bean.setClickAction(data.optString("clickAction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bean goes in obj. Success is reported to the page right after posting, before the
        // receiver has applied it.
        Message message = handler.obtainMessage(2147483646);
        message.obj = bean;
        handler.sendMessage(message);

        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    /**
     * 统一隐藏顶部导航栏
     */
    @JSBridgeInterface
    public static void hideAppBar(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        // A missing hide field yields false.
        boolean hide = data.optBoolean("hide");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("hide", hide);
        Message message = handler.obtainMessage(51);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 设置标题栏
     */
    @JSBridgeInterface
    public static void setClientTitle(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }
        ClientTitleBean bean = new ClientTitleBean();
        // Defaults: title, nextText and backText are empty, the back icon is shown, the right icon
        // is hidden and there is no live window. optString without a default gives an empty string
        // for the other keys.
        String title = data.optString("title", "");
        //是否需要返回按钮图标
        boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);

        //是否需要右上角图标
        boolean isNeedRightIcon = data.optBoolean("isNeedRightIcon", false);

        //是否存在直播间
        boolean hasWindowVideo = data.optBoolean("hasWindowVideo", false);

        //标题栏右侧可点按部分的文案
        String nextText = data.optString("nextText", "");

        //标题栏左侧可点按部分的文案
        String backText = data.optString("backText", "");

        //标题栏右侧可点按部分的文案（Icon不一样）
        String rightIconText = data.optString("rightIconText");

        //标题栏右侧可点按部分的文案的跳转url
        String rightTapUrl = data.optString("rightTapUrl");

        String rightTapText = data.optString("rightTapText");

        String tabContent = data.optString("tabContent");

        String shareId = data.optString("shareId");

        //背景色
        String backgroundColor = data.optString("backgroundColor");

        //背景图
        String backgroundImage = data.optString("backgroundImage");

        // isMiniProgram is set only when the key exists, so the bean keeps its own default
        // otherwise.
        if (data.has("isMiniProgram")) {
            int isMiniProgram = data.optInt("isMiniProgram");
            bean.setMiniProgram(isMiniProgram);
        }

        //标题栏右侧文案对应的点击事件id, 点击后native通知h5
        String rightIconTextCallbackId = data.optString("rightIconTextCallbackId");

        //多个右侧图标按钮
        String rightActionJson = data.optString("rightAction");

        //标题栏多图标添加新jsonArr解析
        List<ClientTitleBean.RightActionBean> rightAction = null;
        // rightAction arrives as text. optString of an array value gives its JSON, which Gson
        // parses into the list. A missing key gives an empty string, for which Gson returns null,
        // so the single-icon settings stay in force. Malformed text is reported and also leaves
        // the list null.
        try {
            Gson gson = new Gson();
            rightAction = gson.fromJson(rightActionJson,
                    new TypeToken<List<ClientTitleBean.RightActionBean>>() {
                    }.getType());
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }

        //有多个右侧按钮时不再显示单个右侧图标及文案
        if (rightAction != null) {
            // Any non-null list, even an empty one from "[]", clears the single right icon and its
            // text.
            isNeedRightIcon = false;
            rightIconText = "";
        }

        //设置背景颜色,背景图,tab名称
        bean.setBackgroundColor(backgroundColor);
        bean.setBackgroundImage(backgroundImage);
        bean.setTabContent(tabContent);
        bean.setRightIconUrl(rightTapUrl);
        bean.setRightIconText(rightIconText);
        bean.setBackText(backText);
        bean.setNextText(nextText);
        bean.setNeedRightIcon(isNeedRightIcon);
        bean.setNeedBackIcon(isNeedBackIcon);
        bean.setRightTapText(rightTapText);
        bean.setTitle(title);
        bean.setShareId(shareId);
        bean.setHasWindowVideo(hasWindowVideo);

        // 是否需要无缝渐变标题
        boolean gradientNav = data.optBoolean("gradientNav", false);
        bean.setIsGradientNav(gradientNav);

        // 标题栏右侧文案的点击事件
        bean.setRightIconTextCallbackId(rightIconTextCallbackId);

        // 标题栏右侧多按钮的点击事件
        bean.setRightAction(rightAction);

        // The bean travels as a Serializable under clientTitle. With a null handler the bean is
        // built but never sent, and the height is still reported.
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("clientTitle", bean);
            Message msg = handler.obtainMessage(2147483645);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        //计算高度
        JSONObject result = new JSONObject();
        try {
            Context context = getContext(webView);
            int statusBarHeight = 0;
            // appBarHeight is in dp: status bar height plus 50dp in pixels, divided by density and
            // truncated. On the two main screens it is 0. Example, with a 96px status bar and
            // dip2px giving 150px for 50dp at density 3: 96 + 150 = 246px, and 246 / 3 = 82.
            if (!isMainPageActivity(context)) {
                statusBarHeight = SystemUiHelper.getStatusBarHeight(ContextGetter.getContext())
                        + DisplayUtil.dip2px(50.0F);
            }
            float density = ContextGetter.getContext().getResources()
                    .getDisplayMetrics().density;
            result.put("appBarHeight", (int) (statusBarHeight / density));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is sent even if the height could not be computed; result is then empty.
        JavaCallJs.invokeJsCallback(javaCallJs, true, result, null);
    }

    /**
     * go back
     */
    @JSBridgeInterface
    public static void goBack(WebView webView, JSONObject data, JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // Order of preference: a WebBrowserActivity or TransparentWebBrowserActivity behind the
        // handler handles the back event itself. Otherwise the WebView steps back in its history,
        // and otherwise its unwrapped context is finished if it is an Activity. handler is
        // dereferenced unchecked, so it must not be null.
        LogUtils.INSTANCE.debug("Weilan", "nativeHandleBackEvent");
        if (handler.getReference() != null && handler.getReference() instanceof WebBrowserActivity) {
            ((WebBrowserActivity) handler.getReference()).nativeHandleBackEvent();
            LogUtils.INSTANCE.debug("Weilan", "nativeHandleBackEvent1");
        } else if (handler.getReference() != null && handler.getReference() instanceof TransparentWebBrowserActivity) {
            ((TransparentWebBrowserActivity) handler.getReference()).nativeHandleBackEvent();
            LogUtils.INSTANCE.debug("Weilan", "nativeHandleBackEvent2");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
            LogUtils.INSTANCE.debug("Weilan", "goBack");
        } else if (getContext(webView) instanceof Activity) {
            ((Activity) getContext(webView)).finish();
            LogUtils.INSTANCE.debug("Weilan", "finish");
        }
    }

    @JSBridgeInterface
    public static void showDialog(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        Context cxt = getContext(webView);
        // Both dialog kinds need an Activity. A WebView backed by a non-Activity context, or null
        // data, returns without any callback.
        if (cxt == null || !(cxt instanceof Activity)) {
            return;
        }
        if (data == null) {
            return;
        }

        try {
            // A one-element array lets the anonymous listeners set this flag, which records that a
            // button was pressed. The dismiss listeners send confirm false only while it is unset,
            // so a button press is not followed by a second answer when the dialog then closes.
            final boolean[] clickSureOrCancel = {false};
            String title = data.optString("title");
            String msg = data.optString("msg");
            String sureTitle = data.optString("sureTitle");
            String cancelTitle = data.optString("cancelTitle");
            String sureMethod = data.optString("sureMethod");
            String cancelMethod = data.optString("cancelMethod");
            String gravity = data.optString("gravity");
            String overlayStyle = data.optString("overlayStyle");
            // cancelable defaults to true.
            boolean cancelable = data.optBoolean("cancelable", true);

            // gravity bottom selects the bottom sheet, where msg must be JSON array text. A
            // non-array msg throws JSONException, which the outer catch reports to the page as a
            // failure.
            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                //初始化弹窗
                JSONArray jsonArray = new JSONArray(msg);
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                // Each array item adds an optional subtitle line and an optional content line
                // followed by a blank line. Example: [{subtitle:"A",contentStr:"b"}] yields "A\n"
                // in bold, dark, 1.2x size, then "b\n\n" as plain text. An item that is not an
                // object makes getJSONObject throw.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    //subtitle
                    if (jsonObject.has("subtitle")) {
                        String oldString = jsonObject.optString("subtitle");
                        if (!TextUtils.isEmpty(oldString)) {
                            oldString += "\n";
                            // start is taken before appending, so the three spans cover exactly
                            // the new subtitle and its newline. SPAN_EXCLUSIVE_EXCLUSIVE keeps
                            // text appended later from taking on that styling.
                            int start = spannableString.length();
                            spannableString.append(oldString);
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(ContextGetter.getContext().getResources().getColor(R.color.store_black)), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new RelativeSizeSpan(1.2f), start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if (jsonObject.has("contentStr")) {
                        String contentStr = jsonObject.optString("contentStr");
                        if (!TextUtils.isEmpty(contentStr)) {
                            spannableString.append(contentStr + "\n\n");
                        }
                    }
                }

                // The sheet has one button, labelled sureTitle; pressing it reports confirm true.
                // Closing the sheet any other way reports confirm false through the dismiss
                // listener.
                BottomSheetPanel.Builder builder = new BottomSheetPanel.Builder((Activity) cxt)
                        .setTitle(title)
                        .setButtonText(sureTitle)
                        .setDetail(spannableString)
                        .setCanceable(cancelable)
                        .setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                try {
                                    if (!clickSureOrCancel[0]) {
                                        JSONObject msg = new JSONObject();
                                        msg.put("confirm", "false");
                                        javaCallJs.call(true, msg, null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setDraggable(false)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                clickSureOrCancel[0] = true;
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put("confirm", "true");
                                    javaCallJs.call(true, msg, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                BottomSheetPanel panel = builder.create();
                // Line spacing is applied to the created panel's detail view before it is shown.
                panel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8.0F), 1);
                panel.show();
                if ("transparent".equals(overlayStyle)) {
                    panel.dialog.j3(ContextCompat.getColor(((Activity) cxt), com.heytap.store.base.core.R.color.transparent));
                }
            } else {
                COUIAlertDialogBuilder builder = null;
                // end 初始化弹窗
                int defStye = com.support.dialog.R.style.COUIAlertDialog_BottomWarning;
                // The centered transparent style replaces the bottom-warning default only for
                // overlayStyle transparent; any other value keeps the default.
                int showStyleStyle = defStye;
                // 弹出框居中
                if (!"transparent".equals(overlayStyle)) {
                    showStyleStyle = defStye;
                } else {
                    showStyleStyle = com.oppo.store.web.browser.R.style.TransParent_Dialog_Center;
                }
                // With no title, msg becomes the title. setMessage below runs only when both title
                // and msg are non-empty, so msg is never shown twice.
                builder = new COUIAlertDialogBuilder(cxt, showStyleStyle)
                        .setTitle(TextUtils.isEmpty(title) ? msg : title)
                        .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                clickSureOrCancel[0] = true;
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put("confirm", "true");
                                    javaCallJs.call(true, msg, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Dismissing after reporting runs the dismiss listener, which then
                                // sees the flag set and stays silent.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button also sets the flag, so its explicit confirm
                                // false is the only answer and dismissal adds none.
                                clickSureOrCancel[0] = true;
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put("confirm", "false");
                                    javaCallJs.call(true, msg, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            if (!clickSureOrCancel[0]) {
                                JSONObject msg = new JSONObject();
                                msg.put("confirm", "false");
                                javaCallJs.call(true, msg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (!(TextUtils.isEmpty(msg) || TextUtils.isEmpty(title))) {
                    builder.setMessage(msg);
                }
                // cancelable false stops the back key and outside touches from closing the dialog,
                // leaving its buttons.
                builder.setCancelable(cancelable);
                builder.show();
            }
        } catch (Exception e) {
            // Failures, such as JSON parsing of a bottom-sheet msg, are logged and reported as a
            // false callback carrying the exception message.
            LogUtils.INSTANCE.e(TAG, "exception = " + e.getMessage());
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, e.getMessage());
        }
    }

    @JSBridgeInterface
    public static void showClientDialog(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {
        Context cxt = getContext(webView);
        if (cxt == null || !(cxt instanceof Activity)) {
            return;
        }
        if (data == null) {
            return;
        }

        String dialogType = data.optString("dialogType");
        String dialogId = data.optString("dialogId");
        String title = data.optString("title");
        String msg = data.optString("message");
        String PositiveButtonText = data.optString("PositiveButtonText");
        String NegativeButtonText = data.optString("NegativeButtonText");
        String PositiveButtonJSCallBack = data.optString("PositiveButtonJSCallBack");
        // The negative callback is read from the key PNegativeButtonJSCallBack, with a leading P.
        String PNegativeButtonJSCallBack = data.optString("PNegativeButtonJSCallBack");
        String buttonBoldStyle = data.optString("buttonBoldStyle");
        boolean cancelable = data.optBoolean("cancelable", true);
        // cancelable and canceledOnTouchOutside both default to true; the latter is applied to the
        // built dialog after show.
        boolean canceledOnTouchOutside = data.optBoolean("canceledOnTouchOutside", true);

        COUIAlertDialogBuilder builder = null;
        String[] btnItems = new String[]{PositiveButtonText};
        // The DELETE_ALERT_DIALOG_TWO type, matched without regard to case, shows
        // PositiveButtonText as a single list item plus a negative button. Every other type gets a
        // plain message dialog.
        if ("DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {
            builder = new COUIAlertDialogBuilder(cxt);
            builder.setItems(btnItems, (dialog, which) -> {
                        // Callbacks are page-supplied JavaScript URL strings, run only when they
                        // contain the @ParamStr placeholder, which is replaced by the dialog id in
                        // single quotes. Example: javascript:del(@ParamStr) with dialogId 7 loads
                        // javascript:del('7'). A callback without the placeholder is not run.
                        if (!TextUtils.isEmpty(PositiveButtonJSCallBack) && PositiveButtonJSCallBack.contains("@ParamStr")) {
                            String jsCallBackStr = PositiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                            JSHookAop.loadUrl(webView, jsCallBackStr);
                            webView.loadUrl(jsCallBackStr);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(NegativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // 直接关闭，不触发回调
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setCancelable(cancelable);
        } else {
            // createSupportMessageDialog skips an empty title, message or button text, so a
            // missing NegativeButtonText gives a single-button dialog. The cancel listener is
            // null, so cancelling answers nothing to the page.
            builder = createSupportMessageDialog(cxt, cancelable, null, title,
                    msg, PositiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(PositiveButtonJSCallBack) && PositiveButtonJSCallBack.contains("@ParamStr")) {
                                String jsCallBackStr = PositiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                JSHookAop.loadUrl(webView, jsCallBackStr);
                                webView.loadUrl(jsCallBackStr);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, NegativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(PNegativeButtonJSCallBack) && PNegativeButtonJSCallBack.contains("@ParamStr")) {
                                String jsCallBackStr = PNegativeButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                JSHookAop.loadUrl(webView, jsCallBackStr);
                                webView.loadUrl(jsCallBackStr);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, null);
        }


        // The dialog is not shown while the activity is finishing, since showing a dialog for a
        // finishing activity can fail with a bad window token.
        if (!((Activity) cxt).isFinishing() && builder != null) {
            AlertDialog alertDialog = builder.show();
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // buttonBoldStyle picks the bold button. positiveButtonBold keeps the dialog's default
            // typefaces, negativeButtonBold makes only the negative button bold, and noneBold
            // clears bold from all three. Any other value changes nothing.
            if ("positiveButtonBold".equalsIgnoreCase(buttonBoldStyle)) {

            } else if ("negativeButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(Typeface.DEFAULT);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT_BOLD);
            } else if ("noneBold".equalsIgnoreCase(buttonBoldStyle)) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT);
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(Typeface.DEFAULT);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * 显示/隐藏系统导航栏
     */
    @JSBridgeInterface
    public static void showNavigationBar(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // handler is dereferenced unchecked; the instanceof test rejects a null reference.
        Activity activity = handler.getReference();
        if (!(activity instanceof Activity)) {
            return;
        }
        try {
            // If data is null, optBoolean throws and the empty catch swallows it. A missing show
            // field hides the bar, since optBoolean yields false.
            boolean show = data.optBoolean("show");

            toggleNavigationBar(activity, show);
        } catch (Exception e) {
        }
    }

    /**
     * On API 30 and later the window's WindowInsetsController is used. Showing sets the
     * show-by-swipe behaviour, and hiding sets transient bars that reappear briefly on a swipe.
     * With a null controller nothing changes.
     */
    private static void toggleNavigationBar(Activity activity, boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                if (show) {
                    insetsController.show(WindowInsets.Type.navigationBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
                } else {
                    insetsController.hide(WindowInsets.Type.navigationBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            }
        } else {
            // Before API 30 visibility flags are used. Hide-navigation with immersive-sticky gives
            // the transient effect, while SYSTEM_UI_FLAG_VISIBLE is 0 and so clears every other
            // system UI flag the screen had set.
            int flag = show ? View.SYSTEM_UI_FLAG_VISIBLE
                    : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    /**
     * 跳转外部浏览器
     */
    @JSBridgeInterface
    public static void openBrowser(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }
        try {
            // Any URL text becomes an ACTION_VIEW intent, so the system picks the handling app by
            // scheme. No new-task flag is added, so a non-Activity context can make startActivity
            // throw. That failure, like a scheme with no handler, answers false.
            String url = data.optString("url");
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            Context context = getContext(webView);
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
            return;
        }
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    @JavascriptInterface
    @Keep
    public static void updateRecyclePhoneView(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        LogUtils.INSTANCE.info("updateRecyclePhoneView", "updateRecyclePhoneView");
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        // Posts a product_change_upload event with an empty payload to RxBus subscribers of that
        // tag. The page gets no callback on success.
        RxBus.get().post(new RxBus.Event("product_change_upload", ""));
    }

    /**
     * 前端通知更新
     */
    @JSBridgeInterface
    public static void onUpdate(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // Only what 62 is posted; the argument's fields are not read and no success callback is
        // sent.
        Message message = handler.obtainMessage(62);
        handler.sendMessage(message);
    }

    @JSBridgeInterface
    public static void navigationCallJs(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        // Only what 63 is posted; the argument's contents are not read.
        Message message = handler.obtainMessage(63);
        handler.sendMessage(message);
    }

    @JSBridgeInterface
    public static void navigationCallJsVersion(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // A disallowed host is logged and returns with no callback, unlike the null checks above,
        // which answer false.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            LogUtils.INSTANCE.info(TAG, "navigationCallJsVersion no verify Host");
            return;
        }
        Message message = handler.obtainMessage(64);
        handler.sendMessage(message);
    }

    @JSBridgeInterface
    public static void openNavigation(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        String url = webView.getUrl();
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            LogUtils.INSTANCE.info(TAG, "CalendarRemind no verify Host");
            return;
        }
        // Posted under what 61 only for allowed hosts; other hosts return with no callback.
        Message message = handler.obtainMessage(61);
        handler.sendMessage(message);
    }

    /**
     * 获取通知权限状态，未开启时跳转到设置页
     */
    @JSBridgeInterface
    public static void jsGetNavigationPermission(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        if (webView == null) {
            return;
        }
        // With notifications off, the user is sent to the settings screen and the page gets no
        // callback.
        if (!FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) {
            GotoSettingsUtil.goToSettings(ContextGetter.getContext());
            return;
        }
        try {
            JSONObject result = new JSONObject();
            // status comes from a second check, so 1 means notifications were still enabled. 2
            // appears only if the setting changed between the two checks.
            result.put("status", FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext()) ? 1 : 2);
            JavaCallJs.invokeJsCallback(javaCallJs, true, result, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    @Keep
    public static void login(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        Bundle bundle = null;
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        try {
            String isRefresh = data.optString("isRefresh");
            bundle = new Bundle();
            // isRefresh is true when the field is missing, empty or "1"; any other value, such as
            // "0", gives false.
            bundle.putBoolean("isRefresh", TextUtils.isEmpty(isRefresh) || "1".equals(isRefresh));
        } catch (Exception e) {
        }
        // The host check comes after the bundle is built. A disallowed page is logged with its URL
        // and gets no callback.
        if (!HostDomainCenter.allowWebViewActivity(webView.getUrl())) {
            LogUtils.INSTANCE.warn(TAG,
                    "\u5c1d\u8bd5\u8c03\u7528\u767b\u5f55\u884c\u4e3a,\u4f46\u662f\u4e0d\u5728\u767d\u540d\u5355,url: "
                            + webView.getUrl());
            return;
        }
        Message message = handler.obtainMessage(2147483644);
        // The JavaCallJs is handed on in obj, and the bundle is attached only when it was built.
        message.obj = javaCallJs;
        if (bundle != null) {
            message.setData(bundle);
        }
        handler.sendMessage(message);
    }

    /**
     * 修改客户端状态类型
     */
    @JSBridgeInterface
    public static void changeClientStatusType(WebView webView, JSONObject data, JavaCallJs javaCallJs, Handler handler) {

        if (data == null) {
            return;
        }
        // The plain Handler is dereferenced unchecked. statusType defaults to an empty string and
        // goes to the receiver under what 71.
        String statusType = data.optString("statusType", "");

        Bundle bundle = new Bundle();
        bundle.putString("statusType", statusType);
        Message msg = handler.obtainMessage(71);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 通知客户端事件值
     */
    @JSBridgeInterface
    public static void notifyClientEventValue(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {

        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }

        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }

        // The value travels under the same key name it arrived with, under what 72; the page gets
        // no callback from here.
        String value = data.optString("notifyClientEventValue");

        Bundle bundle = new Bundle();
        bundle.putString("notifyClientEventValue", value);
        Message msg = handler.obtainMessage(72);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @JSBridgeInterface
    public static void onFinishAll(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        // Delegates to showToast with the same arguments, so it shows a toast from type, title and
        // message and closes nothing itself.
        showToast(webView, data, javaCallJs, handler);

    }

    @JSBridgeInterface
    public static void onFinish(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        // Order: a WebBrowserActivity handles its close event, a TransparentWebBrowserActivity
        // runs its close animation, and an activity implementing IChangeWebCallbackListener closes
        // its custom WebView dialog. Otherwise the WebView goes back one page, or else the
        // unwrapped activity finishes unless it is a main screen. With no history on a main
        // screen, nothing happens. handler is dereferenced unchecked.
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        if (null != handler.getReference() && handler.getReference() instanceof WebBrowserActivity) {
            ((WebBrowserActivity) handler.getReference()).nativeHandleCloseEvent();
        } else if (null != handler.getReference() && handler.getReference() instanceof TransparentWebBrowserActivity) {
            ((TransparentWebBrowserActivity) handler.getReference()).closeAnimation();
        } else if (null != handler.getReference() && handler.getReference() instanceof IChangeWebCallbackListener) {
            ((IChangeWebCallbackListener) handler.getReference()).closecustomWebviewDialog(null);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else if (context instanceof Activity && !isMainPageActivity(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * Matches by simple class name only, so any Activity class named MainActivity or
     * NoBgWindowMainActivity counts whatever its package; non-activities give false. onFinish uses
     * it to avoid finishing the main screen, and setClientTitle to report a zero bar height.
     */
    private static boolean isMainPageActivity(Context context) {
        boolean isMainActivity = false;
        if (context instanceof Activity) {
            String className = context.getClass().getSimpleName();
            if ("NoBgWindowMainActivity".equals(className) || "MainActivity".equals(className)) {
                isMainActivity = true;
            }
        }
        return isMainActivity;
    }

    /**
     * 监听短信验证码，收到后回调给H5
     */
    @JSBridgeInterface
    public static void onStartSmsCode(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }
        // The key is spelled smsLenght. A missing, zero or negative length does nothing and sends
        // no callback.
        int length = data.optInt("smsLenght");
        if (length > 0) {
            if (webView != null) {
                DeviceStatusDispatcher.getInstance(getContext((WebView) webView)).unRegitserSms(webView.hashCode());
                // Listeners are keyed by the WebView's hashCode. Any earlier registration for this
                // WebView is removed first, so one listener per WebView remains.
                DeviceStatusDispatcher.getInstance(getContext((WebView) webView)).regitserSms(webView.hashCode(), length, new DeviceStatusDispatcher.DeviceSmsListener() {

                    @Override
                    public void onSmsRCodeReceive(int code_hash, String code) {
                        // The hash comparison ignores codes delivered for other WebViews that
                        // share the dispatcher instance. A matching non-empty code is sent once,
                        // and the listener then unregisters itself.
                        if (!TextUtils.isEmpty(code) && webView.hashCode() == code_hash) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("smsCode", code);
                                JavaCallJs.invokeJsCallback(javaCallJs, true, object, null);
                                DeviceStatusDispatcher.getInstance(getViewContext(webView)).unRegitserSms(webView.hashCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 微信登录
     */
    @JSBridgeInterface
    public static final void wexinOAuth(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        // The plain Handler is dereferenced unchecked. data is not read, and the JavaCallJs is
        // handed on in obj under what 76.
        Message message = handler.obtainMessage(76);
        message.obj = javaCallJs;
        handler.sendMessage(message);
    }

    /**
     * 类似CustomWebviewNavigation
     */
    @JSBridgeInterface
    public static void customWebviewNavigation(WebView webView, JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        Boolean isHidden = data.optBoolean("isHidden");
        // optDouble yields NaN when colorPercent is missing or not numeric, and NaN survives the
        // cast to float, so the receiver can get NaN. A missing isHidden gives false.
        double colorPercent = data.optDouble("colorPercent");

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("isHidden", isHidden);
        bundle.putFloat("colorPercent", (float) colorPercent);
        // The message is posted only when the WebView and its context exist; otherwise the call
        // ends without a callback.
        if (webView != null && getContext(webView) != null) {
            Message message = handler.obtainMessage(75);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @JSBridgeInterface
    public static final void returnToSpecificPage(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        if (data == null) {
            return;
        }
        // Acknowledges any non-null argument with success; no navigation takes place.
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    /**
     * 刷新当前页面
     */
    @JSBridgeInterface
    final public static void refresh(WebView webView, JSONObject data, final JavaCallJs javaCallJs, Handler handler) {
        // The success callback is sent right after the reload is requested, not after the new page
        // has loaded.
        webView.reload();
        JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
    }

    /**
     * 打开支付页面
     */
    @JSBridgeInterface
    public static void openPaymentsPage(final WebView webView, final JSONObject data, final JavaCallJs javaCallJs, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.e(TAG, "handler is null !!!");
            return;
        }
        String serial = data.optString("serial");
        String channel = data.optString("channel");
        // type 1 selects fast pay; any other or missing type uses the normal flow.
        final boolean fastPay = data.optInt("type", 0) == 1;

        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("channel", channel);
        bundle.putBoolean("fastPay", fastPay);

        Context context = getContext(webView);
        // Payment starts only with an Activity context. The pay service comes from the router and
        // can be absent, in which case nothing starts but the follow-up below still runs.
        if (webView != null && context instanceof Activity) {
            IStorePayService service = (IStorePayService) HTAliasRouter.getInstance().getService(IStorePayService.class);
            if (service != null) {
                service.startPayByChannel((Activity) context, serial, channel, bundle);
            }
            // Fast pay keeps the page open and waits for a paySuccess RxBus event; disposing the
            // previous subscription first means only the latest request answers. The normal flow
            // finishes the hosting activity at once and never answers the page.
            if (fastPay) {
                if (sPayDisposable != null) {
                    sPayDisposable.dispose();
                }
                sPayDisposable = RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
                    @Override
                    public void accept(RxBus.Event event) throws Exception {
                        // Other event tags are ignored and the subscription stays alive until the
                        // first paySuccess arrives. event.tag must be non-null, because equals is
                        // called on it.
                        if (event.tag.equals("paySuccess")) {
                            JavaCallJs.invokeJsCallback(javaCallJs, true, null, null);
                            if (sPayDisposable != null) {
                                sPayDisposable.dispose();
                                sPayDisposable = null;
                            }
                        }
                    }
                });
            } else {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * A disallowed host returns an empty string and gets no callback. For an allowed host the page
     * gets a callback, but the token is put in it only for https URLs, so an http page receives an
     * empty object. The raw session token is returned to the Java caller whatever the scheme.
     */
    public static String getToken(String url, JavaCallJs javaCallJs) {
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String sessionToken = UserCenterProxy.getInstance().getSessionToken();

        JSONObject object = new JSONObject();
        try {
            if ("https".equals(scheme)) {
                object.put("token", sessionToken);
            }
            JavaCallJs.invokeJsCallback(javaCallJs, true, object, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JavaCallJs.invokeJsCallback(javaCallJs, false, null, null);
        }
        return sessionToken;
    }

    private static COUIAlertDialogBuilder createSupportMessageDialog(Context context, Boolean cancelAble, View view, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener, String negativeButton, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        // Builds the dialog without showing it, and returns null for a null context.
        if (context == null) {
            return null;
        }
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
        builder.setCancelable(cancelAble);
        // The cancel listener is attached only when the dialog is cancelable.
        if (cancelAble && cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A custom view takes precedence over the message. Title and buttons are added only when
        // their text is non-empty, so empty texts leave those parts out.
        if (view != null) {
            builder.setView(view);
        } else if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, negativeListener);
        }
        return builder;
    }

    private static void NetworkTypeChange(final WebView webView) {
        if (webView == null) {
            return;
        }
        // The connection type name comes from ConnectivityManagerProxy for the WebView's unwrapped
        // context.
        JSONObject object = new JSONObject();
        try {
            object.put("type", ConnectivityManagerProxy.getTypeName(getContext(webView)));
            // The page learns the type through its own handler function, not through a bridge
            // callback, and the evaluation's return value is ignored.
            JavaCallJs.javaCallJs(webView, "OPPO_MODULE_FN['app'].onNetworkTypeChange", object, new ValueCallback() {

                @Override
                public void onReceiveValue(Object value) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject formatClientContext(Context mContext, String position) {
        if (mContext == null) {
            return null;
        }
        try {
            // Collects device and app fields into one object. A few entries are fixed literals
            // rather than lookups, so languageTag does not follow the language field. A null
            // context or a JSON failure returns null, which leaves getClientContext's cache empty.
            JSONObject object = new JSONObject();
            object.put("model", DeviceInfoUtil.getModel());
            object.put("ColorOsVersion", DeviceInfoUtil.getColorOSVersion());
            object.put("romBuildDisplay", SystemPropertyUtils.getBuildDisplayId());
            object.put("isOPPOExp", "false");
            object.put("packagename", "com.oppo.store");
            object.put("appVersion", DeviceInfoUtil.getVersionCode(mContext));
            object.put("language", DeviceInfoUtil.getLanguage());
            object.put("languageTag", "zh-CN");
            object.put("brand", DeviceInfoUtil.getBrand());
            object.put("ouid", DeviceInfoUtil.getCachedOUID());
            object.put("duid", DeviceInfoUtil.getCachedDUID());
            return object;
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(TAG, "exception = " + e.getMessage());
        }
        return null;
    }

    private static Context getContext(WebView webView) {
        Context mContext = webView.getContext();
        // A WebView created with a MutableContextWrapper is unwrapped to its current base context,
        // so callers see the real activity in their instanceof Activity checks. webView must not
        // be null.
        if (mContext instanceof MutableContextWrapper) {
            mContext = ((MutableContextWrapper) mContext).getBaseContext();
        }
        return mContext;
    }

}
