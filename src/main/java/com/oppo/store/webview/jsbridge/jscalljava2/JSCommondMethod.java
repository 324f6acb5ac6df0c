/*
 * Static handlers that a web page reaches through the JS bridge, each taking the WebView, the
 * page's JSON arguments, a JavaCallJs reply channel and a Handler. Each handler either answers at
 * once through JavaCallJs.notifyResult or passes the work to the host by posting a Message, whose
 * what code and Bundle keys the host's handler must understand. Most methods first reject a null
 * data object or a handler with no live activity. Calls that launch activities, read the token,
 * download, log in or touch the calendar also require HostDomainCenter to allow the page URL.
 * Shared static state is only the cached client-context JSON and the single pay-success
 * subscription. Dialogs, toasts and intents are built directly inside the call, so callers must
 * invoke them on a thread that may touch views.
 */
package com.oppo.store.webview.jsbridge.jscalljava2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.R;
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
import com.heytap.store.base.core.util.dialog.DialogCreator;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.view.BottomSheetPanel;
import com.heytap.store.base.core.view.CustomToastKt;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.IStoreUserService;
import com.oppo.store.ContextGetter;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.webview.TransparentWebBrowserActivity2;
import com.oppo.store.webview.WebBrowserActivity2;
import com.oppo.store.webview.bean.ClientTitleBean;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jsbridge.TopRightControlBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.listener.IChangeWebCallbackListener;
import com.oppo.store.webview.widget.ScrollInterceptWebView;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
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

/**
 * @Description : H5与本地通信的类
 */
@Keep
public class JSCommondMethod
{
    private static final String TAG = "JSCommondMethod";
    /**
     * h5下一步事件
     */
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    /**
     * Refresh 事件
     */
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    /**
     * Serves both as the Message.what of controlNativeTitle and, turned into the string "603", as
     * the Bundle key of the show flag.
     */
    public static final int COMMAND_SHOWORHIDE_ACTIONBAR = 603;
    /**
     * Within this class it only appears as the Bundle key "604" that carries the status-bar color
     * string in controlNativeTitle's message.
     */
    public static final int COMMAND_SET_STATUSBAR_COLOR = 604;
    /**
     * Filled on the first getClientContext call and then reused for the rest of the process.
     * Device values captured at that moment are never refreshed, and the first caller's context
     * decides the content.
     */
    private static JSONObject sClientContext = null;
    private static JSONObject sHeaderJson = null;
    /**
     * At most one pay-success listener exists across all pages. openPaymentsPage disposes any
     * earlier one before subscribing, and the listener clears this field after the first success.
     */
    private static Disposable sPaySubscription = null;

    /**
     * <p>
     * Description: 给H5提供客户端设置容器标题，这个仅仅影响显示 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void setClientTitle(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        // Without arguments the page gets no reply at all, unlike the later paths, which always
        // reply.
        if (data == null) {
            return;
        }
        ClientTitleBean clientTitle = new ClientTitleBean();

        // Defaults: back icon shown; right icon, window video and gradient nav off. The remaining
        // strings fall back to empty through optString when their keys are missing.
        String title = data.optString("title", "");
        boolean isNeedBackIcon = data.optBoolean("isNeedBackIcon", true);
        boolean isNeedRightIcon = data.optBoolean("isNeedRightIcon", false);
        boolean hasWindowVideo = data.optBoolean("hasWindowVideo", false);
        boolean isGradientNav = data.optBoolean("gradientNav", false);
        String nextText = data.optString("nextText", "");
        String backText = data.optString("backText", "");
        String rightIconText = data.optString("rightIconText");
        String rightIconUrl = data.optString("rightTapUrl");
        String rightTapText = data.optString("rightTapText");
        String tabContent = data.optString("tabContent");
        String shareId = data.optString("shareId");
        String backgroundColor = data.optString("backgroundColor");
        String backgroundImage = data.optString("backgroundImage");
        // The mini-program flag is set only when the key exists, so the bean keeps its own default
        // otherwise.
        if (data.has("isMiniProgram")) {
            clientTitle.setMiniProgram(data.optInt("isMiniProgram"));
        }
        String rightIconTextCallbackId = data.optString("rightIconTextCallbackId");
        String rightActionJson = data.optString("rightAction");
        List<ClientTitleBean.RightActionBean> list = null;
        try {
            Gson gson = new Gson();
            // rightAction arrives as a JSON string. When the key is absent, optString gives an
            // empty string and Gson turns it into null. Malformed text is reported and also leaves
            // the list null.
            list = gson.fromJson(rightActionJson, new TypeToken< List<ClientTitleBean.RightActionBean>>() {}.getType());
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }

        // A parsed action list takes over the right side of the title bar, so the single right
        // icon and its text are cleared before they reach the bean.
        if (list != null) {
            isNeedRightIcon = false;
            rightIconText = "";
        }
        clientTitle.setBackgroundColor(backgroundColor);
        clientTitle.setBackgroundImage(backgroundImage);
        clientTitle.setTabContent(tabContent);
        clientTitle.setRightIconUrl(rightIconUrl);
        clientTitle.setRightIconText(rightIconText);
        clientTitle.setBackText(backText);
        clientTitle.setNextText(nextText);
        clientTitle.setNeedRightIcon(isNeedRightIcon);
        clientTitle.setNeedBackIcon(isNeedBackIcon);
        clientTitle.setRightTapText(rightTapText);
        clientTitle.setTitle(title);
        clientTitle.setShareId(shareId);
        clientTitle.setHasWindowVideo(hasWindowVideo);
        clientTitle.setIsGradientNav(isGradientNav);
        clientTitle.setRightIconTextCallbackId(rightIconTextCallbackId);
        clientTitle.setRightAction(list);
        // The bean travels as a Serializable under the key clientTitle, in a message the host
        // handler recognises by this what code. With no handler the title is never applied, but
        // the page still gets its reply below.
        if (null != handler) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("clientTitle", clientTitle);
            android.os.Message msg = handler.obtainMessage(2147483645);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        JSONObject result = new JSONObject();
        try {
            int appBarHeightDp = 0;
            // appBarHeight is in dp: status-bar pixels plus dip2px(50), divided by density. For
            // example, 72 px plus 150 px at density 3.0 gives 222 / 3 = 74. Main-page activities
            // report 0.
            if (!isMainPageActivity(getContext(view))) {
                appBarHeightDp = (int) ((SystemUiHelper.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50)) / ContextGetter.getContext().getResources().getDisplayMetrics().density);
            }
            result.put("appBarHeight", appBarHeightDp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JavaCallJs.notifyResult(js, true, result, null);

    }

    /**
     * The page gets a status reply only when notifications are already enabled. Otherwise the
     * system settings screen opens and nothing is answered, so the page has to ask again after the
     * user returns.
     */
    @JSBridgeInterface
    public static void jsGetNavigationPermission(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // A null view ends the call silently, after the earlier checks have had their chance to
        // reply with an error.
        if (view == null) {
            return;
        }
        if (!FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) {
            GotoSettingsUtil.goToSettings(ContextGetter.getContext());
            return;
        }
        try {
            JSONObject result = new JSONObject();
            // Status 1 stands for enabled and 2 for disabled, as computed from the same check used
            // above.
            result.put("status", FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext()) ? 1 : 2);
            JavaCallJs.notifyResult(js, true, result, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Description: 客户端分享功能 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void showShareDialog(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        // Missing arguments get a failure reply; a handler whose activity is gone gets one too and
        // is logged.
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Every field is copied as read, with missing strings becoming empty, platform 0 and
        // isMiniProgram false. The host handler builds the share UI from this Bundle.
        String title = data.optString("title");
        String url = data.optString("url");
        String picPath = data.optString("picPath");
        String describe = data.optString("describe");
        int platform = data.optInt("platform");
        boolean isMiniProgram = data.optBoolean("isMiniProgram");
        String miniProgramUrl = data.optString("miniProgramUrl");
        String customShow = data.optString("customShow");
        String shareType = data.optString("shareType");
        String page_title = data.optString("page_title");
        String share_position = data.optString("share_position");
        String plainText = data.optString("plainText");
        String rebate = data.optString("rebate");
        final Bundle bundle = new Bundle();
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
        // js rides in msg.obj so the host can answer the page once the user finishes or cancels
        // sharing.
        Message msg = handler.obtainMessage(2147483643);
        msg.obj = js;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * <p>
     * Description: 启动activtiy </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void startActivity(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        // handler is dereferenced before any check, so callers must always pass one. A missing
        // activity or missing data ends the call with no reply.
        Activity activity = (Activity) handler.getReference();
        if (data == null || activity == null) {
            return;
        }
        // Only pages on hosts that HostDomainCenter allows may launch activities. Others, or a
        // null view, get a failure reply.
        if (view == null || !HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "startActivity no verify Host");
            JavaCallJs.notifyResult(js, false, null, "no verify Host");
            return;
        }

        Gson gson = new Gson();
        // Gson fills IntentJson by field name from the whole argument object: action, pkgName,
        // className, dataUri and extra.
        IntentJson intentJson = gson.fromJson(data.toString(), IntentJson.class);
        // A browser target whose URI contains c_launch_type=popup or c_launch_type=transparent is
        // redirected to the transparent browser name, which json2Intent then maps to
        // TransparentWebBrowserActivity2. Any class name containing WebBrowserActivity qualifies,
        // including other browser variants.
        if (intentJson.className != null && intentJson.dataUri != null
                && intentJson.className.contains("WebBrowserActivity") && (intentJson.dataUri.contains("c_launch_type=popup") || intentJson.dataUri.contains("c_launch_type=transparent"))) {
            intentJson.className = "com.oppo.store.web.TransparentWebBrowserActivity";
        }
        Intent intent = intentJson.json2Intent(activity);
        JSCommondMethod.interceptStartActivity(activity, intentJson, intent);
        // Success is reported as soon as the launch is handed off, not after the target screen
        // opens.
        JavaCallJs.notifyResult(js, true, null, null);
    }

    private static void interceptStartActivity(Context context, IntentJson intentJson, Intent intent) {
        if (null != context && null != intent) {
            // Product detail links matching /product/index are handed to DeepLinkInterpreter
            // instead of the built intent. For those links nothing at all is launched when the
            // context is not an Activity.
            if (!TextUtils.isEmpty(intentJson.dataUri) && PatternUtil.find(intentJson.dataUri, "/product/index[\\s\\S]*")) {
                // 商品详情链接交给 DeepLinkInterpreter 处理
                if (context instanceof Activity) {
                    new DeepLinkInterpreter(intentJson.dataUri).operate((Activity) context, null);
                }
                return;
            }

            context.startActivity(intent);
        }

    }

    /**
     * <p>
     * Description: h5页面所有加载完成后调用。 </br>
     * </p>
     */
    @JSBridgeInterface
    public final static void onDomLoadFinish(final WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        JavaCallJs.notifyResult(js, true, null, null);
    }

    /**
     * <p>
     * Description: 判断是否为主界面activity
     * </p>
     *
     * @param context
     */
    private static boolean isMainPageActivity(Context context) {
        // Matches by simple class name only, so any Activity named MainActivity or
        // NoBgWindowMainActivity, in whatever package, counts as a main page.
        if (context instanceof Activity) {
            String className = context.getClass().getSimpleName();
            return "NoBgWindowMainActivity".equals(className) || "MainActivity".equals(className);
        }
        return false;
    }

    /**
     * <p>
     * Description: 关闭当前页面 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void onFinish(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        // Unwrapping MutableContextWrapper lets the final Activity check see the real activity;
        // handler must be non-null for the checks below.
        Context context = view.getContext();
        if (context instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) context).getBaseContext();
        }
        // Close strategy, in priority order: the browser activity's own close handling, then the
        // transparent activity's close animation, then a listener host closing its custom web
        // dialog, then WebView history back, and finally finishing a non-main activity. A main
        // page with no history stays open. No reply is sent.
        if (null != handler.getReference() && handler.getReference() instanceof WebBrowserActivity2) {
            WebBrowserActivity2 webBrowserActivity2 = (WebBrowserActivity2) handler.getReference();
            webBrowserActivity2.nativeHandleCloseEvent();
        } else if (null != handler.getReference() && handler.getReference() instanceof TransparentWebBrowserActivity2) {
            TransparentWebBrowserActivity2 activity = (TransparentWebBrowserActivity2) handler.getReference();
            activity.closeAnimation();
        } else if (null != handler.getReference() && handler.getReference() instanceof IChangeWebCallbackListener) {
            IChangeWebCallbackListener iWebCallbackListener = (IChangeWebCallbackListener) handler.getReference();
            iWebCallbackListener.closecustomWebviewDialog(null);
        } else if (view.canGoBack()) {
            view.goBack();
        } else if (context instanceof Activity && !isMainPageActivity(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * <p>
     * Description: 转交给showToast处理 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void onFinishAll(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        // Closes nothing; it only shows data's message or custom toast, exactly as showToast does.
        showToast(view, data, js, handler);
    }

    /**
     * 监听短信验证码并回调给H5
     *
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void onStartSmsCode(final WebView view, JSONObject data, final JavaCallJs js, android.os.Handler handler) {
        if (data == null) {
            return;
        }
        // The key is read as spelled, smsLenght. Zero, negative or missing lengths end the call
        // without a reply.
        int smsCodeNumber = data.optInt("smsLenght");
        if (smsCodeNumber <= 0) {
            return;
        }
        if (view == null) {
            return;
        }
        // The listener is keyed by this WebView's hash code. Unregistering first keeps one
        // listener per view when the page asks twice.
        DeviceStatusDispatcher.getInstance(getContext(view)).unRegitserSms(view.hashCode());
        DeviceStatusDispatcher.getInstance(getContext(view)).regitserSms(view.hashCode(), smsCodeNumber, new DeviceStatusDispatcher.DeviceSmsListener() {
            @Override
            public void onSmsRCodeReceive(int key, String content) {
                // Codes arriving with another view's key, or with empty content, are ignored.
                // After the first matching code the registration is removed, so each request
                // answers once.
                if (!TextUtils.isEmpty(content) && view.hashCode() == key) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("smsCode", content);
                        JavaCallJs.notifyResult(js, true, result, null);
                        DeviceStatusDispatcher.getInstance(getContext(view)).unRegitserSms(view.hashCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        JavaCallJs.notifyResult(js, false, null, null);
                    }

                }
            }
        });

    }


    /**
     * <p>
     * Description:获取appVersion 版本号 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void getAppVersion(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        // The preconditions reply with failure messages; after them every path answers with
        // success unless JSON building throws.
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        String packageName = data.optString("packageName");
        // An empty packageName yields success with no payload. Otherwise apkVersion holds whatever
        // DeviceInfoUtil returns for that package name.
        if (TextUtils.isEmpty(packageName)) {
            JavaCallJs.notifyResult(js, true, null, null);
        } else {
            int appVersion = DeviceInfoUtil.getApkVersion(ContextGetter.getContext(), packageName);
            try {
                JSONObject result = new JSONObject();
                result.put("apkVersion", appVersion);
                JavaCallJs.notifyResult(js, true, result, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @JSBridgeInterface
    public static void openNavigation(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Pages on disallowed hosts are logged and get no reply at all.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "CalendarRemind no verify Host");
            return;
        }
        // A bare message: no arguments and no callback travel with it, so the host decides the
        // whole action.
        handler.sendMessage(handler.obtainMessage(61));
    }

    @JSBridgeInterface
    public static void navigationCallJs(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Unlike openNavigation and navigationCallJsVersion, no host check is made before posting.
        handler.sendMessage(handler.obtainMessage(63));
    }

    @JSBridgeInterface
    public static void navigationCallJsVersion(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Denied hosts get no reply, matching openNavigation.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "navigationCallJsVersion no verify Host");
            return;
        }
        handler.sendMessage(handler.obtainMessage(64));

    }

    /**
     * <p>
     * Description: 返回前一页 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void goBack(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        LogUtils.INSTANCE.v("Qiyun", "nativeHandleBackEvent");
        // Priority mirrors onFinish, but the browser activities run their back handling rather
        // than close handling, and the last step finishes any Activity, a main page included.
        if (null != handler.getReference() && handler.getReference() instanceof WebBrowserActivity2) {
            WebBrowserActivity2 webBrowserActivity2 = (WebBrowserActivity2) handler.getReference();
            webBrowserActivity2.nativeHandleBackEvent();
            LogUtils.INSTANCE.v("Qiyun", "nativeHandleBackEvent1");
        } else if (null != handler.getReference() && handler.getReference() instanceof TransparentWebBrowserActivity2) {
            TransparentWebBrowserActivity2 webBrowserActivity = (TransparentWebBrowserActivity2) handler.getReference();
            webBrowserActivity.nativeHandleBackEvent();
            LogUtils.INSTANCE.v("Qiyun", "nativeHandleBackEvent2");
        } else if (view != null && view.canGoBack()) {
            view.goBack();
            LogUtils.INSTANCE.v("Qiyun", "goBack");
        } else if (getContext(view) instanceof Activity) {
            ((Activity) getContext(view)).finish();
            LogUtils.INSTANCE.v("Qiyun", "finish");
        }

    }

    @JSBridgeInterface
    public static void onUpdate(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Posts a message with no Bundle; whatever the host does next is decided by the what code
        // alone.
        handler.sendMessage(handler.obtainMessage(62));
    }

    /**
     * <p>
     * Description: 打开关联浏览器 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void openBrowser(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        if (data == null) {
            return;
        }
        // A missing url parses as an empty URI. Any failure from parsing or starting the view
        // activity, such as no app able to handle it, is caught and answered with failure.
        String url = data.optString("url");
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Context context = getContext(view);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            JavaCallJs.notifyResult(js, false, null, null);
            return;
        }
        JavaCallJs.notifyResult(js, true, null, null);
    }

    /**
     * <p>
     * Description: 刷新页面 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static final void refresh(final WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        // view must be non-null. Success is reported as soon as the reload starts, not when it
        // completes.
        view.reload();
        JavaCallJs.notifyResult(js, true, null, null);
    }

    /**
     * <p>
     * Description: 隐藏appbar </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void hideAppBar(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // A missing hide key reads as false; the host applies the flag on its own thread through
        // the handler.
        boolean hide = data.optBoolean("hide");
        final Bundle bundle = new Bundle();
        bundle.putBoolean("hide", hide);
        Message msg = handler.obtainMessage(51);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    @JSBridgeInterface
    public static void controlNativeTitle(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        if (data == null) {
            return;
        }
        // Uses Message.obtain rather than the handler, and puts both values into the message
        // Bundle under the string forms of the command codes. handler must be non-null, and no
        // reply is sent.
        Message msg = Message.obtain();
        msg.what = COMMAND_SHOWORHIDE_ACTIONBAR;
        msg.getData().putBoolean(String.valueOf(COMMAND_SHOWORHIDE_ACTIONBAR), data.optBoolean("isShow"));
        msg.getData().putString(String.valueOf(COMMAND_SET_STATUSBAR_COLOR), data.optString("statusBarColor"));
        handler.sendMessage(msg);
    }


    /**
     * <p>
     * Description: 统计相关 </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static void statisticsDCS(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        if (data != null) {
            try {
                // Gson maps the page JSON onto StatisticsEntity by field name. A parse or
                // reporting failure is only logged, and then the page gets no reply.
                StatisticsEntity statisticsEntity = new Gson().fromJson(data.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.notifyResult(js, true, null, null);
            } catch (Exception e) {
                LogUtils.INSTANCE.d(TAG, "exception = " + e.getMessage());
            }
        }
    }

    /**
     * Gson target for statistics calls. logMap carries string-to-string event attributes passed
     * straight through to StatisticsUtil.
     */
    @Keep
    private static class StatisticsEntity {
        public String logTag;
        public String eventId;
        public HashMap<String, String> logMap;
        public boolean upLoadNow;

        public void statisticsCommon() {
            // Reports through the application context, so it works even after the page's activity
            // is gone.
            StatisticsUtil.statistics(ContextGetter.getContext(), logTag, eventId, logMap);
        }
    }

    @JSBridgeInterface
    public static void statisticsStartPage(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        if (data != null) {
            data.optString("vPageId");
            data.optString("vPageTitle");
        } else {
            LogUtils.INSTANCE.d(TAG, "statisticsStartPage() data is null. ");
        }
    }

    @JSBridgeInterface
    public final static void returnToSpecificPage(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        if (data == null) {
            return;
        }
        JavaCallJs.notifyResult(js, true, null, null);
    }


    /**
     * 按H5的配置显示客户端弹窗
     *
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void showClientDialog(final WebView view, JSONObject data, final JavaCallJs js, android.os.Handler handler) {
        // Needs an Activity context and arguments, otherwise it returns quietly. No path replies
        // through js; results reach the page only by loading its own callback scripts.
        Context viewContext = getContext(view);
        if (viewContext == null || !(viewContext instanceof Activity) || data == null) {
            return;
        }
        final String dialogType = data.optString("dialogType");
        final String dialogId = data.optString("dialogId");
        String dialogTitle = data.optString("title");
        String dialogMessage = data.optString("message");
        String positiveButtonText = data.optString("PositiveButtonText");
        String negativeButtonText = data.optString("NegativeButtonText");
        final String positiveButtonJSCallBack = data.optString("PositiveButtonJSCallBack");
        // The negative callback is read from the key PNegativeButtonJSCallBack, so pages must use
        // that spelling.
        final String negativeButtonJSCallBack = data.optString("PNegativeButtonJSCallBack");
        String buttonBoldStyle = data.optString("buttonBoldStyle");
        boolean isCancelable = data.optBoolean("cancelable", true);
        boolean isCancelOnTouchOutSide = data.optBoolean("canceledOnTouchOutside", true);
        AlertDialog alertDialog;
        // The two-button delete style ignores title and message. Its neutral button carries the
        // positive text and callback, and its negative button runs no script.
        if ( "DELETE_ALERT_DIALOG_TWO".equalsIgnoreCase(dialogType)) {

            alertDialog = new AlertDialog.Builder(viewContext).setDeleteDialogOption(2).setNeutralButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Callbacks run only when they contain the @ParamStr placeholder, which is
                    // replaced by the quoted dialogId. With dialogId d1,
                    // javascript:onOk(@ParamStr) becomes javascript:onOk('d1').
                    if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                        String callBackFun = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                        JSHookAop.loadUrl(view,callBackFun);
                        view.loadUrl(callBackFun);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setCancelable(isCancelable).create();

        } else {
            // Other dialog types use the shared message dialog, where both buttons can run their
            // own page callbacks under the same placeholder rule.
            alertDialog = DialogCreator.createSupportMessageDialog(viewContext,
                    isCancelable, false, null, dialogTitle, dialogMessage, positiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (!TextUtils.isEmpty(positiveButtonJSCallBack) && positiveButtonJSCallBack.contains("@ParamStr")) {
                                String callBackFun = positiveButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                JSHookAop.loadUrl(view,callBackFun);
                                view.loadUrl(callBackFun);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Same substitution as the positive button, using the negative
                            // callback string.
                            if (!TextUtils.isEmpty(negativeButtonJSCallBack) && negativeButtonJSCallBack.contains("@ParamStr")) {
                                String callBackFun = negativeButtonJSCallBack.replace("@ParamStr", "'" + dialogId + "'");
                                JSHookAop.loadUrl(view,callBackFun);
                                view.loadUrl(callBackFun);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, null);

        }
        // Applied after creation so the outside-touch rule covers both dialog styles.
        alertDialog.setCanceledOnTouchOutside(isCancelOnTouchOutSide);
        // Showing a dialog on a finishing activity would fail to attach a window, so such requests
        // are dropped.
        if (!((Activity) viewContext).isFinishing()) {
            alertDialog.show();
            // Bold style is applied after show. positiveButtonBold and any unknown value leave the
            // dialog default, negativeButtonBold turns bold on, and noneBold turns it off.
            if (!"positiveButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                if ("negativeButtonBold".equalsIgnoreCase(buttonBoldStyle)) {
                    alertDialog.setButtonIsBold(true);
                } else if ("noneBold".equalsIgnoreCase(buttonBoldStyle)) {
                    alertDialog.setButtonIsBold(false);
                }
            }
        }
    }

    /**
     * Gson target for startActivity arguments. Because extra is a string map, every extra lands in
     * the intent as a String.
     */
    @Keep
    private class IntentJson {

        public String action;
        public String pkgName;
        public String className;
        public String dataUri;
        public Map<String, String> extra;

        /**
         * Maps the older browser class names to their current classes; any other name is returned
         * unchanged.
         */
        private String transferWebViewClassName(String className) {
            if ("com.oppo.store.web.WebBrowserActivity".equals(className)) {
                return "com.oppo.store.webview.WebBrowserActivity2";
            } else if ("com.oppo.store.web.TransparentWebBrowserActivity".equals(className)) {
                return "com.oppo.store.webview.TransparentWebBrowserActivity2";
            } else if ("com.oppo.store.web.EasygoWebBrowserActivity".equals(className)) {
                return "com.oppo.store.webview.EasygoWebBrowserActivity2";
            }
            return className;
        }

        /**
         * A null context returns null. Otherwise an intent is always returned, filled only with
         * the fields that are non-empty.
         */
        public Intent json2Intent(Context context) {
            if (context == null) {
                return null;
            }
            Intent intent = new Intent();
            try {
                if (!TextUtils.isEmpty(action)) {
                    intent.setAction(action);
                }

                if (!TextUtils.isEmpty(pkgName)) {
                    // A package outside the whitelist is silently left off, rather than rejecting
                    // the whole intent.
                    if (HostDomainCenter.verifyPackageNameWitheList(pkgName)) {
                        intent.setPackage(pkgName);
                    }
                }

                if (!TextUtils.isEmpty(className)) {
                    // setClassName with a Context takes the package from that context, so the
                    // named class is resolved inside this app.
                    intent.setClassName(context, transferWebViewClassName(className));
                }

                if (!TextUtils.isEmpty(dataUri)) {
                    intent.setData(Uri.parse(dataUri));
                }

                // Extras are copied one by one; an empty or absent map adds nothing.
                if (extra != null && !extra.isEmpty()) {
                    for (String key : extra.keySet()) {
                        intent.putExtra(key, extra.get(key));
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged, and the partly filled intent is still returned to be
                // launched.
                LogUtils.INSTANCE.d(TAG, "exception = " + e.getMessage());
            }
            return intent;
        }
    }

    /**
     * <p>
     * Description: 获取token </br>
     * </p>
     *
     * @param view
     * @param data     json 数据
     * @param js       回调
     * @param handler  主线程handler
     */
    @JSBridgeInterface
    public static String getToken(WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        // The page URL drives both the host check and the scheme test, so view must be non-null.
        return getToken(view.getUrl(), js);
    }

    public static String getToken(String url, JavaCallJs js) {
        // Pages on disallowed hosts get an empty string and no reply.
        if (!HostDomainCenter.allowWebViewActivity(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        String token = null;

        // The token comes from the user service looked up through the router. With no service
        // registered it stays null.
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (null != userService) {
            token = userService.getUserToken();
        }
        JSONObject result = new JSONObject();
        boolean status = false;
        try {
            // Only https pages receive the token in the reply. Other schemes still get a
            // successful reply, with an empty result object.
            if ("https".equals(scheme)) {
                result.put("token", token);

            }
            status = true;
            JavaCallJs.notifyResult(js, status, result, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JavaCallJs.notifyResult(js, status, null, null);
        }
        return token;
    }

    /**
     * <p>
     * Description: 支持注入桥接 </br>
     * </p>
     *
     * @param data     json 数据
     * @param js       回调
     */
    @JSBridgeInterface
    public static void supportedBridge(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        try {
            // Lets a page probe whether a bridge method name is registered with
            // NativeMethodInjectHelper before calling it. A null data throws, and the outer catch
            // answers that with failure.
            String bridgeMethodName = data.optString("bridge");
            Boolean hasBridgeMethodName = NativeMethodInjectHelper.getInstance().containsMethodName(bridgeMethodName);
            JSONObject result = null;
            // An inner failure is swallowed, so the reply still succeeds with whatever fields were
            // written.
            try {
                result = new JSONObject();
                result.put("bridge", bridgeMethodName);
                result.put("status", hasBridgeMethodName);
            } catch (Exception e) {
            }
            JavaCallJs.notifyResult(js, true, result, null);
        } catch (Exception e) {
            JavaCallJs.notifyResult(js, false, null, null);
        }
    }

    /**
     * Builds the device and app description that getClientContext caches. A null context returns
     * null, and so does any JSON error.
     */
    private static JSONObject formatClientContext(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("model", UCDeviceInfoUtil.getModel());                // 手机型号
            result.put("ColorOsVersion", DeviceInfoUtil.getColorOSVersion() ); // 手机系统版本
            result.put("romBuildDisplay", UCDeviceInfoUtil.getRomBuildDisplay());  // 完整的系统版本号
            result.put("isOPPOExp", UCRuntimeEnvironment.sIsExp);
            result.put("packagename", WebViewConstants.PACKAGE_NAME);         // 包名

            // appVersion is the version code of the app behind the given context.
            int versionCode = DeviceInfoUtil.getVersionCode(context);
            result.put("appVersion", versionCode);         // 应用版本

            String language = UCDeviceInfoUtil.getLanguage();
            result.put("language", language);

            String languageTag = UCDeviceInfoUtil.getLanguageTag();
            result.put("languageTag", languageTag);

            String brand = UCDeviceInfoUtil.getBrand();
            result.put("brand", brand);

            String ouid = DeviceInfoUtil.getCachedOUID();
            result.put("ouid", ouid);

            String duid = DeviceInfoUtil.getCachedDUID();
            result.put("duid", duid);
        } catch (JSONException e) {
            LogUtils.INSTANCE.d(TAG, "exception = " + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * 获取客户端环境信息
     **/
    @JSBridgeInterface
    public static String getClientContext(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        // The host check runs on every call and before the cache, so pages on disallowed hosts
        // never see the cached values.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "navigationCallJsVersion no verify Host");
            return "";
        }
        // The first allowed caller fixes the cached value for every later page. The view's tag is
        // read as a package name, so it must be a String or null.
        if (sClientContext == null) {
            Context context = getContext(view);
            String packageName = (String) view.getTag();
            sClientContext = formatClientContext(context, packageName);
        }
        // The bridge reply and the return value carry the same JSON object.
        JavaCallJs.notifyResult(js, true, sClientContext, null);
        return sClientContext.toString();
    }

    /**
     * WebViews created on a MutableContextWrapper report the wrapper, so its base context is
     * returned instead. That lets instanceof Activity checks and dialog creation see the real
     * activity.
     */
    private static Context getContext(WebView view) {
        Context context = view.getContext();
        return context instanceof MutableContextWrapper ? ((MutableContextWrapper) context).getBaseContext() : context;
    }


    /**
     * 获取网络类型
     *
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void getNetworkType(final WebView view, JSONObject data, JavaCallJs js, android.os.Handler handler) {
        // The answer goes to the page's global network-change handler rather than back through js.
        NetworkTypeChange(view);
    }

    private static void NetworkTypeChange(final WebView view) {

        // A null view ends the call before any context lookup.
        if (view == null) {
            return;
        }
        JSONObject argument = null;
        try {
            argument = new JSONObject();
            String networkType = ConnectivityManagerProxy.getTypeName(getContext(view));
            argument.put("type", networkType);
            // Calls the page's module function with an object of the form {type: name}; the value
            // callback ignores whatever the script returns.
            JavaCallJs.callJsFunction(view, "OPPO_MODULE_FN['app'].onNetworkTypeChange", argument, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    @Keep
    public static void checkLocationPermission(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        // Only a null handler is rejected here. Whether its activity is still alive is left to the
        // host.
        if (handler == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Disallowed hosts get no reply. Allowed ones are answered later by the host through the
        // js passed in obj.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            return;
        }

        android.os.Message msg = handler.obtainMessage(41);
        msg.obj = js;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    @Keep
    public static void getLocation(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        // Only the argument and handler checks are done here, and their failures are the only
        // replies sent.
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
    }

    /**
     * 根据包名判断应用是否安装
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void checkAppInstalled(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null!");
            LogUtils.INSTANCE.d(TAG, "handler is null!");
            return;
        }

        // The host receives packageName in the Bundle and js in obj, so it can reply with the
        // install result.
        Bundle bundle = new Bundle();
        String packageName = data.optString("packageName");
        bundle.putString("packageName", packageName);
        Message msg = handler.obtainMessage(73);
        msg.setData(bundle);
        msg.obj = js;
        handler.sendMessage(msg);

    }

    /**
     * 通知native进行webview的显示隐藏
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void customWebviewNavigation(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }

        Boolean ishidden = data.optBoolean("isHidden");
        // A missing colorPercent reads as NaN from optDouble and is passed on as a float NaN.
        double colorPercent = data.optDouble("colorPercent");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHidden", ishidden);
        bundle.putFloat("colorPercent", (float) colorPercent);
        // Checked after the Bundle is built. A missing view or context ends the call silently, and
        // success is never replied on any path.
        if (view == null || null == getContext(view)) {
            return;
        }

        android.os.Message msg = handler.obtainMessage(75);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * 通知native显示添加日历
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void CalendarRemind(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }

        // Denied hosts are logged and get a failure reply naming the host check.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "CalendarRemind no verify Host");
            JavaCallJs.notifyResult(js, false, null, "no verify Host");
            return;
        }

        String CalendarRemindData = data.optString("data");

        final Bundle bundle = new Bundle();
        // The host receives the whole argument object as a JSON string under the key data, not
        // just the data field.
        bundle.putString("data", data.toString());
        Message msg = handler.obtainMessage(65);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 保存商品skuid
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void saveProductSkuId(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }

        String skuid = data.optString("skuid");
        final Bundle bundle = new Bundle();
        // The key changes case from skuid in the page JSON to skuId in the Bundle, so the host
        // must read skuId.
        bundle.putString("skuId", skuid);

        Message msg = handler.obtainMessage(67);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @JSBridgeInterface
    public static void getCalendarRemind(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "getCalendarRemind no verify Host");
            JavaCallJs.notifyResult(js, false, null, "no verify Host");
            return;
        }

        String title = data.optString("title");
        final Bundle bundle = new Bundle();
        // The title travels under calendarTitle, the same key deleteCalendarRemind uses, so both
        // look up one event by title.
        bundle.putString("calendarTitle", title);

        Message msg = handler.obtainMessage(68);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * 显示日历提醒弹窗
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void showCalendarRemindAlert(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // No arguments are read; data only has to be non-null for the host to show its alert.
        Message msg = handler.obtainMessage(69);
        handler.sendMessage(msg);
    }

    /**
     * 删除日历事件
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void deleteCalendarRemind(final WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }

        // Same host rule and failure reply as CalendarRemind.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.i(TAG, "CalendarRemind no verify Host");
            JavaCallJs.notifyResult(js, false, null, "no verify Host");
            return;
        }

        String calendarTitle = data.optString("calendarTitle");

        final Bundle bundle = new Bundle();
        bundle.putString("calendarTitle", calendarTitle);

        Message msg = handler.obtainMessage(74);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    @JSBridgeInterface
    public static void download(final WebView view, JSONObject data, final JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // Disallowed hosts are logged with the URL and get no reply. Allowed ones get no reply
        // here either, since the download is left to the host.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.w(TAG, "尝试调用下载行为,但是不在白名单,url: " + view.getUrl());
            return;
        }
        String downloadUrl = data.optString("url");
        final Bundle bundle = new Bundle();
        bundle.putString("url", downloadUrl);
        Message msg = handler.obtainMessage(50);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * 去支付
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void openPaymentsPage(final WebView view, JSONObject data, final JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        String serial = data.optString("serial");
        String channel = data.optString("channel", "");
        // type 1 selects fast pay; any other or missing type takes the normal flow. channel
        // defaults to an empty string.
        boolean fastPay = data.optInt("type",0) == 1;
        final Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("channel", channel);
        bundle.putBoolean("fastPay", fastPay);

        // Checked after the Bundle is built. A non-Activity context ends the call silently,
        // without starting pay.
        Context context = getContext(view);
        if (view == null || !(context instanceof Activity)) return;

        // With no pay service registered nothing starts, yet the fast-pay wait or the finish below
        // still runs.
        IStorePayService payService = HTAliasRouter.getInstance().getService(IStorePayService.class);
        if (payService != null) {
            payService.startPayByChannel((Activity) context, serial, channel, bundle);
        }
        // Fast pay keeps this page open and waits for a paySuccess RxBus event to answer js. The
        // normal flow answers nothing and finishes the activity right after starting pay.
        if(fastPay){
            // Disposing first keeps a single listener. A second fast-pay request replaces the
            // first, and only the latest js is answered.
            if (sPaySubscription != null) {
                sPaySubscription.dispose();
            }
            sPaySubscription = RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
                @Override
                public void accept(RxBus.Event event) throws Exception {
                    if(event.tag.equals("paySuccess")){
                        // Cleared before replying, so later events are ignored and the next
                        // request starts fresh.
                        if (sPaySubscription != null) {
                            sPaySubscription.dispose();
                            sPaySubscription = null;
                        }
                        JavaCallJs.notifyResult(js, true, null, null);
                    }
                }
            });
        }else{

            ((Activity)context).finish();
        }

    }

    @JSBridgeInterface
    public static void notifyClientEventValue(final WebView view, JSONObject data, final JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // The value is forwarded unchanged under the same key; the page gets no reply.
        String notifyClientEventValue = data.optString("notifyClientEventValue");
        Bundle bundle = new Bundle();
        bundle.putString("notifyClientEventValue", notifyClientEventValue);
        Message msg = handler.obtainMessage(72);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 修改积分
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void changeScoreValue(final WebView view, JSONObject data, final JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // newScore is forwarded as text, so any number parsing is left to the host.
        String newScore = data.optString("newScore");
        Bundle bundle = new Bundle();
        bundle.putString("newScore", newScore);
        Message msg = handler.obtainMessage(70);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 解析H5传来的deeplink
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void analyzeDeepLink(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        String link = data.optString("link");
        // Uses what 0 with the raw link string in obj, unlike the Bundle-based messages, and sends
        // no reply.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = link;
        handler.sendMessage(msg);
    }

    @JSBridgeInterface
    public static void changeClientStatusType(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        // No reply is sent on any path, and handler must be non-null.
        if (data == null) {
            return;
        }
        String statusType = data.optString("statusType", "");
        Bundle bundle = new Bundle();
        bundle.putString("statusType", statusType);
        Message msg = handler.obtainMessage(71);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 控制右上角按钮
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    @Keep
    public static final void controlTopRightBtn(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        // showType defaults to 0. The bean goes to the host as msg.obj, and success is reported
        // right after posting, before the host applies it.
        TopRightControlBean controlBean = new TopRightControlBean();
        try {
            controlBean.setShowType(data.optInt("showType", 0));
            controlBean.setShowText(data.optString("showText"));
            controlBean.setClickAction(data.optString("clickAction"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = handler.obtainMessage(2147483646);
        msg.obj = controlBean;
        handler.sendMessage(msg);
        JavaCallJs.notifyResult(js, true, null, null);
    }

    @JSBridgeInterface
    public static void h5Statistics(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        // Same Gson-to-StatisticsUtil path as statisticsDCS, including no reply on failure.
        if (data != null) {
            try {
                StatisticsEntity statisticsEntity = new Gson().fromJson(data.toString(), StatisticsEntity.class);
                statisticsEntity.statisticsCommon();
                JavaCallJs.notifyResult(js, true, null, null);
            } catch (Exception e) {
                LogUtils.INSTANCE.d(TAG, "exception = " + e.getMessage());
            }
        }
    }

    /**
     * 返回webview当前是否显示
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void isWebViewShow(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        try {
            JSONObject result = new JSONObject();
            // ScrollInterceptWebView tracks its own shown flag, which is used instead of plain
            // View visibility.
            if (view instanceof ScrollInterceptWebView) {
                result.put("isWebViewShow", ((ScrollInterceptWebView) view).getIsShow());
            } else {
                result.put("isWebViewShow", view.getVisibility() == View.VISIBLE);
            }
            JavaCallJs.notifyResult(js, true, result, null);
        } catch (JSONException e) {
            JavaCallJs.notifyResult(js, false, null, null);
        }
    }

    /**
     * 登录
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JavascriptInterface
    @Keep
    public static void login(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        if (handler == null || handler.getReference() == null) {
            JavaCallJs.notifyResult(js, false, null, "handler is null or activity is null !!!");
            LogUtils.INSTANCE.d(TAG, "handler is null !!!");
            return;
        }
        Bundle bundle = null;
        try {
            // An empty or missing isRefresh or the value "1" means true. Any other value, for
            // example "0", gives false.
            String isRefresh = data.optString("isRefresh");
            bundle = new Bundle();
            bundle.putBoolean("isRefresh", TextUtils.isEmpty(isRefresh) || "1".equals(isRefresh));
        } catch (Exception e) {
        }
        // The host check comes after reading arguments. Denied pages are logged with their URL and
        // get no reply.
        if (!HostDomainCenter.allowWebViewActivity(view.getUrl())) {
            LogUtils.INSTANCE.w(TAG, "尝试调用登录行为,但是不在白名单,url: " + view.getUrl());
            return;
        }
        // js rides in obj so the host can answer once login finishes. The Bundle is attached only
        // if it was built.
        Message msg = handler.obtainMessage(2147483644);
        msg.obj = js;
        if (bundle != null) {
            msg.setData(bundle);
        }
        handler.sendMessage(msg);
    }

    /**
     * 显示确认弹窗，gravity为bottom时显示底部面板
     * @param view
     * @param data
     * @param js
     * @param handler
     */
    @JSBridgeInterface
    public static void showDialog(WebView view, JSONObject data, final JavaCallJs js, Handler handler) {
        Context context = getContext(view);
        if (context == null || !(context instanceof Activity) || data == null) {
            return;
        }
        try {
            // 是否已通过按钮回调过结果
            final boolean[] handled = {false};
            String title = data.optString("title");
            String msg = data.optString("msg");
            String sureTitle = data.optString("sureTitle");
            String cancelTitle = data.optString("cancelTitle");
            data.optString("sureMethod");
            data.optString("cancelMethod");
            String gravity = data.optString("gravity");
            String overlayStyle = data.optString("overlayStyle");
            boolean cancelable = data.optBoolean("cancelable", true);
            // Bottom gravity builds a BottomSheetPanel whose detail comes from msg parsed as a
            // JSON array. If msg is not an array, the outer catch answers with failure.
            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                JSONArray array = new JSONArray(msg);
                SpannableStringBuilder detail = new SpannableStringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    // Each item may hold a subtitle, drawn bold, black and 1.2 times larger on its
                    // own line, and a contentStr followed by a blank line. For example
                    // [{"subtitle":"A","contentStr":"b"}] gives A, newline, b and two newlines,
                    // with the spans covering only the A line.
                    JSONObject item = array.getJSONObject(i);
                    if (item.has("subtitle")) {
                        String subtitle = item.optString("subtitle");
                        if (!TextUtils.isEmpty(subtitle)) {
                            String line = subtitle + "\n";
                            // The spans run from start to the new length, so they cover exactly
                            // the appended subtitle line.
                            int start = detail.length();
                            detail.append(line);
                            detail.setSpan(new StyleSpan(Typeface.BOLD), start, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            detail.setSpan(new ForegroundColorSpan(ContextGetter.getContext().getResources()
                                    .getColor(R.color.store_black)), start, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            detail.setSpan(new RelativeSizeSpan(1.2F), start, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    if (item.has("contentStr")) {
                        String content = item.optString("contentStr");
                        if (!TextUtils.isEmpty(content)) {
                            detail.append(content + "\n\n");
                        }
                    }
                }
                BottomSheetPanel panel = new BottomSheetPanel.Builder(context).setTitle(title).setButtonText(sureTitle)
                        .setDetail(detail).setCanceable(cancelable)
                        .setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // A dismiss with no button click, such as back or an outside tap,
                                // answers confirm false. After a click, handled stops a second
                                // answer.
                                try {
                                    if (!handled[0]) {
                                        JSONObject result = new JSONObject();
                                        result.put("confirm", "false");
                                        js.sendResult(true, result, null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setDraggable(false).setClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Set before replying, so a later dismiss does not send a second
                                // answer.
                                handled[0] = true;
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("confirm", "true");
                                    js.sendResult(true, result, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).create();
                panel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8.0F), 1.0F);
                panel.show();
                // A transparent overlay clears the outside mask after the panel is shown.
                if ("transparent".equals(overlayStyle)) {
                    panel.dialog.setOutsideMaskColor(ContextCompat.getColor(context, R.color.transparent));
                }
                return;
            }
            // Centred dialogs pick the transparent theme when overlayStyle is transparent,
            // otherwise the standard centred alert theme.
            int themeId = "transparent".equals(overlayStyle)
                    ? com.oppo.store.webview.R.style.TransParent_Dialog_Center : R.style.NearAlertDialog_Center;
            // With no title, msg is shown as the title instead.
            NearAlertDialogBuilder dialogBuilder = new NearAlertDialogBuilder(context, themeId)
                    .setTitle(TextUtils.isEmpty(title) ? msg : title)
                    .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Each button answers once and dismisses; handled then keeps the
                            // dismiss listener from answering again.
                            handled[0] = true;
                            try {
                                JSONObject result = new JSONObject();
                                result.put("confirm", "true");
                                js.sendResult(true, result, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            handled[0] = true;
                            try {
                                JSONObject result = new JSONObject();
                                result.put("confirm", "false");
                                js.sendResult(true, result, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            // Covers back presses and outside taps when cancelable allows them, answering confirm
            // false.
            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (!handled[0]) {
                            JSONObject result = new JSONObject();
                            result.put("confirm", "false");
                            js.sendResult(true, result, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The message is set only when both texts are present, so msg never appears twice when
            // it already serves as the title.
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                dialogBuilder.setMessage(msg);
            }
            dialogBuilder.setCancelable(cancelable);
            dialogBuilder.show();
        } catch (Exception e) {
            // Any failure, including bad JSON in msg, answers failure with the exception's
            // message.
            e.printStackTrace();
            JavaCallJs.notifyResult(js, false, null, e.getMessage());
        }
    }

    @JSBridgeInterface
    public static void showToast(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        if (data == null) {
            return;
        }
        // type 1 shows the custom toast with title and message even when the message is empty.
        // Other types show a plain toast only for a non-empty message. No reply is sent.
        int type = data.has("type") ? data.optInt("type") : 0;
        String title = data.has("title") ? data.optString("title") : "";
        String message = data.optString("message");
        if (type == 1) {
            CustomToastKt.showCustomToast(ContextGetter.getContext(), title, message);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(ContextGetter.getContext(), message);
        }
    }

    @JavascriptInterface
    @Keep
    public static void updateRecyclePhoneView(WebView view, JSONObject data, JavaCallJs js, WeakActivityHandler handler) {
        LogUtils.INSTANCE.i("updateRecyclePhoneView", "updateRecyclePhoneView");
        if (data == null) {
            JavaCallJs.notifyResult(js, false, null, "data is null !!!");
            return;
        }
        // Broadcasts product_change_upload on RxBus with an empty payload for any subscriber; the
        // page gets no success reply.
        RxBus.get().post(new RxBus.Event("product_change_upload", ""));
    }

    @JSBridgeInterface
    public static final void wexinOAuth(WebView view, JSONObject data, JavaCallJs js, Handler handler) {
        // No argument checks: handler must be non-null, and js in obj lets the host answer after
        // authorization.
        Message msg = handler.obtainMessage(76);
        msg.obj = js;
        handler.sendMessage(msg);
    }
}
