/*
 * Static holder for the log-report configuration and a cache size limit, shared by every class
 * that reads them.
 */
package com.platform.account.webview.logreport;

import android.content.Context;

import com.platform.account.webview.logreport.config.LogReportConfig;

public class LogReportContext {
    private LogReportContext() {}

    private static LogReportConfig config;

    /**
     * Stays at 16 until setMaxCacheSize changes it.
     */
    private static int maxCacheSize = 16;

    public static LogReportConfig getConfig() {
        return config;
    }

    /**
     * Throws NullPointerException until setConfig has been given a non-null config.
     */
    public static Context getContext() {
        return config.getContext();
    }

    public static int getMaxCacheSize() {
        return maxCacheSize;
    }

    public static void setConfig(LogReportConfig config) {
        LogReportContext.config = config;
    }

    public static void setMaxCacheSize(int maxCacheSize) {
        LogReportContext.maxCacheSize = maxCacheSize;
    }
}
