/*
 * Implements ILogHook by passing each call straight to the static Log method of the matching
 * level: warn to Log.w, info to Log.i, debug to Log.d, verbose to Log.v and error to Log.e, with
 * the Throwable variants using the overloads that take the Throwable after the tag.
 */
package com.heytap.browser.tools.log;

import com.heytap.browser.common.log.Log;

/**
 * 基于log库的实现
 */
public class XlogHook implements ILogHook {
    @Override
    public void warn(String tag, String msg, Object... args) {
        // Passing args, already an Object[], into a varargs parameter hands over the same array
        // rather than wrapping it as a single element, so format arguments reach Log unchanged.
        Log.w(tag, msg, args);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
        Log.i(tag, msg, args);
    }

    @Override
    public void infoWithThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.i(tag, throwable, msg, args);
    }

    @Override
    public void debugWithThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.d(tag, throwable, msg, args);
    }

    @Override
    public void verboseWithThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.v(tag, throwable, msg, args);
    }

    @Override
    public void errorWithThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.e(tag, throwable, msg, args);
    }

    @Override
    public void warnWithThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.w(tag, throwable, msg, args);
    }

    @Override
    public void debug(String tag, String msg, Object... args) {
        Log.d(tag, msg, args);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        Log.e(tag, msg, args);
    }

    @Override
    public void verbose(String tag, String msg, Object... args) {
        Log.v(tag, msg, args);
    }
}
