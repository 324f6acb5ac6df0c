// Stand-in for the Baidu map SDK (not served by any registry): result of a place-to-address search (no search server here: always not found, with no address).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private AddressComponent addressDetail;
    private int cityCode;
    private final List<PoiInfo> poiList = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    /** The address split into parts; null when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public int getCityCode() {
        return cityCode;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }
}
