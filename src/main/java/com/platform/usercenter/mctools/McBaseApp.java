package com.platform.usercenter.mctools;

import android.content.Context;

/**
 * Holds the application context for the credits (mctools) code; set by init() when the credits
 * SDK is set up.
 */
public class McBaseApp {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
