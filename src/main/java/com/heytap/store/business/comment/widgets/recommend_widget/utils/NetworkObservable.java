/*
 * A java.util.Observable that keeps the context it was built with, so it can push the current
 * network snapshot to each observer as soon as it is added, and later pass each new snapshot to
 * all observers. Both overrides report and swallow exceptions.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import android.content.Context;
import android.net.NetworkInfo;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.util.Observable;
import java.util.Observer;

public class NetworkObservable extends Observable {
    private final Context context;

    public NetworkObservable(Context context) {
        this.context = context;
    }

    /**
     * 添加观察者到内部队列，并立即回调当前网络状态
     */
    @Override
    public void addObserver(Observer observer) {
        try {
            // The observer is registered before the first callback, so if building the snapshot or
            // update fails, it stays registered.
            super.addObserver(observer);

            NetworkInfo networkInfo = ConnectivityManagerProxy
                    .getActiveNetworkInfo(context);
            observer.update(this, ConnectivityManagerProxy.
                    buildSimpleNetworkInfo(context, networkInfo));
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * 实现通知所有观察者
     */
    @Override
    public void notifyObservers(Object what) {
        try {
            // Observable only delivers after setChanged, and super.notifyObservers clears the flag
            // again, so every call must set it.
            setChanged();
            super.notifyObservers(what);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }
}
