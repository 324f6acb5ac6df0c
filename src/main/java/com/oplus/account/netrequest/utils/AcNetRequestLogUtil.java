package com.oplus.account.netrequest.utils;

import android.util.Log;

import com.oplus.account.netrequest.mgr.IAcNetRequestLogProvider;

/**
 * Log facade of the network module: the provider set by AcNetRequestMgr, or android.util.Log.
 */
public final class AcNetRequestLogUtil {
    private static final String PREFIX = "AcNet.";
    private static volatile IAcNetRequestLogProvider sLogProvider;

    private AcNetRequestLogUtil() {
    }

    public static void setLogProvider(IAcNetRequestLogProvider logProvider) {
        sLogProvider = logProvider;
    }

    public static void info(String tag, String msg) {
        IAcNetRequestLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.info(tag, msg);
        } else {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        IAcNetRequestLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.error(tag, msg);
        } else {
            Log.e(PREFIX + tag, String.valueOf(msg));
        }
    }
}
