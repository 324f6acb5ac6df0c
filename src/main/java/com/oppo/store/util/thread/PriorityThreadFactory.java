/*
 * Creates named threads that set their own Android thread priority before they run the task.
 * newThread wraps the runnable so that the priority is applied inside the new thread, and any
 * failure there is ignored. Each thread takes the prefix alone or the prefix plus a counter that
 * starts at 1.
 */
package com.oppo.store.util.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;
    private final String namePrefix;
    private final boolean appendNumber;
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public PriorityThreadFactory(final int priority) {
        this(priority, "PriorityThreadFactory", true);
    }

    public PriorityThreadFactory(final int priority, String namePrefix, boolean appendNumber) {
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.appendNumber = appendNumber;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    // Called without a thread id, so it affects the thread running this wrapper,
                    // which is the new thread.
                    Process.setThreadPriority(priority);
                } catch (Throwable ignored) {

                }
                runnable.run();
            }
        };
        // getAndIncrement keeps the numbers distinct across concurrent calls: prefix-1, prefix-2,
        // and so on.
        String name = appendNumber ? (namePrefix + "-" + threadNumber.getAndIncrement()) : namePrefix;
        return new Thread(wrapper, name);
    }
}
