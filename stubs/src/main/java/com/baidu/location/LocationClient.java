// Stand-in for the Baidu location SDK (not served by any registry): gives the device's last known position (Android LocationManager) as the fix; no address lookup.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) {
            plainListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        plainListeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * This makes a single request on the calling thread and never reads the option's scan span;
     * the SDK keeps locating in the background.
     */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    /**
     * Delivers the last known position of the device, or a diagnostic when there is none.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        if (best == null) {
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onLocDiagnosticMessage(62, 3, "no location available");
            }
            return 6;
        }
        // Only position and accuracy are copied, so every address getter of the delivered fix
        // returns null.
        BDLocation loc = new BDLocation();
        loc.setLatitude(best.getLatitude());
        loc.setLongitude(best.getLongitude());
        loc.setRadius(best.getAccuracy());
        last = loc;
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(loc);
        }
        for (BDLocationListener l : new ArrayList<>(plainListeners)) {
            l.onReceiveLocation(loc);
        }
        return 0;
    }
}
