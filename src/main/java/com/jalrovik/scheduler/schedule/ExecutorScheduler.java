/*
 * Runs tasks on a ScheduledExecutorService that a subclass supplies through executor(). Each
 * worker keeps the results of its pending tasks, so canceling the worker cancels all of them, and
 * from then on it answers new tasks with results that are already canceled and never submits them.
 * A task result wraps its Future and reports canceled either by its own flag or by the future's
 * state.
 */
package com.jalrovik.scheduler.schedule;

import com.jalrovik.scheduler.IResult;
import com.jalrovik.scheduler.IScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 基于 ScheduledExecutorService 的调度器，各线程池调度器共用
 */
public abstract class ExecutorScheduler implements IScheduler {

    protected abstract ScheduledExecutorService executor();

    /**
     * executor() is called once per new worker, so the subclass decides whether workers share one
     * pool or each get their own.
     */
    @Override
    public Worker createWorker() {
        return new ExecutorWorker(executor());
    }

    static final class ExecutorWorker implements Worker {
        private final ScheduledExecutorService executor;
        private final List<FutureResult> results = new ArrayList<>();
        private volatile boolean canceled;

        ExecutorWorker(ScheduledExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public IResult schedule(Runnable runnable) {
            return schedule(runnable, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public synchronized IResult schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (canceled) {
                FutureResult result = new FutureResult(null);
                result.cancel();
                return result;
            }
            // A delay of zero or less hands the task straight to the executor instead of
            // scheduling it; a delay of 200 ms schedules it 200 ms out.
            Future<?> future = delay <= 0 ? executor.submit(runnable) : executor.schedule(runnable, delay, unit);
            FutureResult result = new FutureResult(future);
            // Finished futures are dropped on each call, so the list holds only tasks that may
            // still be pending and doesn't grow without bound.
            results.removeIf(r -> r.future != null && r.future.isDone());
            results.add(result);
            return result;
        }

        @Override
        public synchronized void cancel() {
            canceled = true;
            for (FutureResult result : results) {
                // cancel(false) stops tasks that haven't started yet; a task already running is
                // left to finish and is not interrupted.
                result.cancel();
            }
            results.clear();
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    static final class FutureResult implements IResult {
        private final Future<?> future;
        private volatile boolean canceled;

        FutureResult(Future<?> future) {
            this.future = future;
        }

        @Override
        public void cancel() {
            canceled = true;
            if (future != null) {
                future.cancel(false);
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled || (future != null && future.isCancelled());
        }
    }
}
