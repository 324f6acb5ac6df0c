/*
 * Reads the active network through ConnectivityManager; each step turns a null context, a missing
 * manager or an exception into null, which the boolean and type helpers read as no connection.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public final class NetworkUtils {

    /** Receives the result of a reachability check (a status code of the checker). */
    public interface INetworkCheckListener {
        void onNetworkChecked(int status);
    }

    private NetworkUtils() {
    }

    public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return null;
        }
        try {
            // A RuntimeException from the manager is read as no network instead of reaching the
            // caller.
            return connectivityManager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        return getNetworkInfo((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", or "none" when there is no connection. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, ethernet for example, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
