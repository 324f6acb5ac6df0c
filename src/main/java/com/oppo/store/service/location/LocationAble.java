/*
 * Contract for a location provider: init with a callback, start continuous or one-shot location,
 * search nearby points, cache a result and destroy. It also holds the shared 5000 ms timings and
 * the cache key.
 */
package com.oppo.store.service.location;

import com.oppo.store.location.LocationPoiInfo;

public interface LocationAble {
    int TIME_INTERVAL_MILLION = 5000;
    int TIME_OUT_MILLION = 5000;
    String SP_LOCATION = "sp_location";
    void init(AbStractLocationListener locationCallBackListener);

    void startLocation();
    void startOnceLocation();

    void stopLocation();
    void getNearLocationList(String keyWord);

    // 对外提供获取附近的兴趣点list
    void getNearLocationList(String keyWord, double latitude, double longitude, int pageNum);

    void destroyLocation();
    // 缓存位置
    void cacheLocation(LocationPoiInfo locationPoiInfo);
}
