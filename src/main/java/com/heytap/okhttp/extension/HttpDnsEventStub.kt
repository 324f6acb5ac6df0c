/*
 * Listens for DNS data changes and passes each affected host to the client's connection pool
 * through d; creating an instance registers it with the global dispatcher.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.DnsEventListener
import com.heytap.httpdns.GlobalDnsEventDispatcher
import okhttp3.OkHttpClient

/**
 * Description: Dns数据变化监听器.
 */
class HttpDnsEventStub(val client: OkHttpClient) : DnsEventListener {

    init {
        GlobalDnsEventDispatcher.register(this)
    }

    override fun onDnsUnitChanged(host: String, dnUnit: String) {
        client.connectionPool.d(host)
    }

    override fun onHostsChanged(hosts: List<String>) {
        // Each listed host is passed on separately.
        hosts.forEach { client.connectionPool.d(it) }
    }

    override fun onIpsChanged(host: String, ips: List<String>) {
        client.connectionPool.d(host)
    }
}
