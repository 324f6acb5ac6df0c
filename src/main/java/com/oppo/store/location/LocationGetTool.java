/*
 * Runs one-shot Baidu place lookups through a single shared instance. searchNearbyPoi runs a
 * keyword POI search around a point and falls back to reverseGeocode when the keyword is empty;
 * both convert SDK PoiInfo objects into entity.LocationPoiInfo lists for AddressGetResultListener.
 * The listener is one field that each request overwrites, so a newer request's listener also
 * receives an earlier request still in flight, and clearListener silences every pending result.
 * Each request creates its own GeoCoder or PoiSearch and destroys it in the result callback.
 */
package com.oppo.store.location;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 封装百度地图内部的poi搜索接口，对外提供封闭的定位接口。
 */
public class LocationGetTool {
    /**
     * Read when a callback fires rather than captured per request; while it is null, results are
     * discarded.
     */
    private AddressGetResultListener resultListener;

    /**
     * Separate from BaiduLocation's flag. Set by initialize, by setSdkInitialized, or lazily by
     * reverseGeocode.
     */
    private static boolean sdkInitialized = false;

    public static final int defaultPageCapacity = 20;

    /**
     * Receives null when a keyword search fails or a geocode has no POI list; otherwise it
     * receives a list from which null SDK elements have been dropped.
     */
    public interface AddressGetResultListener {
        void onAddressResult(List<com.oppo.store.location.entity.LocationPoiInfo> infos);
    }

    private LocationGetTool() {

    }

    public static LocationGetTool getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LocationGetTool instance = new LocationGetTool();

    /**
     * 清空监听回调，停止poi搜索需要调用此方法
     */
    public void clearListener() {
        resultListener = null;
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void setSdkInitialized(boolean sdkInitialized) {
        LocationGetTool.sdkInitialized = sdkInitialized;
    }

    /**
     * An exception from SDK initialization is printed and leaves the flag false, so reverseGeocode
     * tries to initialize again later.
     */
    public static void initialize(Context appContext) {
        try {
            SDKInitializer.initialize(appContext);
            setSdkInitialized(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过逆地址编码搜索Poi信息
     */
    public void reverseGeocode(Context context, AddressGetResultListener addressGetResultListener,
        LatLng latLng) {
        // Initializes lazily with ContextGetter's context if neither initialize nor an earlier
        // call has done so.
        if (!sdkInitialized) {
            SDKInitializer.initialize(ContextGetter.getContext());
            sdkInitialized = true;
        }
        resultListener = addressGetResultListener;
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed first, so the single-use coder is released even when the result is
                // null, in which case nothing is reported.
                coder.destroy();
                if (result == null) {
                    return;
                }

                // A result without a POI list reaches the listener as null, because
                // toLocationPoiList returns null for null input.
                List<PoiInfo> list = result.getPoiList();
                if (resultListener != null) {
                    resultListener.onAddressResult(toLocationPoiList(list));
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });
        // If reverseGeoCode throws, the exception is printed and no callback follows, so the
        // listener is not called for this request.
        try {
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(latLng);
            coder.reverseGeoCode(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 搜索周边poi
     */
    public void searchNearbyPoi(final Activity activity,
        final AddressGetResultListener addressGetResultListener, final String keyword,
        String cityname, LatLng latLng, int pageNum) {
        // An empty or null keyword turns the search into a reverse geocode of latLng.
        if (TextUtils.isEmpty(keyword)) {
            reverseGeocode(activity, addressGetResultListener, latLng);
            return;
        }
        resultListener = addressGetResultListener;

        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                poiSearch.destroy();
                // Any error code other than NO_ERROR is reported as null rather than as an empty
                // list.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> list = result.getAllPoi();
                    if (resultListener != null) {
                        resultListener.onAddressResult(toLocationPoiList(list));
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onAddressResult(null);
                    }
                }
            }

            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }
        });
        try {
            PoiNearbySearchOption option = new PoiNearbySearchOption();
            option.keyword(keyword);
            // Pages hold 30 results here but 20 in BaiduLocation.searchNearby, so the same pageNum
            // maps to different result offsets in the two.
            option.pageCapacity(30);
            option.pageNum(pageNum);
            option.location(latLng);
            option.radius(500);
            option.sortType(PoiSortType.distance_from_near_to_far);
            poiSearch.searchNearby(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将百度PoiInfo转换为LocationPoiInfo
     */
    public static com.oppo.store.location.entity.LocationPoiInfo toLocationPoiInfo(PoiInfo info) {
        com.oppo.store.location.entity.LocationPoiInfo result = null;
        if (info != null) {
            result = new com.oppo.store.location.entity.LocationPoiInfo();
            result.setName(info.name);
            if (info.location != null) {
                result.setLat(info.location.latitude);
                result.setLgt(info.location.longitude);
            } else {
                result.setLat(0);
                result.setLgt(0);
            }

            result.setCity(info.city);
            result.setAddress(info.address);
        }
        return result;
    }

    /**
     * Null input gives null, and null elements are dropped, so the output can be shorter than the
     * input; for example, [a, null, b] yields two entries.
     */
    public static List<com.oppo.store.location.entity.LocationPoiInfo> toLocationPoiList(
        List<PoiInfo> list) {
        List<com.oppo.store.location.entity.LocationPoiInfo> poiList = null;
        if (list != null) {
            poiList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    poiList.add(toLocationPoiInfo(list.get(i)));
                }
            }
        }
        return poiList;
    }
}
