/*
 * Keeps one shared instance, built on first use, that holds two thread pools. The normal pool is
 * fixed-size, sized to the CPU count but never below two threads. The I/O pool is a cached pool
 * that grows as tasks arrive. Both pools make daemon threads, so they never keep the process alive
 * by themselves.
 */
package com.heytap.store.base.core.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background threads of the app: a pool for normal tasks and one for I/O.
 */
public class AppThreadExecutor {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppThreadExecutor sInstance;

    private final ExecutorService normalExecutor;
    private final ExecutorService ioExecutor;

    private AppThreadExecutor() {
        // The floor of two means a single-core device still gets two normal threads. For example,
        // 1 CPU gives 2 threads and 8 CPUs give 8.
        int cpu = Math.max(2, Runtime.getRuntime().availableProcessors());
        normalExecutor = Executors.newFixedThreadPool(cpu, factory("store-normal"));
        ioExecutor = Executors.newCachedThreadPool(factory("store-io"));
    }

    private static ThreadFactory factory(final String prefix) {
        // Each factory has its own counter, so names run store-normal-1, store-normal-2 and
        // store-io-1 independently.
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static AppThreadExecutor getInstance() {
        if (sInstance == null) {
            synchronized (AppThreadExecutor.class) {
                if (sInstance == null) {
                    sInstance = new AppThreadExecutor();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return normalExecutor;
    }

    public void execute(Runnable runnable) {
        executeNormalTask(runnable);
    }

    public void executeNormalTask(Runnable runnable) {
        if (runnable != null) normalExecutor.execute(runnable);
    }

    public <T> Future<T> executeNormalTaskWithResult(Callable<T> callable) {
        // Unlike the Runnable methods, this has no null check, and ExecutorService.submit throws
        // NullPointerException for a null task.
        return normalExecutor.submit(callable);
    }

    public void executeIo(Runnable runnable) {
        if (runnable != null) ioExecutor.execute(runnable);
    }
}
