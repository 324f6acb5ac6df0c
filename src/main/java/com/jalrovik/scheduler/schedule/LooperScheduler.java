/*
 * Runs tasks on the thread of a given Looper by posting to one Handler that all of its workers
 * share. Each worker tags its posts with a token of its own, so canceling the worker removes only
 * its pending messages. Every post is wrapped to check the worker's and the task's canceled flags
 * when it finally runs. A worker stays canceled once canceled and answers new tasks with already
 * canceled results.
 */
package com.jalrovik.scheduler.schedule;

import android.os.Handler;
import android.os.Looper;

import com.jalrovik.scheduler.IResult;
import com.jalrovik.scheduler.IScheduler;

import java.util.concurrent.TimeUnit;

/**
 * 在指定 Looper（通常是主线程）上执行任务
 */
public class LooperScheduler implements IScheduler {
    private final Handler handler;

    public LooperScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public Worker createWorker() {
        return new LooperWorker(handler);
    }

    static final class LooperWorker implements Worker {
        private final Handler handler;
        /**
         * Private token marking this worker's posts, so removeCallbacksAndMessages clears them and
         * nothing else on the shared Handler.
         */
        private final Object token = new Object();
        private volatile boolean canceled;

        LooperWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public IResult schedule(Runnable runnable) {
            return schedule(runnable, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public IResult schedule(final Runnable runnable, long delay, TimeUnit unit) {
            final HandlerResult result = new HandlerResult(handler);
            if (canceled) {
                result.cancel();
                return result;
            }
            result.task = new Runnable() {
                @Override
                public void run() {
                    // Rechecked when the post runs, so a cancel that doesn't manage to remove the
                    // message still keeps the task from running.
                    if (!canceled && !result.isCanceled()) {
                        runnable.run();
                    }
                }
            };
            // Negative delays are clamped to zero; with a 500 ms delay the post runs at the
            // current uptime plus 500.
            handler.postAtTime(result.task, token, android.os.SystemClock.uptimeMillis() + unit.toMillis(Math.max(0, delay)));
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
            handler.removeCallbacksAndMessages(token);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    static final class HandlerResult implements IResult {
        private final Handler handler;
        Runnable task;
        private volatile boolean canceled;

        HandlerResult(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void cancel() {
            canceled = true;
            // task stays null for a result made after the worker was canceled, so there is nothing
            // on the queue to remove.
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
