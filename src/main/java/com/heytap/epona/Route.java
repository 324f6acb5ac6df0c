/*
 * Runs asynchronous calls on a thread pool and caps how many run at once. enqueue starts a call
 * while fewer than 64 are running and otherwise parks it in readyAsyncCalls. finish drops a call
 * from the running set, and promoteCalls then moves waiting calls onto the pool until the cap is
 * hit again.
 */
package com.heytap.epona;

import com.heytap.epona.internal.RealCall;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Route {
    private final int maxRequests = 64;
    private ExecutorService executorService;
    private ArrayDeque<RealCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private ArrayDeque<RealCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    private ThreadFactory threadFactory(String name, Boolean daemon) {
        return runnable -> newThread(name, daemon, runnable);
    }

    public Route() {
        executorService = getExecutorService();
    }

    private synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // The pool has no core threads, no upper bound and a SynchronousQueue, so each task
            // gets an idle or new non-daemon thread, and idle threads exit after 60 seconds; only
            // this class enforces the 64-call cap.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), threadFactory("Epona Route", false));
        }
        return executorService;
    }

    private static Thread newThread(String name, Boolean daemon, Runnable runnable) {
        Thread result = new Thread(runnable, name);
        result.setDaemon(daemon);
        return result;
    }

    private synchronized void promoteCalls() {
        if (runningAsyncCalls.size() >= maxRequests) return;
        if (readyAsyncCalls.isEmpty()) return;

        for (RealCall.AsyncCall call : readyAsyncCalls) {
            runningAsyncCalls.add(call);
            executorService.execute(call);
            readyAsyncCalls.remove(call);
            if (runningAsyncCalls.size() >= maxRequests) return;
        }
    }

    public synchronized void enqueue(RealCall.AsyncCall call) {
        // Example: with 63 calls running, the new call goes straight to the pool as the 64th; with
        // 64 running, it waits in readyAsyncCalls until finish frees a slot.
        if (runningAsyncCalls.size() < maxRequests) {
            runningAsyncCalls.add(call);
            executorService.execute(call);
        } else {
            readyAsyncCalls.add(call);
        }
    }

    public void onCallStarted(RealCall realCall) {
    }

    public void finish(RealCall.AsyncCall call, boolean force) {
        synchronized (this) {
            runningAsyncCalls.remove(call);
            if (!force) readyAsyncCalls.add(call);
        }
        promoteCalls();
    }

    public void onCallFinished(RealCall realCall) {
    }

    RealCall newCall(Request request) {
        return RealCall.newRealCall(this, request);
    }
}
