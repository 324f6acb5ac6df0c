package com.heytap.statistics.util;

import android.util.Log;

/**
 * Log calls of the statistics SDK; the message is a String.format pattern.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
