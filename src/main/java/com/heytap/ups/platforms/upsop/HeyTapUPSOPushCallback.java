/*
 * Adapts the HeyTap push SDK's result callbacks to a HeyTapUPSResultCallback. Register and
 * unregister results are forwarded under the PLATFORM_OPPO code, while error, push-time and status
 * results are ignored. A target must be installed through setCallback before results arrive; until
 * then results are only logged.
 */
package com.heytap.ups.platforms.upsop;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

class HeyTapUPSOPushCallback implements ICallBackResultService {

    private static final String LOG_TAG = "HeyTapUPSOPushCallback";
    /**
     * Stays null until setCallback receives a non-null value. While it is null, onRegister and
     * onUnRegister log and return without forwarding anything.
     */
    private HeyTapUPSResultCallback callback;

    // 注册结果回调
    @Override
    public void onRegister(int code, String registerId) {
        HeyTapUPSDebugLogUtils.debugWithTag(
            LOG_TAG,
            "onRegister code : " + code + " content :" + registerId);
        if (callback == null) {
            return;
        }
        // A code of 0 counts as success. Any other code reports failure and passes the SDK's
        // second argument as the failure message.
        if (code == 0) { // 注册成功
            callback.register(OplusConstants.PLATFORM_OPPO, registerId);
        } else {
            callback.onRegisterFailed(registerId);
        }
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSetPushTime(int code, String result) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {

    }

    // 注销结果回调
    @Override
    public void onUnRegister(int code) {
        HeyTapUPSDebugLogUtils.debugWithTag(
            LOG_TAG,
            "onRegister code : " + code);
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.unRegister(OplusConstants.PLATFORM_OPPO);
        } else {
            callback.onUnRegisterFailed("");
        }
    }

    public void setCallback(HeyTapUPSResultCallback callback) {
        // Only the first non-null callback is kept. Later calls leave it unchanged, so the
        // forwarding target cannot be replaced once set.
        if (this.callback == null) {
            this.callback = callback;
        }
    }
}
