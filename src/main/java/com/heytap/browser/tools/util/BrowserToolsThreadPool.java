/*
 * Holds one process-wide ThreadPoolExecutor with 2 core threads, a maximum of 5 threads and a
 * 10-second keep-alive.
 */
package com.heytap.browser.tools.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BrowserToolsThreadPool {
    private static final BrowserToolsThreadPool instance = new BrowserToolsThreadPool();
    private final ThreadPoolExecutor executor;

    private BrowserToolsThreadPool() {
        // The queue is an unbounded LinkedBlockingQueue, which never fills, so ThreadPoolExecutor
        // never starts threads beyond the 2 core ones.
        this.executor = new ThreadPoolExecutor(2, 5,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static BrowserToolsThreadPool getInstance() {
        return instance;
    }

    /**
     * Null tasks, and tasks sent after shutdown has begun, are dropped without any error.
     */
    public void execute(Runnable runnable) {
        if ((runnable != null) && isAvailable()) {
            this.executor.execute(runnable);
        }
    }

    public boolean isAvailable() {
        return (this.executor != null)
                && (!this.executor.isShutdown())
                && (!this.executor.isTerminated())
                && (!this.executor.isTerminating());
    }
}
