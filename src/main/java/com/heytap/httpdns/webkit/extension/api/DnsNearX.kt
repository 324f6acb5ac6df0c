package com.heytap.httpdns.webkit.extension.api

import java.net.UnknownHostException

/**
 * DnsImpl returns an empty list when the lookup yields nothing.
 */
interface DnsNearX {
    /**
     * Resolve the Internet address for the given host, using all the default arguments.
     */
    @Throws(UnknownHostException::class)
    fun resolve(host: String): List<DnsInfo>

    /**
     * Resolve the Internet address for the given host and port.
     */
    @Throws(UnknownHostException::class)
    fun resolveWithPort(host: String, port: Int): List<DnsInfo>
}
