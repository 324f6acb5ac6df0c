/*
 * Holds a single process-wide report callback in a static field. Setting it replaces the previous
 * callback, and reading it returns null until a callback is set.
 */
package com.heytap.tbl.webkit;

public class TBLSdkConfig {
    public interface TBLReportCallback {
        void onReport(int type, String message);
    }
    private static TBLReportCallback reportCallback;

    public static TBLReportCallback getReportCallback() {
        return reportCallback;
    }
    public static void setReportCallback(TBLReportCallback callback) {
        reportCallback = callback;
    }
}
