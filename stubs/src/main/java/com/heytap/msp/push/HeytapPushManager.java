// Stand-in for the HeyTap push SDK (com.heytap.msp.push, phone-maker SDK; not served by any registry; plain: no push service here, push is never supported and registration never succeeds): HeytapPushManager.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** Entry point of the push SDK. This device has no HeyTap push service: isSupportPush is false and nothing is ever delivered. */
public class HeytapPushManager {

    /** Error code reported when the push service is absent. */
    public static final int ERROR_NOT_SUPPORT = -2;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** Registration fails at once with ERROR_NOT_SUPPORT and no register id. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(ERROR_NOT_SUPPORT, null);
        }
    }

    public static void unRegister() {
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}
