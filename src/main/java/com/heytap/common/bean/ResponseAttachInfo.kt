/*
 * Records response-side details of a call: its TimeStat, the remote socket address or addresses,
 * the host and the HTTP version.
 */
package com.heytap.common.bean

import java.net.InetSocketAddress

class ResponseAttachInfo {
    var timeStat: TimeStat = TimeStat()
    var socketAddresses: List<InetSocketAddress>? = null

    var socketAddress: InetSocketAddress? = null
    var host: String? = null

    var httpVersion: String? = null

    /**
     * The copy gets a new TimeStat filled from this one and the same socketAddress;
     * socketAddresses, host and httpVersion stay null.
     */
    fun copy(): ResponseAttachInfo {
        return ResponseAttachInfo().also {
            it.timeStat.copyFrom(this.timeStat)
            it.socketAddress = this.socketAddress
        }
    }

    fun copyTimeStat(timeStat: TimeStat?) {
        this.timeStat.copyFrom(timeStat)
    }

    fun getRemoteIp(): String? {
        return socketAddress?.address?.hostAddress
    }

    /**
     * Skips entries whose IP is unresolved and returns an empty list when socketAddresses is null.
     */
    fun getRemoteIps(): List<String> {
        return mutableListOf<String>().also {
            socketAddresses?.forEach { inetSocketAddress ->
                inetSocketAddress.address?.hostAddress?.run {
                    it.add(this)
                }
            }
        }
    }

    fun getPrimarySocketAddress(): InetSocketAddress? {
        return socketAddress
    }
}
