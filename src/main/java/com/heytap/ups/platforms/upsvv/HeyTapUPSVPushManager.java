/*
 * Drives push registration through PushClient and VUpsManager behind a lazily created singleton,
 * and reports tokens and failures under PLATFORM_VIVO to a shared HeyTapUPSResultCallbackImpl.
 * init5 must run first: it stores the callback and context that the other methods read, and it
 * initializes PushClient. registerPush turns push on; once the switch succeeds, it either reports
 * an existing regId or requests a token. The class is also the listener for later on/off switches,
 * whose results are only logged. unRegister hands the stored platform code to the callback.
 */
package com.heytap.ups.platforms.upsvv;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.VUpsManager;

public class HeyTapUPSVPushManager implements IPushActionListener {

    private static final String LOG_TAG = "HeyTapUPSVPushManager";

    /**
     * Set by init5 and exposed through getCallback, so the message receiver can forward regIds. It
     * is null until init5 runs.
     */
    private HeyTapUPSResultCallbackImpl callbackImpl;

    private Context context;

    private static class HeyTapUPSVPushManagerInstanceHolder {

        private static HeyTapUPSVPushManager instance = new HeyTapUPSVPushManager();
    }

    private HeyTapUPSVPushManager() {

    }

    public static HeyTapUPSVPushManager getInstance() {
        return HeyTapUPSVPushManagerInstanceHolder.instance;
    }

    public HeyTapUPSResultCallback getCallback() {
        return callbackImpl;
    }

    public void init5(Context context, HeyTapUPSResultCallbackImpl callback) throws Throwable {

        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "init() will register sdk ");
        this.callbackImpl = callback;
        this.context = context;
        PushClient.getInstance(context).initialize();
    }

    public void registerPush(String[] appApiAuthInfo) throws Throwable {
        if (appApiAuthInfo == null || appApiAuthInfo.length < 3) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "appApiAuthInfo length is error");
        }
        // Registration waits for the push switch. turnOnPush reports its state through this
        // listener, and only states 0 and 1 go on to look up or request a token.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                //state = 0 或 1 表示打开push开关成功
                if (state == 0 || state == 1) {
                    HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "registerToken startregisterToken star");
                    PushClient pushClient = PushClient.getInstance(context);
                    String regId = pushClient.getRegId();
                    // An empty or null regId triggers a token request using the first three auth
                    // entries in the order the caller passed them. A non-empty regId is reported
                    // directly as the registration id.
                    if (TextUtils.isEmpty(regId)) {
                        VUpsManager.getInstance().registerToken(context,
                            appApiAuthInfo[0],
                            appApiAuthInfo[1],
                            appApiAuthInfo[2],
                            new UPSRegisterCallback() {
                                @Override
                                public void onResult(TokenResult tokenResult) {
                                    // Return code 0 reports the token. Any other code reports
                                    // failure with the code appended; for example, code 5 yields a
                                    // message ending in ":5".
                                    if (tokenResult.getReturnCode() == 0) {
                                        callbackImpl.register(OplusConstants.PLATFORM_VIVO, tokenResult.getToken());
                                        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                                            "vivo token " + tokenResult.getToken());
                                    } else {
                                        callbackImpl.onRegisterFailed("vivo注册失败 :" + tokenResult.getReturnCode());
                                    }
                                }
                            });
                    } else {
                        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                            "registerToken() RegId : " + regId);
                        if (callbackImpl != null) {
                            callbackImpl.register(OplusConstants.PLATFORM_VIVO, regId);
                        }
                    }
                    HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG,
                        "VIVO 打开或关闭成功" + state + " index \n 是否支持广播推送" + PushClient.getInstance(context).isSupport());
                } else {
                    HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "VIVO 打开或关闭失败" + state + " index");
                }
            }
        });
    }

    /**
     * Listener for switchPushStatus2. As in registerPush, states 0 and 1 count as success, but
     * here the outcome is only logged.
     */
    @Override
    public void onStateChanged(int state) {
        if (state == 0 || state == 1) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "VIVO 打开或关闭成功" + state + " index");
        } else {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "VIVO 打开或关闭失败" + state + " index");
        }
    }

    public boolean isPushSupported(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    public void switchPushStatus2(boolean pushStatus) {
        if (pushStatus) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushStatus() open");
            PushClient.getInstance(context).turnOnPush(this);
        } else {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "switchPushStatus() close");
            PushClient.getInstance(context).turnOffPush(this);
        }

    }

    public void unRegister(HeyTapUPSUnRegisterCallback callback) throws Throwable {
        // The platform code is read from the preference store rather than fixed. When none is
        // stored, the call returns without setting the listener or notifying the callback.
        String platformCode = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
        if (TextUtils.isEmpty(platformCode)) {
            return;
        }
        callbackImpl.setUnRegisterCallback(callback);
        // Unregistration here is carried out entirely through the callback, using the stored code.
        callbackImpl.unRegister(platformCode);
    }
}
