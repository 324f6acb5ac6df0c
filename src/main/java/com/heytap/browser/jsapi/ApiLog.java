/*
 * Static wrappers over android.util.Log for the JS-API module, where several method names write at
 * the same level. Methods that take format arguments build the text with format first. Overloads
 * whose last parameter is a Throwable keep the message as given, while those whose second
 * parameter is a Throwable format the message and pass the Throwable to the log after it. No state
 * is kept.
 */
package com.heytap.browser.jsapi;

import android.util.Log;

import java.util.Locale;

/**
 * Logging of the JS-API module, on android.util.Log. Messages take String.format arguments; with
 * no arguments the message is written as it is. A Throwable, where given, is written after it.
 */
public final class ApiLog {

    private ApiLog() {
    }

    /**
     * Null gives "", no arguments skips String.format so a lone '%' is written as it is, and a
     * failing pattern returns the pattern unformatted; Locale.US fixes digits and separators.
     */
    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void verbose(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    /**
     * Writes at debug level, like debug and log.
     */
    public static void a(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    /**
     * Java picks this overload over i(String, String, Object...) when the third argument is a
     * Throwable, so the message is not formatted here.
     */
    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    /**
     * Writes at warn level, like w and warn.
     */
    public static void k(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void k(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * With the Throwable second, these overloads stay apart from the (tag, msg, Throwable) forms;
     * this one writes at debug level.
     */
    public static void d(String tag, Throwable t, String format, Object... args) {
        Log.d(tag, format(format, args), t);
    }

    /**
     * Writes at warn level, like logThrowable.
     */
    public static void l(String tag, Throwable t, String format, Object... args) {
        Log.w(tag, format(format, args), t);
    }

    public static void logThrowable(String tag, Throwable t, String format, Object... args) {
        Log.w(tag, format(format, args), t);
    }

    public static void exception(String tag, Throwable t, String format, Object... args) {
        Log.e(tag, format(format, args), t);
    }

    public static void errorWithThrowable(String tag, Throwable t, String format, Object... args) {
        Log.e(tag, format(format, args), t);
    }
}
