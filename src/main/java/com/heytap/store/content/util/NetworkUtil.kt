package com.heytap.store.content.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The kind of network the device is on: NONE (0), WIFI (1), MOBILE (2, cellular data: the video pages
 * warn before playing on it) or OTHER (3).
 */
object NetworkUtil {
    const val NONE = 0
    const val WIFI = 1
    const val MOBILE = 2
    const val OTHER = 3

    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NONE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> MOBILE
            else -> OTHER
        }
    }
}
