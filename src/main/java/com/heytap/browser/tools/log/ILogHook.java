/*
 * Defines the logging sink for the tools package: five levels (verbose, debug, info, warn, error),
 * each in a plain form and in a form that also carries a Throwable, all taking a tag, a message
 * and trailing arguments.
 */
package com.heytap.browser.tools.log;

/**
 * 日志输出钩子
 */
public interface ILogHook {
    void warn(String tag, String msg, Object... args);

    void info(String tag, String msg, Object... args);

    void infoWithThrowable(String tag, Throwable throwable, String msg, Object... args);

    void debugWithThrowable(String tag, Throwable throwable, String msg, Object... args);

    void verboseWithThrowable(String tag, Throwable throwable, String msg, Object... args);

    void errorWithThrowable(String tag, Throwable throwable, String msg, Object... args);

    void warnWithThrowable(String tag, Throwable throwable, String msg, Object... args);

    void debug(String tag, String msg, Object... args);

    void error(String tag, String msg, Object... args);

    void verbose(String tag, String msg, Object... args);
}
