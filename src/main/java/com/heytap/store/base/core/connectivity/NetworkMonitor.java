/*
 * Process-wide singleton that listens for connectivity-change broadcasts, keeps the latest
 * SimpleNetworkInfo snapshot and forwards it to registered NetworkObservers through a
 * NetworkObservable. The first getInstance call registers the receiver on the context from
 * ContextGetterUtils and takes the initial snapshot; each broadcast then rebuilds the snapshot and
 * notifies observers.
 */
package com.heytap.store.base.core.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.store.platform.tools.ContextGetterUtils;

public class NetworkMonitor extends BroadcastReceiver {


    private static volatile NetworkMonitor sInstance;
    private NetworkObservable observable;
    private volatile ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo;

    private NetworkMonitor() {
        registerConnectivityReceiver(ContextGetterUtils.INSTANCE.getContext());
        // Initial snapshot taken at construction. onReceive refreshes it before notifying
        // observers.
        simpleNetworkInfo = ConnectivityManagerProxy.toSimpleNetworkInfo(ContextGetterUtils.INSTANCE.getContext(),
                ConnectivityManagerProxy.getActiveNetworkInfo(ContextGetterUtils.INSTANCE.getContext()));
    }

    /**
     * Double-checked locking: the volatile field lets callers that see an instance skip the lock,
     * and the second check inside stops two threads from each building one and registering the
     * receiver twice.
     */
    public static NetworkMonitor getInstance() {
        if (sInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (sInstance == null) {
                    sInstance = new NetworkMonitor();
                }
            }
        }
        return sInstance;
    }


    private void registerConnectivityReceiver(Context context) {
        // With no context the observable stays null, so the observer methods silently do nothing
        // and no broadcasts arrive.
        if (context == null) {
            return;
        }
        observable = new NetworkObservable(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    private void notifyNetworkChanged(Context context) {
        try {
            NetworkInfo info = ConnectivityManagerProxy.getActiveNetworkInfo(context);
            simpleNetworkInfo = ConnectivityManagerProxy.toSimpleNetworkInfo(context, info);
            if (observable != null) {
                observable.notifyObservers(simpleNetworkInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A newly added observer receives the current state at once, from
     * NetworkObservable.addObserver.
     */
    public void addObserver(NetworkObserver observer) {
        if (observable != null) {
            observable.addObserver(observer);
        }
    }

    public void removeAllObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public void removeObserver(NetworkObserver observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void delObserver(NetworkObserver observer) {
        removeObserver(observer);
    }

    /** The network state now (not the held snapshot, which changes only on a change broadcast). */
    public ConnectivityManagerProxy.SimpleNetworkInfo getNetworkInfo() {
        return ConnectivityManagerProxy.toSimpleNetworkInfo(ContextGetterUtils.INSTANCE.getContext(),
                ConnectivityManagerProxy.getActiveNetworkInfo(ContextGetterUtils.INSTANCE.getContext()));
    }

    /**
     * Unlike getNetworkInfo, this is the held snapshot; it is null if the context was null when it
     * was taken.
     */
    public ConnectivityManagerProxy.SimpleNetworkInfo getSimpleNetworkInfo() {
        return simpleNetworkInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyNetworkChanged(context);
    }
}
