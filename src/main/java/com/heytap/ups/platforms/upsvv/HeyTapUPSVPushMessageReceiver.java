/*
 * Receives regIds delivered by the PushClient SDK and forwards them under PLATFORM_VIVO to the
 * callback held by HeyTapUPSVPushManager.
 */
package com.heytap.ups.platforms.upsvv;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class HeyTapUPSVPushMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String LOG_TAG = "HeyTapUPSVPushMessageReceiver";

    /**
     * 获取regid
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "onReceiveRegId :" + regId);

        HeyTapUPSResultCallback callback = HeyTapUPSVPushManager.getInstance().getCallback();
        // The callback exists only after HeyTapUPSVPushManager.init5 has run. Before that, the
        // regId is logged and dropped.
        if (callback == null) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "onReceiveRegId : call back is null .");
            return;
        }

        // TextUtils.isEmpty treats both null and an empty string as missing, and a missing regId
        // is reported as a registration failure.
        if (TextUtils.isEmpty(regId)) {
            HeyTapUPSDebugLogUtils.debugWithTag(LOG_TAG, "onReceiveRegId : registerID is empty ");
            callback.onRegisterFailed("registerID is empty");
        } else {
            callback.register(OplusConstants.PLATFORM_VIVO, regId);
        }

    }
}
