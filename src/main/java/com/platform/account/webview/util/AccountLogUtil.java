package com.platform.account.webview.util;

import android.content.Context;
import android.util.Log;

/**
 * Log facade of the account web view module. log()/logInfo() are the info level, and each
 * level has a short and a log-prefixed name. Debug lines are written only in a debuggable app.
 */
public final class AccountLogUtil {
    private static final String PREFIX = "AcWeb.";
    private static volatile boolean sDebug = false;

    private AccountLogUtil() {
    }

    /** Turns debug lines on when the host app is debuggable. */
    public static void init(Context context) {
        if (context != null) {
            sDebug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
