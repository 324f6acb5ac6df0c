/*
 * Resolves a DNS request by picking one of three routes: passing it down the chain to local DNS,
 * an HTTP DNS unit lookup, or an all-net HTTP DNS lookup. A forced-local flag or a true allow
 * check sends the request straight to the chain. Otherwise a whitelisted host with HTTP DNS
 * enabled goes to the unit lookup, and failing that the all-net lookup runs if it is enabled.
 * Whenever a lookup returns no IPs, the request falls back to chain.proceed, and a non-empty
 * result is returned directly with code 100.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsCallback
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.env.DnsRequestConstant
import java.net.UnknownHostException

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger? = null,
    private val enableHttpDns: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    val extDnsCallback: AllnetHttpDnsCallback? = null
) : IDnsInterceptor {
    @Throws(UnknownHostException::class)
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val source = chain.request()
        // Because of short-circuiting, checkAllNetDns runs only when FORCE_LOCAL_DNS is absent or
        // false.
        return if (source.getBooleanExtra(DnsRequestConstant.FORCE_LOCAL_DNS, false) || checkAllNetDns(
                source, extDnsCallback, dnsCombineLogic
            )
        ) {
            logger?.debug(TAG, "domain force local dns")
            chain.proceed(source)
        } else if (enableHttpDns && source.getBooleanExtra(DnsRequestConstant.IN_WHITE_LIST, false)) {
            logger?.debug(TAG, "enter domain unit and ipList")
            // The first component of the returned triple is used as the unit and the second as the
            // IP list.
            val triple = dnsCombineLogic.lookupIps(source.dnsIndex)
            val unit = triple.component1()
            val state = triple.component2()
            if (unit != null) {
                // The unit is stored on the request before the empty-list check, so the chain
                // still receives it when the request falls back to local DNS.
                source.putExtra(DnsRequestConstant.DN_UNIT, unit)
            }
            // A null or empty IP list counts as a miss and sends the request on to local DNS.
            if (state != null && state.isNotEmpty()) {
                DnsResponse.Builder(chain.request()).ipList(state.toMutableList()).code(100).build()
            } else {
                chain.proceed(source)
            }
        } else if (allNetHttpDnsEnable) {
            logger?.debug(TAG, "dns unit ignore,for not in white list enter all net dns")
            // The third argument is the negation of the request's retry flag.
            val allNetResult = AllnetHttpDnsLogic.lookup(
                source.dnsIndex.host,
                source.requestTag,
                !source.isRetry
            )
            if (!allNetResult.isNullOrEmpty()) {
                DnsResponse.Builder(chain.request()).ipList(allNetResult.toMutableList()).code(100).build()
            } else {
                chain.proceed(source)
            }
        } else {
            // This branch covers two cases: HTTP DNS is disabled or the host is not whitelisted,
            // and all-net DNS is also disabled.
            logger?.debug(
                TAG,
                "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=" + source.getBooleanExtra(
                    DnsRequestConstant.IN_WHITE_LIST,
                    false
                )
            )
            chain.proceed(source)
        }
    }

    // A true result sends the request to the local DNS.
    fun checkAllNetDns(
        source: DnsRequest,
        extDnsCallback: AllnetHttpDnsCallback?,
        dnsCombineLogic: DnsCombineLogic
    ): Boolean {
        // The external callback decides when it is set; AllnetHttpDnsLogic.allowRequest is
        // consulted only when extDnsCallback is null.
        return extDnsCallback?.allowRequest(
            dnsCombineLogic.deviceResource.context,
            source.dnsIndex.host,
            source.dnsIndex.port,
            source.requestTag
        ) ?: AllnetHttpDnsLogic.allowRequest(
            dnsCombineLogic.deviceResource.context,
            source.dnsIndex.host,
            source.dnsIndex.port,
            source.requestTag
        )
    }

    companion object {
        const val TAG = "DnsCombineInterceptor"
    }
}
