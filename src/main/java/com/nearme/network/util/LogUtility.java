/*
 * Sends logging through an NetworkInner.ILog installed with init, or through android.util.Log when
 * none is installed. The overloads that take a print flag pass it on to the installed logger, but
 * the fallback writes only when print is true. The two-argument overloads always write in the
 * fallback.
 */
package com.nearme.network.util;

import android.util.Log;

import com.nearme.network.NetworkInner;

public class LogUtility {
    /**
     * Null until init is called; each call checks it, so the logger can be swapped or cleared at
     * any time.
     */
    private static NetworkInner.ILog sLog;

    public static void d(String tag, String content, boolean print) {
        if (sLog != null) {
            sLog.d(tag, content, print);
        } else {
            if (print) {
                Log.d(tag, content);
            }
        }
    }

    public static void i(String tag, String content, boolean print) {
        if (sLog != null) {
            sLog.i(tag, content, print);
        } else {
            if (print) {
                Log.i(tag, content);
            }
        }
    }

    public static void w(String tag, String content, boolean print) {
        if (sLog != null) {
            sLog.w(tag, content, print);
        } else {
            if (print) {
                Log.w(tag, content);
            }
        }
    }

    public static void d(String tag, String content) {
        if (sLog != null) {
            sLog.d(tag, content);
        } else {
            Log.d(tag, content);
        }
    }

    public static void i(String tag, String content) {
        if (sLog != null) {
            sLog.i(tag, content);
        } else {
            Log.i(tag, content);
        }
    }

    /**
     * Passing null sends later calls back to android.util.Log.
     */
    public static void init(NetworkInner.ILog log) {
        sLog = log;
    }

    public static void w(String tag, String content) {
        if (sLog != null) {
            sLog.w(tag, content);
        } else {
            Log.w(tag, content);
        }
    }

}
