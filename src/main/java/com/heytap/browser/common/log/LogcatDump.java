/*
 * Copies warning-and-above lines from the device's main logcat buffer into Log.writeLogcat on a
 * background worker. start() queues one reader task on a single-thread executor, and stop() raises
 * a flag that the task polls. The volatile running and stopRequested flags are the only state
 * shared between the calling thread and the worker. The task clears both flags when it ends, so
 * start() can run it again.
 */
package com.heytap.browser.common.log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class LogcatDump {
    /**
     * Set by start() before the task is queued, so a second start() while a dump is pending or
     * running does nothing.
     */
    private volatile boolean running = false;
    private volatile boolean stopRequested = false;

    /**
     * One worker thread with an unbounded queue, so dumps never run in parallel.
     */
    private final Executor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private final Object lock = new Object();

    private final Runnable logcatTask = new Runnable() {
        @Override
        public void run() {
            String originalName = Thread.currentThread().getName();
            Thread.currentThread().setName("LogcatDump");
            try {
                running = true;
                Process process = null;
                BufferedReader r = null;
                try {
                    process = Runtime.getRuntime().exec(
                            "logcat -v time -b main *:W");

                    r = new BufferedReader(new InputStreamReader(process
                            .getInputStream()));
                    int len = -1;
                    boolean isDone = false;

                    char[] buff = new char[4096];
                    // Reads whatever is buffered in chunks of up to 4096 chars. Checking ready()
                    // first keeps read() from blocking, so stopRequested is checked again between
                    // chunks.
                    while (!isDone && !stopRequested) {
                        if (r.ready()) {
                            len = r.read(buff);
                            // A negative length means logcat's output stream has ended, which ends
                            // the loop.
                            if (len < 0) {
                                isDone = true;
                            } else {
                                Log.writeLogcat(new String(buff, 0, len));
                            }
                        } else {
                            // Nothing in this class notifies lock, so this is a pause of up to
                            // 1000 ms before polling again. A stop request is therefore seen
                            // within about a second.
                            synchronized (lock) {
                                try {
                                    lock.wait(1000);
                                } catch(InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every exit path: the reader is closed and the logcat process
                    // destroyed, then both flags are reset so a later start() is accepted.
                    LogUtil.closeQuietly(r);
                    if (process != null) {
                        process.destroy();
                    }
                    running = false;
                    stopRequested = false;
                }
            } finally {
                // Restores the pool thread's own name, since the executor keeps reusing that
                // thread.
                Thread.currentThread().setName(originalName);
            }
        }
    };

    LogcatDump start() {
        if (!running) {
            running = true;
            executor.execute(logcatTask);
        }
        return this;
    }

    void stop() {
        // Only a running dump takes the request; a stop() before start() is ignored, so it cannot
        // cancel a later run in advance.
        if (running) {
            stopRequested = true;
        }
    }
}
