/*
 * ThreadFactory for the JS bridge executor that makes non-daemon threads with sequential names and
 * background priority.
 */
package com.jalrovik.webview.jsbridge;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskThreadFactory implements ThreadFactory {

    private final String TAG = AsyncTaskThreadFactory.class.getName();
    /**
     * Starts at 1, so the first thread is named "JsBridge AsyncTaskExecutor-1".
     */
    private final AtomicInteger mThreadNum = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // The priority is set inside the wrapper because setThreadPriority applies to
                    // the thread that calls it. A failure is printed and the task still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                r.run();
            }
        };

        String name = "JsBridge AsyncTaskExecutor-" + mThreadNum.getAndIncrement();
        Thread thread = new Thread(runnable, name);
        Log.i(TAG, thread.getName() + " has been created");
        // A new thread copies the daemon flag of its creator, so it is cleared here.
        if (thread.isDaemon())
            thread.setDaemon(false);
        return thread;
    }
}
