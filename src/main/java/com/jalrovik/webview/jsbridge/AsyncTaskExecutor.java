/*
 * Helpers that test for the Android main thread and hand work to it through one shared Handler on
 * the main Looper.
 */
package com.jalrovik.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * post always queues, even when called on the main thread, so the runnable runs after the
     * current message rather than inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
