/*
 * Writes info, error, debug, warning and monitor messages to logcat, but only after showLog(true).
 * The on/off switches are static and shared by every instance, while the default tag belongs to
 * each instance. Stack traces are appended when enabled, and monitor output also needs monitor
 * mode.
 */
package com.luojilab.component.componentlib.log.impl;

import android.text.TextUtils;
import android.util.Log;

import com.luojilab.component.componentlib.log.ILogger;

/**
 * Logger that writes to logcat.
 */
public class DefaultLogger implements ILogger {

    private static boolean isShowLog = false;
    private static boolean isShowStackTrace = false;
    private static boolean isMonitorMode = false;

    private String defaultTag = "[DD-Compo]";

    public DefaultLogger() {
    }

    public DefaultLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    private String tag(String tag) {
        // A null or empty tag falls back to this instance's default tag, which is "[DD-Compo]"
        // unless changed.
        return TextUtils.isEmpty(tag) ? getDefaultTag() : tag;
    }

    private String extra() {
        if (!isShowStackTrace) {
            return "";
        }
        StringBuilder sb = new StringBuilder("\n");
        // Dumps the whole current stack, including the frames of this logger itself.
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            sb.append("    at ").append(e).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void info(String tag, String messageStr) {
        if (isShowLog) {
            Log.i(tag(tag), messageStr + extra());
        }
    }

    @Override
    public void error(String tag, String messageStr) {
        if (isShowLog) {
            Log.e(tag(tag), messageStr + extra());
        }
    }

    @Override
    public void debug(String tag, String messageStr) {
        if (isShowLog) {
            Log.d(tag(tag), messageStr + extra());
        }
    }

    @Override
    public void warning(String tag, String messageStr) {
        if (isShowLog) {
            Log.w(tag(tag), messageStr + extra());
        }
    }

    @Override
    public void monitor(String messageStr) {
        if (isShowLog && isMonitorMode()) {
            // Monitor lines use the default tag plus "::monitor", e.g. "[DD-Compo]::monitor".
            Log.d(defaultTag + "::monitor", messageStr + extra());
        }
    }

    @Override
    public void showLog(boolean showLog) {
        // Static, so turning logging on through one instance turns it on for all of them.
        isShowLog = showLog;
    }

    @Override
    public void showStackTrace(boolean showStackTrace) {
        isShowStackTrace = showStackTrace;
    }

    @Override
    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    @Override
    public String getDefaultTag() {
        return defaultTag;
    }

    @Override
    public void setMonitorMode(boolean monitorMode) {
        isMonitorMode = monitorMode;
    }

    @Override
    public boolean isMonitorMode() {
        return isMonitorMode;
    }
}
