// Stand-in for the Baidu map SDK (not served by any registry): makes marker icons.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
