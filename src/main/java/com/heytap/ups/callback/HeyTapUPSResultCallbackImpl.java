/*
 * Bridges register and unregister requests to the HTTP controller and turns each outcome into a
 * single call on the caller's listener. The listener and app key must be set through
 * setRegisterCallback or setUnRegisterCallback before a request; the request callbacks read those
 * fields when a result arrives, so a null listener drops the result silently.
 */
package com.heytap.ups.callback;

import android.content.Context;

import com.heytap.ups.http.HeyTapUPSHttpReqController;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.result.HeyTapUPSRegisterResult;
import com.heytap.ups.model.result.HeyTapUPSUnRegisterResult;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSResultCallbackImpl implements HeyTapUPSResultCallback {

    private Context context;

    private String extraParams;

    /**
     * Set only by setRegisterCallback; used as the key for unregister and as a second key argument
     * for register.
     */
    private String appKey;

    private HeyTapUPSRegisterCallBack registerCallback;

    private boolean debugMode;

    private HeyTapUPSUnRegisterCallback unRegisterCallback;

    public HeyTapUPSResultCallbackImpl(Context context, boolean debugMode,String extraParams) {
        this.context = context;
        this.debugMode = debugMode;
        this.extraParams = extraParams;
    }

    @Override
    public void register(String packageName, String appKey) {
        HeyTapUPSHttpRequestCallback callback = new HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult>() {
            @Override
            public void onSuccess(HeyTapUPSRegisterResult result) {
                HeyTapUPSDebugLogUtils.debugWithTag("HeyTapUPSResultCallbackImpl", "onRequestFinished start");
                // A null result reports failure with an empty message rather than an error text.
                if (result == null) {
                    if (registerCallback != null) {
                        registerCallback.onRegisterResult(false, "");
                    }
                    return;
                }

                final String registerId = result.getRegistrationId();
                if (registerCallback != null) {
                    // Success requires result code 0; any other code still forwards whatever
                    // registration id the result holds.
                    registerCallback.onRegisterResult(result.getCode() == 0, registerId);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (registerCallback != null) {
                    registerCallback.onRegisterResult(false, errorMsg);
                }
            }
        };
        // Passes both the appKey argument and the field set by setRegisterCallback; the field is
        // null if that setter was never called.
        HeyTapUPSHttpReqController.getInstance().registerPush(context, appKey, this.appKey, callback,debugMode,extraParams);
    }

    @Override
    public void onUnRegisterFailed(String errorMsg) {
        if (unRegisterCallback != null) {
            unRegisterCallback.onUnRegisterResult(false, errorMsg);
        }
    }

    @Override
    public void onRegisterFailed(String errorMsg) {
        HeyTapUPSDebugLogUtils.debug("onRegisterFailed :" + errorMsg);
        if (registerCallback != null) {
            registerCallback.onRegisterResult(false, errorMsg);
        }
    }

    @Override
    public void unRegister(String regId) {
        HeyTapUPSHttpRequestCallback callback = new HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult>() {
            @Override
            public void onSuccess(HeyTapUPSUnRegisterResult result) {
                // Unlike registration, any non-null result counts as success without checking a
                // result code, and the message is always empty.
                if (result == null) {
                    if (null != unRegisterCallback) {
                        unRegisterCallback.onUnRegisterResult(false, "");
                    }
                    return;
                }

                if (null != unRegisterCallback) {
                    unRegisterCallback.onUnRegisterResult(true, "");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != unRegisterCallback) {
                    unRegisterCallback.onUnRegisterResult(false, errorMsg);
                }
            }
        };
        // Uses the stored appKey field, so setRegisterCallback must have run for the key to be
        // present.
        HeyTapUPSHttpReqController.getInstance().unregisterPush(context, callback, appKey,debugMode,extraParams);
    }

    public HeyTapUPSUnRegisterCallback getUnRegisterCallback() {
        return unRegisterCallback;
    }

    /**
     * Replaces any earlier listener and key; results of requests already in flight then go to the
     * new listener.
     */
    public void setRegisterCallback(Context context,String appKey, HeyTapUPSRegisterCallBack registerCallback) {
        this.registerCallback = registerCallback;
        this.appKey = appKey;
    }

    public void setUnRegisterCallback(HeyTapUPSUnRegisterCallback unRegisterCallback) {
        this.unRegisterCallback = unRegisterCallback;
    }
}
