package com.heytap.upgrade.util;

import com.heytap.upgrade.log.LogHelper;

/**
 * Short log calls of the upgrade SDK, written only while logging is enabled.
 */
public final class LogUtil {

    private static final String TAG = "upgrade";

    private LogUtil() {
    }

    public static void log(String msg) {
        if (Constants.logEnabled) {
            LogHelper.log(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (Constants.logEnabled) {
            LogHelper.debug(TAG, msg);
        }
    }
}
