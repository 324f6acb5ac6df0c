/*
 * Plain mutable snapshot of network state: availability, Wi-Fi, portal, air flags and type.
 */
package com.heytap.store.base.core.connectivity

data class SimpleNetworkInfo(
        var isAvailable: Boolean,
        var isWifi: Boolean,
        var isPortal: Boolean,
        var isAir: Boolean,
        var type: NetworkType
)
