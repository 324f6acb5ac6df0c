/*
 * Callback base for a location fix, a nearby list or a failure; every default is empty, so
 * subclasses override selectively.
 */
package com.oppo.store.location;

import java.util.List;

public abstract class AbStractLocationListener {

    public void onReceiveLocation(LocationPoiInfo poiLocation) {
    }

    public void onReceiveNearLocationList(List<LocationPoiInfo> list) {
    }

    public void onLactionFailure(String error) {
    }
}
