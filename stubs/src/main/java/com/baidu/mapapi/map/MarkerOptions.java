// Stand-in for the Baidu map SDK (not served by any registry): a marker to add (only its point is kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The icon is not kept: nothing is drawn. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Markers here cannot be dragged anyway. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
