/*
 * Adapter that turns the generic Observer callback into onNetworkChanged with a SimpleNetworkInfo.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import java.util.Observable;
import java.util.Observer;

public abstract class NetworkObserver implements Observer {
    /**
     * 实现观察者更新业务
     */
    @Override
    public void update(Observable o, Object arg) {
        // Any other argument type throws ClassCastException; null passes through, e.g. a snapshot
        // built from a null context.
        onNetworkChanged((ConnectivityManagerProxy.SimpleNetworkInfo)arg);
    }

    /**
     * onNetworkChanged：被观察者 回调观察者的方法，当网络发生改变时调用
     */
    public abstract void onNetworkChanged(ConnectivityManagerProxy.SimpleNetworkInfo networkInfo);

}
