package com.heytap.statistics.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the statistics SDK's recording work one task at a time off the caller's thread.
 */
public final class StatExecutorHelper {

    private static final ExecutorService RECORD_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nearme-stat-record");
        thread.setDaemon(true);
        return thread;
    });

    private StatExecutorHelper() {
    }

    public static void recordExecute(Runnable runnable) {
        RECORD_EXECUTOR.execute(runnable);
    }
}
