// Stand-in for the Baidu map SDK (not served by any registry): place search; there is no search server here, so every search answers "not found".
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (listener != null) {
            listener.onGetPoiResult(new PoiResult());
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
