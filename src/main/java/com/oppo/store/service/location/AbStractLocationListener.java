/*
 * Callback base for location results, nearby point lists and failures; every method is an empty
 * default, so subclasses override only the events they need.
 */
package com.oppo.store.service.location;

import com.oppo.store.location.LocationPoiInfo;

import java.util.List;

public abstract class  AbStractLocationListener{

    public void onReceiveLocation(LocationPoiInfo location) {
    }

    public void onReceiveNearLocationList(List<LocationPoiInfo> locationPoiInfos) {
    }

    public void onLactionFailure(String errorMsg) {
    }
}
