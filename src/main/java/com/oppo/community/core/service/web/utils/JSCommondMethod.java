/*
 * Handlers for requests from a web page to native code. The methods marked @JSBridgeInterface
 * share a four-argument signature: the calling WebView, the page's JSON arguments, a JsCallback
 * and a Handler. They either answer the page directly through JsCallback.invokeJsCallback or pack
 * the request into a Message. The what code of that Message, such as SET_TITLE or
 * TOP_RIGHT_CONTROL, must be recognised by the host screen's handler. The only shared state is a
 * client-context JSON that the first getClientContext call builds and later calls reuse. Package
 * queries and the install listener use ApplicationKt.appContext, so they do not depend on the
 * calling page's lifetime.
 */
package com.oppo.community.core.service.web.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.login.AccountHelper;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSCommondMethod {
    private static final String TAG = "JSCommondMethod";
    /**
     * Script URLs the host can load into the WebView. Each calls a page function only if it exists
     * on window, so a page that lacks it raises no script error.
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    /**
     * Message what codes placed just below Integer.MAX_VALUE. The handler that receives them must
     * compare against these same constants. They must stay distinct from each other and from the
     * small codes that JavaScriptCallJava posts to the same kind of handler.
     */
    public static final int SET_TITLE = 0x7ffffffd;
    public static final int TOP_RIGHT_CONTROL = 0x7ffffffe;
    public static final int LOGIN = 0x7ffffffc;
    public static final int CUSTOM_H5_SHARE = 0x7ffffffa;
    public static final int OMS_OAUTH_DIALOG = 0x7ffffffb;

    /**
     * These are used both as message what codes and, through String.valueOf, as Bundle keys. So
     * controlNativeTitle stores its two values under the keys "603" and "604".
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;

    /**
     * Filled by the first getClientContext call that has a WebView, then reused for the process
     * lifetime. Because it is static, every page shares it.
     */
    private static JSONObject sClientContext;
    private static JSONObject sHeaderJson;

    @JSBridgeInterface
    @Keep
    public static final void controlTopRightBtn(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Both checks answer the page with failure and stop before any message is built, so a null
        // handler never reaches obtainMessage.
        if (data == null) {
            JsCallback.invokeJsCallback(jsCallback, false, null, "data is null !!!");
            Log.e(TAG, "data is null !!!");
            return;
        }

        if (handler == null) {
            JsCallback.invokeJsCallback(jsCallback, false, null, "handler is null !!!");
            Log.e(TAG, "handler is null !!!");
            return;
        }

        TopRightControlBean topRightControlBean = new TopRightControlBean();

        // optInt and optString fall back to 0 and empty text for missing keys, so a partial
        // payload still produces a bean. The catch only guards unexpected failures and leaves the
        // remaining fields unset.
        try {
            topRightControlBean.setShowType(data.optInt("showType", 0));
            topRightControlBean.setShowText(data.optString("showText"));
            topRightControlBean.setClickAction(data.optString("clickAction"));
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        // The bean travels as message.obj under TOP_RIGHT_CONTROL. The page is told success once
        // the message is queued, before the handler has acted on it.
        Message message = handler.obtainMessage(TOP_RIGHT_CONTROL);
        message.obj = topRightControlBean;
        handler.sendMessage(message);
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    /**
     * 监听应用安装完成，并回调应用状态
     */
    @JSBridgeInterface
    @Keep
    public static final void updateAppState(WebView webView, JSONObject data, final JsCallback jsCallback, final Handler handler) {
        // Read once, outside the receiver. An empty or missing name makes the receiver accept the
        // first install of any package.
        final String packageName = data != null ? data.optString("packageName") : null;
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                    // getSchemeSpecificPart of the package: data URI is the bare package name that
                    // is compared below.
                    String addedPackage = intent.getData().getSchemeSpecificPart();
                    // A non-matching package returns early and the receiver keeps listening. On a
                    // match the page gets appState true and the receiver unregisters itself, so it
                    // reports one install. Example: while waiting for com.a, an install of com.b
                    // is ignored, and a later com.a install triggers the callback.
                    if (!TextUtils.isEmpty(packageName) && !packageName.equals(addedPackage)) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("appState", true);
                    } catch (JSONException e) {
                        DataReportUtilKt.reportException(e);
                        e.printStackTrace();
                    }

                    JsCallback.invokeJsCallback(jsCallback, true, jsonObject, null);
                    //一定要带上，注册广播接收器时将该广播接收器传递了进去，解注册时直接就解注册这个就可以
                    ApplicationKt.appContext.unregisterReceiver(this);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter must name that scheme
        // or it would not match them.
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        // Registered on the application context, the same context that onReceive unregisters from.
        // No callback is sent here; the page hears back only when a matching install arrives.
        ApplicationKt.appContext.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 获取应用状态
     */
    @JSBridgeInterface
    @Keep
    public static final void getAppState(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Null data and a missing packageName both end without any callback. getString throws
        // JSONException for an absent key, and that exception is reported and swallowed.
        if (data == null) {
            return;
        }
        try {
            String packageName = data.getString("packageName");
            JSONObject jsonObject = new JSONObject();
            // appState is whatever PhoneInfo.isPackageAvailable reports for the name, checked
            // against the application context.
            jsonObject.put("appState", PhoneInfo.isPackageAvailable(ApplicationKt.appContext, packageName));
            JsCallback.invokeJsCallback(jsCallback, true, jsonObject, null);
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    @JSBridgeInterface
    public static String getToken(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Delegates to the one-argument getToken, which answers the callback and also returns the
        // value to the bridge.
        return getToken(jsCallback);
    }

    /**
     * 打开浏览器
     */
    @JSBridgeInterface
    public static void openBrowser(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            // optString yields empty text when url is absent. A failure in parsing or in starting
            // the ACTION_VIEW activity, such as no app handling the URI, lands in the catch and
            // answers the page with failure. Null data sends no answer at all.
            String url = data.optString("url");
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                DataReportUtilKt.reportException(e);
                e.printStackTrace();
                JsCallback.invokeJsCallback(jsCallback, false, null, null);
                return;
            }
            JsCallback.invokeJsCallback(jsCallback, true, null, null);
        }
    }

    @JSBridgeInterface
    public static void launchAppMainActivity(WebView webView, JSONObject data, JsCallback jsCallback, WeakActivityHandler handler) {
        // The handler holds the activity weakly. Once the activity is gone nothing is launched,
        // but the page is still told success. The same happens when the package has no launch
        // intent.
        if (data != null && handler.getReference() != null) {
            String packageName = data.optString("packageName");
            PackageManager manager = handler.getReference().getPackageManager();
            if (manager != null && !TextUtils.isEmpty(packageName)) {
                Intent mainActivityIntent = manager.getLaunchIntentForPackage(packageName);
                if (mainActivityIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task rather than on
                    // top of this activity's stack.
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    handler.getReference().startActivity(mainActivityIntent);
                }
            }
        }
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridgeInterface
    public static void controlNativeTitle(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            // optBoolean defaults to false, so a payload without isShow sends false for the action
            // bar. This method sends no callback, not even when data is null.
            Message message = Message.obtain();
            message.what = COMMAND_SHOWORHIDE_ACTIONBAR;
            message.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), data.optBoolean("isShow"));
            message.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), data.optString("statusBarColor"));
            handler.sendMessage(message);
        }
    }

    /**
     * 客户端设置 web 页面的标题
     *
     * @param data       {"title": "标题1","hasDividerLine":true,"isNeedBackIcon":true,"isNeedRightIcon":false,"nextText":"隐藏"}
     */
    @JSBridgeInterface
    public static void setClientTitle(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        if (data != null) {
            String title = data.optString("title", "");
            boolean hasDividerLine = data.optBoolean("hasDividerLine", true);
            data.optBoolean("isNeedBackIcon", true);
            data.optBoolean("isNeedRightIcon", false);
            data.optString("nextText", "");
            data.optString("backText", "");
            data.optString("titleColor");
            data.optString("statusbarTint");
            data.optString("homeAsUpIndicator");

            // The message carries title (default empty) as obj under SET_TITLE and hasDividerLine
            // (default true) in its Bundle. The page gets no callback.
            Message message = handler.obtainMessage(SET_TITLE);
            message.obj = title;
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasDividerLine", hasDividerLine);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * dom 刷新完毕
     */
    public static final void onDomLoadFinish(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Answers success without reading any argument.
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridgeInterface
    public static final void refresh(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // reload returns at once, so success is reported before the new load has finished.
        webView.reload();
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridgeInterface
    public static final void returnToSpecificPage(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        // Answers success only when data is present. Null data returns without any answer.
        if (data == null) {
            return;
        }

        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridgeInterface
    public static String getClientContext(WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) throws PackageManager.NameNotFoundException {
        // 首次调用时生成并缓存客户端信息
        if (sClientContext == null && webView != null) {
            // The WebView's tag is cast to String as the source. A tag of any other type throws
            // ClassCastException.
            Context context = webView.getContext();
            String source = (String) webView.getTag();
            sClientContext = fomatClientContext(context, source);
        }
        // Later calls return the cached object whichever WebView asks. Values read on the first
        // call, such as appVersion, are never refreshed.
        JsCallback.invokeJsCallback(jsCallback, true, sClientContext, null);
        return sClientContext.toString();
    }

    private static JSONObject fomatClientContext(Context context, String source) throws PackageManager.NameNotFoundException {
        // Returns null for a null context or on a JSONException. Otherwise several identifier
        // fields are sent as empty strings, and the rest come from PhoneInfo, ApplicationKt and
        // Build.VERSION.SDK_INT.
        if (context == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oaid", PhoneInfo.getUuid());
            jsonObject.put("vaid", PhoneInfo.getChannel());
            jsonObject.put("udid", "");
            jsonObject.put("aaid", "");
            jsonObject.put("serial", "");
            jsonObject.put("deviceId", "");
            jsonObject.put("mac", "");
            jsonObject.put("packagename", ApplicationKt.getAppPackageName());
            jsonObject.put("appVersion", ApplicationKt.getAppVersion());
            jsonObject.put("androidVersion", Build.VERSION.SDK_INT);
            return jsonObject;
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
        }
        return null;
    }

    public static String getToken(final JsCallback jsCallback) {
        // The value sent to the page under "token" is the account user id. It is returned even
        // when building the JSON fails; in that case the page is told failure.
        String token = AccountHelper.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            JsCallback.invokeJsCallback(jsCallback, true, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
            DataReportUtilKt.reportException(e);
            JsCallback.invokeJsCallback(jsCallback, false, null, null);
        }
        return token;
    }
}
