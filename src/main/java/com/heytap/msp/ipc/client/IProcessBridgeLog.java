package com.heytap.msp.ipc.client;

/**
 * Receives the process bridge's log lines (android.util.Log levels), set through ProcessBridgeLog.setLogger.
 */
public interface IProcessBridgeLog {
    void println(int priority, String tag, String msg);
}
