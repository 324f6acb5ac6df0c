/*
 * Sends debug, info, warning and error messages to an injected console provider, or to
 * android.util.Log when none is set, and adds "CloudNetRequestLog." to the front of each tag. All
 * state is static and set by init: the minimum level, the provider, and a panic flag read from the
 * system property persist.sys.assert.panic. Each public log method asks isLoggable first, then
 * picks the provider or Log. Before init runs, the level is LEVEL_NONE and the panic flag is
 * false.
 */
package com.platform.account.net.log;

import android.content.Context;
import android.util.Log;

import com.platform.account.net.utils.CloudSysPropertiesUtil;

/**
 * @Description 控制台日志打印工具
 */

public class CloudNetRequestLog {
    private static final String TAG_PREFIX = "CloudNetRequestLog.";
    /**
     * When null, messages go to android.util.Log instead of a provider.
     */
    private static ICloudConsoleLogProvider consoleLogProvider;
    private static CloudLogLevel consoleLogLevel = CloudLogLevel.LEVEL_NONE;
    /**
     * Set only by loadPanicFlag. While true, it overrides consoleLogLevel.
     */
    private static boolean panicEnabled = false;

    private CloudNetRequestLog() {

    }

    public static void debug(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_DEBUG)) {
            if (consoleLogProvider != null) {
                consoleLogProvider.d(prefixTag(tag), msg);
            } else {
                Log.d(prefixTag(tag), msg);
            }
        }
    }

    /**
     * error log
     */
    public static void error(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_ERROR)) {
            if (consoleLogProvider != null) {
                consoleLogProvider.e(prefixTag(tag), msg);
            } else {
                Log.e(prefixTag(tag), msg);
            }
        }
    }

    /**
     * For example, the tag "Auth" becomes "CloudNetRequestLog.Auth".
     */
    private static String prefixTag(String tag) {
        return TAG_PREFIX + tag;
    }

    /**
     * info log
     */
    public static void info(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_INFO)) {
            if (consoleLogProvider != null) {
                consoleLogProvider.i(prefixTag(tag), msg);
            } else {
                Log.i(prefixTag(tag), msg);
            }
        }
    }

    /**
     * init console log config
     *
     * @param logLevel        log level
     * @param logRepairSpYaml console log provider, falls back to android.util.Log when null
     */
    public static void init(Context context, CloudLogLevel logLevel,
                            ICloudConsoleLogProvider logRepairSpYaml) {
        // A null level turns off all output unless the panic flag is set.
        consoleLogLevel = logLevel;
        consoleLogProvider = logRepairSpYaml;
        // The system property is read again on every init call, so a later init picks up a changed
        // flag.
        loadPanicFlag(context);
    }

    /**
     * Compares the numeric logLevel of the message against a threshold. With the panic flag set,
     * the threshold is INFO's value and the configured level is ignored. Otherwise the threshold
     * is the configured level's value.
     */
    private static boolean isLoggable(CloudLogLevel printConsoleLogLevel) {
        if (panicEnabled) {
            return printConsoleLogLevel.logLevel >= CloudLogLevel.LEVEL_INFO.logLevel;
        } else {
            if (consoleLogLevel == null) {
                return false;
            }
            return printConsoleLogLevel.logLevel >= consoleLogLevel.logLevel;
        }
    }

    private static void loadPanicFlag(Context context) {
        panicEnabled = CloudSysPropertiesUtil.getBoolean(context, "persist.sys.assert.panic", false);
    }

    /**
     * warn log
     */
    public static void warn(String tag, String msg) {
        if (isLoggable(CloudLogLevel.LEVEL_WARNING)) {
            if (consoleLogProvider != null) {
                consoleLogProvider.w(prefixTag(tag), msg);
            } else {
                Log.w(prefixTag(tag), msg);
            }
        }
    }
}
