/*
 * Implements LocationAble on top of the Baidu location and map search SDKs. init stores the
 * caller's callback and configures a LocationClient. startLocation registers a fresh SDK listener
 * and starts the client; each valid fix is converted to LocationPoiInfo, published to
 * LocationHelper.location and DeviceInfoUtil, cached in shared preferences and passed to the
 * callback, and then updates stop. startOnceLocation reverse-geocodes the last known Android
 * position, and getNearLocationList runs either a keyword nearby search or a reverse geocode to
 * report points. init must run before startLocation or stopLocation, because both use
 * mLocationClient without a null check.
 */
package com.oppo.store.service.location;

import com.oppo.store.location.LocationPoiInfo;

import android.annotation.SuppressLint;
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
import com.oppo.store.ContextGetter;
import com.oppo.store.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocation implements LocationAble {
    /**
     * Created by init and set to null by destroyLocation.
     */
    private LocationClient mLocationClient = null;
    /**
     * Cleared by destroyLocation, and every use checks for null, so results that arrive after
     * destroy are dropped.
     */
    private AbStractLocationListener locationCallBackListener;
    /**
     * Kept so the listener that is currently registered can be unregistered by startLocation and
     * stopLocation.
     */
    private BDAbstractLocationListener bdLocationListener;
    private PoiSearch poiSearch;
    private OnGetPoiSearchResultListener searchResultListener;
    /**
     * Static, so SDK initialization runs once per process no matter how many instances are
     * created.
     */
    private static  boolean isBaiduSdkInited = false;

    private BDAbstractLocationListener getBdLocationListener() {
        return new BDAbstractLocationListener() {
            @Override
            public void onLocDiagnosticMessage(int i, int i1, String s) {
                // Any diagnostic code other than 161 is passed to the callback as a failure,
                // carrying the SDK's message text.
                if (i != 161) {
                    if (locationCallBackListener != null) {
                        locationCallBackListener.onLactionFailure(s);
                    }
                }
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Any coordinate below 1e-10 counts as no fix; for example, a zero or negative
                // latitude or longitude takes the failure branch.
                if (bdLocation != null && bdLocation.getLatitude() >= 1.0E-10 && bdLocation.getLongitude() >= 1.0E-10) {
                    LocationPoiInfo location = transform(bdLocation);
                    // Publishes to static fields, so LocationHelper.getCacheLacation returns this
                    // value from memory without reading the preference.
                    LocationHelper.location = location;
                    cacheLocation(location);
                    DeviceInfoUtil.latitude = location.getLatitude();
                    DeviceInfoUtil.longitude = location.getLongitude();
                    DeviceInfoUtil.city = location.getCity();
                    if (locationCallBackListener != null) {
                        locationCallBackListener.onReceiveLocation(location);
                    }
                } else {
                    if (locationCallBackListener != null)
                        locationCallBackListener.onLactionFailure("onReceiveLocation invalid value");
                }
                // Stops after the first result, success or failure, even though a 5000 ms scan
                // span is configured.
                stopLocation();
            }
        };
    }

    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOnceLocation(true);
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.disableCache(true);
        // Results come back in bd09ll coordinates, and those coordinates are what get cached and
        // passed to callers.
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Both the interval and the timeout come from LocationAble and are 5000 ms each.
        option.setScanSpan(LocationAble.TIME_INTERVAL_MILLION);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setTimeOut(TIME_OUT_MILLION);
        // Address data is needed so that transform can fill in the address, province, city,
        // district and city code.
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedNewVersionRgc(true);
        option.setNeedDeviceDirect(true);
        return option;
    }

    /**
     * On NO_ERROR, all returned points are converted and delivered. Otherwise the error is sent as
     * failure text; a null result gives "onGetPoiResult enull".
     */
    private OnGetPoiSearchResultListener getSearchResultListener() {
        return new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Points are converted only while a callback is set; without one, a successful
                // search produces no work.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (locationCallBackListener != null) {
                        List<LocationPoiInfo> poiInfos = transform(poiResult.getAllPoi());
                        locationCallBackListener.onReceiveNearLocationList(poiInfos);
                    }
                } else {
                    if (locationCallBackListener != null)
                        locationCallBackListener.onLactionFailure("onGetPoiResult e" + (poiResult == null ? null : poiResult.error));
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };
    }

    /**
     * Copies coordinates, address, province, city, city code and district from an SDK fix into a
     * LocationPoiInfo.
     */
    private LocationPoiInfo transform(BDLocation location) {
        String address = location.getAddrStr();
        location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        location.getStreet();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        LocationPoiInfo locationPoiInfo = new LocationPoiInfo();
        locationPoiInfo.setLatitude(latitude);
        locationPoiInfo.setLongitude(longitude);
        locationPoiInfo.setAddress(address);
        locationPoiInfo.setCity(city);
        locationPoiInfo.setCityCode(location.getCityCode());
        locationPoiInfo.setProvince(province);
        locationPoiInfo.setDistrict(district);
        // An empty city falls back to the district; for example, city "" with district "D" becomes
        // city "D".
        if (TextUtils.isEmpty(locationPoiInfo.getCity())) {
            locationPoiInfo.setCity(locationPoiInfo.getDistrict());
        }
        return locationPoiInfo;
    }

    @Override
    public void cacheLocation(LocationPoiInfo locationPoiInfo) {
        if (locationPoiInfo == null) {
            return;
        }
        SpUtil.putString(LocationAble.SP_LOCATION, locationPoiInfo.toJson());
    }

    @Override
    public void getNearLocationList(String keyWord) {
    }

    @Override
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        locationCallBackListener = null;
        bdLocationListener = null;
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    @Override
    public void getNearLocationList(String searchKey, final double latitude, final double longitude, final int pageNum) {
        // Created lazily once, then reused for every search from this instance.
        if (searchResultListener == null) {
            searchResultListener = getSearchResultListener();
        }

        needInitSDk();

        // Reused across calls until destroyLocation destroys it.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        poiSearch.setOnGetPoiSearchResultListener(searchResultListener);
        PoiNearbySearchOption option;
        try {
            if (!TextUtils.isEmpty(searchKey)) {
                option = new PoiNearbySearchOption()
                        .pageCapacity(20)
                        .keyword(searchKey)
                        .pageNum(pageNum)
                        .location(new LatLng(latitude, longitude))
                        .radius(500)
                        .sortType(PoiSortType.distance_from_near_to_far);
                poiSearch.searchNearby(option);
            } else {
                // A new GeoCoder is made for each call and destroyed inside its own callback.
                final GeoCoder mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        mSearch.destroy();
                        // A null result or a null point list produces no callback at all, not a
                        // failure.
                        if (result == null) {
                            return;
                        }
                        List<PoiInfo> poiInfos = result.getPoiList();
                        if (locationCallBackListener != null && null != poiInfos) {
                            locationCallBackListener.onReceiveNearLocationList(transform(poiInfos));
                        }
                    }
                });
                ReverseGeoCodeOption codeOption = new ReverseGeoCodeOption();
                codeOption.newVersion(1);
                codeOption.location(new LatLng(latitude, longitude));
                mSearch.reverseGeoCode(codeOption);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void init(AbStractLocationListener locationCallBackListener) {
        this.locationCallBackListener = locationCallBackListener;
        mLocationClient = new LocationClient(ContextGetter.getContext());
        mLocationClient.setLocOption(getLocationClientOption());
    }
    /**
     * Must run before SDK searches or location start; the static flag makes repeated calls cheap.
     */
    public void needInitSDk(){
        if(!isBaiduSdkInited) {
            SDKInitializer.initialize(ContextGetter.getContext());
            isBaiduSdkInited=true;
        }
    }

    @Override
    public void startLocation() {
        // The SDK is initialized before the client is touched, so startLocation works even if no
        // search has run yet.
        needInitSDk();
        // Each start registers a new listener in place of the previous one; stopLocation unregisters only the latest one.
        if (bdLocationListener != null) {
            mLocationClient.unRegisterLocationListener(bdLocationListener);
        }
        bdLocationListener = getBdLocationListener();
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startOnceLocation() {
        needInitSDk();
        // 取任一定位提供者最近一次已知的位置
        LocationManager mLocMag = (LocationManager) ContextGetter.getContext().getSystemService(ContextGetter.getContext().LOCATION_SERVICE);
        Location location = null;
        // Providers are tried in the order getAllProviders returns them, and the first non-null
        // last-known location is used, whatever its age. No new fix is requested.
        List<String> prodiverList = mLocMag.getAllProviders();
        for (String name : prodiverList) {
            location = mLocMag.getLastKnownLocation(name);
            if (location != null) {
                break;
            }
        }
        // The same 1e-10 test as the SDK listener applies: a zero or negative coordinate is
        // reported as a failure.
        if (location != null && location.getLatitude() >= 1.0E-10 && location.getLongitude() >= 1.0E-10) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult arg0) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    geoCoder.destroy();
                    // Unlike the SDK listener path, this result is published to the static fields
                    // but is not written with cacheLocation.
                    if (result != null && result.getAddressDetail() != null) {
                        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                        LocationPoiInfo location = new LocationPoiInfo();
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        location.setAddress(result.getAddress());
                        location.setCity(addressDetail.city);
                        // The SDK's numeric city code is stored as its decimal string.
                        location.setCityCode(String.valueOf(result.getCityCode()));
                        location.setProvince(addressDetail.province);
                        location.setDistrict(addressDetail.district);
                        if (TextUtils.isEmpty(location.getCity())) {
                            location.setCity(location.getDistrict());
                        }
                        LocationHelper.location = location;
                        DeviceInfoUtil.latitude = location.getLatitude();
                        DeviceInfoUtil.longitude = location.getLongitude();
                        DeviceInfoUtil.city = location.getCity();
                        if (locationCallBackListener != null) {
                            locationCallBackListener.onReceiveLocation(location);
                        }
                    } else {
                        if (locationCallBackListener != null)
                            locationCallBackListener.onLactionFailure("onReceiveLocation invalid value");
                    }
                }

            });
            ReverseGeoCodeOption codeOption = new ReverseGeoCodeOption();
            codeOption.newVersion(1);
            codeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
            geoCoder.reverseGeoCode(codeOption);
        } else {
            if (locationCallBackListener != null)
                locationCallBackListener.onLactionFailure("onReceiveLocation invalid value");
            GeoCoder.newInstance().destroy();
            return;
        }

    }

    @Override
    public void stopLocation() {
        mLocationClient.unRegisterLocationListener(bdLocationListener);
        mLocationClient.stop();
    }

    /**
     * Expects a non-null list. The output keeps the input order and size.
     */
    private List<LocationPoiInfo> transform(List<PoiInfo> poiInfos) {
        List<LocationPoiInfo> locationPoiInfos = new ArrayList<>(poiInfos.size());
        for (PoiInfo poiInfo : poiInfos) {
            locationPoiInfos.add(transform(poiInfo));
        }
        return locationPoiInfos;
    }

    /**
     * A null entry becomes an empty LocationPoiInfo, so list positions are kept. A point without
     * coordinates gets 0, 0. Province, district and city code are not set.
     */
    private LocationPoiInfo transform(PoiInfo poiInfo) {
        LocationPoiInfo locationPoiInfo = new LocationPoiInfo();
        if (poiInfo != null) {
            locationPoiInfo.setName(poiInfo.name);
            LatLng location = poiInfo.location;
            if (location != null) {
                locationPoiInfo.setLatitude(location.latitude);
                locationPoiInfo.setLongitude(location.longitude);
            } else {
                locationPoiInfo.setLatitude(0);
                locationPoiInfo.setLongitude(0);
            }
            locationPoiInfo.setCity(poiInfo.city);
            locationPoiInfo.setAddress(poiInfo.address);
        }
        return locationPoiInfo;
    }
}
