/*
 * Holds one Handler bound to the main looper, created when the class loads. All three getters
 * return that same handler. runOnUiThread runs a task in place on the main thread, while post
 * always queues it, even from the main thread.
 */
package com.heytap.store.base.core.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class MainLooper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    public static Handler getInstance() {
        return MAIN_HANDLER;
    }

    /** Runs the task now when on the main thread, posts it otherwise. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (runnable != null) MAIN_HANDLER.post(runnable);
    }
}
