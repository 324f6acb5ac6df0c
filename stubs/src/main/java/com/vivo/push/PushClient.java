// Stand-in for the vivo push SDK (com.vivo.push, vendor jar; not served; plain: this device has no vivo push service): PushClient.
package com.vivo.push;

import android.content.Context;

/** The push client: the device does not support vivo push, so every request reports error 101 and there is no reg id. */
public class PushClient {
    /** The system does not support vivo push. */
    public static final int ERROR_SYSTEM_NOT_SUPPORT = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(ERROR_SYSTEM_NOT_SUPPORT);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(ERROR_SYSTEM_NOT_SUPPORT);
        }
    }

    public String getRegId() {
        return null;
    }
}
