/*
 * Static front for one process-wide set of threads: a Handler on the main Looper, three
 * HandlerThreads (general, media, location), a single-thread executor, and two fixed pools named
 * work and backnet. Each is built the first time it is needed, using double-checked locking on one
 * shared lock and volatile fields, and then reused; nothing here quits or shuts any of them down.
 * File-thread work is handed to FileThread.execute3. Where a method needs a NamedRunnable, a plain
 * Runnable is first wrapped in a NamedTask.
 */
package com.heytap.browser.jsapi.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.heytap.browser.tools.FileThread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    /**
     * The one monitor for every lazy creation below, so building one resource blocks the
     * first-time creation of any other.
     */
    private static final Object lock = new Object();

    /**
     * Volatile, so a thread that reads it outside the lock sees either null or a fully built
     * Handler, which the double-checked pattern depends on.
     */
    private static volatile Handler sMainHandler;

    /**
     * Always created together with sHandlerThreadHandler inside ensureHandlerThread.
     */
    private static volatile HandlerThread sHandlerThread;
    private static volatile Handler sHandlerThreadHandler;

    private static volatile HandlerThread sMediaThread;
    private static volatile Handler sMediaHandler;

    private static volatile Executor sSingleExecutor;
    private static volatile Executor sWorkExecutor;
    private static volatile Executor sBacknetExecutor;

    private static volatile HandlerThread sLocationThread;
    private static volatile Handler sLocationHandler;

    private ThreadPool() {
    }

    public static boolean isMainThread() {
        // A thread that never prepared a Looper gets null from myLooper, so this returns false on
        // plain worker threads.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isHandlerOnCurrentThread(Handler handler) {
        // True only if the handler delivers to the calling thread. A null handler throws
        // NullPointerException.
        return handler.getLooper() == Looper.myLooper();
    }

    public static void postToMainThread(Runnable r) {
        postToMainThread(r, false);
    }

    public static void postToMainThread(Runnable r, boolean front) {
        ensureMainHandler();

        // front=true puts r ahead of every message already queued on the main thread, instead of
        // behind them.
        if (front) {
            sMainHandler.postAtFrontOfQueue(r);
        } else {
            sMainHandler.post(r);
        }
    }

    public static void removeFromMainThread(Runnable r) {
        // If the handler was never created, nothing was posted through it, so there is nothing to
        // remove.
        if (sMainHandler != null) {
            sMainHandler.removeCallbacks(r);
        }
    }

    public static void postToHandlerThread(NamedRunnable r) {
        postToHandlerThread(r, false);
    }

    /**
     * Only NamedRunnable is accepted here. Plain Runnables must be wrapped by the caller.
     */
    public static void postToHandlerThread(NamedRunnable r, boolean front) {
        ensureHandlerThread();

        if (front) {
            sHandlerThreadHandler.postAtFrontOfQueue(r);
        } else {
            sHandlerThreadHandler.post(r);
        }
    }

    public static void removeFromHandlerThread(Runnable r) {
        if (sHandlerThreadHandler != null) {
            sHandlerThreadHandler.removeCallbacks(r);
        }
    }

    public static void postToHandlerThreadDelayed(NamedRunnable r, long ms) {
        ensureHandlerThread();

        // The delay is in milliseconds, counted from when this call is made.
        sHandlerThreadHandler.postDelayed(r, ms);
    }

    public static void executeBacknet(NamedRunnable r) {
        getBacknetExecutor().execute(r);
    }

    /**
     * Wraps r in a NamedTask whose name comes from format and args.
     */
    public static void executeBacknet(Runnable r, String format, Object... args) {
        getBacknetExecutor().execute(new NamedTask(r, format, args));
    }

    /**
     * Tasks run one at a time, in submission order, on a single thread, and are not wrapped in
     * NamedTask.
     */
    public static void executeSingle(Runnable r) {
        ensureSingleExecutor();
        sSingleExecutor.execute(r);
    }

    public static void postToFileThread(NamedRunnable r) {
        FileThread.execute3(r);
    }

    public static void postToFileThread(Runnable r, String format, Object... args) {
        FileThread.execute3(new NamedTask(r, format, args));
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before anything already queued. From any
        // other thread it waits behind queued work.
        if (isMainThread()) {
            runnable.run();
        } else {
            ensureMainHandler();
            sMainHandler.post(runnable);
        }
    }

    public static void postToMainThreadDelayed(Runnable runnable, long ms) {
        ensureMainHandler();
        sMainHandler.postDelayed(runnable, ms);
    }

    public static Handler getLocationHandler() {
        // Checks only the handler, because the thread is assigned before it inside the lock.
        if (sLocationHandler == null) {
            synchronized (lock) {
                if (sLocationHandler == null) {
                    sLocationThread = new HandlerThread("LocationThread");
                    sLocationThread.start();
                    sLocationHandler = new Handler(sLocationThread.getLooper());
                }
            }
        }
        return sLocationHandler;
    }

    public static Handler getMainHandler() {
        ensureMainHandler();
        return sMainHandler;
    }

    public static Looper getMainLooper() {
        ensureMainHandler();
        // Always the main Looper, because the handler was built on Looper.getMainLooper().
        return sMainHandler.getLooper();
    }

    public static Executor getWorkExecutor() {
        if (sWorkExecutor == null) {
            synchronized (lock) {
                if (sWorkExecutor == null) {
                    // Twice the core count plus one, never less than 6. With 2 cores 5 is raised
                    // to 6; with 4 cores the pool gets 9 threads.
                    int threadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
                    if (threadCount < 6) {
                        threadCount = 6;
                    }
                    // Core and maximum size are equal and the queue is unbounded, so extra tasks
                    // wait in the queue instead of being rejected or adding threads.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            threadCount, threadCount, 10, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            new ThreadFactory() {
                                // One counter per factory, so threads are named work-thread-1,
                                // work-thread-2, and so on. Threads created after idle ones exit
                                // get new, higher numbers.
                                private final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    return new Thread(r, "work-thread-" + threadCounter.getAndIncrement());
                                }
                            }
                    );
                    // Together with the 10-second keep-alive, this lets idle core threads exit, so
                    // a quiet pool holds no threads.
                    executor.allowCoreThreadTimeOut(true);
                    sWorkExecutor = executor;
                }
            }
        }
        return sWorkExecutor;
    }

    private static Executor getBacknetExecutor() {
        if (sBacknetExecutor == null) {
            synchronized (lock) {
                if (sBacknetExecutor == null) {
                    // Same layout as the work pool, but with a fixed size of 7 threads and
                    // backnet-thread-N names.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            7, 7, 10, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            new ThreadFactory() {
                                private final AtomicInteger threadCounter = new AtomicInteger(1);

                                @Override
                                public Thread newThread(Runnable r) {
                                    String name = "backnet-thread-" + threadCounter.getAndIncrement();
                                    return new Thread(r, name);
                                }
                            }
                    );
                    executor.allowCoreThreadTimeOut(true);
                    sBacknetExecutor = executor;
                }
            }
        }
        return sBacknetExecutor;
    }

    public static Handler getHandlerThreadHandler() {
        ensureHandlerThread();
        return sHandlerThreadHandler;
    }

    public static Looper getHandlerThreadLooper() {
        ensureHandlerThread();
        // HandlerThread.getLooper waits until the started thread has prepared its Looper.
        return sHandlerThread.getLooper();
    }

    public static Looper getMediaLooper() {
        ensureMediaHandler();
        return sMediaThread.getLooper();
    }

    public static void executeOnWorkPool(NamedRunnable r) {
        getWorkExecutor().execute(r);
    }

    public static void executeOnWorkPool(Runnable r) {
        // toNamedRunnable leaves an existing NamedRunnable as it is, so it is never wrapped twice.
        getWorkExecutor().execute(toNamedRunnable(r));
    }

    public static void executeOnWorkPool(Runnable r, String format, Object... args) {
        getWorkExecutor().execute(new NamedTask(r, format, args));
    }

    private static NamedRunnable toNamedRunnable(Runnable r) {
        if (r instanceof NamedRunnable) {
            return (NamedRunnable) r;
        }
        // Uses the runnable's class name as the task name, matching the one-argument NamedTask
        // constructor.
        return new NamedTask(r, r.getClass().getName());
    }

    private static void ensureSingleExecutor() {
        if (sSingleExecutor == null) {
            synchronized (lock) {
                if (sSingleExecutor == null) {
                    sSingleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    private static void ensureMainHandler() {
        if (sMainHandler == null) {
            synchronized (lock) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    private static void ensureHandlerThread() {
        // Rebuilds both fields if either is null. A reader can see the thread set before the
        // handler and fall through to the locked check, which then finds both set.
        if (sHandlerThread == null || sHandlerThreadHandler == null) {
            synchronized (lock) {
                if (sHandlerThread == null || sHandlerThreadHandler == null) {
                    sHandlerThread = new HandlerThread("HandlerThread");
                    sHandlerThread.start();
                    // The handler is bound to the new thread's Looper, so posted work runs on that
                    // thread.
                    sHandlerThreadHandler = new Handler(sHandlerThread.getLooper());
                }
            }
        }
    }

    private static void ensureMediaHandler() {
        if (sMediaThread == null || sMediaHandler == null) {
            synchronized (lock) {
                if (sMediaThread == null || sMediaHandler == null) {
                    // Created the same way as the general HandlerThread, but separate, so media
                    // work does not queue behind it.
                    sMediaThread = new HandlerThread("MediaThread");
                    sMediaThread.start();
                    sMediaHandler = new Handler(sMediaThread.getLooper());
                }
            }
        }
    }

    public static final int MIN_THREADS = 6;
}
