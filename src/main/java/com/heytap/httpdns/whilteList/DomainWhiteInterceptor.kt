/*
 * Sets domain-list flags on a DNS request, then passes it along the interceptor chain. A host on
 * the forced-local-DNS list gets only that flag and skips the white-list check. Every other host
 * gets the white-list result stored as a boolean extra. Every path ends in chain.proceed, so this
 * step never resolves the host itself.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.env.DnsRequestConstant
import java.net.UnknownHostException

class DomainWhiteInterceptor(
    private val whiteDnsLogic: DomainWhiteLogic,
    private val logger: Logger? = null
) : IDnsInterceptor {

    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        val host = request.getTarget().getHost()

        // 1. 首先检查是否在强制本地DNS列表中
        val forceLocalDns = whiteDnsLogic.isForceLocalDns(host)
        if (forceLocalDns) {
            request.putBooleanExtra(DnsRequestConstant.Companion.getForceLocalDnsKey(), forceLocalDns)
            logger?.debug(TAG, "force local dns :"+host)
            return chain.proceed(request)
        }

        // 2. 检查是否在白名单中
        val isInWhiteList = whiteDnsLogic.isHostInWhiteList(host)
        // The flag is written whether true or false, so later interceptors see an explicit false
        // for hosts outside the list.
        request.putBooleanExtra(DnsRequestConstant.Companion.getInWhiteListKey(), isInWhiteList)

        if (!isInWhiteList) {
            logger?.debug(TAG, ":$host not in white list")
            return chain.proceed(request)
        }
        return chain.proceed(request)
    }
}
