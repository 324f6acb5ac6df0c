/*
 * Wraps a BaiduLocation behind the LocationAble type, forwarding start, stop and nearby-search
 * calls to it. Also exposes a static cache of the last saved POI.
 */
package com.oppo.store.location;

import android.text.TextUtils;

import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.SpUtil;

public class LocationHelper {

    private LocationAble locator;
    public static LocationPoiInfo cachedPoiInfo;

    public LocationHelper() {
    }

    /**
     * Loads the POI once from the "sp_location" preference with Gson. An empty value leaves the
     * cache null, so later calls retry the read.
     */
    public static LocationPoiInfo getCachedPoiInfo() {
        if (cachedPoiInfo == null) {
            String locationJson = SpUtil.getString("sp_location", "");
            if (!TextUtils.isEmpty(locationJson)) {
                cachedPoiInfo = GsonUtils.jsonToObject(locationJson, LocationPoiInfo.class);
            }
        }
        return cachedPoiInfo;
    }

    public void navigate(String keyword, double lat, double lng, int radius) {
        locator.searchNearby(keyword, lat, lng, radius);
    }

    public void stopLocation() {
        if (locator != null) {
            locator.destroy2();
        }
    }

    public static void startBaiduLocation() {
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.ensureSdkInitialized();
    }

    public void startLocation() {
        locator.startLocation();
    }


    public LocationHelper(boolean single, AbStractLocationListener listener) {
        this(listener);
    }

    /**
     * Only the listener constructors set locator, so navigate and startLocation need an instance
     * built this way.
     */
    public LocationHelper(AbStractLocationListener listener) {
        locator = new BaiduLocation();
        locator.setListener(listener);
    }
}
