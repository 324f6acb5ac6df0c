package com.heytap.browser.datamigration.sdk;

import android.util.Log;

/**
 * Debug log of the data-sharing SDK. Writes to logcat only while {@link #enabled} is set, which
 * DataSharedWrapper switches from its callers; the message is a String.format pattern.
 */
class LogUtil {

    static volatile boolean enabled = false;

    private LogUtil() {
    }

    static void log(String tag, String format, Object... args) {
        if (!enabled) {
            return;
        }
        String message = (args == null || args.length == 0) ? format : String.format(format, args);
        Log.d(tag, message);
    }
}
