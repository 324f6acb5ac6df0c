/*
 * Reports whether the device has a connected active network, using the app context held by the
 * sync manager. It answers false only when the connectivity service returns no active network or
 * one that is not connected.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

public final class AndroidNetwork {
    public static boolean isNetworkAvailable() {
        final Context context = OCloudSyncManager.getInstance().getAppContext();
        // With no app context yet, the state cannot be checked, so the network is treated as
        // available.
        if (context == null) {
            return true;
        }
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (final Exception e) {
            // assume the network is available when its state can't be read
            return true;
        }
    }
}
