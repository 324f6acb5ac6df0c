/*
 * Singleton that registers and unregisters the app with a push backend using the Firebase
 * instance-id token. init stores the context and result callback that register and unRegister
 * read, so it must run first. register fetches a token asynchronously and passes it, with the
 * stored platform code, to that callback. unRegister deletes the instance id on a background
 * thread and asks the callback to unregister. switchPushMessage either turns Firebase auto-init on
 * or deletes the instance id off the calling thread.
 */
package com.heytap.ups.platforms.upsfcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.helper.BackgroundExecutor;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSFcmPushManager {

    private static final String LOG_TAG = "HeyTapUPSFcmPushManager";
    private Context context;
    private HeyTapUPSResultCallbackImpl callback;

    private HeyTapUPSFcmPushManager() {
    }

    /**
     * deleteInstanceId blocks, so it runs on a new thread; any failure is only logged.
     */
    private void deleteFcmInstanceId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Throwable t) {
                    HeyTapUPSDebugLogUtils.debug(t.toString());
                }
            }
        }).start();

    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily, and the
     * class loader makes that creation thread-safe.
     */
    public static HeyTapUPSFcmPushManager getInstance() {
        return HeyTapUPSFcmPushManagerInstanceHolder.instance;
    }

    public HeyTapUPSResultCallback getCallback() {
        return callback;
    }

    /**
     * register returns early while callback is still null, so this must run before it.
     */
    public void init(Context context, final HeyTapUPSResultCallbackImpl callback) throws Throwable {
        this.callback = callback;
        this.context = context;
    }


    /**
     * Needs both a stored platform code and an initialised callback; otherwise it logs and returns
     * without notifying registerCallBack. The platformCode argument goes to setRegisterCallback,
     * while the stored code is sent with the token.
     */
    public void register(final String platformCode, HeyTapUPSRegisterCallBack registerCallBack) throws Throwable {

        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "register begin");
        final String storedPlatformCode = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
        if (TextUtils.isEmpty(storedPlatformCode)) {
            HeyTapUPSDebugLogUtils.debug("platformCode is null");
            return;
        }

        if (callback == null) {
            HeyTapUPSDebugLogUtils.debug("callBack is null");
            return;
        }

        // The register callback is attached before the token request, so the asynchronous
        // completion below can report to it.
        callback.setRegisterCallback(context, platformCode, registerCallBack);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure this logs and notifies the register callback.
                        if (!task.isSuccessful()) {
                            String error = String.valueOf(task.getException());
                            HeyTapUPSDebugLogUtils.debugWithTag("getInstanceId failed", error);
                            callback.onRegisterFailed("getInstanceId failed: " + error);
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        HeyTapUPSDebugLogUtils.debug("token:" + token);
                        // An empty token counts as a failure and is never sent.
                        if (TextUtils.isEmpty(token)) {
                            callback.onRegisterFailed("Fcm Token 获取为空");
                        } else {
                            callback.register(storedPlatformCode, token);
                        }

                    }
                });
    }


    /**
     * Enabling only switches auto-init back on. Disabling deletes the instance id on
     * BackgroundExecutor because the call blocks; auto-init is left as it was.
     */
    public void switchPushMessage(boolean enable) {
        HeyTapUPSDebugLogUtils.debug("switchPushMessage start :" + enable);
        if (enable) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        } else {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                    } catch (Throwable t) {
                        HeyTapUPSDebugLogUtils.debug("deleteInstanceId throwable :" + t.toString());
                    }
                }
            });

        }
    }


    /**
     * Does nothing when no platform code is stored. The instance id deletion runs on its own
     * thread and is not awaited, so the callback's unRegister can start before it finishes.
     */
    public void unRegister(HeyTapUPSUnRegisterCallback unRegisterCallBack) throws Throwable {

        String platformCode = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
        if (TextUtils.isEmpty(platformCode)) {
            return;
        }
        deleteFcmInstanceId();
        callback.setUnRegisterCallback(unRegisterCallBack);
        callback.unRegister(platformCode);

    }


    private static class HeyTapUPSFcmPushManagerInstanceHolder {
        private static HeyTapUPSFcmPushManager instance = new HeyTapUPSFcmPushManager();
    }
}
