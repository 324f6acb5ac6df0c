// Stand-in for the Oplus utils library (com.oplus.utils, not served by any registry): its log, passed to logcat.
package com.oplus.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
