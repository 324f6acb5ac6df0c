/*
 * Thin wrapper over android.util.Log that prefixes every tag with "OCloudSdk." and routes each
 * public level method through the one private log method. debugEnabled is computed once, at class
 * load, from two system properties. debug() does not check it itself, so callers such as FileUtil
 * test the flag before building a message. Only verbose() is gated inside, by verboseEnabled,
 * which starts false.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.SystemProperties;
import android.util.Log;

public class LogUtil {
    private static final byte LEVEL_DEBUG = 2;
    private static final byte LEVEL_ERROR = 5;
    private static final byte LEVEL_INFO = 3;
    private static final byte LEVEL_VERBOSE = 1;
    private static final byte LEVEL_WARN = 4;
    private static boolean includeThreadName = false;
    private static final String tagPrefix = "OCloudSdk.";
    /**
     * True if either system property reads true; evaluated only when the class is first loaded, so
     * a later property change is not seen unless code assigns this field.
     */
    public static boolean debugEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false)
            || SystemProperties.getBoolean("persist.sys.assert.enable", false);
    public static boolean verboseEnabled = false;

    public static void debug(String tag, String msg) {
        log(LEVEL_DEBUG, tagPrefix, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(LEVEL_ERROR, tagPrefix, tag, msg);
    }

    /**
     * The throwable is folded into the message through its toString, e.g. "upload:
     * java.io.IOException: timeout", so no stack trace is logged.
     */
    public static void errorWithException(String tag, String msg, Throwable tr) {
        log(LEVEL_ERROR, tagPrefix, tag, msg + ": " + tr);
    }

    public static void info(String tag, String msg) {
        log(LEVEL_INFO, tagPrefix, tag, msg);
    }

    /**
     * A level other than the five constants logs nothing. With includeThreadName set, the message
     * gains a thread prefix, e.g. "[main]start".
     */
    private static void log(int level, String prefix, String tag, String msg) {
        String realTag = prefix + tag;
        if (includeThreadName) {
            msg = "[" + Thread.currentThread().getName() + "]" + msg;
        }
        if (LEVEL_VERBOSE == level) {
            Log.v(realTag, msg);
        } else if (LEVEL_DEBUG == level) {
            Log.d(realTag, msg);
        } else if (LEVEL_INFO == level) {
            Log.i(realTag, msg);
        } else if (LEVEL_WARN == level) {
            Log.w(realTag, msg);
        } else if (LEVEL_ERROR == level) {
            Log.e(realTag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (!verboseEnabled) {
            return;
        }
        log(LEVEL_VERBOSE, tagPrefix, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(LEVEL_WARN, tagPrefix, tag, msg);
    }

    public static void warnWithException(String tag, String msg, Throwable tr) {
        log(LEVEL_WARN, tagPrefix, tag, msg + ": " + tr);
    }
}
