/*
 * Lets a web page's JavaScript trigger native actions: each annotated public method takes the
 * page's JSON argument and the name of a JavaScript callback, does its work, and usually answers
 * through the manager's invokeJavaScriptCallback with code 0 for success and 1 (or a code passed
 * on from a service) for failure. The work covers loading dialogs, clipboard, barcode scanning,
 * payment, location, risk-control tokens and request signing, app jumps, sharing, and RxBus events
 * for listeners elsewhere. Every method reaches the WebView, its fragment and the callback channel
 * through the one manager given to the constructor. getContext unwraps a MutableContextWrapper, so
 * the many casts to Activity see the real host. Two payment flows and the location-permission flow
 * wait for an RxBus event. Each keeps its subscription in a field, disposes the old one before
 * subscribing again, and disposes itself once the awaited tag arrives, so only the latest request
 * receives the answer.
 */
package com.oppo.store.web.jsbridge.jscalljava;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.google.gson.Gson;
import com.heytap.store.base.core.dpback.BackViewHelper;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.FirstInNotifyUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RiskControlUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.pay.PayCallBack;
import com.heytap.store.pay.PayCheckDataBean;
import com.heytap.store.platform.barcode.IScanCallback;
import com.heytap.store.platform.barcode.ScanScheduler;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.location.base.ILocation;
import com.heytap.store.platform.location.base.entity.LocationInfo;
import com.heytap.store.platform.location.base.listener.LocationListener;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.VerifyBack;
import com.oppo.store.ContextGetter;
import com.oppo.store.util.thread.MainLooper;
import com.oppo.store.web.TransparentWebBrowserActivity;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeyTapBusinessJSInterface {

    /**
     * Shared by every bridge method to reach the WebView, its WebBrowserFragment and the
     * JavaScript callback channel, so it must be set before any bridge call arrives.
     */
    private HeyTapJSInterfaceManager mHeyTapJSInterfaceManager;
    private static final String TAG = HeyTapBusinessJSInterface.class.getSimpleName();
    /**
     * Pending wait for the "heytapResponse" event from heytapPay. It is replaced on each call and
     * cleared when the response arrives.
     */
    private Disposable mHeytapPayDisposable;
    /**
     * Pending wait for the "notifyPayResult" event from openBlackCardPayment. It follows the same
     * replace-then-clear rule as the pay subscription.
     */
    private Disposable mBlackCardPayDisposable;
    /**
     * Pending wait for "location_granted" or "location_cancel" after getLocation finds the
     * permission missing.
     */
    private Disposable mLocationDisposable;

    /**
     * Accepts null or already-disposed subscriptions, so callers can call it unconditionally
     * before resubscribing and again from inside the subscriber that is finishing.
     */
    private static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public HeyTapBusinessJSInterface(HeyTapJSInterfaceManager heyTapJSInterfaceManager) {
        mHeyTapJSInterfaceManager = heyTapJSInterfaceManager;
    }

    /**
     * A WebView built on a MutableContextWrapper reports the wrapper as its context. One level is
     * unwrapped to reach the base context that actually hosts the page. Callers cast the result to
     * Activity, so the base is expected to be one.
     */
    private Context getContext() {
        Context activity = mHeyTapJSInterfaceManager.getWebView().getContext();
        if (activity instanceof MutableContextWrapper) {
            activity = ((MutableContextWrapper) activity).getBaseContext();
        }
        return activity;
    }

    @JSBridgeInterface
    public void showLoadingDialog(JSONObject data, String jsCallbackMethodName) {
        // A null argument does nothing and sends no callback. The fragment is left to answer the
        // page, since the callback name is handed to it.
        if(data != null){
            String content = data.optString("content");
            String iconSuccess = data.optString("prefix");
            String iconFail = data.optString("suffix");
            // optInt yields 0 when "countdown" is absent, and optString yields an empty string for
            // each missing text field.
            int duration = data.optInt("countdown");
            boolean isCancelable;
            // An absent key means cancelable. Calling optBoolean alone would turn a missing key
            // into false, so presence is checked first.
            if (!data.has("isCancelable")) {
                isCancelable = true;
            } else {
                isCancelable = data.optBoolean("isCancelable");
            }
            mHeyTapJSInterfaceManager.getWebFragment().showLoadingDialog(content,iconSuccess,iconFail,duration,isCancelable,jsCallbackMethodName);
        }
    }

    @JSBridgeInterface
    public void hideLoadingDialog(JSONObject data, String jsCallbackMethodName) {
        // Ignores both arguments and sends nothing back to the page.
        mHeyTapJSInterfaceManager.getWebFragment().hideLoadingDialog();
    }
    /**
     * 转发H5事件
     */
    @JSBridgeInterface
    public void postEvent(JSONObject data, String jsCallbackMethodName) {
        if (data != null) {
            LogUtils.INSTANCE.debug(TAG, "data = " + data.toString());
            // Wraps rather than mutates the page data. The fragment object goes under
            // "WebBrowserFragment" next to the original data, so a subscriber can tell which page
            // sent the event.
            JSONObject postData = new JSONObject();
            try {
                postData.put("WebBrowserFragment",mHeyTapJSInterfaceManager.getWebFragment());
                postData.put("data", data);
            } catch (JSONException e) {
                LogUtils.INSTANCE.e(TAG, "JSBridgeInterface-marketingPopupAction " + e.getMessage());
            }
            // The event is still posted if building the wrapper threw, carrying whatever keys were
            // added before the failure.
            RxBus.get().post(new RxBus.Event("postEvent",postData));

        }
    }

    /**
     *    JS主动调用native退出浏览模式
     * */
    @JSBridgeInterface
    public void abortWebBrowseMode(JSONObject data, String jsCallbackMethodName) {
        if (data == null) {
            return;
        }
        // The page is acknowledged with code 0 and an empty object before the exit event is
        // posted, so its callback runs while the page still exists.
        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", new JSONObject());
        String backUrl = "";
        BackViewHelper.Companion companion = BackViewHelper.Companion;
        // A back deep link recorded by BackViewHelper takes priority over the fixed default. The
        // listener for "exitBrowseDialog" receives whichever string was chosen.
        if (!TextUtils.isEmpty(companion.getBackAPPDeepLink()))
            backUrl = companion.getBackAPPDeepLink();
        else //默认返回商城首页
            backUrl = "oppostore://www.opposhop.cn/app/store/index";
        RxBus.get().post(new RxBus.Event("exitBrowseDialog",backUrl));
    }
    /**
     * 获取定位权限状态
     */
    @JSBridgeInterface
    public void getLocationStatus(JSONObject data, String jsCallbackMethodName) {
        try {
            // Inside the payload, status 0 means the location permissions are granted and 1 means
            // they are not. The bridge result code itself stays 0 in both cases.
            boolean isAllGranted = PermissionUtil.checkLocationPermission();
            JSONObject json = new JSONObject();
            json.put("status", isAllGranted ? 0 : 1);
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
        } catch (JSONException e) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
        }
    }

    /**
     * 获取Fp
     */
    @JSBridgeInterface
    public void deviceFingerprint(JSONObject data, String jsCallbackMethodName) {
        // Only runs when data is present and the stored boolean under "privacy_statu" is true; it
        // defaults to false when never written. Otherwise it returns without a callback, and the
        // page gets no answer.
        boolean confirmed = SpUtil.getBoolean("privacy_statu", false);
        if (data == null || !confirmed) {
            return;
        }
        // The token request is started from the main looper. Both outcomes answer from the
        // risk-control callback: a failure passes the util's own code and error text straight
        // through as the bridge result.
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RiskControlUtil.INSTANCE.getToken(getContext(), new RiskControlUtil.IRiskResultCallback() {
                    @Override
                    public void onFail(int code, @org.jetbrains.annotations.NotNull String error) {
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, code, error);
                    }

                    @Override
                    public void onSuccess(@org.jetbrains.annotations.NotNull String token) {
                        try {
                            JSONObject json = new JSONObject();
                            // The token is returned under the key "fp".
                            json.put("fp", token);
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
                        } catch (JSONException e) {
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取风控签名数据
     */
    @JSBridgeInterface
    public void buildSignHeaders(JSONObject data, String jsCallbackMethodName) {
        // Uses the same gate as deviceFingerprint: missing data or an unset "privacy_statu" flag
        // means no callback at all.
        boolean confirmed = SpUtil.getBoolean("privacy_statu", false);
        if (data == null || !confirmed) {
            return;
        }
        // Signing runs as a background task, so the JavaScript callback is invoked from that
        // worker thread.
        AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "h5 data is empty");
                    return;
                }
                // The url is required. Without it the page receives code 1 and "url is empty".
                String url = data.optString("url");
                if (TextUtils.isEmpty(url)) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "url is empty");
                    return;
                }
                // The "header" field is a JSON object text parsed into a Map. Each value is
                // converted with String.valueOf. When parsing yields null, the map stays empty and
                // signing continues without extra headers.
                String header = data.optString("header");
                Map<String, String> headerMap = new HashMap<>();
                Map json2 = GsonUtils.jsonToObject(header, Map.class);
                if (json2 != null) {
                    for (Object key : json2.keySet()) {
                        headerMap.put((String) key, String.valueOf(json2.get(key)));
                    }
                }
                String bodyStr = data.optString("body");
                // A non-JSON body is treated as query parameters and moved into the url; the body
                // then signs as empty. For example, url "/list?x=1" with body "y=2" becomes
                // "/list?x=1&y=2", while "/list" with the same body becomes "/list?y=2". A valid
                // JSON body is signed as the body unchanged.
                if (!TextUtils.isEmpty(bodyStr)) {
                    if (!GsonUtils.isJSONValid(bodyStr)) {
                        if (url.contains("?")) {
                            url = url + "&" + bodyStr;
                        } else {
                            url = url + "?" + bodyStr;
                        }
                        bodyStr = "";
                    }
                }
                // The "type" value is upper-cased, so "post" becomes "POST" and a missing type
                // becomes an empty string. The application context is used here, not the page's
                // Activity.
                Map<String, String> signHeaderMap = RiskControlUtil.INSTANCE.getCommonSignHeaders(
                        ContextGetterUtils.INSTANCE.getContext(), data.optString("type").toUpperCase(), bodyStr, url, headerMap);
                // An empty result map is reported as failure instead of returning an empty object.
                if (signHeaderMap.isEmpty()) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "get sign header is empty");
                    return;
                }
                // Each signed header name becomes a key of the returned object.
                JSONObject result = new JSONObject(signHeaderMap);
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
            }
        });
    }

    /**
     * 获取剪切板信息
     */
    @JSBridgeInterface
    public void clipboard(JSONObject data, String jsCallbackMethodName) {
        if (data == null) {
            return;
        }

        // The clipboard is read on the calling thread. Only the callback is posted to the main
        // looper.
        final String clipboardText = DeviceInfoUtil.getClipboardContent(getContext());

        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("text", clipboardText);
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
                } catch (JSONException e) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
                }
            }
        });
    }

    /**
     * 扫码
     */
    @JSBridgeInterface
    public void scanCode(JSONObject data, String jsCallbackMethodName) {
        if (data != null) {
            // ScanScheduler is a singleton holding one callback, so a later scanCode call replaces
            // the callback of a scan still in progress.
            final ScanScheduler instance = ScanScheduler.getInstance();
            instance.setScanCallback(new IScanCallback() {
                @Override
                public void onCall(String result) {
                    try {
                        JSONObject json = new JSONObject();
                        // A null or empty scan result is stored as an empty string. Putting null
                        // into a JSONObject would remove the "code" key, so the page always
                        // receives the key.
                        if (TextUtils.isEmpty(result)) {
                            json.put("code", "");
                        } else {
                            json.put("code", result);
                        }
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
                        // The callback is cleared only after a successful reply. If building the
                        // reply throws, it stays registered and the page receives code 1 with the
                        // exception message.
                        instance.setScanCallback(null);
                    } catch (Exception e) {
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            // WebView 的 Context不一定是Activity，
            Context content = mHeyTapJSInterfaceManager.getWebView().getContext();
            if (content instanceof MutableContextWrapper) {
                Context baseContext = ((MutableContextWrapper) content).getBaseContext();
                instance.startScan((Activity) baseContext);
            }else{
                instance.startScan((Activity)content);
            }
        }
    }

    /**
     * 支付
     */
    @JSBridgeInterface
    public void heytapPay(JSONObject data, String jsCallbackMethodName) {
        if (data == null) {
            return;
        }
        // "url" and "form" are passed to the pay service unchanged; optString turns missing keys
        // into empty strings.
        final String url = data.optString("url");
        String strData = data.optString("form");
        IStorePayService service = HTAliasRouter.getInstance().getService(IStorePayService.class);
        Context activity = getContext();
        // Returns with no callback when no pay service is registered or there is no context.
        if (service == null || activity == null) {
            return;
        }
        // The pay page is opened first and the result subscription is registered after it. Any
        // earlier pending heytapPay wait is dropped, so its callback never fires.
        service.openUrl((Activity) activity, url, strData);
        disposeQuietly(mHeytapPayDisposable);
        mHeytapPayDisposable = RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
            @Override
            public void accept(RxBus.Event event) {
                // Every other RxBus tag is ignored, and the subscription stays alive until
                // "heytapResponse" arrives.
                if (event.tag.equals("heytapResponse")) {
                    disposeQuietly(mHeytapPayDisposable);
                    JSONObject res = new JSONObject();
                    JSONObject payRes = null;
                    try {
                        // A JSONObject payload is forwarded as is; any other payload becomes an
                        // empty object. The bridge code is 0 either way, so the page must read the
                        // outcome from the payload.
                        if (event.o instanceof JSONObject) {
                            payRes = (JSONObject) event.o;
                            res = payRes;
                        }
                    } catch (Exception e) {
                    }
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", res);
                }
            }
        });
    }

    /**
     * 客服触发下单
     */
    @JSBridgeInterface
    public void sobotAction(JSONObject data, String jsCallbackMethodName) {
    }

    /**
     * 客服触发服务
     */
    @JSBridgeInterface
    public void sobotService(JSONObject data, String jsCallbackMethodName) {
    }

    /**
     * 是否支持某个桥
     */
    @JSBridgeInterface
    public void supportedBridge(JSONObject data, String jsCallbackMethodName) {
        // A null data object makes optString throw. The outer catch then reports code 1 with an
        // empty message.
        String bridge = "";
        try {
            bridge = data.optString("bridge");
            // The manager decides whether a bridge with this name exists. The reply echoes the
            // name with a boolean status.
            Boolean isHave = mHeyTapJSInterfaceManager.isHaveBridgeMethod(bridge);
            JSONObject result = null;
            try {
                result = new JSONObject();
                result.put("bridge", bridge);
                result.put("status", isHave);
            } catch (Exception e) {
            }
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
        } catch (Exception e) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "");
        }
    }

    /**
     * 设置全屏模式
     */
    @JSBridgeInterface
    public void setFullScreenOrientationModel(JSONObject data, String jsCallbackMethodName) {
        // A missing or false "isLandScape" locks portrait and true locks landscape. No callback is
        // sent.
        boolean isLandScape = data.optBoolean("isLandScape", false);
        Context activity = getContext();
        if (isLandScape) {
            ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            ((Activity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 页面关闭前通知地址变更，并关闭页面
     */
    @JSBridgeInterface
    public void actionAfterClose(JSONObject data, String jsCallbackMethodName) {
        // Address events carry the nested "data" object: "addAddress" and "editAddress" both post
        // the "addAddress" tag, and "deleteAddress" posts its own tag. Any other action posts
        // nothing.
        Context activity = getContext();
        String type = data.optString("action", "");
        if (type.equals("addAddress") || type.equals("editAddress")) {
            JSONObject addressInfo = data.optJSONObject("data");
            RxBus.get().post(new RxBus.Event("addAddress", addressInfo));
        } else if (type.equals("deleteAddress")) {
            JSONObject addressInfo = data.optJSONObject("data");
            RxBus.get().post(new RxBus.Event("deleteAddress", addressInfo));
        }
        // The host Activity is finished whatever the action was, right after posting, and the page
        // gets no callback.
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }

    /**
     * 获取该webview是否展示
     */
    @JSBridgeInterface
    public void isVisible(JSONObject data, String jsCallbackMethodName) {
        // isVisible is true only while the fragment is resumed. With no fragment the page still
        // receives code 0 with an empty object, so a missing key means unknown.
        Fragment fragment = mHeyTapJSInterfaceManager.getWebFragment();
        JSONObject json = new JSONObject();
        if (fragment != null) {
            try {
                json.put("isVisible", fragment.isResumed());
            } catch (JSONException e) {
            }
        }
        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
    }

    /**
     * 网页内部加载事件
     */
    @JSBridgeInterface
    public void webInternalLoad(JSONObject data, String jsCallbackMethodName) {
        // Unlike postEvent, this mutates the page's own data object by adding the fragment under
        // "WebBrowserFragment", then posts that same object.
        try {
            data.put("WebBrowserFragment", mHeyTapJSInterfaceManager.getWebFragment());
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(TAG, "JSBridgeInterface-marketingPopupAction " + e.getMessage());
        }
        RxBus.get().post(new RxBus.Event("webInternalLoad", data));
    }

    /**
     * 跳转其余app
     */
    @JSBridgeInterface
    public void jumpToSpecifyApp(JSONObject data, String jsCallbackMethodName) {
        try {
            // optString never returns null, so the emptiness test is what rejects a missing
            // "packageName". activityPath may be empty and is then caught by the exported check.
            String packageName = data.optString("packageName");
            String activityPath = data.optString("activityPath");

            if (packageName == null || packageName.length() == 0) {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "参数解析异常");
                return;
            }
            // An app that is not installed gets a distinct failure message. Installed apps are
            // also checked for an exported target, because the system refuses to start another
            // app's non-exported activity.
            if (DeviceInfoUtil.hasInstalledApk((Activity) getContext(), packageName)) {
                ComponentName component = new ComponentName(packageName, activityPath);
                if (!isExportedActivity(component)) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "页面找不到");
                    return;
                }
                // A launcher-style intent with an explicit component. On success the page receives
                // code 0 with a message and null data.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(packageName);
                intent.setComponent(component);
                ((Activity) getContext()).startActivity(intent);
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "跳转成功", null);
            } else {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "未安装应用");
            }
        } catch (ActivityNotFoundException e) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "页面找不到");
        } catch (Exception e) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "参数解析异常");
        }
    }

    /**
     * Looks the activity up with flags 0. A missing package or class throws NameNotFoundException,
     * which counts as not exported.
     */
    private boolean isExportedActivity(ComponentName component) {
        try {
            ActivityInfo info = getContext().getPackageManager().getActivityInfo(component, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 开启通知栏权限设置界面
     */
    @JSBridgeInterface
    public void openNotification(JSONObject data, String jsCallbackMethodName) {
        // The settings screen is opened with the application context from ContextGetter, not the
        // page's Activity. The fragment is then flagged with isGotoSetting(true). No callback is
        // sent.
        LogUtils.INSTANCE.info("openNotification invoke data is " + data);
        GotoSettingsUtil.goToSettings(ContextGetter.getContext());
        WebBrowserFragment webBrowserFragment = mHeyTapJSInterfaceManager.getWebFragment();
        if(null != webBrowserFragment){
            webBrowserFragment.isGotoSetting(true);
        }
    }

    /**
     * 打开系统浏览器
     */
    @JSBridgeInterface
    public void openBrowser(JSONObject data, String jsCallbackMethodName) {
        // ACTION_VIEW lets the system pick the app for the url. Missing data, an empty url or a
        // failed launch all end silently without a callback.
        if (data == null)
            return;
        try {
            String url = data.optString("url");
            if (TextUtils.isEmpty(url))
                return;
            Context context = getContext();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSBridgeInterface
    public void bridgeData(JSONObject data, String jsCallbackMethodName) {
        LogUtils.INSTANCE.print("bridgeData", "接口前置 h5端调用 ->" + data);
        // The activity must be alive and the fragment present before the tag is forwarded, and
        // each failed precondition reports code 1 with its own message.
        Activity activity = (Activity) getContext();
        if(activity != null && !activity.isFinishing()) {
            String tag = data.optString("tag");
            WebBrowserFragment host = mHeyTapJSInterfaceManager.getWebFragment();
            if (null != host) {
                if (tag.isEmpty()) {
                    mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "tag can not to be empty");
                    return;
                }
                // The fragment runs the request identified by the tag and answers with a code, a
                // message and a JSON text. Those are translated here into the page's callback.
                host.getPreInterfaceByWeb(tag, new Function3<Integer, String, String, Void>() {
                    @Override
                    public Void invoke(Integer code, String message, String json) {
                        LogUtils.INSTANCE.print("bridgeData", "接口前置 返回给js端 :" + data + " 请求结果 code :" + code + "\n message :" + message);
                        // With no JSON text, the request's own code and message are passed through
                        // unchanged with null data.
                        if (json == null || json.isEmpty()) {
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, code, message, null);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Parsable JSON is always reported with code 0, even if the
                                // request's code differed. Unparsable text is reported as code 1,
                                // with the parse error appended to the message.
                                jsonObject = new JSONObject(json);
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, message, jsonObject);
                            } catch (JSONException jsonException) {
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, message + "  turn to json error :" + jsonException.toString());
                                jsonException.printStackTrace();
                            }
                        }
                        // Function3 is declared with Void as its result, so null is the only
                        // possible return.
                        return null;
                    }
                });
            } else {
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "webBrowserFragment is finish or not WebBrowserActivity");
            }
        }else{
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "acitvity is finish or not WebBrowserActivity");
        }
    }

    /**
     * 切换RN服务页面的显示机型
     */
    @JSBridgeInterface
    public void changeServicePageDevice(JSONObject data, String jsCallbackMethodName) {
        if (data == null) {
            return;
        }
        // The whole data object is forwarded to the React Native layer as the
        // "servicePageUpdateCurrentDevice" message for "ServicePageView" under the key "data". A
        // missing service is ignored, and no callback is sent.
        IRNService rnService = HTAliasRouter.getInstance().getService(IRNService.class);
        if (null != rnService){
            rnService.sendMsgToRn("servicePageUpdateCurrentDevice", "ServicePageView", "data", data, null);
        }

    }

    /**
     * 打开黑卡收银台
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void openBlackCardPayment(JSONObject data, String jsCallbackMethodName) {
        if (data == null) {
            return;
        }
        Activity activity = (Activity)getContext();
        if (null != activity){
            // The payment page is opened through the RN service, which is not null-checked, and
            // the payment result then arrives as an RxBus event. The subscription is replaced
            // first, so only this call receives the result.
            HTAliasRouter.getInstance().getService(IRNService.class).navigationRNActivity(activity, "oppostore://www.opposhop.cn/app/store/local_rn/member/blackCardPay?transparentBg=true","");

            // 通过RxBus监听支付结果
            disposeQuietly(mBlackCardPayDisposable);
            mBlackCardPayDisposable = RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
                @Override
                public void accept(RxBus.Event event) {
                    if (event.tag.equals("notifyPayResult")) {
                        disposeQuietly(mBlackCardPayDisposable);
                        // The payload is unboxed to an int. Status 1 maps to bridge code 0, and
                        // any other value maps to code 1, both with an empty object.
                        int payStatus = (int)event.o;
                        if (payStatus == 1){
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", new JSONObject());
                        }else{
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "", new JSONObject());
                        }
                    }
                }
            });
        }

    }

    /**
     * 支付
     */
    @JSBridgeInterface
    public void goPay(JSONObject data, String jsCallbackMethodName) {

        // Service and context are checked before data is read. A missing service or context
        // returns silently.
        IStorePayService service = HTAliasRouter.getInstance().getService(IStorePayService.class);
        Context activity = getContext();
        if (service == null || activity == null) {
            return;
        }
        String paymentType = data.optString("paymentType");
        String serialNo = data.optString("serial");
        String data1 = data.optString("resultData");
        String configData = data.optString("qiShu");
        // fqType falls back to 2 and isFree to 0 when the page omits them. All string fields fall
        // back to empty strings.
        int fqType = data.optInt("fqType", 2);
        int isFree = data.optInt("isFree", 0);
        JSONArray array = data.optJSONArray("recommendation");
        List<String> list = new ArrayList<>();
        // If "recommendation" is missing, the loop throws on the null array and the swallowed
        // exception leaves the list empty. A bad element stops the copy, keeping only the items
        // before it.
        try {
            for (int i = 0; i < array.length(); i++) {
                String temp = array.getString(i);
                list.add(temp);
            }
        } catch (Exception e) {
        }

        service.payInstallment((Activity) activity, serialNo, paymentType, data1, configData, fqType, isFree, list, (resultCode, resultMap) -> {
            JSONObject dataJsonObj = null;
            try {
                dataJsonObj = new JSONObject();
                // The pay service's result code maps onto a status word: the success code gives
                // SUCCESS, the processing code gives PROC, and everything else gives FAIL. The
                // bridge code is always 0, so the page must read "status".
                if (resultCode == PayCallBack.successCode()) {
                    dataJsonObj.put("status", "SUCCESS");
                } else if (resultCode == PayCallBack.processingStatus()) {
                    dataJsonObj.put("status","PROC");
                } else {
                    dataJsonObj.put("status","FAIL");
                }
                // A non-empty "link" from the result map is copied into the reply. An absent or
                // empty link is left out.
                if (!TextUtils.isEmpty((CharSequence) resultMap.get("link"))) {
                    dataJsonObj.put("link",resultMap.get("link"));
                }
            } catch (Exception e) {
            }
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName,0,"",dataJsonObj);
        });
    }

    /**
     * 是否支持指定支付
     */
    @JSBridgeInterface
    public void supportedPayment(JSONObject data, String jsCallbackMethodName) {
        IStorePayService service = HTAliasRouter.getInstance().getService(IStorePayService.class);
        Context activity = getContext();
        // Unlike the other pay bridges, a missing service, context or data is reported to the page
        // as code 1 instead of being ignored.
        if (service == null || activity == null||data == null) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "");
            return;
        }
        try {
            JSONArray array = data.optJSONArray("payArray");
            List<PayCheckDataBean> list = new ArrayList<>();
            // Each entry of "payArray" must be an object. A missing array or a non-object element
            // throws, and the outer catch reports code 1.
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                String paymentType = temp.optString("paymentType");
                String paymentChannel = temp.optString("paymentChannel");
                PayCheckDataBean payCheckDataBean = new PayCheckDataBean();
                payCheckDataBean.setPaymentType(paymentType);
                payCheckDataBean.setPaymentChannel(paymentChannel);
                list.add(payCheckDataBean);
            }
            service.checkPayStatus((Activity) activity, list, payCheckDataBeans -> {
                JSONObject dataJsonObj = null;
                try {
                    dataJsonObj = new JSONObject();
                    Gson gson = new Gson();
                    // The checked beans are serialized with Gson and parsed back into a JSONArray
                    // under "payArray". If that fails, the page still receives code 0 with an
                    // object lacking the key.
                    dataJsonObj.put("payArray", new JSONArray( gson.toJson(payCheckDataBeans)));
                } catch (Exception e) {
                }
                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", dataJsonObj);
            });
        } catch (Exception e) {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "");
        }
    }


    /**
     * 分享面板
     *
     * @param data 分享面板的参数
     */
    @JSBridgeInterface
    public void showSharePannel(JSONObject data, String jsCallbackMethodName) {
        // Only the share fields are copied into a ShareBean; missing ones become empty strings, 0
        // or false. A null data object returns without a callback.
        if (data == null) {
            return;
        }
        String pageTitle = data.optString("page_title");
        String share_position = data.optString("share_position");
        String title = data.optString("title");
        String describe = data.optString("describe");
        String url = data.optString("url");
        String imgUrl = data.optString("picPath");
        int platform = data.optInt("platform");
        String filterFlag = data.optString("customShow");
        boolean isMiniProgram = data.optBoolean("isMiniProgram");
        String miniProgramUrl = data.optString("miniProgramUrl");
        String rebate = data.optString("rebate");
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setDesc(describe);
        shareBean.setUrl(url);
        shareBean.setImageUrl(imgUrl);
        shareBean.setMiniProgram(isMiniProgram);
        shareBean.setMiniProgramUrl(miniProgramUrl);
        shareBean.setCustomShow(filterFlag);
        shareBean.setPlatform(platform);
        shareBean.setPage_title(pageTitle);
        shareBean.setShare_position(share_position);
        shareBean.setRebate(rebate);
        Context activity = getContext();
        // The panel opens only when the host is an Activity and the fragment exists. Otherwise
        // nothing happens, and no callback is sent.
        if (activity instanceof Activity) {
            WebBrowserFragment fragment = mHeyTapJSInterfaceManager.getWebFragment();
            if (fragment != null) {
                fragment.h5SharePannel(shareBean, true);
            }
        }
    }

    /**
     * 市场活动弹窗js事件
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void marketingPopupAction(JSONObject data, String jsCallbackMethodName){
        // Mutates the page's data by adding the fragment, then posts it; a null data object would
        // throw on put.
        try {
            data.put("WebBrowserFragment",mHeyTapJSInterfaceManager.getWebFragment());
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(TAG, "JSBridgeInterface-marketingPopupAction " + e.getMessage());
        }
        RxBus.get().post(new RxBus.Event("marketingPopupAction",data));
    }

    /**
     * 市场活动数据就绪js通知
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void marketingDataReady(JSONObject data, String jsCallbackMethodName){
        // Same handling as marketingPopupAction, under the "marketingDataReady" tag.
        try {
            data.put("WebBrowserFragment",mHeyTapJSInterfaceManager.getWebFragment());
        } catch (JSONException e) {
            LogUtils.INSTANCE.e(TAG, "JSBridgeInterface-marketingPopupAction " + e.getMessage());
        }
        RxBus.get().post(new RxBus.Event("marketingDataReady",data));
    }
    /**
     * 市场活动状态变化js通知
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void marketingStatusChange(JSONObject data, String jsCallbackMethodName){
        // Posted without attaching the fragment, unlike the other marketing events, so listeners
        // get only the page data.
        RxBus.get().post(new RxBus.Event("marketingStatusChange",data));
    }

    @JSBridgeInterface
    public void onHide(JSONObject data, String jsCallbackMethodName){
        // Only a TransparentWebBrowserActivity host is hidden. Any other host ignores the call,
        // and no callback is sent.
        Context activity = getContext();
        if (activity instanceof TransparentWebBrowserActivity){
            ((TransparentWebBrowserActivity) activity).hideContainer();
        }
    }

    /**
     * 获取通知权限是否开启
     */
    @JSBridgeInterface
    public void enablePush(JSONObject data, String jsCallbackMethodName){
        LogUtils.INSTANCE.info("enablePush invoke data is " + data);
        try {
            JSONObject json = new JSONObject();
            // The payload is "enable" 1 when notifications are enabled and 0 otherwise. The bridge
            // code is 0 in both cases.
            boolean isEnable = FirstInNotifyUtil.isNotificationEnabled(getContext());
            if (isEnable){
                json.put("enable",1);
            }else{
                json.put("enable",0);
            }
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
        }catch (Exception e){
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
        }

    }

    /**
     * 获取定位
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void getLocation(JSONObject data, String jsCallbackMethodName){
        Activity activity = (Activity)getContext();
        // When the location check passes, providers are checked next. Otherwise the method waits
        // on RxBus for the permission outcome. The value 11 is passed through unchanged.
        if (PermissionDialog.reCheckLocationPermission( activity, 11, null)){
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Either GPS or the network provider is enough. With both off, the user is asked to
            // open location settings instead.
            boolean isGpsLocationEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetLocationEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsLocationEnable || isNetLocationEnable) {
                ILocation iLocation = HTAliasRouter.getInstance().getService(ILocation.class);
                if (iLocation != null) {
                    // The location service is initialized with the application context on every
                    // call before a fix is requested. If no location service is registered, the
                    // page gets no callback.
                    iLocation.init(ContextGetterUtils.INSTANCE.getContext());
                    iLocation.startLocation(new LocationListener<LocationInfo>() {
                        @Override
                        public void onSuccess(@Nullable LocationInfo locationInfo) {
                            // A fix is returned as type 0 with "lat" and "lng". A provider failure
                            // reports code 1 with the provider's message.
                            JSONObject json = new JSONObject();
                            try {
                                json.put("type", 0);
                                json.put("lat", locationInfo.getLatitude());
                                json.put("lng", locationInfo.getLongitude());
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", json);
                            } catch (JSONException e) {
                                mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(int code, @NotNull String message) {
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, message);
                        }
                    });
                }
            }else {
                // The dialog cannot be dismissed without a choice. Both buttons report code 1 with
                // "cancel", including the one that opens settings, so the page must call again
                // after the user returns.
                new COUIAlertDialogBuilder(activity).setTitle(activity.getString(com.oppo.store.util.R.string.gps_location_dialog_context)).setPositiveButton("开启设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int whichButton) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "cancel");
                        di.dismiss();
                    }
                }).setNegativeButton("禁止", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "cancel");
                        dialog.dismiss();
                    }
                }).setCancelable(false).show();
            }
        }else{
            disposeQuietly(mLocationDisposable);
            // This subscription is the only way the call completes when permission was missing.
            // "location_granted" reruns the whole method and "location_cancel" reports code 1 with
            // "cancel".
            mLocationDisposable = RxBus.get().register(RxBus.Event.class).subscribe(new Consumer<RxBus.Event>() {
                @Override
                public void accept(RxBus.Event event) throws Exception {
                    if (event.tag.equals("location_granted")) {
                        disposeQuietly(mLocationDisposable);
                        // The rerun repeats the permission and provider checks, so a grant
                        // followed by disabled providers still reaches the settings dialog.
                        getLocation( data, jsCallbackMethodName);
                    }else if(event.tag.equals("location_cancel")){
                        disposeQuietly(mLocationDisposable);
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1,"cancel");
                    }
                }
            });
        }
    }

    /**
     * 监护人验证
     * @param data
     * @param jsCallbackMethodName
     */
    @JSBridgeInterface
    public void guardianConfirm(JSONObject data, String jsCallbackMethodName){
        // Guardian verification runs through the user service with the host Activity. A missing
        // service reports code 1 immediately.
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (null != userService){
            userService.verify((Activity)getContext(), new VerifyBack() {
                @Override
                public void callBack(@NotNull String code, @NotNull String ticket) {
                    // Only the exact success code string returns the ticket, under "ticket". Any
                    // other code string is passed back as the message with bridge code 1.
                    if("VERIFY_RESULT_CODE_SUCCESS".equals(code)){
                        JSONObject json = new JSONObject();
                        try {
                            json.put("ticket", ticket);
                            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0,"", json);
                        } catch (JSONException e) {
                            // If building the reply fails, the exception is only printed, and the
                            // page gets no callback.
                            e.printStackTrace();
                        }
                    }else {
                        mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, code);
                    }
                }
            });
        }else {
            mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "userService is null");
        }
    }

}
