package com.platform.usercenter.tools.os;

import android.content.Context;

/**
 * Runtime facts of the user-centre code. sIsExp tells whether this is the export (overseas)
 * build; this app is the domestic store, so it stays false.
 */
public final class UCRuntimeEnvironment {
    public static boolean sIsExp = false;
    private static Context sContext;

    private UCRuntimeEnvironment() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }
}
