/*
 * Facade that builds a BaiduLocation, hands it the caller's callback, and forwards nearby
 * searches, start and destroy to it. A static field holds the latest location, filled from the
 * preference cache when it is empty.
 */
package com.oppo.store.service.location;

import com.oppo.store.location.LocationPoiInfo;

import android.text.TextUtils;

import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.PermissionUtil;
import com.heytap.store.base.core.util.SpUtil;

public class LocationHelper {
    private LocationAble locationAble;
    /**
     * Set by BaiduLocation on every valid fix, and read back by getCacheLacation.
     */
    public static LocationPoiInfo location;
    /**
     * isUseOne is ignored; this behaves exactly like the one-argument constructor.
     */
    public LocationHelper(boolean isUseOne,AbStractLocationListener locationCallBackListener){
        this(locationCallBackListener);
    }
    public LocationHelper(AbStractLocationListener locationCallBackListener){
        locationAble = new BaiduLocation();
        locationAble.init(locationCallBackListener);
    }
    /**
     * Reads the preference only while the field is null, then keeps the parsed value. It returns
     * null if nothing has been cached.
     */
    public static LocationPoiInfo getCacheLacation(){
        if(location==null) {
            String cacheString = SpUtil.getString(LocationAble.SP_LOCATION, "");
            if(!TextUtils.isEmpty(cacheString)){
                location = GsonUtils.fromJson(cacheString, LocationPoiInfo.class);
            }
        }
        return location;
    }

    public void getNearLocationList(String searchKey, double latitude, double longitude, int pageNum){
        locationAble.getNearLocationList(searchKey,latitude,longitude,pageNum);
    }

    /**
     * A throwaway instance is used only to trigger the static one-time SDK initialization.
     */
    public static void initSDK(){
        new BaiduLocation().needInitSDk();
    }

    public void ondestroy() {
        if(locationAble!=null){
            locationAble.destroyLocation();
        }
    }

    public void startLocation() {
        // Without location permission, nothing starts and no failure callback is sent.
        if (PermissionUtil.hasLocationPermission()) {
            locationAble.startLocation();
        }
    }
}
