package com.nearme.common.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the lock screen is showing (toasts are not shown over it).
 */
public class KeyGuardHelper {

    private KeyGuardHelper() {
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }
}
