/*
 * Supplies DnsServerClient with the hosts to try: a host list, a last domain host and a list of
 * retry IPs, each read from a supplier held in HostContainer. The Builder fills those suppliers
 * and build() hands them to the private constructor, so a supplier left unset makes its getter
 * return an empty list or an empty string. buildUrlPair turns one ServerHostInfo into the base URL
 * and Host header value that a request uses. The companion offers two presets: one reading hosts
 * from a ServerHostManager with no retry IPs, and one with an empty host list but fixed retry IPs.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.intOrZero
import com.heytap.common.util.isDomain
import com.heytap.common.util.stringOrEmpty
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.taphttp.core.HeyCenter

class DnsServerHostGet private constructor(val env: EnvironmentVariant, private val config: HostContainer){

    /**
     * Computed once on first use and passed as the argument to the host list supplier.
     */
    private val presetHost: String by lazy {
        ServerConstants.dnsHost(env)
    }

    fun getHostList(): List<ServerHostInfo>{
        config.getServerHostList?.invoke(presetHost)?.let {
            return it
        }
        return ArrayList()
    }

    fun getLastDomainHost(): String{
        // env.usePrimaryHost chooses between the primary and secondary supplier; an unset supplier
        // or a null result gives an empty string.
        return if(env.usePrimaryHost())  config.getPrimaryLastHost?.invoke().stringOrEmpty() else config.getSecondaryLastHost?.invoke().stringOrEmpty()
    }

    fun getRetryIpList(): List<String>{
        config.getLocalIpList?.invoke()?.let{
            return it
        }
        return ArrayList<String>()
    }

    fun buildUrlPair(newInfo: ServerHostInfo?): Pair<String, String>? {
        if (newInfo?.host?.length.intOrZero() == 0) {
            return null
        }
        val hostInfo = newInfo!!
        return if (hostInfo.host.isDomain()) {
            // 改变host
            val urlInfo = HeyCenter.getService(IUrlParse::class.java)?.parse(hostInfo.presetHost)
            if (urlInfo != null) {
                val port = urlInfo.getPortValue()
                if (port > 0) {
                    hostInfo.port = port
                }
            }
            if (hostInfo.port == 0) {
                // 未从配置中获取到端口,默认使用
                hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
            }
            // HostHeader
            Pair(hostInfo.scheme + "://" + hostInfo.host + ":" + hostInfo.port, urlInfo?.getHostValue().stringOrEmpty())
        } else {
            // Non-domain hosts get no port in the URL and an empty Host header value.
            Pair(hostInfo.scheme + "://" + hostInfo.host, "")
        }
    }

    /**
     * Each field stays null until the matching Builder method sets it.
     */
    class HostContainer{
        var getPrimaryLastHost: (() -> String?)? = null
        var getSecondaryLastHost: (() -> String?)? = null
        var getServerHostList: ((String) -> List<ServerHostInfo>?)? = null
        var getLocalIpList: (() -> List<String>?)? = null
    }

    class Builder(val env: EnvironmentVariant) {
        private val config: HostContainer = HostContainer()

        fun build(): DnsServerHostGet {
            return DnsServerHostGet(env, config)
        }

        /**
         *  withPrimaryLastHost:主gslb配置的最后域名
         */
        fun withPrimaryLastHost(lastHost:()->String): Builder{
            config.getPrimaryLastHost = lastHost
            return this
        }


        /**
         * withSecondaryLastHost:备gslb配置的最后域名
         *
         */
        fun withSecondaryLastHost(lastHost:()->String): Builder{
            config.getSecondaryLastHost = lastHost
            return this
        }

        /**
         * withHostListCall: 获取动态下发配置的serverhost通道
         */
        fun withHostListCall(hostListCall: (String) -> List<ServerHostInfo>?  ): Builder{
            config.getServerHostList = hostListCall
            return this
        }

        /**
         * withRetryIpList: 获取重试用的ip列表
         */
        fun withRetryIpList(retryIpList:()-> List<String>): Builder{
            config.getLocalIpList = retryIpList
            return this
        }
    }
    companion object{
        /**
         * 创建主备域名对应的serverhost
         */
        fun dnsServerHost(env: EnvironmentVariant, serverHostManager: ServerHostManager?): DnsServerHostGet{
            // Both last hosts return the same dnsHost here, so usePrimaryHost makes no difference
            // for this preset.
            return DnsServerHostGet.Builder(env).withHostListCall {
                // A null manager or a null list becomes an empty list.
                serverHostManager?.getServerHostList(it) ?: listOf()
            }.withSecondaryLastHost {
                ServerConstants.dnsHost(env)
            }.withPrimaryLastHost {
                ServerConstants.dnsHost(env)
            }.build()
        }

        /**
         * 创建异地合规下对应的serverhost
         */
        fun extDnsServerHost(env: EnvironmentVariant): DnsServerHostGet{
            return DnsServerHostGet.Builder(env).withHostListCall {
                listOf()
            }.withSecondaryLastHost {
                ServerConstants.extDnsHost(env)
            }.withPrimaryLastHost {
                // Primary and secondary last hosts differ here, so env.usePrimaryHost decides
                // which one is tried.
                ServerConstants.extDnsDefaultHost()
            }.withRetryIpList {
                ServerConstants.extDnsIpList(env)
            }.build()
        }
    }
}
