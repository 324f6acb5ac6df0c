/*
 * Scheduler whose every worker gets a fresh single-thread executor, since executor() builds a new
 * one on each call; one shared INSTANCE is handed out.
 */
package com.jalrovik.scheduler.schedule;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 每个 Worker 一条新线程
 */
public class NewThreadScheduler extends ExecutorScheduler {
    private static final NewThreadScheduler INSTANCE = new NewThreadScheduler();

    public static NewThreadScheduler instance() {
        return INSTANCE;
    }

    @Override
    protected ScheduledExecutorService executor() {
        // The thread ends once its worker has been idle for a while.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("scheduler-new"));
        // With core timeout allowed, the worker's one thread exits after 10 idle seconds and a new
        // one is started for its next task.
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
