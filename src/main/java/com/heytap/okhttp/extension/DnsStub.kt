/*
 * Wraps an OkHttp Dns so lookups go through HeyCenter when one is present, with the wrapped
 * resolver as the local fallback. Callers set port, URL and cache permission with prepare before a
 * lookup and clear them with reset, and lookup records the first result's DNS type in dnsType.
 * reportConnect passes a route's connect outcome to the HttpDns component.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.toDefaultLong
import com.heytap.httpdns.ConnectResult
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.RequestExtFunc
import java.net.InetAddress
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Dns
import okhttp3.Request
import okhttp3.Route
import okhttp3.httpdns.IpInfo

internal class DnsStub(val heyCenter: HeyCenter?, val upstreamDns: Dns) : Dns {

    companion object {
        const val TAG = "DnsStub"

        /**
         * An existing DnsStub is unwrapped, so wrapping again adds no extra layer; the new stub
         * takes the given center and that stub's upstream resolver.
         */
        @JvmStatic
        fun wrap(dns: Dns, heyCenter: HeyCenter?): Dns {
            return if (dns is DnsStub) {
                DnsStub(heyCenter, dns.upstreamDns)
            } else {
                DnsStub(heyCenter, dns)
            }
        }
    }

    private var port = 80

    private var url: String = ""

    private var allowCache = false

    var dnsType = 0
        private set

    override fun lookup(hostname: String): List<InetAddress> {
        val center = heyCenter
        // Without a center, the upstream answer is returned as a new mutable list.
        if (center == null) {
            return upstreamDns.lookup(hostname).toMutableList()
        }
        // the upstream resolver serves as the local fallback; its results are tagged as local
        val ipInfoList = center.lookup(hostname, port, allowCache, url) {
            upstreamDns.lookup(it).map { item ->
                IpInfo(
                    hostname,
                    DnsType.TYPE_LOCAL.value(),
                    inetAddress = item,
                    inetAddressList = CopyOnWriteArrayList(arrayOf(item).toList())
                )
            }
        }

        // An empty or null result gives an empty list and leaves dnsType unchanged.
        if (ipInfoList.isNullOrEmpty()) {
            center.logger.d(TAG, "hey dns lookup is empty")
            return ArrayList()
        }

        dnsType = (ipInfoList.firstOrNull()?.dnsType ?: DnsType.TYPE_LOCAL.value())

        // Flattens every entry's address list; entries whose list is null add nothing.
        return mutableListOf<InetAddress>().apply {
            ipInfoList.forEach {
                it.inetAddressList?.forEach { item -> add(item) }
            }
        }
    }


    /**
     * A null request keeps the previous URL and cache flag.
     */
    fun prepare(port: Int, request: Request? = null) {
        this.port = port
        dnsType = DnsType.TYPE_LOCAL.value()
        request?.let {
            this.url = request.y().toString()
            this.allowCache = RequestExtFunc.isSupportCache(request)
        }
    }


    fun reset() {
        dnsType = DnsType.TYPE_LOCAL.value()
        port = 80
        allowCache = false
        url = ""
    }


    fun reportConnect(
        route: Route,
        result: ConnectResult
    ) {
        val url = route.d().E().toString()
        // A route without a resolved address reports an empty IP.
        val ip = route.i().address?.hostAddress ?: ""
        val isHttp3 = route.e()
        heyCenter?.getComponent(HttpDns::class.java)?.reportConnectResult(
            url, ip, isHttp3, result.success,
            result.message, result.costTime.toDefaultLong()
        )
    }

}
