/*
 * Thin static wrappers that send the cache module's log calls straight to android.util.Log at
 * debug or error level.
 */
package com.nearme.platform.cache.util;

import android.util.Log;

/**
 * Log of the cache module.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
