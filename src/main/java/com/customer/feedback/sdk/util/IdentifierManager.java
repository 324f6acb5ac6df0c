/*
 * Gets a device identifier from HeytapIDSDK and passes it to a listener. When the SDK is
 * supported, a new thread asks for the DUID and falls back to the OUID if that is empty. Otherwise
 * the listener gets "" at once on the caller's thread.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.openid.sdk.HeytapIDSDK;

public class IdentifierManager {

    public interface ObtainOpenIdListener {void onIdObtained(String openId);}

    public static void fetchOpenId(Context context, ObtainOpenIdListener listener) {
        HeytapIDSDK.init(context);
        LogUtil.debug("FeedbackActivity", "HeytapIDSDK.isSupported = " + HeytapIDSDK.isSupported());
        if (HeytapIDSDK.isSupported()) {
            new Thread(() -> {
                String deviceId = HeytapIDSDK.getDUID(context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = HeytapIDSDK.getOUID(context);
                }
                // This runs on the worker thread, so any UI work must be posted to the main
                // thread; the id may still be empty.
                listener.onIdObtained(deviceId);
            }).start();
        } else {
            listener.onIdObtained("");
        }
    }

}
