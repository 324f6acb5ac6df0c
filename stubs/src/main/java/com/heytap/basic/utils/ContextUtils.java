// Stand-in for the HeyTap WebPro SDK (not served by any registry): the application context it keeps for its helpers. Called members only.
package com.heytap.basic.utils;

import android.content.Context;

public final class ContextUtils {
    private static Context context;

    private ContextUtils() {
    }

    /** Keeps the application context of the given one. */
    public static void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    public static Context getContext() {
        return context;
    }
}
