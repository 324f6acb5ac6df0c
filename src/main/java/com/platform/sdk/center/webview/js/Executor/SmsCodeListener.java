/*
 * Waits for an SMS verification code on behalf of one web fragment and sends it to the page as
 * {"smsCode": ...}. StartSmsCodeExecutor registers it with DeviceStatusDispatcher under the
 * fragment's hashCode, and this listener removes that registration once it has used a code.
 */
package com.platform.sdk.center.webview.js.Executor;

import android.text.TextUtils;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.sdk.center.webview.js.DeviceStatusDispatcher;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 收到短信验证码后注销监听并回调给 H5
 **/
public final class SmsCodeListener implements DeviceStatusDispatcher.DeviceSmsListener {

    private static final String TAG = "StartSmsCodeExecutor";
    public final IJsApiFragment fragment;
    public final IJsApiCallback callback;

    public SmsCodeListener(IJsApiFragment fragment, IJsApiCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onSmsRCodeReceive(int requestId, String smsCode) {
        // The fragment's hashCode serves as the request id, matching the id used at registration.
        // Empty codes and codes for other ids are ignored, so the listener stays registered.
        if (!TextUtils.isEmpty(smsCode) && fragment.hashCode() == requestId) {
            // Unregistering before replying means this registration answers the page with a single
            // code.
            DeviceStatusDispatcher.getInstance(fragment.getActivity()).unRegitserSms(fragment.hashCode());
            JSONObject obj = new JSONObject();
            try {
                obj.put("smsCode", smsCode);
                JsApiResponse.invokeSuccess(callback, obj);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
                JsApiResponse.invokeFailed(callback);
            }
        }
    }
}
