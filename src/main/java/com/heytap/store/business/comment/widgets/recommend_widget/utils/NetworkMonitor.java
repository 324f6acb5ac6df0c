/*
 * Single receiver for the whole process that listens for connectivity broadcasts and forwards each
 * change to registered NetworkObserver instances as a SimpleNetworkInfo. The first getInstance
 * call registers the receiver with the context from ContextGetterUtils, creates the
 * NetworkObservable that holds observers, and records a snapshot in lastNetworkInfo. Each
 * broadcast builds a fresh snapshot and pushes it through the observable, but lastNetworkInfo is
 * not refreshed. If the context was null at construction, observable stays null and adding,
 * removing and notifying do nothing.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkMonitor extends BroadcastReceiver {

    /**
     * 存放观察者的队列
     */
    private NetworkObservable observable;

    /**
     * NetworkMonitor 单例实例
     */
    private static volatile NetworkMonitor instance;

    /**
     * 初始化时网络状态--由lastNetworkInfo记录,而不是onReceive
     */
    private ConnectivityManagerProxy.SimpleNetworkInfo lastNetworkInfo;

    /**
     * 构造方法初始化 NetworkMonitor
     */
    private NetworkMonitor() {
        // Registration must run first because it creates the observable that the add and remove
        // methods depend on.
        registerNetworkReceiver(ContextGetterUtils.INSTANCE.getContext());
        NetworkInfo networkInfo = ConnectivityManagerProxy.getActiveNetworkInfo(ContextGetterUtils.INSTANCE.getContext());
        lastNetworkInfo = ConnectivityManagerProxy.buildSimpleNetworkInfo(ContextGetterUtils.INSTANCE.getContext(), networkInfo);
    }

    /**
     * 单例模式实例化 NetworkMonitor
     *
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance() {
        // Double-checked locking: volatile lets the unlocked check see a fully built instance, and
        // the inner check stops two threads from both constructing and registering the receiver
        // twice.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    private void registerNetworkReceiver(Context context) {
        if (context == null)
            return;

        //创建持有 context 的 NetworkObservable
        observable = new NetworkObservable(context);
        IntentFilter filter = new IntentFilter();

        // Only the connectivity action is subscribed, so onReceive runs just for network changes.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics helper before observers are notified.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        notifyNetworkChanged(context);
    }

    private void notifyNetworkChanged(Context context) {
        // Exceptions are reported and swallowed so they do not escape onReceive.
        try {
            NetworkInfo networkInfo = ConnectivityManagerProxy.getActiveNetworkInfo(context);

            if (observable != null) {
                observable.notifyObservers(ConnectivityManagerProxy.buildSimpleNetworkInfo(context, networkInfo));
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 作为被观察者，进行添加观察者的行为：接收观察者对象，添加进队列
     */
    public void addNetworkObserver(NetworkObserver networkObserver) {

        // Adding also triggers an immediate callback with the current state, through
        // NetworkObservable.addObserver.
        if (observable != null) {
            observable.addObserver(networkObserver);
        }
    }

    /**
     * 从内部队列 移除所有观察者对象
     */
    public void removeAllObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    /**
     * 从内部队列 移除指定观察者对象
     */
    public void removeNetworkObserver(NetworkObserver networkObserver) {
        if (observable != null) {
            observable.deleteObserver(networkObserver);
        }
    }

    /**
     * Snapshot from construction time; null if the context was null then.
     */
    public ConnectivityManagerProxy.SimpleNetworkInfo getLastNetworkInfo() {
        return lastNetworkInfo;
    }

}
