// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): holds the application context.
package com.braratra.offlinepkg.utils;

import android.content.Context;

public final class ContextUtils {
    private static Context sContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
