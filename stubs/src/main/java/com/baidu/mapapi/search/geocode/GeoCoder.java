// Stand-in for the Baidu map SDK (not served by any registry): geocoder; there is no search server here, so every request answers "not found".
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener != null) {
            listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
