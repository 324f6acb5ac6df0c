/*
 * Holds one process-wide writer that appends log lines to files under a configured directory and
 * exports them for reading. setLogDir must run before enqueue, which otherwise throws. enqueue
 * lazily starts one daemon thread that drains a blocking queue, while writeLogAsync starts a new
 * thread per message. Every file write and export synchronizes on the single INSTANCE, so writes
 * from both paths and reads never touch the log files at the same time.
 */
package com.customer.feedback.sdk.log;

import android.text.TextUtils;

import com.customer.feedback.sdk.util.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class FbLogUpdater {
    private final static String TAG = "FbLogUpdater";

    private static FbLogUpdater INSTANCE = new FbLogUpdater();
    private String logDir = null;
    private Thread writerThread = null;

    private LinkedBlockingQueue<FbLogData> pendingQueue = new LinkedBlockingQueue<FbLogData>();

    private FbLogUpdater() {
    }

    public static FbLogUpdater getInstance() {
        return INSTANCE;
    }

    /**
     * Throws IllegalStateException when no directory is set; a null logData still starts the
     * writer thread but queues nothing.
     */
    public void enqueue(FbLogData logData) {
        do {
            if (logDir == null) {
                LogUtil.error(TAG, "日志保存前未设置路径");
                throw new IllegalStateException("日志保存前未设置路径");
            } else {
                break;
            }
        } while (true);

        // The unlocked check keeps later calls off the lock; the second check under the lock stops
        // two racing callers from each starting a thread.
        if (writerThread == null) {            // <-- single check
            synchronized (this) { // <-- enter critical section
                if (writerThread == null) {    // <-- double check
                    writerThread = new Thread(() -> {
                        while (true)

                            try {
                                FbLogData lD = pendingQueue.take();
                                synchronized (INSTANCE) {
                                    FbLogFile.writeLog(lD.toJson() + '\n', logDir, lD.getDate(), true);
                                }
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                    });
                    writerThread.setDaemon(true);
                    writerThread.start();
                }
            }
        }
        if (logData != null)
            try {
                pendingQueue.put(logData);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

    }

    public void writeLogAsync(String json) {
        new Thread(() -> {
            synchronized (INSTANCE) {
                FbLogFile.writeLog(json + '\n', logDir, new FbLogData(json).getDate(), true);
            }
        }).start();
    }

    /**
     * Returns "" when no directory has been set, so callers get an empty path rather than null.
     */
    public String readLogs(long startDateMs, long endDateMs, long maxBytes) {
        String logPath = "";
        synchronized (INSTANCE) {
            if (logDir != null) {
                logPath = FbLogFile.exportLogs(logDir, startDateMs, endDateMs, maxBytes);
            }
        }

        return logPath;
    }

    public synchronized void setLogDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            // Appends a trailing slash, e.g. "/data/logs" becomes "/data/logs/"; null or empty
            // input leaves the old value in place.
            if (!dir.endsWith("/")) {
                logDir = dir + "/";
            } else {
                logDir = dir;
            }
        }
    }
}
