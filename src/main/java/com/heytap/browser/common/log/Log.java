/*
 * Static logging front for the browser modules that writes to logcat through
 * android.util.Log.println. Each level method passes its priority to write, which checks the
 * console switch, formats the message and appends the stack trace of an optional Throwable. The
 * switch is the only shared state: init sets it and disableConsoleLog clears it, and it is
 * volatile so a change on one thread reaches logging on others.
 */
package com.heytap.browser.common.log;

import android.content.Context;

import java.util.Locale;

/**
 * The browser modules' log, written to logcat. Messages take String.format arguments; with no
 * arguments the message is written as it is. disableConsoleLog turns the output off.
 */
public final class Log {

    /**
     * Starts true, so messages are written even before any init call.
     */
    private static volatile boolean sConsoleEnabled = true;

    private Log() {
    }

    /**
     * The context is not used; only the console switch is kept.
     */
    public static void init(Context context, boolean enableConsoleLog) {
        sConsoleEnabled = enableConsoleLog;
    }

    /** The cache directory and file name are for a file log, which this build does not keep. */
    public static void init(Context context, boolean enableConsoleLog, String cacheDir, String name) {
        init(context, enableConsoleLog);
    }

    public static void init(Context context, boolean enableConsoleLog, String cacheDir, String name, boolean enableDate) {
        init(context, enableConsoleLog);
    }

    public static void disableConsoleLog() {
        sConsoleEnabled = false;
    }

    /**
     * Locale.US keeps numbers in ASCII digits whatever the device locale. A message with no
     * arguments is not run through String.format, so text such as "100%" is written as it is, and
     * a bad pattern or an argument mismatch falls back to the raw message instead of throwing.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    private static void write(int priority, String tag, Throwable t, String msg, Object... args) {
        // Checked before formatting, so disabled logging does no String.format work.
        if (!sConsoleEnabled) {
            return;
        }
        String text = format(msg, args);
        // The trace goes after a newline, in the same logcat entry as the message.
        if (t != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(t);
        }
        android.util.Log.println(priority, tag, text);
    }

    public static void v(String tag, String msg, Object... args) {
        write(android.util.Log.VERBOSE, tag, null, msg, args);
    }

    public static void v(String tag, Throwable t, String msg, Object... args) {
        write(android.util.Log.VERBOSE, tag, t, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        write(android.util.Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        write(android.util.Log.DEBUG, tag, t, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        write(android.util.Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        write(android.util.Log.INFO, tag, t, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        write(android.util.Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        write(android.util.Log.WARN, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        write(android.util.Log.ERROR, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        write(android.util.Log.ERROR, tag, t, msg, args);
    }
}
