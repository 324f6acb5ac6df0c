/*
 * Keeps a process-wide list of listeners and one connectivity broadcast receiver on the
 * application context. The receiver is created by the first register call and dropped once
 * unregister leaves the list empty. Each broadcast reads the current network type and passes it to
 * a copy of the listener list. register ignores null and duplicate listeners.
 */
package com.oppo.store.service.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered views when the network changes, with the network type
 * ("NETWORK_TYPE_NONE", "NETWORK_TYPE_WIFI" or "NETWORK_TYPE_MOBILE").
 */
public class DeviceStatusDispatcher {

    public interface DeviceNetworkStatusListener {
        void onNetworkChanged(String netType);
    }

    private static volatile DeviceStatusDispatcher sInstance;

    private final Context mContext;
    private final List<DeviceNetworkStatusListener> mListeners = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    private DeviceStatusDispatcher(Context context) {
        // Holding the application context keeps the singleton from keeping an activity alive; the
        // given context is kept only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the context of the first call is used; later contexts are ignored.
     */
    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusDispatcher(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void register(DeviceNetworkStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        // The receiver is created once, however many listeners join; even register(null) creates
        // it.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String type = getNetType(context);
                    List<DeviceNetworkStatusListener> listeners;
                    synchronized (DeviceStatusDispatcher.this) {
                        // The copy lets a listener register or unregister during its callback
                        // without changing the list being iterated, and the callbacks run outside
                        // the lock.
                        listeners = new ArrayList<>(mListeners);
                    }
                    for (DeviceNetworkStatusListener l : listeners) {
                        l.onNetworkChanged(type);
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(DeviceNetworkStatusListener listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }
    }

    static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives NONE; any connected type other than
        // Wi-Fi reads as MOBILE.
        if (info == null || !info.isConnected()) {
            return "NETWORK_TYPE_NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "NETWORK_TYPE_WIFI" : "NETWORK_TYPE_MOBILE";
    }
}
