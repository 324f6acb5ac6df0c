package com.oplus.omes.orp.envcheck.util;

import android.util.Log;

import com.oplus.omes.orp.envcheck.BuildConfig;

/**
 * Log calls of the environment check; debug lines only in a debug build of the library.
 */
public final class LogUtil {

    private static final String TAG = "OrpEnvCheck";

    private LogUtil() {
    }

    public static void debug(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
