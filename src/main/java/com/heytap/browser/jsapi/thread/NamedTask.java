/*
 * Wraps a plain Runnable as a NamedRunnable, so it can go to methods that accept only
 * NamedRunnable. runBody hands execution to the wrapped task.
 */
package com.heytap.browser.jsapi.thread;

public class NamedTask extends NamedRunnable {

    private final Runnable task;

    public NamedTask(Runnable task) {
        // Uses the task's class name as the format, with no arguments. A null task throws
        // NullPointerException here, before the field is set.
        super(task.getClass().getName());

        this.task = task;
    }

    public NamedTask(Runnable task, String format, Object... args) {
        super(format, args);
        this.task = task;
    }

    @Override
    protected void runBody() {
        task.run();
    }
}
