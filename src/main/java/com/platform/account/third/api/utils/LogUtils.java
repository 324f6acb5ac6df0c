/*
 * Thin wrappers over android.util.Log. debug, error, info and warn write under the fixed tag
 * third_oauth, while the print variants take a tag from the caller.
 */
package com.platform.account.third.api.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Only static methods are used, so no instances are created.
     */
    private LogUtils() {
    }

    private static final String TAG = "third_oauth";

    public static void debug(String msg) {
        printDebug(TAG, msg);
    }

    public static void error(String msg) {
        printError(TAG, msg);
    }

    public static void info(String msg) {
        printInfo(TAG, msg);
    }

    public static void warn(String msg) {
        printWarn(TAG, msg);
    }

    public static void printDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printWarn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
