/*
 * Routes the credits code's log lines to android.util.Log under a default tag when none is given.
 * Error, info and warn lines are always written; debug lines only while the shared dev-mode flag
 * is set.
 */
package com.platform.usercenter.mctools.log;

import android.util.Log;

/**
 * Log facade of the credits (mctools) code: android.util.Log, with debug lines only in dev mode.
 */
public final class McLogUtil {
    private static final String TAG = "McUserCenter";
    /**
     * Starts from whether the system log settings enable DEBUG for this tag, and setDevMode
     * overrides it later; volatile, so a change made on one thread is seen by threads that log.
     */
    private static volatile boolean sDevMode = Log.isLoggable(TAG, Log.DEBUG);

    private McLogUtil() {
    }

    public static boolean devMode() {
        return sDevMode;
    }

    public static void setDevMode(boolean devMode) {
        sDevMode = devMode;
    }

    /** Whether the credits SDK is to write its log. */
    public static boolean getDecideResult() {
        // Reads the same flag as devMode(), so turning dev mode on also turns the SDK's log on.
        return sDevMode;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf writes a null message as the text "null" instead of handing null to Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, t == null ? "null" : Log.getStackTraceString(t));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDevMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
