/*
 * Post-processes a DNS response with the per-host ip strategy: the chain proceeds first, then the
 * resolved addresses are weighted, filtered by the strategy and returned in a rebuilt response
 * with a result code. The code starts at 100 and becomes failCode (120) when the strategy is
 * empty, the response has no ip entries, or filtering leaves none, so a later failure overrides an
 * earlier success. Empty strategies and empty filter results are also reported through the
 * StatHandler.
 */
package com.heytap.ipswitcher

import com.heytap.common.Logger
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.util.randomByWeight
import com.heytap.ipswitcher.strategy.IPStrategy
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

class StrategyInterceptor(
    val ipSwitcherCenter: IPSwitcherImpl,
    val logger: Logger? = null
) : ICommonInterceptor {

    @Throws(UnknownHostException::class)
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request = chain.request()
        val response = chain.proceed(request)
        val strategy = ipSwitcherCenter.getStrategy(request.target.host)
        // getStrategy gives "default" when no config is loaded, so an empty strategy here comes
        // from the config itself; it yields code 120 and a strategy_unknown report.
        var code = if (strategy.isEmpty()) failCode.also {
            ipSwitcherCenter.statHandler?.report("strategy_unknown","host" to request.target.host,"strategy" to strategy)
        }
        else 100
        val ipStrategy = IPStrategy.Factory.create(strategy)
        logger?.debug(
            tag,
            "the strategy of host ${request.target.host} is $strategy ${if (code == failCode) ",strategy miss match" else " "}"
        )
        val originIps = response.ipList
        if (originIps.isNullOrEmpty())
            code = failCode.also {
                logger?.debug(
                    tag,
                    "unavailable host:${request.target.host}, cannot get any ip address"
                )
            }
        else {
            logger?.debug(tag, "before random weight: $originIps")
            // Each ip is weighted through getIpWeight, which returns 0 for an empty address or
            // before init; the call's return value is not used.
            originIps.randomByWeight { ip ->
                ipSwitcherCenter.getIpWeight(ip)
            }
            logger?.debug(tag, "after random weight: $originIps")
        }
        val filteredList = filterByStrategy(originIps, ipStrategy).toMutableList()
        if (filteredList.isEmpty())
            code = failCode.also {
                logger?.debug(
                    tag,
                    "unavailable host:${request.target.host}, cannot get any ip address"
                )
                ipSwitcherCenter.statHandler?.report("strategy_missed","host" to request.target.host,"strategy" to strategy)
            }
        return response.newBuilder()
            .code(code)
            .ipStrategy(ipStrategy)
            .ipList(filteredList)
            .build()
    }

    private val tag = "StrategyInterceptor"

    // result code used when no strategy or no address is available
    private val failCode = 120

    /**
     * Keeps entries whose address list survives the strategy filter, in input order; entries with
     * a null list or an empty filtered result are dropped. Each kept entry is a new IpInfo holding
     * the filtered list, with its first address as inetAddress, so the response's own entries are
     * not changed.
     */
    private fun filterByStrategy(
        addresses: MutableList<IpInfo>,
        ipStrategy: IPStrategy
    ): List<IpInfo> {
        val res = ArrayList<IpInfo>()
        addresses.forEach {
            val raw = it.inetAddressList ?: return@forEach
            val filtered = ipStrategy.filter(raw)
            if (!filtered.isNullOrEmpty()) {
                val copy = copyIpInfo(it)
                copy.inetAddressList = CopyOnWriteArrayList<InetAddress>(filtered)
                copy.inetAddress = filtered.first()
                res.add(copy)
            }
        }
        return res
    }

    private fun copyIpInfo( info: IpInfo): IpInfo {
        return IpInfo(
            info.host,
            info.dnsType,
            info.ttl,
            info.carrier,
            info.ip,
            info.port,
            info.weight,
            info.dnUnitSet,
            info.failCount,
            info.failTime,
            info.failMsg,
            info.expire
        )
    }
}
