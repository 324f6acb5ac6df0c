/*
 * Turns raw callbacks for one NetworkType into updates on a DualNetworkManager that is held
 * weakly. Before dispatch, a Wi-Fi network that has capability 30 is reclassified as SUB_WIFI.
 * handleAvailable and handleLost return the resolved type so NetworkObserverGroup can notify
 * observers of that type. They return null to suppress a WIFI event that names the network already
 * tracked as sub-Wi-Fi. If the manager has been collected, they return the input type unchanged
 * and touch no state.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import com.heytap.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference

@RequiresApi(21)
class InnerNetworkObserver internal constructor(
    private val networkManagerRef: WeakReference<DualNetworkManager>,
    val networkType: NetworkType
) {

    @SuppressLint("WrongConstant", "MissingPermission")
    private fun isSubWifiNetwork(context: Context, network: Network?): Boolean {
        DualNetworkMonitor.getConnectivityManager(context)?.let {
            val networkCapabilities = it.getNetworkCapabilities(network)
            if (null != networkCapabilities) {
                // capability 30 marks a secondary Wi-Fi network
                if (networkCapabilities.hasCapability(30)) {
                    return true
                }
            }
        }
        return false
    }

    fun handleAvailable(network: Network?, type: NetworkType): NetworkType? {
        var realType = type
        networkManagerRef.get()?.apply {
            logger?.debug("DualNetworkManager", "onAvailable: ${type} , id: ${network}")
            if (NetworkType.WIFI == type) {
                // Only WIFI callbacks are reclassified; a CELLULAR callback keeps its type.
                if (type == NetworkType.WIFI && isSubWifiNetwork(context, network)) {
                    realType = NetworkType.SUB_WIFI
                }
            }
            logger?.debug("DualNetworkManager", "onAvailable: real ${realType}")
            // Network.toString gives the network id, so a WIFI callback for the network already
            // stored as sub-Wi-Fi returns null; a null network with no stored sub-Wi-Fi also
            // matches, since both sides read "null".
            if (realType == NetworkType.WIFI && network.toString() == getAvailableSubWifiNetwork(false).toString()) {
                return null
            } else {
                // Types other than WIFI, CELLULAR and SUB_WIFI change no state but are still
                // returned to the caller.
                when (realType) {
                    NetworkType.WIFI -> {
                        // The cellular observer is reset only when Wi-Fi goes from absent to
                        // present; replacing one Wi-Fi network with another just updates the slot.
                        if (wifiNetwork == null) {
                            updateWifiNetwork(network)
                            resetCellularObserver()
                        } else {
                            updateWifiNetwork(network)
                        }
                    }
                    NetworkType.CELLULAR -> {
                        updateCellularNetwork(network)
                    }
                    NetworkType.SUB_WIFI -> {
                        updateSubWifiNetwork(network)
                    }
                    else -> {
                    }
                }
            }
        }
        return realType
    }

    /**
     * Mirrors handleAvailable, using the same reclassification and suppression, but clears the
     * slot for the resolved type.
     */
    fun handleLost(network: Network?, type: NetworkType): NetworkType? {
        var realType = type
        networkManagerRef.get()?.apply {
            logger?.debug("DualNetworkManager", "onLost: ${type} , id: ${network}")
            if (NetworkType.WIFI == type) {
                if (type == NetworkType.WIFI && isSubWifiNetwork(context, network)) {
                    realType = NetworkType.SUB_WIFI
                }
            }
            logger?.debug("DualNetworkManager", "onLost: real ${realType}")
            if (realType == NetworkType.WIFI && network.toString() == getAvailableSubWifiNetwork(false).toString()) {
                return null
            } else {
                when (realType) {
                    NetworkType.WIFI -> {
                        // The slot is cleared by type alone, so losing any WIFI network clears
                        // whatever Wi-Fi network is stored.
                        updateWifiNetwork(null)
                    }
                    NetworkType.CELLULAR -> {
                        updateCellularNetwork(null)
                    }
                    NetworkType.SUB_WIFI -> {
                        updateSubWifiNetwork(null)
                    }
                    else -> {
                    }
                }
            }
        }
        return realType
    }
}
