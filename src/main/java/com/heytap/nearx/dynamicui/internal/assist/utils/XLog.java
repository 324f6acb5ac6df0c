/*
 * Static wrappers over android.util.Log that pass the caller's tag unchanged and do no level
 * filtering of their own. Several names share a level: debug and d log at debug, warn and w at
 * warn, and error, logError, logException and logThrowable at error. Each message passes through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 动态化引擎日志，输出到 android.util.Log
 */
public class XLog {

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null msg into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable tr) {
        // Same as error with a Throwable; Log appends the stack trace of tr.
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** 异常的完整堆栈文本，null 时为空串 */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) return "";
        // StringWriter collects the printed trace in memory so it can be returned as a string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace also writes the causes and suppressed exceptions of tr.
        tr.printStackTrace(pw);
        // Pushes anything the PrintWriter still holds into sw before sw is read.
        pw.flush();
        return sw.toString();
    }

    public static String getStackTrace(Throwable tr) {
        // Same text as getStackTraceString, including "" for null.
        return getStackTraceString(tr);
    }
}
