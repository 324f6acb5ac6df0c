// Stand-in for a Tencent LiteAV 10.x class that the served LiteAVSDK_Professional 9.1 lacks: liteav.base.ContextUtils.
package com.tencent.liteav.base;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    /** The application's context, found from the running application when none was set. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    applicationContext = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return applicationContext;
    }
}
