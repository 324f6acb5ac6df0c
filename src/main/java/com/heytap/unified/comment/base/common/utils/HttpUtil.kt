package com.heytap.unified.comment.base.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object HttpUtil {

    /**
     * True when the active network can reach the internet. A null context, or a missing
     * connectivity service, counts as no network.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
