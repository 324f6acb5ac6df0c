/*
 * Runs a set of registered poll tasks on a repeating timer. A tick on the handler thread hands
 * work to the work pool, which calls each task's onPollTime and then schedules the next tick after
 * the interval. Ticks begin only when startPoll runs after markInited; startPoll before that only
 * records the running flag. If the flag is false when a tick is dispatched, tasks get onPollPaused
 * instead. The task list is shared across threads and guarded by synchronizing on it, and each
 * notification walks a copy of it.
 */
package com.heytap.browser.jsapi.poll;

import android.os.Handler;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.thread.ThreadPool;

import java.util.ArrayList;
import java.util.Iterator;

public class PollTaskExecutor {
    private static final String TAG = "PollTaskExecutor";
    private boolean inited = false;
    private boolean running = false;
    private final long interval;
    private final ArrayList<IPollTask> tasks = new ArrayList();
    private final Handler handler = ThreadPool.getHandlerThreadHandler();
    /**
     * Executes on the handler thread and only picks which runnable to hand to the work pool, by
     * the running flag at that moment; all task callbacks happen on the work pool.
     */
    private final Runnable tickRunnable = new Runnable() { // from class: com.heytap.browser.jsapi.poll.PollTaskExecutor.1
        @Override // java.lang.Runnable
        public void run() {
            if (PollTaskExecutor.this.running) {
                ThreadPool.executeOnWorkPool(PollTaskExecutor.this.pollRunnable);
            } else {
                ThreadPool.executeOnWorkPool(PollTaskExecutor.this.pauseRunnable);
            }
        }
    };
    private final Runnable pollRunnable = new Runnable() { // from class: com.heytap.browser.jsapi.poll.PollTaskExecutor.2
        @Override // java.lang.Runnable
        public void run() {
            // Running is checked again because stopPoll may have run between the tick and this
            // work-pool job; then tasks get onPollPaused and no next tick is scheduled.
            if (PollTaskExecutor.this.running) {
                PollTaskExecutor.this.notifyPollTime();
            } else {
                PollTaskExecutor.this.notifyPaused();
            }
        }
    };
    private final Runnable pauseRunnable = new Runnable() { // from class: com.heytap.browser.jsapi.poll.PollTaskExecutor.3
        @Override // java.lang.Runnable
        public void run() {
            // Guarded so that a startPoll between the tick and this job doesn't deliver a paused
            // event after polling resumed.
            if (!PollTaskExecutor.this.running) {
                PollTaskExecutor.this.notifyPaused();
            }
        }
    };

    public interface IPollTask {
        /**
         * In milliseconds; PollTaskImpl.getReqGap returns it as the request gap when debug and
         * trace are both enabled.
         */
        public static final long POLL_INTERVAL = 20000;

        void onNetworkChanged(boolean connected, int networkType);

        void onPollPaused();

        void onPollTime();
    }

    public PollTaskExecutor(long interval) {
        this.interval = interval;
    }

    /**
     * Stops ticks and empties the task list, so a later startPoll would tick with no tasks until
     * addTask is called again.
     */
    public void destroy() {
        ApiLog.debug(TAG, "poll destroy");
        this.running = false;
        this.handler.removeCallbacks(this.tickRunnable);
        synchronized (this.tasks) {
            this.tasks.clear();
        }
    }

    /**
     * Ignored before markInited or while stopped. Otherwise the pending tick is cancelled, every
     * task hears of the change on the work pool, and then startPoll posts a fresh tick at once, so
     * tasks get onPollTime right after the network event and the interval restarts from there.
     */
    public void handleNetworkChanged(final boolean connected, final int networkType) {
        if (!this.inited) {
            ApiLog.debug(TAG, "handleNetworkChanged poll is not inited.");
            return;
        }
        if (!this.running) {
            return;
        }
        this.handler.removeCallbacks(this.tickRunnable);
        ThreadPool.executeOnWorkPool(new Runnable() { // from class: com.heytap.browser.jsapi.poll.PollTaskExecutor.4
            @Override // java.lang.Runnable
            public void run() {
                ApiLog.debug(PollTaskExecutor.TAG, "handleNetworkChanged");
                // Copied under the lock so callbacks may add or remove tasks, as PollTaskManager
                // does in its onPollTime, without disturbing this iteration.
                ArrayList snapshot = new ArrayList();
                synchronized (PollTaskExecutor.this.tasks) {
                    snapshot.addAll(PollTaskExecutor.this.tasks);
                }
                Iterator it = snapshot.iterator();
                while (it.hasNext()) {
                    IPollTask task = (IPollTask) it.next();
                    // A throwing task is logged and skipped, so the remaining tasks still get the
                    // event and the poll is still restarted.
                    try {
                        task.onNetworkChanged(connected, networkType);
                    } catch (Throwable throwable) {
                        ApiLog.error(PollTaskExecutor.TAG, "onNetworkChanged Exception happened. task: %s, msg: %s", task.getClass().getName(), throwable.toString());
                    }
                }
                snapshot.clear();
                // Re-checked because stopPoll may have run while tasks were being notified.
                if (PollTaskExecutor.this.running) {
                    PollTaskExecutor.this.startPoll();
                }
            }
        });
    }

    public boolean isRunning() {
        return this.running;
    }

    public void markInited() {
        this.inited = true;
        ApiLog.debug(TAG, "markInited poll is inited");
    }

    public void addTask(IPollTask task) {
        if (task != null) {
            synchronized (this.tasks) {
                this.tasks.add(task);
            }
        }
    }

    /**
     * Sets running even before markInited, so code that checks isRunning right after markInited
     * can start the ticks then; removing any pending tick first keeps a single tick queued.
     */
    public void startPoll() {
        this.running = true;
        if (this.inited) {
            ApiLog.debug(TAG, "poll start");
            this.handler.removeCallbacks(this.tickRunnable);
            this.handler.post(this.tickRunnable);
            return;
        }
        ApiLog.debug(TAG, "startPoll poll is not inited");
    }

    /**
     * A job already handed to the work pool still runs and, seeing running false, sends
     * onPollPaused.
     */
    public void stopPoll() {
        this.running = false;
        this.handler.removeCallbacks(this.tickRunnable);
        ApiLog.debug(TAG, "poll stop");
    }

    public void removeTask(IPollTask task) {
        if (task != null) {
            synchronized (this.tasks) {
                this.tasks.remove(task);
            }
        }
    }

    private void notifyPollTime() {
        ApiLog.debug(TAG, "onPollTime");
        ArrayList snapshot = new ArrayList();
        synchronized (this.tasks) {
            snapshot.addAll(this.tasks);
        }
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            IPollTask task = (IPollTask) it.next();
            try {
                task.onPollTime();
            } catch (Throwable throwable) {
                ApiLog.error(TAG, "onPollTime Exception happened. task: %s, msg: %s", task.getClass().getName(), throwable.toString());
            }
        }
        snapshot.clear();
        // Rescheduled even if stopPoll ran during the callbacks; that tick then sees running false
        // and delivers onPollPaused instead of polling.
        this.handler.postDelayed(this.tickRunnable, this.interval);
    }

    /**
     * Schedules nothing afterwards, unlike notifyPollTime, so a paused delivery ends the tick
     * chain until startPoll posts again.
     */
    private void notifyPaused() {
        ApiLog.debug(TAG, "onPollPaused");
        ArrayList snapshot = new ArrayList();
        synchronized (this.tasks) {
            snapshot.addAll(this.tasks);
        }
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            IPollTask task = (IPollTask) it.next();
            try {
                task.onPollPaused();
            } catch (Throwable throwable) {
                ApiLog.error(TAG, "onPollPaused Exception happened. task: %s, msg: %s", task.getClass().getName(), throwable.toString());
            }
        }
        snapshot.clear();
    }
}
