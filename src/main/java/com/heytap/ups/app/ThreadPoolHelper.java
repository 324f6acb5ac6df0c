/*
 * Static dispatch points for background and main-thread work, created once per class load. Each
 * single-thread executor runs its own tasks one at a time in submission order, but tasks on
 * different executors, or on the five-thread pool, may run at the same time.
 */
package com.heytap.ups.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */

public class ThreadPoolHelper {

    private static final ExecutorService threadPool = Executors.newFixedThreadPool(5);

    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    private static final ExecutorService sequenceExecutor = Executors.newSingleThreadExecutor();

    private static final ExecutorService orderedExecutor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by postDelayed on its first call and reused afterwards; guarded by the class
     * lock.
     */
    private static Handler workerHandler;

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void executeSerial(Runnable runnable) {
        serialExecutor.execute(runnable);
    }

    public static void executeSequence(Runnable runnable) {
        sequenceExecutor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable){
        mainHandler.post(runnable);
    }

    public static void post(Runnable runnable) {
        // Delegates with zero delay, so the task runs on the shared worker thread and, on first
        // use, triggers its creation.
        postDelayed(runnable, 0);
    }

    public static void executeOrdered(Runnable runnable){
        orderedExecutor.execute(runnable);
    }

    public static synchronized void postDelayed(Runnable runnable, long delay) {
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread(HandlerThread.class.getSimpleName());
            handlerThread.start();
            // getLooper waits for the started thread to prepare its looper; if it still yields
            // null, posted tasks fall back to the main thread.
            if (handlerThread.getLooper() != null) {
                workerHandler = new Handler(handlerThread.getLooper());
            } else {
                workerHandler = new Handler(Looper.getMainLooper());
            }
        }
        workerHandler.postDelayed(runnable, delay);
    }

}
