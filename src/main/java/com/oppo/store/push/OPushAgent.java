package com.oppo.store.push;

import android.app.Application;
import android.text.TextUtils;

import com.heytap.store.platform.tools.LogUtils;
import com.heytap.ups.HeyTapUPSManager;
import com.heytap.ups.platforms.upsop.HeyTapUPSOPushManager;
import com.oppo.store.Constants;
import com.heytap.store.base.core.util.SpUtil;

/**
 * The store's entry to push: sets up the aggregated push SDK (HeyTapUPSManager) for the CN region
 * and registers the device with it. On a phone whose own push service (OPush) is supported, the
 * aggregated SDK registers through it, so the id it returns is also the OPush id; elsewhere the
 * OPush id is empty. A successful id is kept under {@link Constants#OPUSH_REG_ID_KEY}, which the
 * main presenter reads when a later registration brings no id.
 */
public final class OPushAgent {

    private static final String TAG = "OPushAgent";
    private static final String REGION = "CN";

    private static volatile boolean initialized = false;

    private OPushAgent() {
    }

    /** Result of a registration. */
    public interface IRegisterCallback {
        /** upsPushId: id of the aggregated SDK; oPushId: id of OPush, empty when not supported. */
        void onSuccess(String upsPushId, String oPushId);

        void onFailure(String message);

        void onUnRegister2(boolean success);
    }

    /** Sets up the push SDK once; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        HeyTapUPSManager.getInstance().init(application, REGION);
        initialized = true;
    }

    /** Sets up the push SDK if needed and registers this device; the result goes to callback. */
    public static void register(Application application, final IRegisterCallback callback) {
        init(application);
        final boolean opushSupported = application != null
                && HeyTapUPSOPushManager.getInstance().isSupportPush(application);
        HeyTapUPSManager.getInstance().register((success, registrationId) -> {
            LogUtils.INSTANCE.debug(TAG, "register result: " + success);
            if (callback == null && (!success || TextUtils.isEmpty(registrationId))) {
                return;
            }
            if (success && !TextUtils.isEmpty(registrationId)) {
                SpUtil.putStringOnBackground(Constants.OPUSH_REG_ID_KEY, registrationId);
                if (callback != null) {
                    callback.onSuccess(registrationId, opushSupported ? registrationId : "");
                }
            } else {
                callback.onFailure(registrationId == null ? "" : registrationId);
            }
        });
    }
}
