/*
 * Thin logcat wrappers under one tag, one per level, with log writing at info. Each message passes
 * through String.valueOf, so a null message is printed as the text null.
 */
package com.oplus.pay.opensdk.statistic.helper;

import android.util.Log;

/**
 * 支付 SDK 日志，统一 tag
 */
public final class PayLogUtil {
    private static final String TAG = "PaySdk";

    private PayLogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
