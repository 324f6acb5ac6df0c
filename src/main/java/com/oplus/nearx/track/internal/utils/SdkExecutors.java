/*
 * Provides one shared set of three executors: a single background thread for work that must run in
 * order, a fixed pool of three threads for parallel work, and one that posts tasks to the main
 * looper.
 */
package com.oplus.nearx.track.internal.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SdkExecutors {

    private final Executor singleExecutor;
    private final Executor poolExecutor;
    private final Executor mainExecutor;

    public static SdkExecutors getInstance() {
        return SdkExecutorsHolder.instance;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getPoolExecutor() {
        return poolExecutor;
    }

    private SdkExecutors(Executor singleExecutor, Executor poolExecutor, Executor mainExecutor) {
        this.singleExecutor = singleExecutor;
        this.poolExecutor = poolExecutor;
        this.mainExecutor = mainExecutor;
    }

    private SdkExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    /**
     * Posts each command to the main thread's message queue, so it runs later on the main thread
     * even when execute is called from that thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }


    /**
     * The holder is initialised on the first getInstance call, and JVM class initialisation runs
     * once, so only one instance is built.
     */
    private static class SdkExecutorsHolder {
        private static final SdkExecutors instance = new SdkExecutors();
    }
}
