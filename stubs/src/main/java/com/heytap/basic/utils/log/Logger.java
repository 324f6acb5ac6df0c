// Stand-in for the HeyTap WebPro SDK (not served by any registry): its debug log switch and formatted log. Called members only.
package com.heytap.basic.utils.log;

import android.util.Log;

public final class Logger {
    private static volatile boolean debug;

    private Logger() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Logs the formatted message at debug level while the debug switch is on. */
    public static void log(String tag, String format, Object... args) {
        if (debug) {
            Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
