package com.heytap.store.platform.tools

/**
 * Listener of the network going up or down.
 */
interface OnNetworkStatusChangedListener {
    fun onDisconnected()

    fun onConnected(networkInfo: SimpleNetworkInfo?)
}
