package com.heytap.store.paysdk.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * PriorityThreadFactory.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;
    private final boolean useNumbering;
    private final String namePrefix;
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * Creates a priority thread factory with the default settings.
     *
     * @param priority the thread priority passed to
     *     {@link Process#setThreadPriority(int)}.
     */
    public PriorityThreadFactory(int priority) {
        this(priority, "PriorityThreadFactory", true);
    }

    /**
     * Creates a priority thread factory.
     *
     * @param priority the thread priority passed to
     *     {@link Process#setThreadPriority(int)}.
     * @param namePrefix name prefix for threads created by this thread
     *     factory.
     * @param useNumbering set true to add a counter to the end of the
     *     thread names.
     */
    public PriorityThreadFactory(int priority, String namePrefix,
                                 boolean useNumbering) {
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.useNumbering = useNumbering;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        // The priority is set inside the new thread because setThreadPriority applies to the
        // calling thread. If it fails, the task still runs at the default priority.
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(priority);
                } catch (Throwable t) {
                    // ignore.
                }
                runnable.run();
            }
        };
        // Numbering starts at 1, e.g. "PriorityThreadFactory-1", "-2". The counter is atomic, so
        // concurrent calls still get distinct numbers. Without numbering, all threads share one
        // name.
        String name = useNumbering
                ? namePrefix + '-' + threadCounter.getAndIncrement()
                : namePrefix;
        // The thread is returned unstarted. The caller starts it.
        Thread thread = new Thread(wrapperRunnable, name);
        return thread;
    }
}
