package com.platform.account.webview.api;

/**
 * Receives the log lines of the account web pages (from the page, or errors of the container),
 * each with the trace id of its page, its time span and whether the page sent it.
 */
public interface IWebLogCallback {

    void addWebLog(String traceId, String log, long startTimeMillis, long endTimeMillis, boolean fromWeb);
}
