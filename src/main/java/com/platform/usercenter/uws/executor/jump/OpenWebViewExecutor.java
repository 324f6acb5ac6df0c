/*
 * Handles the openWebView JS API call for the vip product. It reads a url and an open type from
 * the call's arguments and passes them, with the fragment's activity, to UwsJumpHelper.openH5.
 */
package com.platform.usercenter.uws.executor.jump;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.util.UwsJumpHelper;

import org.json.JSONException;

/**
 * openWebView
 */
@JsApi(method = "openWebView",product= "vip")
@Deprecated
@Keep
public class OpenWebViewExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(IJsApiFragmentInterface fragment, JsApiObject jsApiObject,
                               IJsApiCallback uwsCallbackContext) throws JSONException, IllegalArgumentException {
        // A missing url becomes an empty string and a missing type becomes WEBVIEW, and neither is
        // checked before opening.
        String url = jsApiObject.getString("url", "");
        String type = jsApiObject.getString("type", "WEBVIEW");
        UwsJumpHelper.openH5(fragment.getActivity(), url, type);
        // Success is reported as soon as openH5 returns.
        invokeSuccess(uwsCallbackContext);
    }
}
