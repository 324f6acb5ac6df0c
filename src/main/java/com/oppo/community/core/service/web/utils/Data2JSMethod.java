/*
 * Exposes a static method that web pages call through the JSBridge library; each call receives the
 * calling WebView, a JSON parameter object, a result callback and a handler.
 */
package com.oppo.community.core.service.web.utils;

import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.platform.usercenter.jsbridge.JSBridgeInterface;
import com.platform.usercenter.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * 给web传递数据的方法
 */
@Keep
public class Data2JSMethod {

    public static final int COMMAND_START_SELECT_COUNTRYCODE = 946;
    public static final String BROADCAST_INTENT_RESULT_COUNTRY = "RECEIVE_DEFAULT_COUNTRY";
    public static final String BROADCAST_INTENT_RESULT_CANCELED = "RESULT_CANCELED";

    @JSBridgeInterface
    public static void getCountryCallingCode(WebView view, JSONObject parameter, JsCallback callBack, Handler jsHandler) {
        // A missing parameter object ends the call at once, before any field is read.
        if (parameter == null) {
            return;
        }
        // optBoolean returns false and optString returns an empty string when a key is absent, so
        // a page may leave out any of these fields.
        boolean openCountryListPage = parameter.optBoolean("openCountryListPage");
        boolean getCountryByArea = parameter.optBoolean("getCountryByArea");
        boolean isLauncherPageInModal = parameter.optBoolean("isLauncherPageInModal");
        String jsArea = parameter.optString("jsArea");
    }


}
