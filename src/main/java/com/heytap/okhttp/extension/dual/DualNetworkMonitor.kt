/*
 * Holds the system network callbacks used by the dual-network manager, at most one each for
 * cellular, Wi-Fi and sub-Wi-Fi. startObserving builds a request that needs internet plus the
 * type's transport or capability, and gives the system a NetworkCallbackWrapper tied to the shared
 * observer group. stopObserving unregisters that callback and forgets it. The stored callback
 * fields are what make repeated starts do nothing, so a start after a stop registers afresh. Both
 * methods swallow errors and take no lock; DualNetworkManager calls them under its own lock.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.heytap.common.bean.NetworkType

class DualNetworkMonitor(private val context: Context, private val observerGroup: NetworkObserverGroup) {

    /**
     * Non-null means a cellular callback is stored. It is cleared on stop or when registration
     * throws.
     */
    @Volatile
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var subWifiCallback: ConnectivityManager.NetworkCallback? = null

    @SuppressLint("MissingPermission", "WrongConstant")
    fun startObserving(networkType: NetworkType) {
        try {
            val connectivityManager = getConnectivityManager(context)
            val builder = NetworkRequest.Builder()
            // As with WIFI and SUB_WIFI, further starts do nothing while a callback is held.
            if (NetworkType.CELLULAR == networkType) {
                if (cellularCallback != null) {
                    return
                }
                // Cellular and sub-Wi-Fi use requestNetwork, which asks the system to satisfy the
                // request. Wi-Fi below uses registerNetworkCallback, which only listens.
                val request = builder
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()
                cellularCallback = NetworkCallbackWrapper(networkType, observerGroup)
                if (cellularCallback != null && connectivityManager != null) {
                    try {
                        connectivityManager.requestNetwork(request, cellularCallback!!);
                    } catch (e: Throwable) {
                        // Dropping the callback on failure lets the next startObserving retry.
                        cellularCallback = null
                    }
                }
            } else if (NetworkType.WIFI == networkType) {
                if (wifiCallback != null) {
                    return
                }
                val request = builder
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                wifiCallback = NetworkCallbackWrapper(networkType, observerGroup)
                if (wifiCallback != null && connectivityManager != null) {
                    try {
                        connectivityManager.registerNetworkCallback(request, wifiCallback!!)
                    } catch (e: Throwable) {
                        wifiCallback = null
                    }
                }
            } else if (NetworkType.SUB_WIFI == networkType) {
                if (subWifiCallback != null) {
                    return
                }
                // Sub-Wi-Fi is matched by capability rather than transport, using the same
                // constant that isNetworkSatisfied tests.
                val request = builder
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addCapability(SUB_WIFI_CAPABILITY)
                    .build()
                subWifiCallback = NetworkCallbackWrapper(networkType, observerGroup)
                if (subWifiCallback != null && connectivityManager != null) {
                    try {
                        connectivityManager.requestNetwork(request, subWifiCallback!!)
                    } catch (e: Throwable) {
                        subWifiCallback = null
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Forgets the stored callback for the type even when no connectivity service is available;
     * other types are ignored.
     */
    fun stopObserving(networkType: NetworkType) {
        try {
            val connectivityManager = getConnectivityManager(context)
            //取消cellularRequest监听
            if (NetworkType.CELLULAR == networkType) {
                if (cellularCallback != null && connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(cellularCallback!!)
                }
                cellularCallback = null
            } else if (NetworkType.WIFI == networkType) {
                if (wifiCallback != null && connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(wifiCallback!!)
                }
                wifiCallback = null
            } else if (NetworkType.SUB_WIFI == networkType) {
                if (subWifiCallback != null && connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(subWifiCallback!!)
                }
                subWifiCallback = null
            }
        } catch (t: Throwable) {
        }
    }

    companion object {
        const val MAX_CALLBACK_COUNT = 8
        /**
         * Shared with DualNetworkManager.isNetworkSatisfied, so requests and checks test the same
         * capability.
         */
        const val SUB_WIFI_CAPABILITY: Int = 30

        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            return context?.run {
                getSystemService(Context.CONNECTIVITY_SERVICE)
            } as ConnectivityManager
        }
    }
}
