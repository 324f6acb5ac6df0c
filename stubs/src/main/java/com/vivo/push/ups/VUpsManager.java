// Stand-in for the vivo push SDK (com.vivo.push, vendor jar; not served; plain: this device has no vivo push service): ups.VUpsManager.
package com.vivo.push.ups;

import android.content.Context;

import com.vivo.push.PushClient;

public class VUpsManager {
    private static VUpsManager instance;

    public static synchronized VUpsManager getInstance() {
        if (instance == null) {
            instance = new VUpsManager();
        }
        return instance;
    }

    /** No vivo push service here: the callback gets error 101 and no token. */
    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
        if (callback != null) {
            callback.onResult(new TokenResult(PushClient.ERROR_SYSTEM_NOT_SUPPORT, null));
        }
    }
}
