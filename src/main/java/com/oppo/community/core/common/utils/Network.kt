/*
 * Answers connectivity questions from the global Context's ConnectivityManager. On API 23 and
 * later it reads the active network's capabilities; on earlier versions it falls back to the
 * deprecated NetworkInfo. isNetworkAvailable needs the INTERNET capability, the Wi-Fi and mobile
 * checks test the transport type, and the autoplay check needs both a network and Wi-Fi.
 */
package com.oppo.community.core.common.utils

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresPermission

/**
 * 网络状态工具，读取全局 Context 的 ConnectivityManager。
 */
private val connectivityManager: ConnectivityManager?
    get() = applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

/**
 * Returns null below API 23 or when no network is active, and callers then fall back to
 * NetworkInfo.
 */
private fun activeCapabilities(): NetworkCapabilities? {
    val manager = connectivityManager ?: return null
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        manager.getNetworkCapabilities(manager.activeNetwork)
    } else {
        null
    }
}

/** 当前是否有可用网络（已连接） */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun isNetworkAvailable(): Boolean {
    val manager = connectivityManager ?: return false
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // With no active network the capabilities are null, which is reported as unavailable.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } else {
        @Suppress("DEPRECATION")
        manager.activeNetworkInfo?.isConnected == true
    }
}

/** 同 [isNetworkAvailable] */
fun isNetworkConnected(): Boolean = isNetworkAvailable()

/** 同 [isNetworkAvailable] */
fun isNetConnected(): Boolean = isNetworkAvailable()

/** 同 [isNetworkAvailable] */
fun isConnected(): Boolean = isNetworkAvailable()

/** 同 [isNetworkAvailable] */
fun hasNet(): Boolean = isNetworkAvailable()

/** 同 [isNetworkAvailable] */
fun checkNetwork(): Boolean = isNetworkAvailable()

/** 当前是否为 Wi-Fi 网络 */
fun isWifiNetwork(): Boolean {
    val capabilities = activeCapabilities()
    // When capabilities exist, a missing Wi-Fi transport gives false without consulting
    // NetworkInfo; only null capabilities fall through to NetworkInfo.
    if (capabilities != null) return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    @Suppress("DEPRECATION")
    return connectivityManager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
}

/** 当前是否为移动数据网络 */
fun isMobileNetwork(): Boolean {
    val capabilities = activeCapabilities()
    if (capabilities != null) return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    @Suppress("DEPRECATION")
    return connectivityManager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
}

/** 视频自动播放只在 Wi-Fi 下允许 */
fun isAutoPlayNetworkAllowed(): Boolean = isNetworkAvailable() && isWifiNetwork()
