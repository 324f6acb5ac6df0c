/*
 * Every tag gets the "AcSdk." prefix, so tag "Net" logs as "AcSdk.Net", and messages go through
 * String.valueOf, so a null message logs as "null" instead of throwing. Only d() checks the debug
 * switch; the other levels always write unless a boolean argument is false.
 */
package com.oplus.accountsdk.base.common.util;

import android.util.Log;

/**
 * Log facade of the account SDK. The three-argument form writes only when its last argument is
 * true (callers pass enableDebug() for lines that carry account data); i_ignore() writes
 * whatever the debug switch says.
 */
public final class AcLogUtil {
    private static final String PREFIX = "AcSdk.";
    /**
     * Read once when the class loads; later changes to the log property have no effect, and only
     * setDebug changes the switch after that.
     */
    private static volatile boolean sDebug = Log.isLoggable("AcSdk", Log.DEBUG);

    private AcLogUtil() {
    }

    public static boolean enableDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, boolean print) {
        if (print) {
            i(tag, msg);
        }
    }

    public static void i_ignore(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(PREFIX + tag, t == null ? "null" : Log.getStackTraceString(t));
    }

    /** Writes the line with the trace id of the request it belongs to. */
    public static void i(String tag, String msg, String traceId) {
        // The type of the third argument picks the overload: a String is a trace id and a boolean
        // is the print switch; a literal null picks this trace-id form.
        i(tag, withTrace(msg, traceId));
    }

    public static void d(String tag, String msg, String traceId) {
        d(tag, withTrace(msg, traceId));
    }

    public static void w(String tag, String msg, String traceId) {
        w(tag, withTrace(msg, traceId));
    }

    public static void e(String tag, String msg, String traceId) {
        e(tag, withTrace(msg, traceId));
    }

    public static void e(String tag, String msg, boolean print) {
        if (print) {
            e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg, Throwable t, String traceId) {
        e(tag, withTrace(msg, traceId), t);
    }

    private static String withTrace(String msg, String traceId) {
        // A null or empty trace id leaves the message unchanged; e.g. "login" with trace id "a-1b"
        // gives "login [traceId=a-1b]", and a null message with a trace id gives "null
        // [traceId=a-1b]".
        return traceId == null || traceId.isEmpty() ? String.valueOf(msg) : msg + " [traceId=" + traceId + "]";
    }
}
