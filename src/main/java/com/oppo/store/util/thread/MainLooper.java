package com.oppo.store.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main thread, for posting work from background threads and callbacks.
 * getInstance, get, getHandler and getMainHandler all return it.
 */
public final class MainLooper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainLooper() {
    }

    public static Handler getInstance() {
        return HANDLER;
    }

    public static Handler get() {
        return HANDLER;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static Handler getMainHandler() {
        return HANDLER;
    }

    /** Queues the task on the main thread, even when called from it. */
    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /** Runs the task now when on the main thread, otherwise queues it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }
}
