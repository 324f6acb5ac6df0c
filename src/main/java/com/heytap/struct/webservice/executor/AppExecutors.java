/*
 * Gives the whole process one set of task runners. These are RxJava's shared io, computation and
 * new-thread schedulers, each wrapped as an Executor, a Handler-based executor for the main
 * looper, and one HandlerThread for serial background work. Every static method goes through a
 * single instance that is created lazily, so the first call of any of them starts the background
 * thread. The scheduler getters let Rx chains run on the same threads that the executors use.
 */
package com.heytap.struct.webservice.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.heytap.browser.tools.NamedRunnable;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * 全局的后台线程
 */

public class AppExecutors {

    private static AppExecutors instance;

    /**
     * The unlocked check skips the lock once the instance exists. The second check, under the
     * class lock, stops two first callers that race each other from each building an instance and
     * each starting its own background thread.
     */
    private static AppExecutors getInstance() {
        if (AppExecutors.instance == null) {
            synchronized (AppExecutors.class) {
                if (AppExecutors.instance == null) {
                    AppExecutors.instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * In Java, field initializers run before this body, so backgroundThread already exists here.
     * It must be started before getLooper() is called, because the Handler needs the thread's
     * looper. The scheduler is then built over that same executor, so Rx work and posted tasks
     * share one serial thread.
     */
    private AppExecutors() {
        backgroundThread.start();
        this.backgroundHandleExecutor = new HandleExecutor(new Handler(backgroundThread.getLooper()));
        this.backgroundScheduler = Schedulers.from(backgroundHandleExecutor);
    }

    private final Scheduler ioScheduler = Schedulers.io();

    private final Executor ioExecutor = new SchedulerExecutor(ioScheduler);

    private final Scheduler computationScheduler = Schedulers.computation();

    private final Executor computationExecutor = new SchedulerExecutor(computationScheduler);

    private final HandleExecutor mainHandleExecutor = new HandleExecutor(new Handler(Looper.getMainLooper()));

    private final Scheduler mainScheduler = Schedulers.from(mainHandleExecutor);

    private final Scheduler newThreadScheduler = Schedulers.newThread();
    private final Executor newThreadExecutor = new SchedulerExecutor(newThreadScheduler);

    private final HandlerThread backgroundThread = new HandlerThread("AppExecutors_backgroundthread");
    private final HandleExecutor backgroundHandleExecutor;
    private final Scheduler backgroundScheduler;

    public static void executeOnIo(Runnable runnable) {
        AppExecutors.getInstance().ioExecutor.execute(runnable);
    }

    /**
     * Adapts an Rx Scheduler to Executor. The Disposable returned by scheduleDirect is dropped, so
     * work sent this way cannot be cancelled.
     */
    private static class SchedulerExecutor implements Executor {
        private final Scheduler scheduler;

        private SchedulerExecutor(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void execute(Runnable command) {
            scheduler.scheduleDirect(command);
        }
    }

    public static Scheduler getComputationScheduler() { return getInstance().computationScheduler; }

    public static Executor getComputationExecutor() { return getInstance().computationExecutor; }

    /**
     * Adapts an Android Handler to Executor: tasks run one at a time, in posting order, on the
     * thread of the handler's looper.
     */
    private static class HandleExecutor implements Executor {
        final Handler handler;

        private HandleExecutor(Handler handler) {
            this.handler = handler;
        }

        void postDelayed(Runnable r, long delay) { handler.postDelayed(r, delay); }
        /**
         * Removes only pending posts of this exact Runnable instance. A task that is already
         * running is not stopped.
         */
        void cancel(Runnable r) { handler.removeCallbacks(r); }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    public static void executeIoNamed(NamedRunnable runnable) {
        getInstance().ioExecutor.execute(runnable);
    }

    public static void postMainNamed(NamedRunnable runnable) {
        getInstance().mainHandleExecutor.execute(runnable);
    }

    /**
     * The boxed delay is unboxed when it is passed on, so a null delay throws
     * NullPointerException.
     */
    public static void postMainNamedDelayed(NamedRunnable runnable, Long delay) {
        getInstance().mainHandleExecutor.postDelayed(runnable, delay);
    }

    public static void postMainDelayedTask(Runnable runnable, Long delay) {
        getInstance().mainHandleExecutor.postDelayed(runnable, delay);
    }

    public static void postMainTask(Runnable runnable) {
        getInstance().mainHandleExecutor.execute(runnable);
    }

    public static void executeIoNamedTask(NamedRunnable runnable) {
        getInstance().ioExecutor.execute(runnable);
    }

    public static void executeComputation(NamedRunnable runnable) {
        getInstance().computationExecutor.execute(runnable);
    }

    /**
     * All such tasks share one thread, so a long task delays every task queued after it.
     */
    public static void executeBackground(NamedRunnable runnable) {
        getInstance().backgroundHandleExecutor.execute(runnable);
    }

    public static void postBackgroundDelayed(NamedRunnable runnable, long delay) {
        getInstance().backgroundHandleExecutor.postDelayed(runnable, delay);
    }

    /**
     * Compares loopers, not threads. A thread that never prepared a looper gets null from
     * myLooper() and so yields false.
     */
    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Scheduler getIoScheduler() { return getInstance().ioScheduler; }

    public static Scheduler getDefaultIoScheduler() { return getInstance().ioScheduler; }

    public static Executor getIoExecutor() { return getInstance().ioExecutor; }

    public static Executor getDefaultIoExecutor() { return getInstance().ioExecutor; }

    public static Executor getMainHandleExecutor() {
        return getInstance().mainHandleExecutor;
    }

    public static Scheduler getMainScheduler() { return AppExecutors.getInstance().mainScheduler; }

    public static Scheduler getBackgroundScheduler() {
        return AppExecutors.getInstance().backgroundScheduler;
    }

    public static Scheduler getNewThreadScheduler() { return getInstance().newThreadScheduler; }

    public static Executor getNewThreadExecutor() { return getInstance().newThreadExecutor; }

    public static Executor getBackgroundHandleExecutor() {
        return getInstance().backgroundHandleExecutor;
    }

    public static Handler getBackgroundHandler() { return getInstance().backgroundHandleExecutor.handler; }

    /**
     * The thread was started in the constructor, so this returns its looper rather than null.
     */
    public static Looper getBackgroundLooper() { return getInstance().backgroundThread.getLooper(); }

    public static void cancelMainTask(Runnable runnable) {
        getInstance().mainHandleExecutor.cancel(runnable);
    }

    public static void cancelMainRunnable(Runnable runnable) {
        getInstance().mainHandleExecutor.cancel(runnable);
    }
}
