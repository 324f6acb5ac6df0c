/*
 * Computation scheduler whose workers all share one scheduled pool sized to the processor count.
 */
package com.jalrovik.scheduler.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 计算调度：线程数与 CPU 核数相同
 */
public class EventLoopsScheduler extends ExecutorScheduler {
    /**
     * max keeps at least one thread; with eight processors the pool has eight threads, named
     * scheduler-computation-1 to -8 as they start.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors()), new NamedThreadFactory("scheduler-computation"));

    @Override
    protected ScheduledExecutorService executor() {
        return executor;
    }
}
