/*
 * Static entry points over the shared FbLogUpdater: writes are handed off asynchronously, and
 * reads ask it to export a time window of logs under a byte cap and return the path it produces.
 */
package com.customer.feedback.sdk.log;

public class FbLogReader {
    /**
     * 4 h × 3,600,000 ms = 14,400,000 ms.
     */
    public static final long fourHoursMillis = 14400000L;

    public static void writeLog(String message) {
        FbLogUpdater.getInstance().writeLogAsync(message);
    }

    public static String readLog(long startTime, long endTime) {
        return FbLogUpdater.getInstance().readLogs(startTime, endTime, oneMegabyte);
    }

    private static final long oneMegabyte = 1024 * 1024;
    public static final long fiveMegabytes = 5 * oneMegabyte;

    public static String readLogWithLimit(long startTime, long endTime, long limitBytes) {
        return FbLogUpdater.getInstance().readLogs(startTime, endTime, limitBytes);
    }

    public static String readRecentLog() {
        long endTime = System.currentTimeMillis();
        return readLog(endTime - fourHoursMillis, endTime);
    }
}
