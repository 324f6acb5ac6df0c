/*
 * Wraps the static HeytapPushManager API behind a lazily created singleton that owns one
 * HeyTapUPSOPushCallback, which receives the register and unregister results. setCallbackImpl
 * stores the shared result implementation and hands it to that callback. unRegister2 stores its
 * listener on that implementation before asking the SDK to unregister, so setCallbackImpl has to
 * run first. Pausing and resuming push go straight to the SDK.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSOPushManager {

    private static final String LOG_TAG = "HeyTapUPSOPushManager";

    private HeyTapUPSResultCallbackImpl callbackImpl;
    private HeyTapUPSOPushCallback pushCallback = new HeyTapUPSOPushCallback();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created only once.
     */
    private static class HeyTapUPSOPushManagerInstanceHolder {

        private static HeyTapUPSOPushManager instance = new HeyTapUPSOPushManager();
    }

    private HeyTapUPSOPushManager() {
    }

    public static HeyTapUPSOPushManager getInstance() {
        return HeyTapUPSOPushManagerInstanceHolder.instance;
    }

    public void setCallbackImpl(HeyTapUPSResultCallbackImpl callback) {
        callbackImpl = callback;
        pushCallback.setCallback(callbackImpl);
    }

    public boolean isSupportPush(Context context) {
        return HeytapPushManager.isSupportPush(context);
    }

    public void register2(Context context, String appKey, String appSecret, HeyTapUPSResultCallback callback) {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "register() appKey :"
            + appKey
            + " appSecret: ******");
        // pushCallback keeps only its first non-null callback. This argument therefore takes
        // effect only if setCallbackImpl has not already supplied one.
        pushCallback.setCallback(callback);
        HeytapPushManager.register(context, appKey, appSecret, pushCallback);
    }

    public void switchPushMessage2(boolean enable) {
        if (enable) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushMessage() open push");
            HeytapPushManager.resumePush();
        } else {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushMessage() close push");
            HeytapPushManager.pausePush();
        }
    }

    public void unRegister2(HeyTapUPSUnRegisterCallback callback) {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "unRegister() ");
        // callbackImpl is null until setCallbackImpl runs, so calling this earlier throws a
        // NullPointerException.
        callbackImpl.setUnRegisterCallback(callback);
        HeytapPushManager.unRegister();
    }

}
