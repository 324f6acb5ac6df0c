package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the user centre: a small pool for background work, one ordered worker thread
 * (runOnWorkHandler) for work that must not overlap, and the main thread.
 */
public final class BackgroundExecutor {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService WORK_EXECUTOR;

    private static volatile Handler sWorkHandler;

    static {
        final AtomicInteger count = new AtomicInteger();
        WORK_EXECUTOR = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "uc-work-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    private BackgroundExecutor() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Executor getWorkExecutor() {
        return WORK_EXECUTOR;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs on the main thread: at once when already there, otherwise posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** Posts to the main thread after delay milliseconds. */
    public static void runOnUiThread(Runnable runnable, long delay) {
        MAIN_HANDLER.postDelayed(runnable, delay);
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK_EXECUTOR.execute(runnable);
    }

    /** Runs on the one ordered worker thread, after the work posted before it. */
    public static void runOnWorkHandler(Runnable runnable) {
        workHandler().post(runnable);
    }

    private static Handler workHandler() {
        if (sWorkHandler == null) {
            synchronized (BackgroundExecutor.class) {
                if (sWorkHandler == null) {
                    HandlerThread thread = new HandlerThread("uc-work-handler");
                    thread.start();
                    sWorkHandler = new Handler(thread.getLooper());
                }
            }
        }
        return sWorkHandler;
    }
}
