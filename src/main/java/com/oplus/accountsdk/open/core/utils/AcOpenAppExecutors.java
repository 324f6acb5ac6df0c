/*
 * Keeps one process-wide single-thread executor whose worker is a daemon thread named
 * "ac-open-io". Callers reach it through getInstance().ioExecutor(), so every task submitted there
 * runs one at a time, in the order it was submitted.
 */
package com.oplus.accountsdk.open.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors of the open account core: one thread for database work.
 */
public final class AcOpenAppExecutors {

    private static volatile AcOpenAppExecutors sInstance;

    /**
     * A daemon worker does not keep the process's JVM from exiting while it waits for tasks.
     */
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ac-open-io");
        thread.setDaemon(true);
        return thread;
    });

    private AcOpenAppExecutors() {
    }

    public static AcOpenAppExecutors getInstance() {
        // Double-checked locking: the unlocked check skips synchronisation after the first call,
        // and the locked recheck stops two racing first callers from building two instances.
        if (sInstance == null) {
            synchronized (AcOpenAppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AcOpenAppExecutors();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService ioExecutor() {
        return ioExecutor;
    }
}
