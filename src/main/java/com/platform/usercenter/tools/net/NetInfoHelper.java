package com.platform.usercenter.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state read from the ConnectivityManager. */
public final class NetInfoHelper {

    private NetInfoHelper() {
    }

    /** True when some network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isConnectNet(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Type id of the active network as ConnectivityManager numbers it (TYPE_WIFI 1,
     * TYPE_MOBILE 0, ...), -1 when none.
     */
    @SuppressWarnings("deprecation")
    public static int getNetTypeId(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? -1 : info.getType();
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
