package com.heytap.ups.platforms.upshw;

import android.app.Application;
import android.content.Context;

import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 * Huawei channel of the aggregated push SDK. This build carries no Huawei push (HMS) client, so
 * no Huawei token can be obtained: registration and unregistration report failure through the
 * callbacks, and the push switch is only logged. Singleton; init must run before the other calls.
 */
public class HeyTapUPSHwPushManager {

    private static final String LOG_TAG = "HeyTapUPSHwPushManager";
    private static final String NOT_AVAILABLE = "huawei push is not available";

    private HeyTapUPSResultCallbackImpl callbackImpl;
    private Application application;

    private static class HeyTapUPSHwPushManagerInstanceHolder {

        private static HeyTapUPSHwPushManager instance = new HeyTapUPSHwPushManager();
    }

    private HeyTapUPSHwPushManager() {
    }

    public static HeyTapUPSHwPushManager getInstance() {
        return HeyTapUPSHwPushManagerInstanceHolder.instance;
    }

    public HeyTapUPSResultCallback getCallback() {
        return callbackImpl;
    }

    public void init(Application application, HeyTapUPSResultCallbackImpl callback) throws Throwable {
        this.application = application;
        this.callbackImpl = callback;
    }

    /**
     * appSecret is the key the stored register id is kept under; the register callback gets a
     * failure since no token can be fetched here.
     */
    public void registerToken(Context context, String appSecret, HeyTapUPSRegisterCallBack registerCallBack) throws Throwable {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "registerToken() " + NOT_AVAILABLE);
        if (callbackImpl != null) {
            callbackImpl.setRegisterCallback(context, appSecret, registerCallBack);
            callbackImpl.onRegisterFailed(NOT_AVAILABLE);
        } else if (registerCallBack != null) {
            registerCallBack.onRegisterResult(false, NOT_AVAILABLE);
        }
    }

    public void unRegisterToken(Context context, String registerId, HeyTapUPSUnRegisterCallback unRegisterCallback) throws Throwable {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "unRegisterToken() " + NOT_AVAILABLE);
        if (callbackImpl != null) {
            callbackImpl.setUnRegisterCallback(unRegisterCallback);
            callbackImpl.onUnRegisterFailed(NOT_AVAILABLE);
        } else if (unRegisterCallback != null) {
            unRegisterCallback.onUnRegisterResult(false, NOT_AVAILABLE);
        }
    }

    public void switchPushStatus(boolean pushStatus) {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushStatus(" + pushStatus + ") " + NOT_AVAILABLE);
    }
}
