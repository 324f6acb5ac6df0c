/*
 * Exposes native operations to H5 pages through the JS bridge: each method tagged @JSBridge
 * receives the page's JSONObject arguments and a JsCallback, and most answer through
 * JsCallback.invokeJsCallback with a success flag, an optional JSON payload and a message. Methods
 * that change the page's UI look up the current Activity through the FragmentWebManager stored by
 * setFragmentWebManager, and act only when that Activity is a WebviewLoadingActivity. Other
 * methods read app, device or clipboard state through static helpers. setFragmentWebManager must
 * run before any method that uses the Activity, because the field is dereferenced without a null
 * check.
 */
package com.nearme.webview.jsmethod;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.network.utils.HeaderUtils;
import com.jalrovik.utils.OpenIdUtils;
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
import com.jalrovik.webview.bridgeevent.JSBackControlParams;
import com.jalrovik.webview.bridgeevent.JSClientTitleEvent;
import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.jalrovik.webview.web.WebviewLoadingActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSCommondMethod implements BaseJSInterface {

    /**
     * Assigned only in setFragmentWebManager. refresh, returnToSpecificPage, onFinish,
     * setClientTitle, pickPhoto, backControl and others call getCurrentActivity on it directly.
     */
    private FragmentWebManager fragmentWebManager;

    /**
     * Key read by both returnToSpecificPage and showToast, so the page uses the same field name
     * for a message in both calls.
     */
    private static final String KEY_MESSAGE = "message";

    private static final String TAG = "JSCommondMethod";

    private String mActivityTag = "activity = null";
    /**
     * 获取token
     */
    @JSBridge(mainThread = false, methodId = 12)
    public String getToken(JSONObject data, JsCallback callback) {
        // Starts as an empty string, so the caller gets "" back when reading the config throws. On
        // success the same value is also sent to the page as {"token": value}.
        String token = "";
        try {
            token = JalroVikWebLib.getInstance().getConfig().getToken();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);

            JsCallback.invokeJsCallback(callback, true, jsonObject, null);
        } catch (Throwable e) {
            e.printStackTrace();

            JsCallback.invokeJsCallback(callback, false, null, null);
        }
        return token;
    }

    /**
     * 刷新层H5
     */
    @JSBridge(methodId = 15, mainThread = false)
    public final void refresh(JSONObject data, JsCallback callback) {
        Activity activity = fragmentWebManager.getCurrentActivity();
        // Reloads only inside WebviewLoadingActivity. The success callback below is sent even when
        // no reload happened.
        if (activity instanceof WebviewLoadingActivity) {
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;

            webWrapperActivity.reload();
        }
        JsCallback.invokeJsCallback(callback, true, null, null);
    }
    /**
     * 回退到指定页面
     *
     * @param data {"keyWord": "", "url": "", "message":""}
     */
    @JSBridge(methodId = 14)
    public final void returnToSpecificPage(JSONObject data, JsCallback callback) {
        Log.i(TAG,"returnToSpecificPage data:" + data);
        // Null data returns before the callback, so the page receives no reply at all.
        if (data == null) {
            return;
        }
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            // optString yields "" for an absent key, so a missing keyWord or url is passed on as
            // an empty string.
            String keyWord = data.optString("keyWord");
            String url = data.optString("url");
            webWrapperActivity.returnToSpecificPage(keyWord, url);
        }
        // The toast does not depend on finding an activity. A missing key or an empty message
        // shows nothing.
        if (data.has(KEY_MESSAGE)) {
            String message = data.optString(KEY_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(AppUtil.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        JsCallback.invokeJsCallback(callback, true, null, null);
    }
    /**
     * 以 finishAll 关键字回退页面
     */
    @JSBridge(methodId = 5)
    public void onFinishAll(JSONObject data, JsCallback callback) {
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            // Reuses returnToSpecificPage with the keyword "finishAll" and an empty url. No
            // callback is sent.
            webWrapperActivity.returnToSpecificPage("finishAll","");
        }
    }

    /**
     * h5页面关闭
     */
    @JSBridge(methodId = 4)
    public void onFinish(JSONObject data, JsCallback callback) {
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity instanceof WebviewLoadingActivity) {
            // Defaults to "" when data is null or has no closeOperate key. No callback is sent.
            String closeOperate = "";
            if(data != null) {
                closeOperate = data.optString("closeOperate");
            }
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            webWrapperActivity.onFinishEvent(closeOperate);
        }
    }

    @JSBridge(methodId = 1)
    public void setClientTitle(JSONObject data, JsCallback callback){
        // An empty object {} yields title "", back icon shown, right icon hidden,
        // rightButtonEnable "true", useCenterTitle "false" and toolbar background shown. The event
        // is applied only inside WebviewLoadingActivity, and no callback is sent.
        if(data != null) {
            JSClientTitleEvent jSClientTitleEvent = JSClientTitleEvent.Builder.newBuilder()
                    .setTitle(data.optString("title", ""))
                    .setNeedBackIcon(data.optBoolean("isNeedBackIcon", true))
                    .setBackText(data.optString("backText", ""))
                    .setNextText(data.optString("nextText", ""))
                    .setNeedRightIcon(data.optBoolean("isNeedRightIcon", false))
                    .setTitleColor(data.optString("titleColor"))
                    .setStatusbarTint(data.optString("statusbarTint"))
                    .setHomeAsUpIndicator(data.optString("homeAsUpIndicator"))
                    .setHomeAsUpIndicatorColor(data.optString("homeAsUpIndicatorColor"))
                    .setHomeAsUpIndicatorUrl(data.optString("homeAsUpIndicatorUrl"))
                    .setmRightButtonEnable(data.optString("rightButtonEnable", "true"))
                    .setmUseCenterTitle(data.optString("useCenterTitle", "false"))
                    .setIsToolbarBgShow(data.optBoolean("isToolbarBgShow", true))
                    .setTranslucentBar(data.optString("translucentBarColor",""))
                    .setMenuIconUrl(data.optString("menuIconUrl"))
                    .createEvent();
            Activity activity = fragmentWebManager.getCurrentActivity();
            if (activity instanceof WebviewLoadingActivity) {
                WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
                webWrapperActivity.updateActionBar(jSClientTitleEvent);
            }
        }
    }

    /**
     * stat 数据
     */
    @JSBridge(isCache = true, mainThread = false, methodId = 24)
    public void getDeviceInfo(JSONObject data, JsCallback callback) {
        Log.d("LoanMarketNativeMethod", "getDeviceInfo called");
        // Fields are filled in order. If any helper or put throws, the catch sends the partly
        // filled object with success false.
        JSONObject resultJsonObj = new JSONObject();
        try {
            resultJsonObj.put("lang", DeviceUtil.getLanguage());
            resultJsonObj.put("mac", DeviceUtil.getLocalMacAddress(AppUtil.getAppContext()));
            resultJsonObj.put("imei", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            // Both imei and uuid are filled from getIMEI, so they carry the same value.
            resultJsonObj.put("uuid", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            resultJsonObj.put("ip", DeviceUtil.getIpAddress(AppUtil.getAppContext()));
            resultJsonObj.put("operater", DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            // "operater" and "operator" receive the same operator value, so a page reading either
            // key gets it.
            resultJsonObj.put("operator", DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            resultJsonObj.put("phoneMarker", BrandUtils.getPhoneBrand(AppUtil.getAppContext()));
            resultJsonObj.put("model", DeviceUtil.getPhoneName());
            resultJsonObj.put("internetType", DeviceUtil.getNetType(AppUtil.getAppContext()));
            resultJsonObj.put("appVersion", AppUtil.getAppVersionName(AppUtil.getAppContext()));
            resultJsonObj.put("resolution", SystemInfoHelper.getResolution(AppUtil.getAppContext()));
            resultJsonObj.put("os", DeviceUtil.getOSName());
            resultJsonObj.put("androidId", DeviceUtil.getAndroidId(AppUtil.getAppContext()));
            resultJsonObj.put("ssid", DeviceUtil.getSSID(AppUtil.getAppContext()));
            resultJsonObj.put("appPackage", AppUtil.getAppContext().getPackageName());

            String imsi = "";
            // The IMSI read has its own try, so a failure leaves "" in "imsi" and does not abort
            // the remaining fields.
            try {
                imsi = DeviceUtil.getIMSI(AppUtil.getAppContext());
            } catch (Exception e) {
            }
            resultJsonObj.put("imsi", imsi);
            resultJsonObj.put("isDeviceRooted", RootUtil.isDeviceRooted());
            resultJsonObj.put("availStorage", DeviceUtil.getAvailableStorage());
            resultJsonObj.put("pcba", DeviceUtil.getPcba(AppUtil.getAppContext()));
            resultJsonObj.put("bssid", DeviceUtil.getBSSID(AppUtil.getAppContext()));
            resultJsonObj.put("isDarkMode", DeviceUtil.isNightMode(AppUtil.getAppContext()));
            resultJsonObj.put("ch", HeaderUtils.p);

            JsCallback.invokeJsCallback(callback, true, resultJsonObj, "");

        } catch (Exception e) {
            Log.e(TAG, "getDeviceInfo: " + e.getMessage());
            JsCallback.invokeJsCallback(callback, false, resultJsonObj, "");
        }
    }

    /**
     * 获取请求头
     *
     * @param data {"url": "", "method": "", "accept": ""}
     */
    @JSBridge(mainThread = false, methodId = 19)
    public void getHeader(JSONObject data, JsCallback callback) {
        Log.d(TAG, "getHeader called");
        // Requires non-null data containing "url". Otherwise the method returns without any
        // callback.
        if (data != null && data.has("url")) {
            String url = data.optString("url");
            String method = data.optString("method");
            String accept = data.optString("accept");
            // get 对应 0，其余方法均按 1 处理
            Request request = new Request(!"get".equalsIgnoreCase(method) ? 1 : 0, url);
            // The Accept header is added even when "accept" was absent, in which case its value is
            // the empty string from optString.
            request.addHeader("Accept", accept);
            try {
                JSONObject result = new JSONObject();
                // Each entry of the returned map is copied into the result as a string pair. If an
                // exception is thrown, only the stack trace is printed and the page gets no
                // callback.
                HashMap<String, String> headers = HeaderUtils.g(request);
                for (String key : headers.keySet()) {
                    result.put(key, headers.get(key));
                }
                JsCallback.invokeJsCallback(callback, true, result, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }


    /**
     * 提供给h5获取oaid 和 udid
     */
    @JSBridge(mainThread = false, methodId = 54)
    public void getHeytapID(JSONObject data, JsCallback callback) {
        // Sends {"oaid": ..., "udid": ...} built from OpenIdUtils. On a JSONException the failure
        // callback carries whatever had been put before the error.
        JSONObject json = new JSONObject();
        try {
            json.put("oaid", OpenIdUtils.f());
            json.put("udid", OpenIdUtils.b());
            JsCallback.invokeJsCallback(callback, true, json, "getHeytapID success.");
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
            JsCallback.invokeJsCallback(callback, false, json, "getHeytapID fail.");
        }
    }
    /**
     * 获取剪切版内容
     */
    @JSBridge(methodId = 73, mainThread = false)
    public void getClipboardContent(JSONObject data, JsCallback callback) {
        ClipboardManager myClipboard;
        // Reads the clipboard through the application context rather than the current Activity.
        myClipboard = (ClipboardManager) fragmentWebManager.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // A missing clipboard service, or no primary clip, yields a failure callback with a null
        // payload.
        if (null == myClipboard || !myClipboard.hasPrimaryClip()) {
            JsCallback.invokeJsCallback(callback, false, null, null);
            return;
        }
        ClipData primaryClip = myClipboard.getPrimaryClip();
        if (primaryClip.getItemCount() > 0) {
            try {
                // 此处只获取第一段内容
                ClipData.Item item = primaryClip.getItemAt(0);
                CharSequence content = item.getText();
                JSONObject result = new JSONObject();
                // JSONObject.put with a null value removes the key. A first item without text
                // therefore produces {} with success true.
                result.put("value", content);
                JsCallback.invokeJsCallback(callback, true, result, null);
            } catch (JSONException e) {
                JsCallback.invokeJsCallback(callback, false, null, null);
                e.printStackTrace();
            }
        } else {
            // A primary clip with zero items is reported as a failure, the same as an absent clip.
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    @JSBridge(methodId = 75)
    public void useNativeCacheResource(JSONObject data, JsCallback callback) {
    }

    @JSBridge(methodId = 76)
    public void useNativeHeaderResource(JSONObject data, JsCallback callback) {
    }

    @JSBridge(methodId = 77)
    public void useNativeInputResource(JSONObject data, JsCallback callback) {
    }


    /**
     * jsBridge中添加广播的功能
     */
    @JSBridge(methodId = 90)
    public void sendLocalBroadCast(JSONObject data, JsCallback callback) {
        if (data != null) {
            String result = data.optString("result");
            String action = data.optString("action");

            // The result extra and the action are set only when non-empty. An absent "action"
            // sends an Intent with no action.
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(result)) {
                intent.putExtra("result", result);
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }

            // LocalBroadcastManager delivers only to receivers registered with it in this app's
            // process.
            LocalBroadcastManager.getInstance(AppUtil.getAppContext()).sendBroadcast(intent);
            JSONObject json = new JSONObject();
            JsCallback.invokeJsCallback(callback, true, json, "success");
        } else {
            // Null data is the only failure path, reported with the message "data can not be
            // null".
            JSONObject json = new JSONObject();
            JsCallback.invokeJsCallback(callback, false, json, "data can not be null");
        }

    }

    /**
     * 是否支持NFC
     */
    @JSBridge(mainThread = false, methodId = 34)
    public void isSupportNfc(JSONObject data, JsCallback callback) {
        // Null data returns without a callback, even though data is otherwise unused.
        if (data == null) {
            return;
        }

        Log.d("JSCommondMethod", "isSupportNfc enter");
        try {
            boolean supportNfc = checkHasNfcFeature(AppUtil.getAppContext());
            JSONObject result = new JSONObject();
            result.put("isSupportNfc", supportNfc);
            JsCallback.invokeJsCallback(callback, true, result, "get isSupportNfc success.");

        } catch (Exception e) {
            Log.d("JSCommondMethod", e.toString());
            JsCallback.invokeJsCallback(callback, false, null, "get isSupportNfc fail.");
        }
    }

    /**
     * Returns false whenever Version.hasO() is false, whatever hardware is present. Otherwise it
     * reports whether the package manager lists android.hardware.nfc.
     */
    public static boolean checkHasNfcFeature(Context context) {
        return Version.hasO() && context.getPackageManager().hasSystemFeature("android.hardware.nfc");
    }

    /**
     * 显示软键盘
     */
    @JSBridge(methodId = 29)
    public void showKeyBoard(JSONObject data, JsCallback callback) {
        Activity activity = fragmentWebManager.getCurrentActivity();
        // The success callback follows whether or not a keyboard was requested.
        if (activity instanceof WebviewLoadingActivity) {
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            webWrapperActivity.showKeyboard();
        }
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    /**
     * 显示 toast
     *
     * @param data {"message": ""}
     */
    @JSBridge(methodId = 8)
    public void showToast(JSONObject data, JsCallback callback) {
        // No callback is sent on any path. An empty or missing message shows nothing.
        if (data != null) {
            String message = data.optString(KEY_MESSAGE);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.getInstance(AppUtil.getAppContext()).showQuickToast(message);
            }
        }
    }

    @JSBridge(methodId = 23)
    public void pickPhoto(JSONObject data, JsCallback callback) {
        // takeType is 1 when data is null, but 0 when data exists without the key. For example,
        // null gives 1 and {} gives 0.
        int takeType = 1;
        if (data != null) {
            takeType = data.optInt("takeType", 0);
        }
        final Photoer photoer = new Photoer();

        if (data != null) {
            // Cropping is configured only when "isCrop" is present. outputX and outputY default to
            // 0.
            if (data.has("isCrop")) {
                PhotoCrop photoCrop = new PhotoCrop();
                photoCrop.setCrop(data.optBoolean("isCrop"));
                photoCrop.setOutputX(data.optInt("outputX", 0));
                photoCrop.setOutputY(data.optInt("outputY", 0));
                photoer.setCrop(photoCrop);
            }
            // Compression is always configured when data is non-null, with quality 80 and
            // compressFormat 0 as defaults.
            PhotoCompress photoCompress = new PhotoCompress();
            photoCompress.setQuality(data.optInt("quality", 80));
            photoCompress.setCompressFormat(data.optInt("compressFormat", 0));
            photoer.setCompress(photoCompress);
        }

        photoer.setDataType(2);
        photoer.setTakeType(takeType);
        photoer.setCallback(new Photoer.TakePhotoCallback() {
            @Override
            public void onTakePhoto(int takePhotType, int code, Object arg) {
                // Only results with takePhotType 1 and a String argument reach the page. Any other
                // result produces no callback.
                if (takePhotType == 1) {
                    if (arg instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("photo", arg);
                            JsCallback.invokeJsCallback(callback, true, jsonObject, null);
                        } catch (Exception e) {
                            Log.e("pickPhoto",e.getMessage());
                        }
                    }
                }
            }
        });

        Activity activity = fragmentWebManager.getCurrentActivity();
        // The activity gets the Photoer before reqTake starts the request. Outside
        // WebviewLoadingActivity neither call happens, and the callback never fires.
        if (activity instanceof WebviewLoadingActivity) {
            WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            webWrapperActivity.setPhoto(photoer);
            photoer.reqTake(webWrapperActivity);
        }
    }


    @JSBridge(mainThread = false, methodId = 65)
    public void backControl(JSONObject data, JsCallback callback) {
        // Null data returns without any change or callback.
        if (data == null) {
            return;
        }
        JSBackControlParams param = new JSBackControlParams();
        // Defaults when keys are absent: back enabled, no web-back or back-key interception, no
        // refresh on back, and no return to index.
        param.setCanGoBack(data.optBoolean("back_enable", true));
        param.setInterceptBack(data.optBoolean("intercept_web_back", false));
        param.setInterceptBackKey(data.optBoolean("intercept_back", false));
        param.setOnBackRefresh(data.optBoolean("back_refresh", false));
        param.setReturnToWalletIndex(data.optBoolean("return_to_index", false));

        Activity activity = fragmentWebManager.getCurrentActivity();
        // The parameters take effect only in WebviewLoadingActivity. No callback is sent either
        // way.
        if (activity instanceof WebviewLoadingActivity) {
            final WebviewLoadingActivity webWrapperActivity = (WebviewLoadingActivity) activity;
            webWrapperActivity.setBackControlParams(param);
        }
    }

}
