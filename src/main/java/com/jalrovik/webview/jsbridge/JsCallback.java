/*
 * Builds the reply to one bridged JavaScript API call and hands it back to the page as a
 * javascript: URL. A JsCallback is made through newInstance with the page's callback port, the
 * method and its parameters, and the call's start time. invokeJsCallback,
 * invokeJsCallbackWithError, call and sendJSCallback all end in doJSCallback. That method wraps
 * status, data and timing into one JSON envelope, reports a failure or posts a successful result
 * to statistics, then delivers the script on the main thread through the FragmentWebManager's
 * CallJsCallback.
 */
package com.jalrovik.webview.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.utils.BackgroundExecutor;
import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.nearme.common.util.ContextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallback implements Serializable {
    public static final String JS_LOCATION_REPLACE = "javascript:location.replace('%s')";
    public static final String JS_H5_PAGE_REFRESH = "javascript:if(window.onRefresh){onRefresh()}";
    public static final String JS_H5_NEXT_BTN_PRESS = "javascript:if(window.next){next()}";
    public static final String KEY_JS_PAGE_RESUME = "javascript:if(window.resume){resume()}";
    public static final String KEY_JS_PAGE_HIDEDEN = "javascript:if(window.hidden){hidden()}";
    /**
     * Unlike the other page hooks, this is an expression: it yields true when window.back ran,
     * false when it threw, and undefined when window.back is absent.
     */
    public static final String KEY_JS_BACK_PRESS = "javascript:(function(){if(window.back){try{window.back();return true;}catch(e){return false;}}})()";
    /**
     * The caller fills both %s slots with the arguments for getNfcCardInstruction.
     */
    public static final String KEY_JS_NFC_CARD_NFCINSTRUCTION = "javascript:if(window.getNfcCardInstruction){getNfcCardInstruction(%s,%s)}";
    /**
     * A failure with this code goes to onCancel instead of onComplete.
     */
    private static final int ERROR_CODE_CANCEL = 14005;
    public static final int ERROR_CODE_NO_PERMISSION = 14003;
    public static final int ERROR_CODE_USER_REJECT_GRANT = 14004;

    /**
     * The first %s is the port as a JS string literal, and the second is the JSON envelope built
     * in doJSCallback.
     */
    public static final String
            CALLBACK_JS_FORMAT = "javascript:RainbowBridge.onComplete(%s,%s);";
    public static final String
            CALLBACK_CANCEL_JS_FORMAT = "javascript:RainbowBridge.onCancel(%s,%s);";

    public static final String JS_SET_WEB_VIEW_INIT_TIME_PROP = "javascript:window.winit=%s";

    private String param;
    private String url;
    private String mMethodName;
    private String mPort;

    /**
     * Wall-clock millis when the call began, sent back as the apiStart string.
     */
    private long apiStartTime;

    /**
     * Key under which invokeJsCallback caches a successful result.
     */
    private String methodInfo;

    private FragmentWebManager fragmentWebManager;

    private JsCallback(FragmentWebManager fragmentWebManager,String port,
                       String methodInfo,String url,String methodName,String param,  long apiStartTime) {
        this.fragmentWebManager = fragmentWebManager;
        this.mPort = port;
        this.methodInfo = methodInfo;
        this.url = url;
        this.mMethodName = methodName;
        this.param = param;
        this.apiStartTime = apiStartTime;
    }

    private void callWithErrorCode(boolean success, int errorCode, JSONObject data, String msg) {
        doJSCallback(success,errorCode,data, msg);
    }


    /**
     * A success with data {"x":1} gives
     * {"status":{"code":0,"msg":""},"data":{"x":1},"apiStart":"…","apiEnd":"…"}. errorCode appears
     * in status only when it is above zero, and data only when it is non-null.
     */
    private void doJSCallback(boolean success,int errorCode,JSONObject data, String msg) {
        JSONObject parentObject = new JSONObject();
        JSONObject status = new JSONObject();
        try {
            status.put("code", success ? 0 : 1);
            status.put("msg", TextUtils.isEmpty(msg) ? "" : msg);
            if (errorCode > 0) {
                status.put("errorCode", errorCode);
            }
            parentObject.put("status", status);
            if (data != null) {
                parentObject.put("data", data);
            }
            parentObject.put("apiStart", String.valueOf(apiStartTime));
            parentObject.put("apiEnd", String.valueOf(System.currentTimeMillis()));
            // A failure reports the whole envelope, while a success reports only data, through
            // postResult.
            if (!success) {
                new WebLibStatisticManager().onJSAPIMethodCallFail(url, mMethodName, param, parentObject.toString());
            } else {
                postResult(url, mMethodName, param, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsCallbackString;
        String portLiteral = toJsStringLiteral(mPort);
        if(errorCode == ERROR_CODE_CANCEL){
            jsCallbackString = String.format(Locale.US,CALLBACK_CANCEL_JS_FORMAT,portLiteral,
                    parentObject.toString());
        } else {
            jsCallbackString = String.format(Locale.US,CALLBACK_JS_FORMAT,portLiteral,
                    parentObject.toString());
        }
        final String finalJsCallbackString1 = jsCallbackString;
        // Off the main thread the delivery is posted to it. On either path nothing is sent once
        // the activity is no longer a valid context or no CallJsCallback is set.
        if (AsyncTaskExecutor.isMainThread()) {
                if (ContextUtils.isValidContext(fragmentWebManager.getCurrentActivity())){
                    if(fragmentWebManager.getCallJsCallback() != null) {
                        Log.d("jsbridge", "CallJsCallback MainThread==========");
                        fragmentWebManager.getCallJsCallback().onCallJsCallback(finalJsCallbackString1);
                    }

            } else {
                Log.e("reactnative", "jsCallbackToRN MainThread failed==========");
            }
        } else {
            final String jsCallbackStringFinal = jsCallbackString;
                AsyncTaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextUtils.isValidContext(fragmentWebManager.getCurrentActivity())){
                            if (fragmentWebManager.getCallJsCallback() != null) {
                                Log.d("jsbridge", "CallJsCallback not on MainThread==========");
                                fragmentWebManager.getCallJsCallback().onCallJsCallback(jsCallbackStringFinal);
                            }
                        } else {
                            Log.e("reactnative", "jsCallbackToRN not on MainThread failed==========");
                        }
                    }
                });
        }
    }

    private static String toJsStringLiteral(String value) {
        if (value == null) {
            return "null";
        }
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Sends a success, or a plain failure with errorCode 0. Only a success is also cached in
     * JsCallJava under methodInfo, and a null callback is ignored.
     */
    public static void invokeJsCallback(JsCallback jsCallback, boolean success, JSONObject data, String msg) {
        if (jsCallback == null) {
            return;
        }
        try {
            if (false) {
                throw (CallbackException) null;
            }
            jsCallback.call(success,data,msg);
            if(success) {
                JsCallJava.newInstance().cacheJsResult(jsCallback.methodInfo, new CacheJsResult(success, data, msg));
            }
        } catch (CallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports a failure: code 14005 goes to onCancel and any other code to onComplete.
     * Nothing is cached.
     */
    public static void invokeJsCallbackWithError(JsCallback jsCallback,int errorCode, JSONObject data, String msg) {
        if (jsCallback == null) {
            return;
        }
        try {
            if (false) {
                throw (CallbackException) null;
            }
            jsCallback.callWithErrorCode(false,errorCode,data,msg);
        } catch (CallbackException e) {
            e.printStackTrace();
        }
    }



    /**
     * The only way to build a JsCallback, since the constructor is private.
     */
    public static JsCallback newInstance(FragmentWebManager fragmentWebManager, String port, String methodInfo, String url,String methodName,String param, long apiStartTime) {
        return new JsCallback(fragmentWebManager,port,methodInfo,url,methodName,param,apiStartTime);
    }


    private void postResult(final String url, final String methodName, final String param,final JSONObject data) {
        // results of ajaxAgent are not uploaded
        if (TextUtils.equals(methodName, "ajaxAgent")) {
            return;
        }

        BackgroundExecutor.executeOnCachedPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Works on a copy made by a JSON round-trip, so the placeholder below never
                    // alters the caller's data object.
                    JSONObject uploadInfo = new JSONObject(data.toString());
                    Iterator<String> it = uploadInfo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        // Any value whose string form reaches 10240 characters is replaced by a
                        // placeholder. A param of that length is sent as empty.
                        if (uploadInfo.optString(key).length() >= 10240) {
                            uploadInfo.put(key, "value length out of range 10kb");
                        }
                    }
                    String uploadParam = param.length() >= 10240 ? "" : param;
                    new WebLibStatisticManager().onJSAPIMethodResult(url, methodName, uploadParam, uploadInfo.toString());
                } catch (Exception e) {
                    Log.e("JsCallJava", "jsCallback result upload failed:" + e.getMessage());
                }
            }
        });
    }



    @SuppressWarnings("serial")
    private static class CallbackException extends Exception {}

    /**
     * Same delivery as invokeJsCallback but without caching.
     */
    public void call(boolean success,JSONObject data,String msg) {
        callWithErrorCode(success,0,data,msg);
    }

    public void sendJSCallback(boolean success,JSONObject data,String msg) {
        doJSCallback(success,0,data,msg);
    }
}
