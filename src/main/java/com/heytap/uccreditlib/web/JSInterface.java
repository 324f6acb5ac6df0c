/*
 * JavaScript bridge for a web view hosted directly in an Activity. The constructor registers
 * JSCommondMethod with the shared NativeMethodInjectHelper and triggers injection.
 * callCommonMethod passes the raw data string to JsCallJava, together with the web view and
 * mHandler, after checking the domain and URL. The getter methods return the package name, the app
 * code, or one device value chosen by a type key, and give an empty string when
 * WebUrlChecker.isSafe fails.
 */
package com.heytap.uccreditlib.web;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.creditslib.WebUrlChecker;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;

import java.util.Calendar;
import java.util.Locale;

public class JSInterface {
    public UwsCheckWebView mWebView;
    public Activity mWebActivity;
    public Handler mHandler;

    public JSInterface(Activity context, UwsCheckWebView webView, Handler handler) {
        this.mWebActivity = context;
        this.mWebView = webView;
        this.mHandler = handler;

        // Registration and injection run again for every instance, on the shared helper singleton.
        injectJsMethod();
    }

    private void injectJsMethod() {
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        NativeMethodInjectHelper.getInstance().inject();
    }

    @JavascriptInterface
    public String getFromPkgName() {
        if(!WebUrlChecker.isSafe(mWebView)) {
            return "";
        }
        return mWebView.getContext().getPackageName();
    }

    @JavascriptInterface
    public String getFromAppCode() {
        if(!WebUrlChecker.isSafe(mWebView)) {
            return "";
        }
        return CreditConstants.APP_CODE;
    }
    @JavascriptInterface
    public void callCommonMethod(final String data){
        // The first check runs on the bridge thread. The URL is read and checked again inside the
        // posted task, on the UI thread, just before dispatch.
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        UCLogUtil.i("CreditSdk", "callCommonMethod: " + data);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if(!WebUrlChecker.getInstance().isUrlAllowed(mWebView.getContext(),mWebView.getUrl())){
                    return;
                }
                // The unparsed data string from the page is handed to JsCallJava, with mHandler
                // for any replies.
                JsCallJava.newInstance().call(mWebView, mHandler, data);
            }
        });
    }

    @JavascriptInterface
    public String getDeviceInfo(String type) {
        if(!WebUrlChecker.isSafe(mWebView)) {
            return "";
        }
        // 设备区域
        if (TextUtils.equals("deviceRegion", type)) {
            return UCDeviceInfoUtil.getCurRegion();
        }

        // 业务区域
        if (TextUtils.equals("buzRegion", type)) {
            return CreditConstants.buzRegion;
        }

        if (TextUtils.equals("locale", type)) {
            return Locale.getDefault().toString();
        }

        if (TextUtils.equals("timeZone", type)) {
            return Calendar.getInstance().getTimeZone().getID();
        }

        if (TextUtils.equals("language", type)) {
            return UCDeviceInfoUtil.getLanguageTag();
        }

        if(TextUtils.equals("openid", type)) {
            // Built from the application context rather than the activity.
            return OpenIDHelper.getOpenIDJson(mWebActivity.getApplicationContext());
        }

        return null;
    }
}
