/*
 * Runs submitted tasks on one shared pool of at most four daemon threads named
 * "web-container-pool", fed by an unbounded queue; execute is the only entry point and drops a
 * null task.
 */
package com.oplus.webcontainer.basic.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background threads of the web container: up to four workers that end after a minute idle.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR;

    static {
        // Core and maximum size are both 4 with an unbounded queue, so the pool never grows past
        // four threads and extra tasks wait in the queue instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "web-container-pool");
                    thread.setDaemon(true);
                    return thread;
                });
        // Without this, core threads would never time out; with it, all four can end after 60
        // seconds idle.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
