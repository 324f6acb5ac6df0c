/*
 * Singleton that listens for connectivity broadcasts and, off the main thread, notifies registered
 * listeners and then refreshes Wi-Fi info and a GSLB IP. Any broadcast arriving within five
 * seconds of receiver registration is dropped. Listener dispatch and the refresh task both take
 * one static lock, so they never overlap.
 */
package com.nearme.network.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.network.util.Singleton;
import com.nearme.network.dns.utils.IPUtil;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetStatusManager {

    private final static String TAG = "NetStatusManager";

    private Context mContext;
    /**
     * Static lock shared by the broadcast dispatch and the SSID/GSLB task, serializing listener
     * callbacks against the blocking Wi-Fi and DNS work.
     */
    private static final Object mLock = new Object();
    private long registerTime = 0;
    // broadcast receiver to receive connectivity changed
    private BroadcastReceiver mNetChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // onReceive runs on the main thread, so listener callbacks and the follow-up refresh
            // are moved to an io transaction.
            BaseTransaction task = new BaseTransaction() {
                @Override
                protected Object onTask() {
                    LogUtility.i(TAG, "NetStatusManager::receive CONNECTIVITY_CHANGE");
                    if (isJustRegistered()) {
                        LogUtility.i(TAG, "NetStatusManager::just registered, invalid");
                        return null;
                    }
                    synchronized (mLock) {
                        for (ConnectivityChangeListener listener : listeners) {
                            listener.onChange();
                        }
                    }
                    // The refresh is started after all listeners return, and it queues behind the
                    // same lock.
                    NetStatusManager.getInstance(mContext).startGetNetSSIDTask();
                    return null;
                }

                // Returning 0 gives every such task equal ordering.
                @Override
                public int compareTo(@NonNull Object o) {
                    return 0;
                }
            };
            TransactionManager.getInstance().startTransaction(task, TransactionManager.schedulers().io());
        }
    };

    /**
     * Copy-on-write lets listeners register or unregister while a dispatch is iterating, without a
     * ConcurrentModificationException.
     */
    private List<ConnectivityChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The Context passed on the first getInstance call builds the instance; later calls reuse it.
     */
    private static Singleton<NetStatusManager, Context> mSingleTon = new Singleton<NetStatusManager, Context>() {
        @Override
        protected NetStatusManager create(Context context) {
            return new NetStatusManager(context);
        }
    };

    public static NetStatusManager getInstance(Context context) {
        return mSingleTon.getInstance(context);
    }

    /**
     * The window is inclusive. For example, with registerTime 10000, a broadcast at 15000 gives a
     * difference of 5000 and is ignored, while one at 15001 is handled.
     */
    private boolean isJustRegistered() {
        return SystemClock.elapsedRealtime() - registerTime <= 5 * 1000;
    }
    private NetStatusManager(Context context) {

        // The receiver is registered on the application context, so it stays tied to the process
        // rather than to the caller's component.
        mContext = context.getApplicationContext();
        LogUtility.i(TAG, "NetStatusManager::registerReceiver");
        // If registration throws, the instance still exists but receives no broadcasts, so
        // listeners are never called.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerTime = SystemClock.elapsedRealtime();
            mContext.registerReceiver(mNetChangeReceiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates, as judged by equals, are ignored, so each listener is notified once per change.
     */
    public void registerConnectivityChangeListener(ConnectivityChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectivityChangeListener(ConnectivityChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs after every accepted connectivity change and may also be called directly. The work is
     * queued on the io scheduler.
     */
    public void startGetNetSSIDTask() {
        LogUtility.i(TAG, "NetStatusManager::startGetNetSSIDTask");
        // When AppUtil.isCtaPass() is false, nothing is queued at all.
        if (!AppUtil.isCtaPass()) {
            return;
        }
        BaseTransaction<Object> task = new BaseTransaction<Object>() {
            @Override
            protected Object onTask() {
                synchronized (mLock) {
                    long start = System.currentTimeMillis();
                    DeviceUtil.updateWifiINfo(mContext);

                    LogUtility.i(TAG, "NetStatusManager::getNetSSID#" + DeviceUtil.getSSID(mContext) + "#" + (System.currentTimeMillis() - start));
                    // Only the first configured GSLB domain is resolved. A null or empty list
                    // skips the lookup.
                    if (NetAppUtil.getNetworkConfig().getGSLBDomains() != null
                            && NetAppUtil.getNetworkConfig().getGSLBDomains().size() > 0) {
                        try {
                            String domain = NetAppUtil.getNetworkConfig().getGSLBDomains().get(0);
                            // This is a blocking DNS resolution, which is one reason the task runs
                            // on the io scheduler.
                            InetAddress taskAddr = InetAddress.getByName(domain);
                            NetworkStateMonitor.getInstance().setGslbIP(IPUtil.ipv4BytesToString(taskAddr.getAddress()));
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }

                    return null;
                }
            }
        };
        TransactionManager.getInstance().startTransaction(task, TransactionManager.schedulers().io());
    }
}
