package com.oppo.store.util.thread;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background threads of the old store code: a small pool for ordinary work and a larger one for
 * disk and network work. Both use background-priority threads that end after a minute idle.
 */
public final class AppThreadExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final AppThreadExecutor INSTANCE = new AppThreadExecutor();

    private final ExecutorService normal;
    private final ExecutorService io;

    private AppThreadExecutor() {
        normal = newPool(Math.max(2, Math.min(CPU_COUNT, 4)), "app-normal-");
        io = newPool(Math.max(4, CPU_COUNT * 2), "app-io-");
    }

    private static ExecutorService newPool(int size, String namePrefix) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, namePrefix, true));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static AppThreadExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the ordinary pool. */
    public void execute(Runnable task) {
        normal.execute(task);
    }

    /** Runs the task on the disk and network pool. */
    public void executeIo(Runnable task) {
        io.execute(task);
    }

    /** The ordinary pool, for APIs that take an executor. */
    public Executor getExecutor() {
        return normal;
    }
}
