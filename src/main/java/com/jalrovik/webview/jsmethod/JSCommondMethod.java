/*
 * Exposes native actions to web pages. Each @JSBridge method takes the page's JSON argument and a
 * JsCallback, acts on the app, the window or the device, and replies through
 * JsCallback.invokeJsCallback with a success flag, optional JSON data and a message. Methods that
 * act on the page get the current activity from the FragmentWebManager, and all but openSecure act
 * only when that activity is a WebviewLoadingActivity. The manager is the only shared mutable
 * state. It must be supplied through setFragmentWebManager before any method that reads it,
 * because those methods use it without a null check.
 */
package com.jalrovik.webview.jsmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.network.utils.HeaderUtils;
import com.jalrovik.utils.OpenIdUtils;
import com.jalrovik.webview.bridgeevent.JSBackControlParams;
import com.jalrovik.webview.bridgeevent.JSClientTitleEvent;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.jalrovik.webview.web.WebviewLoadingActivity;
import com.nearme.annotation.JSBridge;
import com.nearme.common.media.PhotoCompress;
import com.nearme.common.media.PhotoCrop;
import com.nearme.common.media.Photoer;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.BrandUtils;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.RootUtil;
import com.nearme.common.util.SystemInfoHelper;
import com.nearme.common.util.ToastUtil;
import com.nearme.common.util.Version;
import com.nearme.network.internal.Request;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing BaseJSInterface lets the bridge inject the FragmentWebManager. Each entry point
 * carries its own methodId value in its annotation.
 */
public class JSCommondMethod implements BaseJSInterface {

    /**
     * Set by setFragmentWebManager. Every method that needs the current activity dereferences it
     * directly, so calling such a method while it is still null throws a NullPointerException.
     */
    private FragmentWebManager fragmentWebManager;
    /**
     * JSON key read both by showToast and by the optional toast in returnToSpecificPage.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String TAG = "JSCommondMethod";

    /**
     * Text logged by openSecure when there is no current activity.
     */
    private String mActivityTag = "activity = null";

    /**
     * finish（主线程）
     */
    @JSBridge(methodId = 4)
    public void onFinish(JSONObject object, final JsCallback jsCallback) {
        // Only a WebviewLoadingActivity can be closed here. Any other activity, or null, gets a
        // failed reply with an empty message.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            // Stays empty when the page sends no data. optString also yields an empty string when
            // closeOperate is absent.
            String type = "";
            if (object != null) {
                type = object.optString("closeOperate");
            }
            ((WebviewLoadingActivity) activity).onFinishEvent(type);
            JsCallback.invokeJsCallback(jsCallback, true, null, "success");
        } else {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
        }
    }

    /**
     * finishAll（主线程）
     */
    @JSBridge(methodId = 5)
    public void onFinishAll(JSONObject object, final JsCallback jsCallback) {
        // Closing everything is done by returning to the page with keyword finishAll and an empty
        // URL.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).returnToSpecificPage("finishAll", "");
            JsCallback.invokeJsCallback(jsCallback, true, null, "success");
        } else {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
        }
    }

    /**
     * getToken
     */
    @JSBridge(mainThread = false, methodId = 12)
    public String getToken(JSONObject object, final JsCallback jsCallback) {
        // Starts empty, so the method returns an empty string when reading the token throws.
        String userInfo = "";
        try {
            // Catching Throwable also covers a null instance or config. The reply is then a
            // failure with no data.
            userInfo = JalroVikWebLib.getInstance().getConfig().getToken();
            JSONObject loginInfo = new JSONObject();
            loginInfo.put("token", userInfo);
            JsCallback.invokeJsCallback(jsCallback, true, loginInfo, null);
        } catch (Throwable throwable) {
            JsCallback.invokeJsCallback(jsCallback, false, null, null);
        }
        // The token is both sent through the callback and returned directly to the caller.
        return userInfo;
    }

    /**
     * 返回指定页面，可附带 Toast 提示
     */
    @JSBridge(methodId = 14)
    public final void returnToSpecificPage(JSONObject object, final JsCallback jsCallback) {
        Log.i(TAG, "returnToSpecificPage data:" + object);
        // With no data the method returns before invoking the callback, so the page gets no reply
        // at all.
        if (object == null) {
            return;
        }
        // keyWord and url become empty strings when absent. Navigation is skipped for any other
        // activity type, but the toast and the success reply below still happen.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity)
                    .returnToSpecificPage(object.optString("keyWord"), object.optString("url"));
        }
        // returnToSpecificPage 时的 Toast 提示
        if (object.has(KEY_MESSAGE)) {
            // A toast shows only for a non-empty message. It uses the application context, not the
            // current activity.
            String text = object.optString(KEY_MESSAGE);
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(AppUtil.getAppContext(), text, Toast.LENGTH_LONG).show();
            }
        }
        // Success is reported whether or not navigation took place.
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridge(mainThread = false, methodId = 15)
    public final void refresh(JSONObject object, final JsCallback jsCallback) {
        // Reloads only a WebviewLoadingActivity, but the reply is success in every case, including
        // when no such activity is current.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).reload();
        }
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    /**
     * 开启/关闭防截屏
     */
    @JSBridge(methodId = 88)
    public void openSecure(JSONObject object, final JsCallback jsCallback) {
        // Missing data is a failure; it does not default to turning protection off.
        if (object == null) {
            JsCallback.invokeJsCallback(jsCallback, false, null, null);
            return;
        }
        // An absent isOpenSecure reads as false, which clears the flag.
        boolean isOpenSecure = object.optBoolean("isOpenSecure", false);
        Activity activity = fragmentWebManager.getCurrentActivity();
        // Unlike the other activity-based methods, any activity type is accepted here; only null
        // is rejected.
        if (activity == null) {
            Log.d(TAG, mActivityTag);
            JsCallback.invokeJsCallback(jsCallback, false, null, null);
            return;
        }
        Window window = activity.getWindow();
        // FLAG_SECURE on the window keeps its contents out of screenshots and non-secure displays.
        // Clearing it restores normal capture.
        if (isOpenSecure) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    /**
     * 控制返回行为
     */
    @JSBridge(mainThread = false, methodId = 65)
    public void backControl(JSONObject object, final JsCallback jsCallback) {
        // Stays false unless a WebviewLoadingActivity takes the parameters, so any other activity
        // gets a failed reply.
        boolean isSuccess = false;
        if (object == null) {
            JsCallback.invokeJsCallback(jsCallback, false, new JSONObject(), "data can not be null");
            return;
        }
        JSBackControlParams params = new JSBackControlParams();
        // When keys are missing, back_enable defaults to true and every other flag to false. For
        // example, {"intercept_back":true} yields canGoBack true, interceptBackKey true and the
        // other three false.
        params.setCanGoBack(object.optBoolean("back_enable", true));
        params.setInterceptBack(object.optBoolean("intercept_web_back", false));
        params.setInterceptBackKey(object.optBoolean("intercept_back", false));
        params.setOnBackRefresh(object.optBoolean("back_refresh", false));
        params.setReturnToWalletIndex(object.optBoolean("return_to_index", false));
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).setBackControlParams(params);
            isSuccess = true;
        }
        JsCallback.invokeJsCallback(jsCallback, isSuccess, null, null);
    }

    @JSBridge(mainThread = false, methodId = 24, isCache = true)
    public void getDeviceInfo(JSONObject object, final JsCallback jsCallback) {
        Log.d("LoanMarketNativeMethod", "getDeviceInfo called");
        // Created before the try so that a partly filled object can still be sent with the failure
        // reply.
        JSONObject data = new JSONObject();

        try {
            data.put("lang", DeviceUtil.getLanguage());
            data.put("mac", DeviceUtil.getLocalMacAddress(AppUtil.getAppContext()));
            data.put("imei", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            data.put("uuid", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            data.put("ip", DeviceUtil.getIpAddress(AppUtil.getAppContext()));
            data.put("operater", DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            data.put("operator", DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            data.put("phoneMarker", BrandUtils.getPhoneBrand(AppUtil.getAppContext()));
            data.put("model", DeviceUtil.getPhoneName());
            data.put("internetType", DeviceUtil.getNetType(AppUtil.getAppContext()));
            data.put("appVersion", AppUtil.getAppVersionName(AppUtil.getAppContext()));
            data.put("resolution", SystemInfoHelper.getResolution(AppUtil.getAppContext()));
            data.put("os", DeviceUtil.getOSName());
            data.put("androidId", DeviceUtil.getAndroidId(AppUtil.getAppContext()));
            data.put("ssid", DeviceUtil.getSSID(AppUtil.getAppContext()));
            data.put("appPackage", AppUtil.getAppContext().getPackageName());
            // The IMSI lookup has its own try, so a failure there leaves imsi empty instead of
            // failing the whole reply.
            String imsi = "";
            try {
                imsi = DeviceUtil.getIMSI(AppUtil.getAppContext());
            } catch (Exception e) {
            }
            data.put("imsi", imsi);
            data.put("isDeviceRooted", RootUtil.isDeviceRooted());
            data.put("availStorage", DeviceUtil.getAvailableStorage());
            data.put("pcba", DeviceUtil.getPcba(AppUtil.getAppContext()));
            data.put("bssid", DeviceUtil.getBSSID(AppUtil.getAppContext()));
            data.put("isDarkMode", DeviceUtil.isNightMode(AppUtil.getAppContext()));
            data.put("ch", HeaderUtils.CURRENT_CHANNEL);
            JsCallback.invokeJsCallback(jsCallback, true, data, "");
        } catch (Exception e) {
            Log.e(TAG, "getDeviceInfo: " + e.getMessage());
            JsCallback.invokeJsCallback(jsCallback, false, data, "");
        }

    }

    /**
     * 获取 h5 请求头
     */
    @JSBridge(mainThread = false, methodId = 19)
    public void getHeader(JSONObject object, final JsCallback jsCallback) {
        Log.d(TAG, "getHeader called");
        // A reply is a failure when the data is null or has no url key.
        if (object == null) {
            JsCallback.invokeJsCallback(jsCallback, false, new JSONObject(), "data can not be null");
            return;
        }
        String url = null;
        String method = null;
        String accept = null;
        if (object.has("url")) {
            url = object.optString("url");
            method = object.optString("method");
            accept = object.optString("accept");
            // The code is 0 only for a case-insensitive match of get. Any other method, including
            // an empty or missing one, maps to 1. For example, "GET" gives 0 and "post" gives 1.
            int methodCode = 0;
            //兼容非get请求
            if (!"get".equalsIgnoreCase(method)) {
                methodCode = 1;
            }
            Request request = new Request(methodCode, url);
            // The page's accept value, empty if absent, is set as the Accept header on the request
            // before it is passed to HeaderUtils.initHeader.
            request.addHeader("Accept", accept);
            try {
                JSONObject jsonObject = new JSONObject();
                // Each entry of the returned header map is copied into a JSON object under the
                // same key. Any exception while doing so yields a failed reply with no data.
                HashMap<String, String> header = HeaderUtils.initHeader(request);
                Set<String> strings = header.keySet();
                Iterator<String> iterator = strings.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, header.get(key));
                }
                JsCallback.invokeJsCallback(jsCallback, true, jsonObject, "");
            } catch (Exception ex) {
                JsCallback.invokeJsCallback(jsCallback, false, null, "");
            }
        } else {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
        }
    }

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        // Must be called before any bridge method that reads the current activity.
        this.fragmentWebManager = fragmentWebManager;
    }

    public static boolean checkHasNfcFeature(Context context) {
        // True only when Version.hasO() is true and the package manager reports FEATURE_NFC. The
        // double negation is equivalent to hasO() && hasSystemFeature(FEATURE_NFC), so a device
        // with NFC for which hasO() is false reports false.
        return !(!Version.hasO() ||
                !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC));
    }

    /**
     * 获取是否开启NFC操作
     */
    @JSBridge(mainThread = false, methodId = 34)
    public void isSupportNfc(JSONObject object, JsCallback jsCallback) {
        Log.d(TAG, "isSupportNfc enter");
        try {
            // The result is sent under the key isSupportNfc. Any thrown exception gives a failed
            // reply with no data.
            boolean checkHasNfcFeature = checkHasNfcFeature(AppUtil.getAppContext());
            JSONObject data = new JSONObject();
            data.put("isSupportNfc", checkHasNfcFeature);
            JsCallback.invokeJsCallback(jsCallback, true, data, "get isSupportNfc success.");

        } catch (Exception e) {
            Log.d(TAG, e.toString());
            JsCallback.invokeJsCallback(jsCallback, false, null, "get isSupportNfc fail.");
        }
    }

    /**
     * pickPhoto
     */
    @JSBridge(methodId = 23)
    public void pickPhoto(JSONObject object, final JsCallback callback) {
        // With no data at all, takeType defaults to 1. With data but no takeType key, it defaults
        // to 0, so the two cases differ.
        int type;
        if (object == null) {
            type = 1;
        } else {
            type = object.optInt("takeType", 0);
        }
        Photoer photoer = new Photoer();
        // Cropping is configured only when isCrop is present. outputX and outputY then default to
        // 0.
        if (object != null && object.has("isCrop")) {
            PhotoCrop crop = new PhotoCrop();
            crop.setCrop(object.optBoolean("isCrop"));
            crop.setOutputX(object.optInt("outputX", 0));
            crop.setOutputY(object.optInt("outputY", 0));
            photoer.setCrop(crop);
        }
        // Compression is set whenever any data is given, with quality 80 and compressFormat 0 as
        // defaults.
        if (object != null) {
            PhotoCompress compress = new PhotoCompress();
            compress.setQuality(object.optInt("quality", 80));
            compress.setCompressFormat(object.optInt("compressFormat", 0));
            photoer.setCompress(compress);
        }
        photoer.setDataType(2);
        photoer.setTakeType(type);
        // Runs later, when the photo flow ends. Each invocation sends one reply: success with the
        // string under photo, or failure for any other type, a non-string response, or a JSON
        // error.
        photoer.setCallback(new Photoer.TakePhotoCallback() {
            @Override
            public void onTakePhoto(int type, int code, Object response) {
                // type 为 1 表示成功
                if (type == 1 && response instanceof String) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("photo", response);
                        JsCallback.invokeJsCallback(callback, true, data, null);
                        return;
                    } catch (Exception e) {
                        Log.e("pickPhoto", e.getMessage());
                    }
                }
                JsCallback.invokeJsCallback(callback, false, null, null);
            }
        });
        // The Photoer is registered on the activity and then started with it. Without a
        // WebviewLoadingActivity, the page gets an immediate failure and no photo flow begins.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).setPhoto(photoer);
            photoer.reqTake((WebviewLoadingActivity) activity);
        } else {
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    /**
     * 显示软键盘
     */
    @JSBridge(methodId = 29)
    public void showKeyBoard(JSONObject object, final JsCallback jsCallback) {
        // Shows the keyboard only in a WebviewLoadingActivity, but the reply is success in every
        // case.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).showKeyboard();
        }
        JsCallback.invokeJsCallback(jsCallback, true, null, null);
    }

    @JSBridge(methodId = 8)
    public void showToast(JSONObject object, final JsCallback jsCallback) {
        // Null data fails with an empty message.
        if (object == null) {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
            return;
        }

        final String message = object.optString(KEY_MESSAGE);

        // An empty or absent message fails with the text "message is Empty". A non-empty one is
        // shown as a quick toast through ToastUtil.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.getInstance(AppUtil.getAppContext()).showQuickToast(message);
            JsCallback.invokeJsCallback(jsCallback, true, null, "");
        } else {
            JsCallback.invokeJsCallback(jsCallback, false, null, "message is Empty");
        }

    }

    @JSBridge(methodId = 1)
    public void setClientTitle(JSONObject object, JsCallback jsCallback) {

        // Null data fails before the builder runs. title, backText, nextText and
        // translucentBarColor default to empty strings. rightButtonEnable and useCenterTitle are
        // passed as the strings "true" and "false", not as booleans. The remaining string keys
        // fall back to empty through optString.
        if (object == null) {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
            return;
        }
//        title : 标题名
//        isNeedBackIcon : 是否需要后退按钮，有返回按钮表示不需要弹框
//        backText : 导航左后退按钮上的文字
//        nextText : right右按钮文字
//        isNeedRightIcon : 是否显示右上角图标
//        titleColor : 导航条标题文字颜色，例如“FF0000”  为红色
//        statusbarTint : 状态栏颜色,例如“FF0000”  为红色
//        homeAsUpIndicator : 导航栏返回按钮左边文字
//        homeAsUpIndicatorColor : 导航栏返回按钮左边文字的颜色
//        homeAsUpIndicatorUrl : 导航栏返回按钮左边的icon的Url
//        rightButtonEnable : 导航栏右按钮txt是否可点击
//        useCenterTitle: 用来设置标题是否居中。
//        isToolbarBgShow : 设置状态栏和导航栏是否换色
//        translucentBarColor : 设置透明度，传两位16进制数，例如"00",为完全透明，"ff"为完全不透明
//        menuIconUrl : 设置右按钮icon

        JSClientTitleEvent clientTitleEvent = JSClientTitleEvent.Builder.newBuilder().
                setTitle(object.optString("title", "")).
                setNeedBackIcon(object.optBoolean("isNeedBackIcon", true)).
                setBackText(object.optString("backText", "")).
                setNextText(object.optString("nextText", "")).
                setNeedRightIcon(object.optBoolean("isNeedRightIcon", false)).
                setTitleColor(object.optString("titleColor")).
                setStatusbarTint(object.optString("statusbarTint")).
                setHomeAsUpIndicator(object.optString("homeAsUpIndicator")).
                setHomeAsUpIndicatorColor((object.optString("homeAsUpIndicatorColor"))).
                setHomeAsUpIndicatorUrl(object.optString("homeAsUpIndicatorUrl")).
                setmRightButtonEnable(object.optString("rightButtonEnable", "true")).
                setmUseCenterTitle(object.optString("useCenterTitle", "false")).
                setIsToolbarBgShow(object.optBoolean("isToolbarBgShow", true)).
                setTranslucentBar(object.optString("translucentBarColor", "")).
                setMenuIconUrl(object.optString("menuIconUrl")).createEvent();

        // The built event is applied only to a WebviewLoadingActivity; any other activity gets a
        // failed reply.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            ((WebviewLoadingActivity) activity).updateActionBar(clientTitleEvent);
            JsCallback.invokeJsCallback(jsCallback, true, null, "");
        } else {
            JsCallback.invokeJsCallback(jsCallback, false, null, "");
        }
    }

    @JSBridge(methodId = 90)
    public void sendLocalBroadCast(JSONObject object, JsCallback jsCallback) {
        // Stays true on the non-null path. Any non-null data leads to a broadcast, even when both
        // result and action are empty, in which case the intent carries no action.
        boolean isSuccess = true;
        String desc = "success";
        if (object == null) {
            isSuccess = false;
            desc = "data can not be null";
            JsCallback.invokeJsCallback(jsCallback, false, new JSONObject(), desc);
        } else {
            String result = object.optString("result");
            String action = object.optString("action");
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(result)) {
                intent.putExtra("result", result);
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            // LocalBroadcastManager delivers the intent only to receivers registered with it in
            // this app's process.
            LocalBroadcastManager.getInstance(AppUtil.getAppContext()).sendBroadcast(intent);
            JsCallback.invokeJsCallback(jsCallback, isSuccess, new JSONObject(), desc);
        }
    }

    @JSBridge(mainThread = false, methodId = 54)
    public void getHeytapID(JSONObject object, JsCallback jsCallback) {
        // Created before the try so that a JSONException still sends whatever was put before it,
        // flagged as a failure.
        JSONObject data = new JSONObject();
        try {
            // oaid comes from OpenIdUtils.getCachedOuid and udid from OpenIdUtils.getGuid. Only a
            // JSONException is caught here.
            data.put("oaid", OpenIdUtils.getCachedOuid());
            data.put("udid", OpenIdUtils.getGuid());
            JsCallback.invokeJsCallback(jsCallback, true, data, "getHeytapID success.");

        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
            JsCallback.invokeJsCallback(jsCallback, false, data, "getHeytapID fail.");
        }
    }

    /**
     * useNativeHeaderResource: 使用原生图片接口
     */
    @JSBridge(methodId = 76)
    public void useNativeHeaderResource(JSONObject object, JsCallback callback) {
        // Ignores the data and always replies with success and no payload.
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    /**
     * useNativeCacheResource: 使用原生缓存接口
     */
    @JSBridge(methodId = 75)
    public void useNativeCacheResource(JSONObject object, JsCallback callback) {
        // Same fixed success reply as useNativeHeaderResource.
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    /**
     * useNativeInputResource: 使用原生输入接口
     */
    @JSBridge(methodId = 77)
    public void useNativeInputResource(JSONObject object, JsCallback callback) {
        // Also a fixed success reply; the page's data is never read.
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

}
