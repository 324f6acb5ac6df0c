package com.heytap.upgrade.log;

import android.util.Log;

/**
 * Log of the upgrade SDK: lines go to the logger set with setLogger, or to logcat when none is set.
 * log and debug are debug lines, error an error line, f a line that records a file operation
 * (patching, installing) and is kept at info level.
 */
public final class LogHelper {

    private static volatile ILog logger;

    private LogHelper() {
    }

    public static void setLogger(ILog log) {
        logger = log;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        ILog l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void f(String tag, String msg) {
        ILog l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        ILog l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
