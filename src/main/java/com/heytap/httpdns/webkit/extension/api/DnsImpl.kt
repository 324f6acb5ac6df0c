/*
 * Adapts HeyCenter's host lookup to DnsNearX: both resolve methods build a DnsIndex and share one
 * private lookup that turns each returned record into DnsInfo entries.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.util.isValidIp
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.nearx.taphttp.core.HeyCenter
import java.net.UnknownHostException

class DnsImpl(private val heyCenter: HeyCenter) : DnsNearX {

    private val logger by lazy { heyCenter.logger }

    @Throws(UnknownHostException::class)
    private fun lookup(dnsIndex: DnsIndex): List<DnsInfo> {
        // The trailing lambda logs a fallback and yields an empty list.
        val dnsList = heyCenter.lookup(dnsIndex.host, dnsIndex.port) {
            logger.warn(TAG, "fall back to local dns")
            listOf()
        }
        // A null or empty result returns an empty list instead of throwing.
        if (dnsList.isNullOrEmpty()) {
            logger.warn(TAG, "http dns lookup is empty")
            return listOf()
        }

        logger.warn(TAG, "http dns lookup size: ${dnsList.size}")

        return ArrayList<DnsInfo>().also {
            dnsList.forEach { dns ->
                val ttl = if (dns.ip.isValidIp()) {
                    dns.ttl
                } else {
                    0L
                }
                // Each address gives one DnsInfo sharing the record's ttl, weight and port, so two
                // addresses give two entries; null hostAddress values are skipped.
                dns.inetAddressList?.forEach { inetAddress ->
                    inetAddress.hostAddress?.let { ip ->
                        it.add(DnsInfo(ip, ttl, dns.weight, dns.port))
                    }
                }
            }
        }
    }

    @Throws(UnknownHostException::class)
    override fun resolve(host: String): List<DnsInfo> {
        return lookup(DnsIndex(host))
    }

    @Throws(UnknownHostException::class)
    override fun resolveWithPort(host: String, port: Int): List<DnsInfo> {
        return lookup(DnsIndex(host, port))
    }

    companion object {
        const val TAG = "DnsNearX"
    }
}
