/*
 * Location contract implemented by BaiduLocation: listener setup, start and stop, teardown through
 * destroy2, last-fix lookup, saving a fix and nearby search.
 */
package com.oppo.store.location;

public interface LocationAble {

    /**
     * Key under which saveLocation stores a fix's JSON.
     */
    String spLocationKey = "sp_location";
    int defaultTimeOut = 5000;
    int defaultScanSpan = 5000;

    void setListener(AbStractLocationListener locationListener);

    void startLocation();

    void stopLocation();

    void destroy2();

    void saveLocation(LocationPoiInfo info);

    void requestLastLocation();

    void setSearchKeyword(String keyword);

    void searchNearby(String keyword, double latitude, double longitude, int page);
}
