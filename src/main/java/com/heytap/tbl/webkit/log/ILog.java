package com.heytap.tbl.webkit.log;

/**
 * The log sink that Logger hands its calls to: one method a level (verbose, debug, info, warn,
 * error, and b for fatal), each with a tag, the text and an optional throwable.
 */
public interface ILog {

    void v(String tag, String logText, Throwable tr);

    void d(String tag, String logText, Throwable tr);

    void i(String tag, String logText, Throwable tr);

    void w(String tag, String logText, Throwable tr);

    void e(String tag, String logText, Throwable tr);

    void b(String tag, String logText, Throwable tr);
}
