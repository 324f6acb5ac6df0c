package com.fenrenia.oaps.compatible.base.launcher;

import android.util.Log;

/**
 * Log of the OAPS SDK. Errors always go to logcat; debug lines only while debug is on (off by
 * default). A reported throwable is logged as a warning; nothing is sent anywhere.
 */
public class OapsLog {

    private static final String TAG = "oaps_sdk";

    private static volatile boolean debug = false;

    private OapsLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public static void report(Throwable t) {
        Log.w(TAG, "report", t);
    }
}
