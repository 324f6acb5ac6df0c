// Stand-in for the Baidu map SDK (not served by any registry): a view shown above a point of the map (nothing is drawn).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public InfoWindow(View view, LatLng position, int yOffset) {
    }
}
