// Stand-in for the Baidu map SDK (not served by any registry): the box around some points (nothing is drawn, so it holds nothing).
package com.baidu.mapapi.model;

public final class LatLngBounds {
    LatLngBounds() {
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
