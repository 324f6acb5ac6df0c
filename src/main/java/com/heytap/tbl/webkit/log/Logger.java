/*
 * Routes tagged log messages at five levels to one pluggable ILog sink held in a static field, and
 * drops every message while no sink is set. Each static level method copies that field into a
 * local before the null check, so the check and the call use the same reference even if the sink
 * is swapped in between. The sink is read and set through the instance returned by getInstance,
 * which a nested holder class builds once. Because the field is static, every Logger instance
 * shares the same sink.
 */
package com.heytap.tbl.webkit.log;

public class Logger {
    /**
     * Shared by all static and instance methods; null means logging is off.
     */
    private static ILog logger;

    public static void debug(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.d(tag, logText, null);
        }
    }

    public static void debug(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.d(tag, logText,tr);
        }
    }

    public static void error(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.e(tag, logText, null);
        }
    }

    public static void error(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.e(tag, logText,tr);
        }
    }

    public static Logger getInstance() {
        return Holder.instance;
    }

    public static void info(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.i(tag, logText, null);
        }
    }

    public static void info(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.i(tag, logText,tr);
        }
    }

    public static void verbose(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.v(tag, logText, null);
        }
    }

    public static void verbose(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.v(tag, logText,tr);
        }
    }

    public static void warn(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.w(tag, logText, null);
        }
    }

    public static void warn(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.w(tag, logText,tr);
        }
    }

    /**
     * Fatal messages go to the sink's b method, alongside the d, e, i, v and w levels above.
     */
    public static void logFatal(String tag, String logText) {
        ILog iLog = logger;
        if (iLog != null) {
            iLog.b(tag, logText, null);
        }
    }

    public static void logFatal(String tag, String logText, Throwable tr){
        ILog iLog = logger;
        if (iLog != null) {
            iLog.b(tag, logText,tr);
        }
    }

    public ILog getLogger() {
        return logger;
    }

    public boolean hasLogger() {
        // True exactly when a sink is set: the conditional maps null to 0 and anything else to 1,
        // then compares against 0.
        return ((logger == null) ? 0 : 1) != 0;
    }

    /**
     * Passing null turns all logging off again.
     */
    public void setLogger(ILog iLog) {
        logger = iLog;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the shared Logger is built
     * once, lazily, under the JVM's class-initialization guarantee.
     */
    private static class Holder {
        private static Logger instance = new Logger();
    }
}
