/*
 * Logging contract with two families per level: plain tag-and-message calls, and print variants
 * that also take a flag to force output.
 */
package com.oplus.log;

public interface ISimpleLog {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void printVerbose(String printTag, String msg, boolean isForceLog);

    void printDebug(String printTag, String msg, boolean isForceLog);

    void printInfo(String printTag, String msg, boolean isForceLog);

    void printWarn(String printTag, String msg, boolean isForceLog);

    void printError(String printTag, String msg, boolean isForceLog);
}
