/*
 * Keeps a single process-wide watcher that registers a connectivity broadcast receiver while any
 * observer is registered, and posts network-type changes to observers on the main thread.
 * Observers sit in one of two weakly held lists: foreground-only ones and background ones. Each
 * register or unregister call re-runs updateWatching, which starts or stops the receiver.
 * Broadcasts within two seconds of registering only seed lastNetworkType; later ones notify only
 * when the type differs from the stored one. onForeground and onBackground flip a flag that is
 * checked when each posted runnable runs, and onDestroy stops all further delivery.
 */
package com.heytap.browser.jsapi.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.SafeWeakObserverList;

public class NetworkObserver {
    private static final String TAG = "NetworkObserver";

    /**
     * Initial value of lastNetworkType. While it still holds this value, the next handled
     * broadcast always counts as a change and is dispatched.
     */
    public static final int UNKNOWN_TYPE = -99;
    /**
     * Stored when no connected NetworkInfo is found; performNetworkChanged derives connected ==
     * false only from this value.
     */
    public static final int NO_NETWORK = -1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    private final IntentFilter connectivityFilter =
            new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private final Context appContext;
    private final ConnectivityManager connectivityManager;
    /**
     * Guards both observer lists and the start/stop decision in updateWatching.
     */
    private final Object lock = new Object();
    /**
     * Observers here are only called while foreground is true; a change that arrives in the
     * background is dropped for them, not deferred.
     */
    private final SafeWeakObserverList<INetworkObserver> observers =
            new SafeWeakObserverList<>();
    /**
     * Observers here are called regardless of the foreground flag.
     */
    private final SafeWeakObserverList<INetworkObserver> backgroundObservers =
            new SafeWeakObserverList<>();

    /**
     * Keeps the receiver from being registered twice or unregistered when not registered; Android
     * throws IllegalArgumentException when unregistering an unknown receiver.
     */
    private boolean receiverRegistered = false;
    private int lastNetworkType = UNKNOWN_TYPE;
    /**
     * Read by PerformRunnable when it runs on the main thread, not when the change is detected.
     */
    private boolean foreground = false;
    private boolean destroyed = false;
    /**
     * Set by startWatching just before registering; it opens the two-second seeding window used in
     * onReceive.
     */
    private long registerTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving within 2 seconds of registration only refresh the current type
            if (Math.abs(System.currentTimeMillis() - registerTime) <= 2000L) {
                if (JsBridgeConfig.isDebugEnabled()) {
                    ApiLog.debug(TAG, "onReceive: in 2 second");
                }
                // Only a connected network updates the type here; a disconnected result leaves the
                // old value, and nothing is dispatched. For example, registering at t=1000 ms
                // gives a broadcast at 2500 ms (1500 ≤ 2000) that only seeds, while one at 3500 ms
                // is handled normally.
                NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(connectivityManager);
                if (networkInfo != null && networkInfo.isConnected()) {
                    lastNetworkType = networkInfo.getType();
                }
            } else {
                handleNetworkChanged();
            }
        }
    };

    private static volatile NetworkObserver instance;

    /**
     * Double-checked locking on a volatile field. Only the first caller's context is used;
     * contexts passed later are ignored.
     */
    public static NetworkObserver getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkObserver.class) {
                if (instance == null) {
                    instance = new NetworkObserver(context);
                }
            }
        }
        return instance;
    }

    private NetworkObserver(Context context) {
        // The application context keeps the singleton from holding an Activity, and the receiver
        // is registered on it.
        appContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs after every list change. Repeat calls are harmless because startWatching and
     * stopWatching check receiverRegistered.
     */
    private void updateWatching() {
        synchronized (lock) {
            boolean hasObserver = !observers.isEmpty() || !backgroundObservers.isEmpty();
            if (JsBridgeConfig.isDebugEnabled()) {
                ApiLog.debug(TAG, "checkWatching hasObserver: " + hasObserver);
            }
            if (hasObserver) {
                startWatching();
            } else {
                stopWatching();
            }
        }
    }

    /**
     * Compares the previous type with the current one and dispatches only on a difference. For
     * example, Wi-Fi (ConnectivityManager.TYPE_WIFI, 1) dropping to no network stores -1 and
     * dispatches (1, -1) with connected false, while a second broadcast that is still -1 is only
     * logged.
     */
    private void handleNetworkChanged() {
        int lastType = lastNetworkType;
        NetworkInfo networkInfo = NetworkUtils.getNetworkInfo(connectivityManager);
        if (networkInfo != null && networkInfo.isConnected()) {
            lastNetworkType = networkInfo.getType();
        } else {
            lastNetworkType = NO_NETWORK;
        }

        ApiLog.info(TAG, "handleNetworkChanged foreground: %b, lastType: %d, "
                + "currType: %d, info: %s", foreground, lastType, lastNetworkType, networkInfo);
        if (lastType != lastNetworkType) {
            performNetworkChanged(lastType, lastNetworkType);
        }
    }

    /**
     * Posts one runnable per observer while holding the lock, so each list is read under the lock.
     * The foreground filter and the destroyed check run again inside each runnable.
     */
    private void performNetworkChanged(final int lastType, final int currType) {
        if (destroyed) {
            if (JsBridgeConfig.isDebugEnabled()) {
                ApiLog.debug(TAG, "performNetworkChanged destroyed");
            }
            return;
        }

        final boolean connected = NO_NETWORK != currType;
        synchronized (lock) {
            for (INetworkObserver observer : observers) {
                ThreadPool.runOnMainThread(
                        new PerformRunnable(observer, connected, lastType, currType, false));
            }
            for (INetworkObserver observer : backgroundObservers) {
                ThreadPool.runOnMainThread(
                        new PerformRunnable(observer, connected, lastType, currType, true));
            }
        }
    }

    private NetworkObserver startWatching() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            registerTime = System.currentTimeMillis();
            appContext.registerReceiver(receiver, connectivityFilter);
        }
        return this;
    }

    /**
     * Also called directly from updateWatching when both lists become empty.
     */
    private NetworkObserver stopWatching() {
        // 如果未订阅则不再触发取消
        if (receiverRegistered) {
            receiverRegistered = false;
            appContext.unregisterReceiver(receiver);
        }
        return this;
    }

    /**
     * Runnables that are already posted see the new value, because they read foreground when they
     * run.
     */
    public void onBackground() {
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "onBackground");
        }
        foreground = false;
    }

    /**
     * destroyed is set first so that runnables already queued, and any later change, return early.
     * The flag is never reset, so this singleton delivers nothing afterwards even if observers
     * register again.
     */
    public void onDestroy() {
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "onDestroy");
        }

        destroyed = true;
        synchronized (lock) {
            observers.clear();
            backgroundObservers.clear();
        }
        if (receiverRegistered) {
            appContext.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    public void onForeground() {
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "onForeground");
        }
        foreground = true;
    }

    /**
     * Removing from the other list first keeps an observer in at most one list, so each change
     * reaches it once. registerObserver does the same in the other direction.
     */
    public void registerBackgroundObserver(INetworkObserver observer) {
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "registerBackgroundObserver observer: " + observer);
        }
        synchronized (lock) {
            observers.removeObserver(observer);
            backgroundObservers.addObserver(observer);
        }
        updateWatching();
    }

    public void registerObserver(INetworkObserver observer) {
        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "registerObserver observer: " + observer);
        }
        synchronized (lock) {
            backgroundObservers.removeObserver(observer);
            observers.addObserver(observer);
        }
        updateWatching();
    }

    /**
     * Watching is re-evaluated only if the observer was found in either list.
     */
    public void unregisterObserver(INetworkObserver observer) {
        boolean changed = false;
        synchronized (lock) {
            if (observers.removeObserver(observer)) {
                changed = true;
                if (JsBridgeConfig.isDebugEnabled()) {
                    ApiLog.debug(TAG, "unregisterObserver observer: " + observer);
                }
            }
            if (backgroundObservers.removeObserver(observer)) {
                changed = true;
                if (JsBridgeConfig.isDebugEnabled()) {
                    ApiLog.debug(TAG, "unregisterObserver back observer: " + observer);
                }
            }
        }
        if (changed) {
            updateWatching();
        }
    }

    public interface INetworkObserver {
        /**
         * foreground is the flag's value at delivery time; lastType and currType are
         * ConnectivityManager types, or NO_NETWORK or UNKNOWN_TYPE.
         */
        void onNetworkChanged(boolean connected, int lastType, int currType, boolean foreground);
    }

    /**
     * Captures the change values when it is posted; foreground and destroyed are read from the
     * outer instance when it runs.
     */
    private class PerformRunnable implements Runnable {
        private final INetworkObserver observer;
        private final boolean limitForeground;
        private boolean connected;
        private int lastType;
        private int currType;

        PerformRunnable(INetworkObserver observer,
                boolean connected,
                int lastType,
                int currType,
                boolean background) {
            this.observer = observer;
            // Observers from the foreground list get limitForeground == true.
            this.limitForeground = !background;
            this.connected = connected;
            this.lastType = lastType;
            this.currType = currType;
        }

        @Override
        public void run() {
            if (destroyed) {
                if (JsBridgeConfig.isDebugEnabled()) {
                    ApiLog.debug(TAG, "performNetworkChanged runnable destroyed");
                }
                return;
            }
            if (JsBridgeConfig.isDebugEnabled()) {
                ApiLog.debug(TAG, String.format(
                        "performNetworkChanged mLimitForeground: %b, mForeground: %b",
                        limitForeground, foreground));
            }
            // A foreground-only observer misses this change entirely while the app is in the
            // background.
            if (limitForeground && !foreground) {
                return;
            }
            // Catching Throwable keeps one observer's failure from reaching the main-thread looper
            // and from affecting other observers' runnables.
            try {
                observer.onNetworkChanged(connected, lastType, currType, foreground);
            } catch (Throwable e) {
                ApiLog.error(TAG, "performNetworkChanged", e);
            }
        }
    }
}
