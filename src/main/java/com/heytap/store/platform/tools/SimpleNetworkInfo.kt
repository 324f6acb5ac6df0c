package com.heytap.store.platform.tools

/**
 * State of the network at one moment.
 */
data class SimpleNetworkInfo(
    val isAvailable: Boolean = false,
    val isConnected: Boolean = false,
    val isWifi: Boolean = false,
    val isAirplaneMode: Boolean = false,
    val networkType: NetworkType? = NetworkType.NETWORK_NO,
    val type: Int = -1,
    val typeName: String? = null,
    val extraInfo: String? = null,
)
