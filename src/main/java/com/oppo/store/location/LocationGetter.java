/*
 * Runs one location request at a time through BDLocationClientProxy and ends it on the first of
 * three events: a fix, a timeout, or loss of network. startLocation starts the client, arms a
 * one-shot Timer and registers a connectivity receiver. All three events go through
 * finishLocation, which tears them down via stopLocation and hands the result to the caller's
 * listener. A fix is first written to the "location" SharedPreferences, which the static
 * getSavedLocation reads back without an instance. Start, stop and finish are synchronized on the
 * instance, and the timer callback locks the same object.
 */
package com.oppo.store.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;

import java.util.Timer;
import java.util.TimerTask;

public class LocationGetter {
    public static final int MODE_NONE = 0;
    public static final int MODE_ONCE = 1;
    public static final int MODE_CONTINUOUS = 2;
    public static final int MODE_HIGH_ACCURACY = 3;
    public static final String PREF_LOCATION = "location";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    /**
     * Milliseconds handed to Timer.schedule, so 50000 is 50 seconds; setTimeout changes it for
     * later starts.
     */
    private static final int DEFAULT_TIMEOUT = 50000;

    private Context context;
    private boolean isLocating;
    private int timeout = DEFAULT_TIMEOUT;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private ConnectionChangerReceiver connectionReceiver = null;
    private BDLocationClientProxy locationClient = null;
    private BDLocationListener listener = null;

    public LocationGetter(Context context) {
        this.context = context.getApplicationContext();
        locationClient = new BDLocationClientProxy(this.context);
    }

    /**
     * Returns {province, city, lat, lng} in that order. Before any fix is saved, province and city
     * are null while lat and lng are the string "0".
     */
    public static String[] getSavedLocation(Context context) {
        String[] result = new String[4];
        SharedPreferences sp = context.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        result[0] = sp.getString(KEY_PROVINCE, null);
        result[1] = sp.getString(KEY_CITY, null);
        result[2] = sp.getString(KEY_LAT, "0");
        result[3] = sp.getString(KEY_LNG, "0");
        return result;
    }

    private void registerConnectionReceiver(Context context) {
        // Does nothing while a receiver is already held, so repeated starts register at most one.
        if (connectionReceiver == null && context != null) {
            try {
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                connectionReceiver = this.new ConnectionChangerReceiver();
                context.registerReceiver(connectionReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        SharedPreferences sp = this.context.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_PROVINCE, location.getProvince());
        edit.putString(KEY_CITY, location.getCity());
        // Coordinates are stored in their double-to-string form, e.g. 39.9 becomes "39.9", and
        // getSavedLocation hands them back as strings.
        edit.putString(KEY_LAT, location.getLatitude() + "");
        edit.putString(KEY_LNG, location.getLongitude() + "");
        // commit writes synchronously, so the values are stored before finishLocation calls the
        // caller back.
        edit.commit();
    }

    private void unregisterConnectionReceiver(Context context) {
        if (connectionReceiver != null) {
            try {
                context.unregisterReceiver(connectionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even when unregistering throws, so the next start can register a fresh
                // receiver.
                connectionReceiver = null;
            }
        }
    }

    public boolean isLocating() {
        return isLocating;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public synchronized void startLocation(BDLocationListener listener) {
        // A second start cancels the first request's client, timer and receiver. The earlier
        // listener is never called because it is overwritten next.
        if (isLocating) {
            stopLocation();
        }
        isLocating = true;
        this.listener = listener;
        // stopLocation nulls the client, so every restart after a stop builds a new proxy.
        if (null == locationClient) {
            locationClient = new BDLocationClientProxy(this.context);
        }
        // Each fix both persists and finishes, so the first fix ends the request.
        locationClient.startLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                saveLocation(bdLocation);
                finishLocation(bdLocation);
            }
        });
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timer == null) {
            timer = new Timer();
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (LocationGetter.this) {
                        // Timer.cancel cannot stop a run that is already waiting for this lock.
                        // Only the task stored by the latest start may end the request, and it
                        // reports null to mean timed out.
                        if (timerTask == this) {
                            finishLocation(null);
                        }
                    }
                }
            };
        }
        if (this.timer != null) {
            this.timer.schedule(timerTask, this.timeout);
        }
        // Registered after the timer, so a network drop during the request also ends it.
        registerConnectionReceiver(context);
    }

    public synchronized void stopLocation() {
        if(locationClient != null)
            locationClient.stopLocation();
        locationClient = null;

        isLocating = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unregisterConnectionReceiver(this.context);
    }

    /**
     * Stopping first clears isLocating and releases the timer and receiver. The listener is then
     * cleared and called once, so a later fix, timeout or disconnect reports nothing.
     */
    public synchronized void finishLocation(BDLocation bdLocation) {
        stopLocation();
        BDLocationListener current = listener;
        listener = null;
        if (current != null) {
            current.onReceiveLocation(bdLocation);
        }
    }

    /**
     * While a request is running, a connectivity broadcast that finds the network inactive ends
     * the request with a null location, just as a timeout does.
     */
    private class ConnectionChangerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                boolean isConnected = ConnectivityManagerProxy.isNetWorkActive(context);

                if (!isConnected && isLocating) {
                    finishLocation(null);
                }
            }
        }
    }
}
