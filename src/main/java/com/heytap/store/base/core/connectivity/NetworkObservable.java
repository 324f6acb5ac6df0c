/*
 * Observable that sends the current network state to each observer as it registers, and on every
 * notify call marks itself changed so the argument reaches all observers.
 */
package com.heytap.store.base.core.connectivity;

import android.content.Context;
import android.net.NetworkInfo;

import java.util.Observable;
import java.util.Observer;

public class NetworkObservable extends Observable {
    private final Context context;

    public NetworkObservable(Context context) {
        this.context = context;
    }

    @Override
    public void addObserver(Observer observer) {
        try {
            super.addObserver(observer);
            NetworkInfo info = ConnectivityManagerProxy.getActiveNetworkInfo(context);
            observer.update(this, ConnectivityManagerProxy.toSimpleNetworkInfo(context, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyObservers(Object arg) {
        try {
            // Observable.notifyObservers does nothing unless the changed flag is set, so this must
            // come first.
            setChanged();
            super.notifyObservers(arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
