/*
 * Implements LocationAble over the Baidu location and search SDKs. setListener stores the app
 * callback and creates the LocationClient with a single-shot option set, so it must come before
 * startLocation and stopLocation. requestLastLocation reverse-geocodes the platform's last known
 * fix, and searchNearby runs either a keyword POI search or a reverse geocode. A successful fix is
 * converted to LocationPoiInfo, cached in LocationHelper.cachedPoiInfo and copied into
 * DeviceInfoUtil's static fields before it reaches the listener; only the SDK-fix path also saves
 * it through SpUtil. The SDK is initialized lazily, guarded by a static flag.
 */
package com.oppo.store.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.ContextGetter;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocation implements LocationAble {

    /**
     * Created by setListener; null before that call and after destroy2.
     */
    private LocationClient locationClient = null;
    private AbStractLocationListener listener;
    /**
     * The SDK callback currently registered on locationClient; startLocation replaces it and
     * destroy2 clears it.
     */
    private BDAbstractLocationListener locationListener;
    /**
     * Created lazily by the first searchNearby and reused. destroy2 destroys the PoiSearch but
     * keeps poiListener, which a later search reuses.
     */
    private PoiSearch poiSearch;
    private OnGetPoiSearchResultListener poiListener;
    /**
     * Static, so SDKInitializer.initialize runs once for this class however many BaiduLocation
     * objects exist.
     */
    private static boolean sdkInitialized = false;

    @Override
    public void setListener(AbStractLocationListener locationListener) {
        // Each call builds a new LocationClient; any previous client is no longer referenced here.
        this.listener = locationListener;
        locationClient = new LocationClient(ContextGetter.getContext());
        locationClient.setLocOption(createLocationOption());
    }

    private BDAbstractLocationListener createLocationListener() {
        BDAbstractLocationListener bdAbstractListener = new BDAbstractLocationListener() {
            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                // Diagnostics are reported as failures for every locType except 161, and the
                // message text is passed through unchanged.
                if (locType != 161 && listener != null) {
                    listener.onLactionFailure(diagnosticMessage);
                }
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Coordinates below 1e-10 count as invalid, so a zeroed fix (0, 0) or any negative
                // latitude or longitude goes to onLactionFailure; for example, latitude 30.0 with
                // longitude 120.0 passes.
                if (bdLocation != null && bdLocation.getLatitude() >= 0.0000000001
                    && bdLocation.getLongitude() >= 0.0000000001) {
                    LocationPoiInfo poiLocation = toLocationPoiInfo(bdLocation);
                    // The cache and the DeviceInfoUtil fields are updated before the listener
                    // runs, so the callback already sees the new values there.
                    LocationHelper.cachedPoiInfo = poiLocation;
                    saveLocation(poiLocation);
                    DeviceInfoUtil.latitude = poiLocation.getLatitude();
                    DeviceInfoUtil.longtitude = poiLocation.getLongitude();
                    DeviceInfoUtil.city = poiLocation.getCity();
                    if (listener != null) {
                        listener.onReceiveLocation(poiLocation);
                    }
                } else {
                    if (listener != null) {
                        listener.onLactionFailure("onReceiveLocation invalid value");
                    }
                }
                // Stops after any result, valid or not, in line with the once-location option;
                // another fix needs another startLocation.
                stopLocation();
            }

        };
        return bdAbstractListener;
    }

    /**
     * Single-shot configuration: setOnceLocation(true) with the cache disabled makes each start
     * ask for a fresh fix. The 5000 scan span and timeout equal LocationAble's defaultScanSpan and
     * defaultTimeOut but are written as literals.
     */
    private LocationClientOption createLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOpenGps(true);
        option.disableCache(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        // 设置定位超时时间
        option.setTimeOut(5000);
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        option.setNeedDeviceDirect(true);
        return option;
    }

    @Override
    public void stopLocation() {
        // Unregisters the current SDK callback before stopping, so a later start does not deliver
        // results through it. Requires the locationClient that setListener creates.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * Stops and drops the client, clears both listeners and destroys the PoiSearch. Afterwards
     * setListener must run again before startLocation.
     */
    @Override
    public void destroy2() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        listener = null;
        locationListener = null;
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    @Override
    public void saveLocation(LocationPoiInfo info) {
        // A null info is ignored; otherwise its JSON form is written in the background under
        // spLocationKey.
        if (info != null) {
            SpUtil.putStringOnBackground(LocationAble.spLocationKey, info.toJson());
        }
    }

    private OnGetPoiSearchResultListener createPoiListener() {
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                // A null result or any error code goes to onLactionFailure with the code appended;
                // a null result, for example, yields "onGetPoiResult enull".
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> list = result.getAllPoi();
                    if (listener != null) {
                        listener.onReceiveNearLocationList(toLocationPoiList(list));
                    }
                } else {
                    if (listener != null) {
                        listener.onLactionFailure("onGetPoiResult e" + (result != null ? result.error : null));
                    }

                }
            }

            // The indoor and detail callbacks are empty; only onGetPoiResult reports to the
            // listener.
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {

            }

            public void onGetPoiDetailResult(PoiDetailResult result) {

            }
        };
        return poiListener;
    }

    @Override
    public void startLocation() {
        // The SDK must be initialized before the client starts. Each start unregisters the previous
        // listener, then creates a new one and stores it, so stopLocation unregisters the only one.
        ensureSdkInitialized();
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        locationListener = createLocationListener();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Uses the platform LocationManager instead of the Baidu client. The MissingPermission lint is
     * suppressed, so callers must hold location permission, or getLastKnownLocation throws
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void requestLastLocation() {
        ensureSdkInitialized();
        LocationManager locationManager = (LocationManager) ContextGetter.getContext()
            .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        Location userLocation = null;
        // Takes the first provider, in getAllProviders order, that has a cached fix; freshness and
        // accuracy are not compared.
        for (String provider : providers) {
            userLocation = locationManager.getLastKnownLocation(provider);
            if (userLocation != null) {
                break;
            }
        }
        // Same 1e-10 threshold as the SDK path; a fix that fails it reports onLactionFailure and
        // returns without geocoding.
        if (userLocation == null || userLocation.getLatitude() < 0.0000000001
            || userLocation.getLongitude() < 0.0000000001) {
            if (listener != null) {
                listener.onLactionFailure("onReceiveLocation invalid value");
            }
            GeoCoder.newInstance().destroy();
            return;
        }
        // Captured as finals for the asynchronous callback, which stores these raw coordinates and
        // not any coordinates from the geocode result.
        final double latitude = userLocation.getLatitude();
        final double longitude = userLocation.getLongitude();
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The coder is single-use and is destroyed as soon as its result arrives, before
                // the result is inspected.
                coder.destroy();
                if (result == null || result.getAddressDetail() == null) {
                    if (listener != null) {
                        listener.onLactionFailure("onReceiveLocation invalid value");
                    }
                } else {
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    LocationPoiInfo poiLocation = new LocationPoiInfo();
                    poiLocation.setLatitude(latitude);
                    poiLocation.setLongitude(longitude);
                    poiLocation.setAddress(result.getAddress());
                    poiLocation.setCity(addressDetail.city);
                    poiLocation.setCityCode(String.valueOf(result.getCityCode()));
                    poiLocation.setProvince(addressDetail.province);
                    poiLocation.setDistrict(addressDetail.district);
                    // Falls back to the district when the geocode gives no city.
                    if (TextUtils.isEmpty(poiLocation.getCity())) {
                        poiLocation.setCity(poiLocation.getDistrict());
                    }
                    // Unlike the SDK-fix path, this result is cached and published to
                    // DeviceInfoUtil but not saved through saveLocation.
                    LocationHelper.cachedPoiInfo = poiLocation;
                    DeviceInfoUtil.latitude = poiLocation.getLatitude();
                    DeviceInfoUtil.longtitude = poiLocation.getLongitude();
                    DeviceInfoUtil.city = poiLocation.getCity();
                    if (listener != null) {
                        listener.onReceiveLocation(poiLocation);
                    }
                }

            }
        });
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.newVersion(1);
        option.location(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
        coder.reverseGeoCode(option);
    }

    /**
     * Results arrive asynchronously on the instance listener. With a keyword, a POI search within
     * radius 500, 20 per page and sorted nearest first, reports through onGetPoiResult. With an
     * empty or null keyword, a reverse geocode of the point delivers its POI list instead.
     */
    @Override
    public void searchNearby(final String searchKeyword, double latitude, double longitude, int pageNum) {
        // The POI listener and the PoiSearch are created once and reused until destroy2.
        if (poiListener == null) {
            poiListener = createPoiListener();
        }
        ensureSdkInitialized();
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiListener);
        }
        try {

            if (!TextUtils.isEmpty(searchKeyword)) {
                PoiNearbySearchOption option = new PoiNearbySearchOption();
                option.pageCapacity(20);
                option.keyword(searchKeyword);
                option.pageNum(pageNum);
                option.location(new LatLng(latitude, longitude));
                option.radius(500);
                option.sortType(PoiSortType.distance_from_near_to_far);
                poiSearch.searchNearby(option);
            } else {
                final GeoCoder coder = GeoCoder.newInstance();
                coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // A null result or a null POI list is dropped silently, whereas the
                        // keyword path reports a failure.
                        coder.destroy();
                        if (result == null) {
                            return;
                        }
                        List<PoiInfo> list = result.getPoiList();
                        if (listener != null && list != null) {
                            listener.onReceiveNearLocationList(toLocationPoiList(list));
                        }
                    }
                });
                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                option.newVersion(1);
                option.location(new LatLng(latitude, longitude));
                coder.reverseGeoCode(option);
            }

        } catch (Exception e) {
            // 搜索失败时忽略
        }
    }

    /**
     * No-op; the keyword is passed directly to searchNearby instead.
     */
    @Override
    public void setSearchKeyword(String keyword) {

    }

    /**
     * Maps an SDK fix to LocationPoiInfo and falls back to the district when the city is empty;
     * for example, city "" with district "X" yields city "X".
     */
    private LocationPoiInfo toLocationPoiInfo(BDLocation location) {
        String address = location.getAddrStr();
        location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        location.getStreet();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LocationPoiInfo poiLocation = new LocationPoiInfo();
        poiLocation.setLatitude(latitude);
        poiLocation.setLongitude(longitude);
        poiLocation.setAddress(address);
        poiLocation.setCity(city);
        poiLocation.setCityCode(location.getCityCode());
        poiLocation.setProvince(province);
        poiLocation.setDistrict(district);
        if (TextUtils.isEmpty(poiLocation.getCity())) {
            poiLocation.setCity(poiLocation.getDistrict());
        }
        return poiLocation;
    }

    /**
     * A null PoiInfo yields an empty LocationPoiInfo rather than null, and a POI without a
     * location gets coordinates 0, 0.
     */
    private LocationPoiInfo toPoiLocationInfo(PoiInfo info) {
        LocationPoiInfo poiLocation = new LocationPoiInfo();
        if (info != null) {
            poiLocation.setName(info.name);
            if (info.location != null) {
                poiLocation.setLatitude(info.location.latitude);
                poiLocation.setLongitude(info.location.longitude);
            } else {
                poiLocation.setLatitude(0);
                poiLocation.setLongitude(0);
            }
            poiLocation.setCity(info.city);
            poiLocation.setAddress(info.address);
        }
        return poiLocation;
    }

    /**
     * Keeps one entry per input, in order, including empty entries for null elements; the list
     * itself must be non-null.
     */
    private List<LocationPoiInfo> toLocationPoiList(List<PoiInfo> list) {
        List<LocationPoiInfo> poiList = new ArrayList<>(list.size());
        for (PoiInfo info : list) {
            poiList.add(toPoiLocationInfo(info));
        }
        return poiList;
    }

    /**
     * Public so callers can initialize the SDK ahead of use; every later call returns immediately.
     */
    public void ensureSdkInitialized() {
        if (sdkInitialized) {
            return;
        }
        SDKInitializer.initialize(ContextGetter.getContext());
        sdkInitialized = true;
    }

}
