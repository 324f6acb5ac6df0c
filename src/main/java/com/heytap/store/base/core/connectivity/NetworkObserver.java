/*
 * Turns the untyped Observer callback into notify, casting the argument to SimpleNetworkInfo.
 */
package com.heytap.store.base.core.connectivity;

import java.util.Observable;
import java.util.Observer;

public abstract class NetworkObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        notify((ConnectivityManagerProxy.SimpleNetworkInfo) arg);
    }

    public abstract void notify(ConnectivityManagerProxy.SimpleNetworkInfo info);
}
