/*
 * Wraps a Baidu LocationClient for repeated positioning. A start method registers the caller's
 * listener, applies a fixed high-accuracy option set and starts the client. stopLocation
 * unregisters whichever listeners were stored, stops the client and drops it. Because the client
 * is null after stopLocation, another round of locating needs a new proxy.
 */
package com.oppo.store.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationClientProxy {

    /**
     * Interval passed to setScanSpan; timeOut below is passed to setTimeOut.
     */
    private static final int scanSpan = 5000;
    private static final int timeOut = 30000;

    private LocationClient client = null;
    private LocationClientOption option = null;

    private BDAbstractLocationListener bdAbstractListener;
    private BDLocationListener bdLocationListener;

    public BDLocationClientProxy(Context context) {
        client = new LocationClient(context);
    }

    /**
     * Builds a fresh option on each call and applies it before start, so both start methods run
     * with identical settings: GPS on, BD09LL coordinates, and address and device direction
     * requested.
     */
    private void applyOption() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        // 设置定位超时时间
        option.setTimeOut(timeOut);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        client.setLocOption(option);
    }


    public void startLocation(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
        bdAbstractListener = listener;
        applyOption();
        client.start();
    }

    /**
     * Same as startLocation but for the BDLocationListener type; each listener type is kept in its
     * own field so stopLocation can unregister both.
     */
    public void startLocationListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
        bdLocationListener = listener;
        applyOption();
        client.start();
    }

    /**
     * The null check turns a second call into a no-op, because the first call clears the client.
     */
    public void stopLocation() {
        if (client != null) {
            if (bdAbstractListener != null) {
                client.unRegisterLocationListener(bdAbstractListener);
            }
            if (bdLocationListener != null) {
                client.unRegisterLocationListener(bdLocationListener);
            }
            client.stop();
            client = null;
            option = null;
        }
    }

}
