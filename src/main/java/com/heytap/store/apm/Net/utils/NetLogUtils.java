package com.heytap.store.apm.Net.utils;

import android.util.Log;

import com.heytap.store.apm.ApmClient;

/**
 * Debug log of the network tracking; silent unless the APM runs in debug mode.
 */
public class NetLogUtils {

    private static final String TAG = "ApmNetwork";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (ApmClient.debug) {
            Log.d(tag, message);
        }
    }

    public static void logMessage(String message) {
        log(TAG, message);
    }
}
