/*
 * Holds the native methods a web page can call through the JS bridge; each one receives the
 * WebView, the page's JSON arguments, a JsCallback and a handler. Most check their inputs first
 * and report a failure straight back through JsCallback.invokeJsCallback(callback, false, null,
 * message). Otherwise they post a Message with a fixed what code to the handler, often passing the
 * callback as obj so the handler can answer the page later. WeakActivityHandler variants also
 * treat a null getReference() as an error.
 */
package com.oppo.community.core.service.web.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.data.share.LocalShareBean;
import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OPlusJSCommondMethod {
    private static final String TAG = "OPlusJSCommondMethod";

    //原生分享
    @Keep
    @JSBridgeInterface
    public static void shareDialog(WebView view, JSONObject data,
                                   JsCallback callback, WeakActivityHandler handler) {
        // checkNetworkState already shows the no-network toast; the page additionally gets a "net
        // error" failure. The handler is used without a null check.
        if (NetworkService.checkNetworkState(view.getContext())) {
            // The callback travels in message.obj, so the handler for what code 50 is responsible
            // for answering the page.
            Message message = handler.obtainMessage(50);
            message.obj = callback;
            handler.sendMessage(message);
        } else {
            JsCallback.invokeJsCallback(callback, false, null, "net error");
        }

    }

    //App 登录  登录普通用户中心
    @Keep
    @JSBridgeInterface
    public static void login(WebView view, JSONObject data,
                             JsCallback callback, Handler handler) {
        // Fails on null data even though no field of data is read; the handler then receives the
        // callback to answer after login.
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            Log.d(TAG, "login " + "data is null !!!");
            return;
        }
        if (handler == null) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            Log.d(TAG, "login handler is null !!!");
            return;
        }
        Message msg = handler.obtainMessage(2147483644);
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    //webview 右上按钮控制
    @Keep
    @JSBridgeInterface
    public static final void controlTopRightBtn(WebView view, JSONObject data,
                                                JsCallback callback, Handler handler) {
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (handler == null) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null !!!");
            return;
        }
        // Fields come from optInt and optString, so missing keys give showType 0 and empty text
        // instead of an exception.
        TopRightControlBean topRightControlBean = new TopRightControlBean();
        try {
            topRightControlBean.setShowType(data.optInt("showType", 0));
            topRightControlBean.setShowText(data.optString("showText"));
            topRightControlBean.setClickAction(data.optString("clickAction"));
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        Message message = handler.obtainMessage(2147483646);
        message.obj = topRightControlBean;
        handler.sendMessage(message);
        // Success is reported as soon as the message is queued, before the handler has applied the
        // new button state.
        JsCallback.invokeJsCallback(callback, true, null, null);
    }

    //删除原生广播注册
    @Keep
    @JSBridgeInterface
    public static void cancelObserveShareBehavior(WebView view, JSONObject data,
                                                  JsCallback callback, WeakActivityHandler handler) {
        // The null-handler test runs first, so getReference() is only called on a non-null
        // handler.
        boolean hasErrorCode = false;
        String errorMsg = "";
        if (handler == null) {
            errorMsg = "handler is null";
            hasErrorCode = true;
        } else {
            if (handler.getReference() == null) {
                errorMsg = "activity is null";
                hasErrorCode = true;
            } else {
                errorMsg = "";
            }
        }

        if (hasErrorCode) {
            JsCallback.invokeJsCallback(callback, false, null, errorMsg);
            Log.d(TAG, "cancelObserveShareBehavior handler is null !!!");
            return;
        }

        // No callback is attached; the page gets its success reply immediately after the message
        // is queued.
        Message msg = handler.obtainMessage(48);
        handler.sendMessage(msg);
        JsCallback.invokeJsCallback(callback, true, null, "");

    }

    //注册分享行为广播   接受到不同的广播    回调到JS
    @Keep
    @JSBridgeInterface
    public static void observeShareBehavior(WebView view, JSONObject data,
                                            JsCallback callback, Handler handler) {
        // Only the handler is checked here, and data may be null. The callback is passed on so
        // later share events can be reported to the page through it.
        boolean hasErrorCode = false;
        String errorMsg = "";
        if (handler == null) {
            errorMsg = "handler is null";
            hasErrorCode = true;
        } else {
            errorMsg = "";
        }

        if (hasErrorCode) {
            JsCallback.invokeJsCallback(callback, false, null, errorMsg);
            Log.d(TAG, "observeShareBehavior handler is null !!!");
            return;
        }

        Message msg = handler.obtainMessage(47);
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    //定位权限检查
    @Keep
    @JSBridgeInterface
    public static void checkLocationPermission(WebView view, JSONObject data,
                                               JsCallback callback, WeakActivityHandler handler) {

        //模拟无处理时返回false
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            Log.d(TAG, "checkLocationPermission " +
                    "data is null !!!");
            return;
        }

        // Unlike getLocation, only a null handler is rejected; a handler whose reference is gone
        // still receives message 41.
        if (null == handler) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            Log.d(TAG, "checkLocationPermission handler is null !!!");
            return;
        }
        Message msg = handler.obtainMessage(41);
        msg.obj = callback;
        handler.sendMessage(msg);

    }

    //定位
    @Keep
    @JSBridgeInterface
    public static void getLocation(WebView view, JSONObject data,
                                   JsCallback callback, WeakActivityHandler handler) {
        //模拟无处理时返回false
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            Log.d(TAG, "getLocation " +
                    "data is null !!!");
            return;
        }

        // The || short-circuits, so getReference() is only called when handler is non-null.
        if (null == handler || handler.getReference() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            Log.d(TAG, "getLocation handler is null !!!");
            return;
        }
    }

    /**
     * 设置H5分享出去的数据
     */
    @Keep
    @JSBridgeInterface
    public static void setH5ShareCover(WebView view, JSONObject data,
                                       JsCallback callback, Handler handler) {
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (null == handler) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        // The share data travels in the message's Bundle and the callback in obj, so the handler
        // reads the bean under "h5_share_bean_key" and replies to the page.
        Message msg = handler.obtainMessage(2147483642);
        Bundle bundle = new Bundle();
        LocalShareBean bean = WebUtil.parseShareBean(data);
        // putSerializable requires LocalShareBean to be Serializable.
        bundle.putSerializable("h5_share_bean_key", bean);
        msg.setData(bundle);
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    @Keep
    @JSBridgeInterface
    public static void deeplinkApp(WebView view, JSONObject data,
                                   JsCallback callback, WeakActivityHandler handler) {
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (null == handler || handler.getReference() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            return;
        }
        // optString gives empty text for a missing key, so the empty check below covers both a
        // missing and a blank deeplinkUrl.
        String url = data.optString("deeplinkUrl");
        // The link is opened with the handler's referenced object, and the callback is not invoked
        // on this path.
        if (!TextUtils.isEmpty(url)) {
            WebUtil.openDeeplink(handler.getReference(), url);
        }
    }

    @Keep
    @JSBridgeInterface
    public static void getUCOAuthCode (WebView view, JSONObject data, JsCallback callback, WeakActivityHandler handler) {
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "data is null !!!");
            return;
        }

        if (null == handler || handler.getReference() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "handler is null or activity is null !!!");
            Log.d(TAG, "getUCOAuthCode handler is null !!!");
            return;
        }

        // Only "app_id" is copied into the Bundle; the handler gets the callback to deliver the
        // resulting code.
        Message msg = handler.obtainMessage(2147483643);
        Bundle bundle = new Bundle();
        bundle.putString("app_id", data.optString("app_id"));
        msg.setData(bundle);
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    @Keep
    @JSBridgeInterface
    public static void analyzeInnerLink(WebView view, JSONObject data, JsCallback callback, WeakActivityHandler handler) {
        // The checks below all run, and later ones overwrite errorMsg, so the data checks win.
        // With both handler and data null, the page sees "data is null".
        boolean hasErrorCode = false;
        String errorMsg = "";
        if (null == handler) {
            errorMsg = "handler is null";
            hasErrorCode = true;
        } else {
            if (handler.getReference() == null) {
                errorMsg = "activity is null";
                hasErrorCode = true;
            } else {
                errorMsg = "";
            }
        }

        if (null == data) {
            errorMsg = "data is null";
            hasErrorCode = true;
        } else {
            try {
                // getString throws JSONException when "innerLink" is absent; that case is reported
                // as "paras innerLink is exception" instead of "innerLink is null".
                String innerLink = data.getString("innerLink");
                if (TextUtils.isEmpty(innerLink)) {
                    errorMsg = "innerLink is null";
                    hasErrorCode = true;
                }
            } catch (JSONException e) {
                DataReportUtilKt.reportException(e);
                Log.e(TAG, "analyzeInnerLink paras innerLink is exception" + e.getMessage());
                errorMsg = "paras innerLink is exception";
                hasErrorCode = true;
            }
        }

        if (hasErrorCode) {
            JsCallback.invokeJsCallback(callback, false, null, errorMsg);
            Log.d(TAG, "analyzeInnerLink handler is null !!!");
            return;
        }
    }

    /**
     * 通过包名查找系统应用是否安装
     * 有应用安装回调={"hasInstall":true}
     */
    @Keep
    @JSBridgeInterface
    public static void sameAppHasInstall(WebView view, JSONObject data, JsCallback callback, WeakActivityHandler handler) {
        // Validation matches analyzeInnerLink: every check runs and the last failing one sets the
        // message, so data errors replace handler errors.
        boolean hasErrorCode = false;
        String errorMsg = "";
        String packageName = "";
        if (null == handler) {
            errorMsg = "handler is null";
            hasErrorCode = true;
        } else {
            if (handler.getReference() == null) {
                errorMsg = "activity is null";
                hasErrorCode = true;
            } else {
                errorMsg = "";
            }
        }

        if (null == data) {
            errorMsg = "data is null";
            hasErrorCode = true;
        } else {
            try {
                packageName = data.getString("packageName");

                if (TextUtils.isEmpty(packageName)) {
                    errorMsg = "packageName is null";
                    hasErrorCode = true;
                }

            } catch (JSONException e) {
                DataReportUtilKt.reportException(e);
                Log.e(TAG, "sameAppHasInstall " + errorMsg + e.getMessage());
                errorMsg = "paras packageName is exception";
                hasErrorCode = true;
            }
        }

        if (hasErrorCode) {
            JsCallback.invokeJsCallback(callback, false, null, errorMsg);
            Log.d(TAG, "sameAppHasInstall handler is null !!!");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Uses the application context, so this check does not depend on the handler's referenced
        // object.
        boolean hasInstall = PhoneInfo.isAppInstalled(ApplicationKt.application, packageName);
        try {
            jsonObject.put("hasInstall", hasInstall);
            // Success is true whether or not the app is installed; the page reads the hasInstall
            // flag. The message is empty when installed and "has not Install SameApp" when not.
            JsCallback.invokeJsCallback(callback, true, jsonObject, hasInstall ? errorMsg : "has not Install SameApp");
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            Log.e(TAG, "sameAppHasInstall " + e.getMessage());
            // On a put failure the page gets a failure carrying the same, possibly empty,
            // jsonObject.
            JsCallback.invokeJsCallback(callback, false, jsonObject, "应用报错");
        }
    }

    @Keep
    @JSBridgeInterface
    public static void statisticEvent(WebView view, JSONObject data, JsCallback callback, WeakActivityHandler handler) {
        // Only null data is reported to the page; errors in the fields below are reported and
        // logged but not sent back.
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, null, "统计事件传递的参数不能为空");
            return;
        }

        try {
            Map<String, String> map = new HashMap<>();
            // getString and getJSONObject throw when eventId, logTag or logMap is missing or of
            // the wrong type, which jumps to the catch.
            String eventId = data.getString("eventId");
            String logTag = data.getString("logTag");
            JSONObject jsonObject = data.getJSONObject("logMap");
            Iterator<String> iterator = jsonObject.keys();
            String key, value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.optString(key);
                // optString yields empty text for null or missing values, so such keys are left
                // out of the collected map.
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            Log.e(TAG, "statisticEvent " + e.getMessage());
        }
    }
}
