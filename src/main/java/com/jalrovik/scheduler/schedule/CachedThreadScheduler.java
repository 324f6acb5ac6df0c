/*
 * IO scheduler whose workers all share one scheduled pool of two core threads, named
 * scheduler-io-1, scheduler-io-2 as they start.
 */
package com.jalrovik.scheduler.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * io 调度：按需增长的线程池
 */
public class CachedThreadScheduler extends ExecutorScheduler {
    private final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(2, new NamedThreadFactory("scheduler-io"));

    @Override
    protected ScheduledExecutorService executor() {
        return executor;
    }
}
