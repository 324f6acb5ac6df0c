/*
 * A single eagerly created instance runs background tasks on a cached thread pool that it creates
 * lazily. When the pool cannot be created, each task gets a new Thread instead. runOnMainThread
 * posts work to the main looper.
 */
package com.heytap.ups.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HeyTapUPSThreadUtils {

    public static final HeyTapUPSThreadUtils INSTANCE = new HeyTapUPSThreadUtils();

    private static final String TAG = "HeyTapUPS_ThreadUtils";

    private ExecutorService executorService;

    private HeyTapUPSThreadUtils() {
    }

    /**
     * Synchronized so concurrent first calls create only one pool. A failed creation leaves the
     * field null, so the next call tries again.
     */
    private synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            try {
                executorService = Executors.newCachedThreadPool();
            } catch (Exception e) {
                HeyTapUPSDebugLogUtils.errorWithTag(TAG, "create thread service error:" + e.getMessage());
            }
        }
        return executorService;
    }

    public void execute(Runnable task) {
        Executor taskExecutor = getExecutorService();
        if (taskExecutor != null) {
            taskExecutor.execute(task);
        } else {
            new Thread(task).start();
        }
    }


    public void runOnMainThread(Runnable task) {
        // A new Handler is created on each call; it only needs the main Looper to post the task.
        new Handler(Looper.getMainLooper()).post(task);
    }

}
