/*
 * Adds jsapi type constants and a has-active-network check on top of the shared tools NetworkUtils
 * class.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

public class NetworkUtils extends com.heytap.browser.tools.util.NetworkUtils {
    private static final String TAG = "NetworkUtils";

    public static final int NO_NETWORK = -1;
    public static final int TYPE_NONE = 0;

    public static final int TYPE_WIFI = 2;
    public static final int TYPE_MOBILE = 5;
    public static final int TYPE_ETHERNET = 6;

    /**
     * 是否有有效的网络连接
     */
    public static boolean hasActiveNetwork(Context context) {
        // True whenever the inherited lookup returns any NetworkInfo; this line doesn't check its
        // connection state.
        return com.heytap.browser.tools.util.NetworkUtils.getActiveNetworkInfo(context) != null;
    }
}
