package com.oplus.accountsdk.base.common.util;

import android.os.Handler;
import android.os.Looper;

import com.oplus.accountsdk.base.account.AcCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account SDK's threads: a small pool for background work, the main thread for UI work, and
 * a way to wait (with a time limit) for a result that a callback hands over from another thread.
 */
public final class AcThreadPoolUtils {

    private static final String TAG = "AcThreadPoolUtils";

    private static volatile AcThreadPoolUtils sInstance;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AcThreadPoolUtils() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "ac-sdk-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static AcThreadPoolUtils getInstance() {
        if (sInstance == null) {
            synchronized (AcThreadPoolUtils.class) {
                if (sInstance == null) {
                    sInstance = new AcThreadPoolUtils();
                }
            }
        }
        return sInstance;
    }

    /** Hands one result to the thread that waits in {@link #executeSync}; later results are ignored. */
    public static final class Submitter<T> {
        private final AtomicReference<T> result = new AtomicReference<>();
        private final CountDownLatch latch = new CountDownLatch(1);

        public synchronized void submit(T value) {
            if (latch.getCount() > 0) {
                result.set(value);
                latch.countDown();
            }
        }

        T await(long timeoutMillis) {
            try {
                if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    AcLogUtil.e(TAG, "wait for result timed out after " + timeoutMillis + "ms");
                    return null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            return result.get();
        }
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public void runOnWorkerThread(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Runs at once when already on the main thread, otherwise posts to it. */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void executeOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Starts the task on a worker thread and waits for the result it submits, at most
     * timeoutMillis; returns null on time-out.
     */
    public <T> T executeSync(long timeoutMillis, AcCallback<Submitter<T>> task) {
        final Submitter<T> submitter = new Submitter<>();
        executor.execute(() -> task.call(submitter));
        return submitter.await(timeoutMillis);
    }

    /**
     * Runs the task on the calling thread and waits for the result it submits (which may come
     * from another thread), at most timeoutMillis; returns null on time-out.
     */
    public <T> T submitAndWait(long timeoutMillis, AcCallback<Submitter<T>> task) {
        final Submitter<T> submitter = new Submitter<>();
        task.call(submitter);
        return submitter.await(timeoutMillis);
    }
}
