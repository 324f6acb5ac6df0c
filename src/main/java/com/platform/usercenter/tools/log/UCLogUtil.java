/*
 * Every log call ends at one sink: the ILog set with setLogImpl, or android.util.Log while none is
 * set. The overloads without a tag use "###UserCenter". Number overloads turn the value into text
 * and go through the String overload. A throwable is logged as its stack-trace text at error
 * level. Debug lines depend on sDevMode, which setDevMode can change at any time.
 */
package com.platform.usercenter.tools.log;

import android.util.Log;

/**
 * Log facade of the user-centre code. Writes to the sink set with setLogImpl() (the x-log
 * writer), or to android.util.Log until one is set. Debug lines are written only in dev mode.
 */
public final class UCLogUtil {
    private static final String TAG = "###UserCenter";
    private static volatile ILog sLogImpl;
    /**
     * Starts from Log.isLoggable for this tag at DEBUG, read once when the class loads; setDevMode
     * overrides it afterwards.
     */
    private static volatile boolean sDevMode = Log.isLoggable(TAG, Log.DEBUG);
    /**
     * Starts true, and nothing in this class sets it.
     */
    private static volatile boolean sDecideResult = true;

    private UCLogUtil() {
    }

    public static void setLogImpl(ILog logImpl) {
        sLogImpl = logImpl;
    }

    public static boolean devMode() {
        return sDevMode;
    }

    public static void setDevMode(boolean devMode) {
        sDevMode = devMode;
    }

    /** Whether the log files are to be written (passed on to the x-log writer). */
    public static boolean getDecideResult() {
        return sDecideResult;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable t) {
        e(TAG, t);
    }

    public static void e(String tag, Throwable t) {
        // A null throwable is logged as the text "null" instead of being handed to
        // getStackTraceString.
        e(tag, t == null ? "null" : Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        // Reading the volatile field once into a local keeps the null check and the call on the
        // same sink, even if setLogImpl runs in between.
        ILog impl = sLogImpl;
        if (impl != null) {
            impl.e(tag, msg);
        } else {
            // String.valueOf gives the platform log a non-null text ("null" for a null message);
            // an installed sink gets the message as passed.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        ILog impl = sLogImpl;
        if (impl != null) {
            impl.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, int msg) {
        i(tag, String.valueOf(msg));
    }

    public static void i(String tag, long msg) {
        i(tag, String.valueOf(msg));
    }

    public static void i(String tag, float msg) {
        i(tag, String.valueOf(msg));
    }

    public static void i(String tag, double msg) {
        i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, int msg) {
        d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // Dev mode is checked before the sink is chosen, so with it off neither the sink nor
        // android.util.Log sees debug lines.
        if (!sDevMode) {
            return;
        }
        ILog impl = sLogImpl;
        if (impl != null) {
            impl.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        ILog impl = sLogImpl;
        if (impl != null) {
            impl.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
