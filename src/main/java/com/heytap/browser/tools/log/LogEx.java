/*
 * Static log front of the browser tools: each call reads the current hook once and hands the tag,
 * message and arguments to it unformatted, or to the common Log when no hook is set. Many method
 * names are aliases that forward to debug, info or w, so they write at those levels.
 */
package com.heytap.browser.tools.log;

import com.heytap.browser.common.log.Log;

/**
 * Log entry of the browser tools: each call goes to the hook set by setLogHook (LogProxy sets
 * XlogHook), or straight to Log when there is none or the hook is disabled.
 */
public final class LogEx {

    /**
     * Volatile, so a hook set on one thread is seen by logging on others; null means direct Log
     * output.
     */
    private static volatile ILogHook sHook;

    private LogEx() {
    }

    public static void setLogHook(boolean enable, ILogHook hook) {
        // Passing enable as false clears the hook, whatever hook is given.
        sHook = enable ? hook : null;
    }

    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void logFormatted(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void traceFormatted(String tag, String msg, Object... args) {
        // Copied to a local so a setLogHook on another thread between the null check and the call
        // cannot leave a null to call on.
        ILogHook hook = sHook;
        if (hook != null) {
            hook.verbose(tag, msg, args);
        } else {
            Log.v(tag, msg, args);
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        ILogHook hook = sHook;
        if (hook != null) {
            hook.debug(tag, msg, args);
        } else {
            Log.d(tag, msg, args);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        ILogHook hook = sHook;
        if (hook != null) {
            hook.debugWithThrowable(tag, t, msg, args);
        } else {
            Log.d(tag, t, msg, args);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        ILogHook hook = sHook;
        if (hook != null) {
            hook.info(tag, msg, args);
        } else {
            Log.i(tag, msg, args);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        ILogHook hook = sHook;
        if (hook != null) {
            hook.warnWithThrowable(tag, t, msg, args);
        } else {
            Log.w(tag, t, msg, args);
        }
    }

    /**
     * Both of these aliases write at warn level through w.
     */
    public static void logThrowable(String tag, Throwable t, String msg, Object... args) {
        w(tag, t, msg, args);
    }

    public static void recordThrowable(String tag, Throwable t, String msg, Object... args) {
        w(tag, t, msg, args);
    }

    /** Written as an error; there is no crash-report service here to send it to. */
    public static void reportThrowable(String tag, Throwable t, String msg, Object... args) {
        ILogHook hook = sHook;
        if (hook != null) {
            hook.errorWithThrowable(tag, t, msg, args);
        } else {
            Log.e(tag, t, msg, args);
        }
    }
}
