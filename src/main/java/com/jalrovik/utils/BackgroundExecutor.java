/*
 * Gives static, lazily created access to a main-thread Handler, one background HandlerThread with
 * its Handler, and two separate cached thread pools. Each getter or post method first calls the
 * matching init method. That method uses double-checked locking on one shared lock, so each object
 * is built on first use and callers need no setup step. Tasks posted to the background handler run
 * one at a time on a single thread, while the pools can run tasks in parallel. The remove methods
 * act only on handlers that already exist and never create one.
 */
package com.jalrovik.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 1、统一管理 Handler 创建
 * 2、统一管理线程池执行
 */
@Deprecated
public class BackgroundExecutor {

    /**
     * Volatile so that the unlocked null check in initMainHandler sees a fully built handler once
     * another thread has published it.
     */
    private static volatile Handler mainHandler;
    /**
     * Always bound to backgroundThread's looper; initBackgroundThread assigns both fields together
     * under the lock.
     */
    private static Handler backgroundHandler;
    private static HandlerThread backgroundThread;
    /**
     * Backs executeOnThreadPool only; it is a different pool instance from cachedThreadPool, so
     * the two never share threads.
     */
    private static volatile ThreadPoolExecutor threadPoolExecutor;

    private static volatile ExecutorService cachedThreadPool;
    /**
     * One monitor shared by every init method, so creating one object waits on the creation of any
     * other.
     */
    private static final Object lock = new Object();

    /**
     * Private: the class only has static members and is never instantiated.
     */
    private BackgroundExecutor() {

    }

    public static Handler getMainHandler() {
        initMainHandler();
        return mainHandler;
    }

    public static Looper getMainLooper() {
        initMainHandler();
        return mainHandler.getLooper();
    }

    /**
     * Double-checked locking: the outer check skips the lock once created, and the inner check
     * stops two racing threads from both creating a handler.
     */
    private static void initMainHandler() {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    private static void initThreadPool() {
        if (threadPoolExecutor == null) {
            synchronized (lock) {
                if (threadPoolExecutor == null) {
                    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
                    // The cast holds because on standard Java and Android, newCachedThreadPool
                    // returns a ThreadPoolExecutor.
                    threadPoolExecutor = (ThreadPoolExecutor) cachedThreadPool;
                }
            }
        }
    }

    private static void initCachedExecutor() {
        if (cachedThreadPool == null) {
            synchronized (lock) {
                if (cachedThreadPool == null) {
                    cachedThreadPool = Executors.newCachedThreadPool();
                }
            }
        }
    }

    public static Handler getBackgroundHandler() {
        initBackgroundThread();
        return backgroundHandler;
    }

    public static Looper getBackgroundLooper() {
        initBackgroundThread();
        return backgroundThread.getLooper();
    }

    private static void initBackgroundThread() {
        // If either field is null, both are rebuilt together, so the handler and the thread it
        // uses are always created as a pair.
        if (backgroundThread == null || backgroundHandler == null) {
            synchronized (lock) {
                if (backgroundThread == null || backgroundHandler == null) {
                    backgroundThread = new HandlerThread("BackgroundExecutor");
                    // The thread must be started before getLooper is called, because
                    // HandlerThread.getLooper returns null for a thread that is not alive.
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
    }

    /**
     * 判断当前是否是主线程
     */
    public static boolean isMainThread() {
        // A worker thread without a looper gets null from myLooper, so this returns false there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 移除主线程中的任务
     */
    public static void removeMainCallbacks(Runnable runnable) {
        // If the main handler was never created, nothing can have been posted through it, so there
        // is nothing to remove.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 移除异步线程中的任务
     */
    public static void removeBackgroundCallbacks(Runnable runnable) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        Handler handler = BackgroundExecutor.backgroundHandler;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 在 UI 线程执行任务
     */
    public static void runOnMainThread(final Runnable runnable) {
        // On the main thread the task runs at once, before this method returns. From any other
        // thread it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            initMainHandler();
            mainHandler.post(runnable);
        }
    }

    /**
     * 在主线程中延迟执行
     */
    public static void postMainDelayed(Runnable runnable, long delay) {
        initMainHandler();
        // The delay is in milliseconds, counted by Handler.postDelayed from the time of posting.
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * 使用线程池执行耗时任务
     */
    public static void executeOnThreadPool(Runnable runnable) {
        initThreadPool();
        // New threads are created as needed and idle ones are reused, so several submitted tasks
        // may run at the same time.
        threadPoolExecutor.execute(runnable);
    }

    /**
     * 在异步线程中执行任务
     */
    public static void postBackground(Runnable runnable) {
        initBackgroundThread();
        // Every background task shares one thread and runs in posting order, so a long task holds
        // up all the tasks behind it.
        BackgroundExecutor.backgroundHandler.post(runnable);
    }

    /**
     * 异步线程中延迟执行任务
     */
    public static void postBackgroundDelayed(Runnable runnable, long delay) {
        initBackgroundThread();
        backgroundHandler.postDelayed(runnable, delay);
    }

    /**
     * CachedThreadPool 缓存线程池
     */
    public static void executeOnCachedPool(Runnable runnable) {
        initCachedExecutor();
        // Uses the same pool that getCachedExecutor returns, so both paths share its threads.
        cachedThreadPool.execute(runnable);
    }

    public static Executor getCachedExecutor() {
        initCachedExecutor();
        return cachedThreadPool;
    }
}
