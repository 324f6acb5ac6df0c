/*
 * Answers connectivity questions from the ConnectivityManager's active network.
 * isNetworkAvailable, isNetworkConnectedSafe and isNetworkConnected all return true only when an
 * active network exists and reports itself available. The last two also guard against a null
 * manager and exceptions from the lookup. checkNetworkState adds a user-facing toast, and
 * getNetworkType sorts the active network into the NET_TYPE_* codes.
 */
package com.oppo.community.core.service.web.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.community.core.service.R;

public class NetworkService {

    private static final String TAG = "NetworkService";
    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 40000;
    public static final String TYPE_WIFI_NAME = "WIFI";
    public static final String TYPE_MOBILE_NAME = "mobile";
    public static final String EXTRA_NET = "net";
    public static final String EXTRA_WAP = "wap";
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_NET = 2;
    public static final int NET_TYPE_WAP = 3;
    public static final int NET_TYPE_OTHER = 4;

    /**
     * Shows the no-network toast and returns false when isNetworkAvailable fails, so callers can
     * simply abort on false.
     */
    public static boolean checkNetworkState(Context context) {
        Log.d(TAG, "checkNetworkState");
        if (!isNetworkAvailable(context)) {
            ToastUtil.show(context, R.string.base_no_net_title);
            return false;
        }
        return true;
    }

    /**
     * Requires a non-null context, since it is dereferenced with no check. A missing or
     * unavailable active network gives NET_TYPE_NONE before any type test.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int netWorkType;

        if (networkInfo == null || !networkInfo.isAvailable()) {
            return NetworkService.NET_TYPE_NONE;
        }

        // Type names are compared case-insensitively: a mobile network is graded by its extra
        // info, WIFI maps to NET_TYPE_WIFI, and any other or null type name falls to
        // NET_TYPE_OTHER.
        if (networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase(NetworkService.TYPE_MOBILE_NAME)) {// GPRS
            if (networkInfo.getExtraInfo() != null) {
                // "net" is tested before "wap", so extra info such as "cmnet" gives NET_TYPE_NET
                // (2), and a string containing both substrings is also classed as NET. Null or
                // other extra info gives NET_TYPE_OTHER.
                if (networkInfo.getExtraInfo().contains(NetworkService.EXTRA_NET)) {
                    netWorkType = NetworkService.NET_TYPE_NET;
                } else if (networkInfo.getExtraInfo().contains(NetworkService.EXTRA_WAP)) {
                    netWorkType = NetworkService.NET_TYPE_WAP;
                } else {
                    netWorkType = NetworkService.NET_TYPE_OTHER;
                }

            } else {
                netWorkType = NetworkService.NET_TYPE_OTHER;
            }
        } else if (networkInfo.getTypeName() != null && networkInfo.getTypeName().equalsIgnoreCase(NetworkService.TYPE_WIFI_NAME)) {
            netWorkType = NetworkService.NET_TYPE_WIFI;
        } else {
            netWorkType = NetworkService.NET_TYPE_OTHER;
        }

        return netWorkType;
    }

    /**
     * A null context yields false; a non-null one must give a ConnectivityManager, because conn is
     * used unchecked.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns false instead of throwing when the context or the ConnectivityManager is null.
     */
    public static boolean isNetworkConnectedSafe(Context context) {//与isNetworkAvailable功能类似
        boolean result = false;
        if (context == null) {
            return result;
        }
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return result;
        }
        NetworkInfo info = null;
        // An exception from the lookup is reported and logged, and leaves info null, so the method
        // answers false.
        try {
            info = conn.getActiveNetworkInfo();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        if (info != null && info.isAvailable()) {
            result = true;
        }

        return result;
    }

    /**
     * An instance method with the same checks and result as isNetworkConnectedSafe; despite the
     * variable name, any active network counts, not only Wi-Fi.
     */
    public boolean isNetworkConnected(Context context) {
        boolean connect = false;
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo wifiInfo = null;
        try {
            wifiInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        if (wifiInfo != null && wifiInfo.isAvailable()) {
            connect = true;
        }
        return connect;
    }

}
