/*
 * Thin wrappers over android.util.Log; each method passes the message through String.valueOf, so a
 * null message is logged as the text "null". The print method logs at info level, exactly like i.
 */
package com.oplus.webcontainer.basic.utils.log;

import android.util.Log;

/**
 * Logging of the web container, on android.util.Log under the tag "WebContainer" when none is
 * given.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "WebContainer";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * The only method that picks the tag itself, using DEFAULT_TAG.
     */
    public static void error(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
