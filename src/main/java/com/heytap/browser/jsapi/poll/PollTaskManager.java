/*
 * Owns a PollTaskExecutor ticking once a minute and connects it to network events and to pause and
 * resume calls. The constructor registers for network events, then on the work pool adds the
 * tasks, marks the executor inited and starts it only if resumePoll already ran; a resumePoll
 * before that point just sets the running flag this check reads. pausePoll and resumePoll switch
 * HttpsAliveChecker together with the ticks.
 */
package com.heytap.browser.jsapi.poll;

import android.content.Context;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.fastrefresh.FastRefreshManager;
import com.heytap.browser.jsapi.network.HttpsAliveChecker;
import com.heytap.browser.jsapi.network.NetworkObserver;
import com.heytap.browser.jsapi.static_file.StaticFileManager;
import com.heytap.browser.jsapi.thread.ThreadPool;

public class PollTaskManager implements PollTaskExecutor.IPollTask, NetworkObserver.INetworkObserver {
    private static final long POLL_INTERVAL2 = 60000;
    private static final String TAG = "PollTaskManager";
    private final PollTaskExecutor executor = new PollTaskExecutor(POLL_INTERVAL2);
    private final Context appContext;

    public PollTaskManager(Context context) {
        this.appContext = context.getApplicationContext();
        NetworkObserver.getInstance(context).registerObserver(this);
        ApiLog.info("Plugin" + TAG, "PollTaskManager init");
        ThreadPool.executeOnWorkPool(new Runnable(){

            @Override
            public void run() {
                // Adds itself so that its onPollTime, which removes it again, runs on the first
                // tick.
                PollTaskManager.this.executor.addTask(PollTaskManager.this);
                PollTaskManager.this.executor.addTask(FastRefreshManager.getInstance(PollTaskManager.this.appContext));
                PollTaskManager.this.executor.addTask(StaticFileManager.getInstance());
                PollTaskManager.this.executor.addTask(HttpsAliveChecker.getInstance(PollTaskManager.this.appContext));
                // Must precede startPoll, which posts nothing while the executor is not inited.
                PollTaskManager.this.executor.markInited();
                if (PollTaskManager.this.executor.isRunning()) {
                    HttpsAliveChecker.getInstance(PollTaskManager.this.appContext).setEnabled(true);
                    PollTaskManager.this.executor.startPoll();
                }
            }
        });
    }

    @Override
    public void onNetworkChanged(boolean connected, int networkType, int subtype, boolean roaming) {
        // Disconnects are dropped; the subtype is passed on as the executor's networkType
        // argument.
        if (connected) {
            this.executor.handleNetworkChanged(connected, subtype);
        }
    }

    @Override
    public void onPollPaused() {
    }

    @Override
    public void onNetworkChanged(boolean connected, int networkType) {
    }

    @Override
    public void onPollTime() {
        // Removing itself during notification works because the executor iterates over a copy of
        // its task list.
        this.executor.removeTask(this);
    }

    /**
     * Stops ticks and empties the executor; network events arriving afterwards find it stopped and
     * are ignored.
     */
    public void destroy() {
        NetworkObserver.getInstance(this.appContext).unregisterObserver(this);
        this.executor.destroy();
    }

    public void pausePoll() {
        HttpsAliveChecker.getInstance(this.appContext).setEnabled(false);
        this.executor.stopPoll();
    }

    /**
     * Before the constructor's work-pool job has run, this only sets the running flag, and that
     * job starts the ticks.
     */
    public void resumePoll() {
        HttpsAliveChecker.getInstance(this.appContext).setEnabled(true);
        this.executor.startPoll();
    }
}
