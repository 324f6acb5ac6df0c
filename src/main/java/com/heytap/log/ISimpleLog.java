/*
 * Five levels (verbose, info, warn, debug and error), each as a tag-and-message call plus a
 * WithConsole variant that takes an extra showConsole flag per call.
 */
package com.heytap.log;

public interface ISimpleLog {

    void verbose(String tag, String message);
    void verboseWithConsole(String tag, String message, boolean showConsole);
    void info(String tag, String message);
    void infoWithConsole(String tag, String message, boolean showConsole);
    void warn(String tag, String message);
    void warnWithConsole(String tag, String message, boolean showConsole);
    void debug(String tag, String message);
    void debugWithConsole(String tag, String message, boolean showConsole);
    void error(String tag, String message);
    void errorWithConsole(String tag, String message, boolean showConsole);


}
