/*
 * Declares typed callbacks for a network becoming available or lost; registerObserver adds
 * implementations to the manager's observer group.
 */
package com.heytap.okhttp.extension.dual

import android.net.Network
import com.heytap.common.bean.NetworkType

interface INetworkObserver {
    /**
     * 网络类型
     */
    val type: NetworkType

    /**
     * 网络可用
     */
    fun onNetworkAvailable(network: Network?, type: NetworkType)

    /**
     * 网络丢失
     */
    fun onNetworkLost(network: Network?, type: NetworkType)
}
