/*
 * Holds one process-wide Baidu LocationClient and wraps start, stop, single requests and listener
 * registration around it. The client is configured on first getInstance for a single location fix,
 * with address and without GPS. startClient and requestLocation stamp lastRequestTime, which lets
 * isRequestRecent report a request made within the last 200 ms. Start and stop are serialised on
 * lock; the other calls go straight to the client.
 */
package com.jalrovik.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nearme.common.util.AppUtil;

public class BaiduLocationService {

    /**
     * Static and built only when null, so every caller shares one client; it is created in the
     * private constructor, which runs once through ServiceHolder.
     */
    private static LocationClient client;

    /**
     * Milliseconds of the last start or request; 0 until the first one, so isRequestRecent is
     * false before any request.
     */
    private long lastRequestTime = 0L;

    private Object lock = new Object();

    private BaiduLocationService() {
        if (client == null) {
            client = new LocationClient(AppUtil.getAppContext());
            LocationClientOption mOpt = new LocationClientOption();
            //设置精度
            mOpt.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOpt.setOpenGps(false);
            mOpt.setCoorType("bd09ll");
            mOpt.setIsNeedAddress(true);
            // Scan span of 3600 * 1000 ms, which is one hour.
            mOpt.setScanSpan(3600 * 1000);
            //设置是否只 获取一次位置
            mOpt.setOnceLocation(true);
            client.setLocOption(mOpt);
        }
    }

    private static class ServiceHolder {
        private static final BaiduLocationService instance = new BaiduLocationService();
    }

    public static BaiduLocationService getInstance() {
        return ServiceHolder.instance;
    }

    public BDLocation getLastLocation() {
        return client.getLastKnownLocation();
    }

    public boolean isRequestRecent() {
        return System.currentTimeMillis() - lastRequestTime < 200;
    }

    public boolean isClientStarted() {
        return client.isStarted();
    }

    /**
     * Returns false and registers nothing for a null listener.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    public void requestLocation() {
        if (client != null) {
            client.requestLocation();
            lastRequestTime = System.currentTimeMillis();
        }
    }

    public void startClient() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
                lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Anything thrown while stopping is printed and swallowed, so callers such as stopLocating
     * carry on to their next step.
     */
    public void stopClient() {
        synchronized (lock) {
            try {
                if (client != null && client.isStarted()) {
                    client.stop();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }
}
