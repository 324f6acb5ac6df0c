/*
 * Handles "onStartSmsCode" by registering a SmsCodeListener with DeviceStatusDispatcher, keyed by
 * the fragment's hashCode. The listener, not this method, answers the JS callback once a matching
 * code arrives.
 */
package com.platform.sdk.center.webview.js.Executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.sdk.center.webview.js.DeviceStatusDispatcher;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * @description: 监听短信验证码并回调给 H5
 **/
@SecurityExecutor(permissionType = 4, score = 80)
@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
public class StartSmsCodeExecutor extends BaseJsApiExecutor {

    private static final String TAG = "StartSmsCodeExecutor";

    /**
     * @param fragment      IJsApiFragment
     * @param jsApiObject   jsApiObject
     * @param jsApiCallback jsApiCallback
     * @description: handleJsApi
     */
    @Override
    public void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback jsApiCallback) {
        // A missing, zero or negative length registers nothing, and the page's callback is never
        // answered.
        int smsLenght = jsApiObject.getInt("smsLenght", 0);
        if (smsLenght > 0) {
            // Removing any earlier registration for this fragment first means a repeated call
            // replaces the old listener instead of adding another.
            DeviceStatusDispatcher.getInstance(fragment.getActivity()).unRegitserSms(fragment.hashCode());
            DeviceStatusDispatcher.getInstance(fragment.getActivity()).regitserSms(fragment.hashCode(), smsLenght, new SmsCodeListener(fragment, jsApiCallback));
        }
    }

}
