/*
 * Sets up the Log library and then hands one shared XlogHook to LogEx.setLogHook. Each of the
 * three init methods does those two steps in that order and differs only in the arguments given to
 * Log.init, while disableConsoleLog just forwards to Log.
 */
package com.heytap.browser.tools.log;

import android.content.Context;

import com.heytap.browser.common.log.Log;

/**
 * 日志封装
 */
public class LogProxy {
    private final static XlogHook logHook = new XlogHook();

    public static void disableConsoleLog() {
        Log.disableConsoleLog();
    }

    public static void init(Context ctx,
                            boolean isDebug) {
        Log.init(ctx, isDebug);
        LogEx.setLogHook(true, logHook);
    }

    public static void initWithPaths(Context ctx, boolean enableConsoleLog,
                                     String cacheDir, String name) {
        Log.init(ctx, enableConsoleLog, cacheDir, name);
        LogEx.setLogHook(true, logHook);
    }

    public static void initWithPathsAndFlag(Context ctx, boolean enableConsoleLog,
                                            String cacheDir, String name, boolean enableDate) {
        Log.init(ctx, enableConsoleLog, cacheDir, name, enableDate);
        LogEx.setLogHook(true, logHook);
    }
}
