package com.heytap.msp.sdk.base.common.log;

import android.util.Log;

import java.util.function.Supplier;

/**
 * Log of the MSP SDK, under "MSP." + tag. Debug output (debug, debugLazy) is written only while the
 * debug switch is on; refreshLogSwitch reads it from the "log.tag.MSP" property (Log.isLoggable).
 * iIgnore logs at info level whatever the switch.
 */
public class MspLog {

    private static final String PREFIX = "MSP.";

    private static volatile boolean sDebug = Log.isLoggable("MSP", Log.DEBUG);

    private MspLog() {
    }

    public static void refreshLogSwitch() {
        sDebug = Log.isLoggable("MSP", Log.DEBUG);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, msg);
        }
    }

    /** Builds the message only when debug output is on. */
    public static void debugLazy(String tag, Supplier<String> msg) {
        if (sDebug && msg != null) {
            Log.d(PREFIX + tag, msg.get());
        }
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void iIgnore(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
