/*
 * Decides whether an OkHttp call is retried after server codes 389 and 399 or after
 * connection-type IOExceptions, rewrites routes to a server-supplied IP, calls the connection pool
 * when errors occur, and resolves per-request overrides for redirect and retry flags. retryRequest
 * and selectRetryRoutes share the TAP-RETRY-IP header: the first writes the chosen IP into the
 * follow-up request and the second reads it back to rebuild routes. Retry limits are kept in the
 * request's RequestAttachInfo tag and in RequestExtFunc's retry count, so they only hold while the
 * same tagged request is carried across attempts.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.BoolConfig
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.MathUtils
import com.heytap.common.util.ipToBytes
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isIpv6
import com.heytap.common.util.isValidIp
import com.heytap.common.util.orDefault
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.attachInfo
import okhttp3.Address
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RouteException
import okhttp3.internal.connection.RouteSelector
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException
import kotlin.math.max

class RetryStub {

    companion object {

        /**
         * 替换Route中的ip地址
         * @param routeIt 当前路由
         * @param ip 新的IP地址
         * @return 新的路由
         */
        @Throws(UnknownHostException::class)
        private fun rerouteToIp(routeIt: Route, ip: String): Route {
            // Only DIRECT routes are rewritten; a route through a proxy is returned unchanged,
            // because its socket address points at the proxy, not the origin.
            val address = routeIt.address
            val hostName = address.url.host
            val proxy = routeIt.proxy
            val socketAddressIt = routeIt.socketAddress
            if (proxy.type() == Proxy.Type.DIRECT) {
                val inetAddress: InetAddress? = when {
                    // An IPv4 literal is wrapped with the URL host as its host name, so the new
                    // InetAddress keeps that name without a DNS lookup, while an IPv6 literal goes
                    // through getByName, which parses a literal without resolving it.
                    ip.isIpv4() -> {
                        InetAddress.getByAddress(
                            hostName,
                            ip.ipToBytes()
                        )
                    }
                    ip.isIpv6() -> {
                        InetAddress.getByName(ip)
                    }
                    else -> null
                }
                // The port comes from the existing socket address. A null inetAddress here gives a
                // wildcard InetSocketAddress, per the standard constructor.
                val socketAddress =
                    InetSocketAddress(
                        inetAddress,
                        socketAddressIt.port
                    )
                return Route(
                    address,
                    proxy,
                    socketAddress
                )
            }
            return routeIt
        }

        /**
         * 选择重试ip
         */
        private fun selectRetryIp(ipHeaderValue: String?): String? {
            if (ipHeaderValue.isNullOrEmpty()) return null
            val ips = ipHeaderValue.split(",")
                .filter {
                    it.isValidIp() &&
                            it.trim().isNotEmpty()
                }
            if (ips.isEmpty()) return null
            val ipIndex = MathUtils.randomIndex(ips.size)
            return ips[ipIndex]
        }

        /**
         * 根据条件决策是否重试
         * @param userResponse 当前返回值
         * @return 构造好的重试请求，如果为null，重试结束。
         */
        @JvmStatic
        fun retryRequest(
            heyCenter: HeyCenter?,
            connection: RealConnection?,
            route: Route?,
            userResponse: Response
        ): Request? {
            val logger = heyCenter?.getLogger()
            val request = userResponse.request
            val httpDns = heyCenter?.getComponent(HttpDns::class.java)

            // Only 389 and 399 produce a follow-up request; every other code returns null, which
            // ends retrying here.
            return when (userResponse.code) {
                389 -> {
                    // The host's HttpDns entry is refreshed before the decision, even when no
                    // retry follows.
                    httpDns?.refresh(request.url.host)
                    val retry =
                        request.tag(RequestAttachInfo::class.java)?.http389Retry
                    // A 389 retry is allowed once per request tag. When the tag or its
                    // http389Retry is absent, nothing records the attempt, so each 389 yields the
                    // unchanged request again.
                    if (retry != null && retry.retryTimes.orDefault() > 0) {
                        logger?.d("RetryStub", "389 retry just only once")
                        null
                    } else {
                        retry?.retryTimes = 1
                        connection?.G()
                        logger?.error(
                            "RetryStub",
                            "${userResponse.code} code clear the connection"
                        )
                        request
                    }
                }
                399 -> {
                    // A 399 always yields a request here; its once-only limit is enforced later in
                    // selectRetryRoutes through http399Retry.
                    val responseIp = selectRetryIp(userResponse.header("TAP-RETRY-IP"))
                    val retryRequest = request.newBuilder()
                    if (!responseIp.isNullOrEmpty()) {
                        // Last-Ip carries the address of the route that got the 399 and is set
                        // only when a retry IP was found.
                        route?.socketAddress?.address?.hostAddress?.let {
                            retryRequest.header(
                                "Last-Ip",
                                it
                            )
                        }
                        retryRequest.header("TAP-RETRY-IP", responseIp)
                    }
                    // MAX-RETRY is added whether or not a retry IP was found.
                    retryRequest.header("MAX-RETRY", "TRUE")
                    connection?.G()
                    logger?.error(
                        "RetryStub",
                        "${userResponse.code} code clear the connection"
                    )
                    retryRequest.build()
                }
                else -> null
            }
        }

        @JvmStatic
        fun shouldRetry(
            heyCenter: HeyCenter?,
            connection: RealConnection?,
            chain: Interceptor.Chain,
            exception: IOException
        ): Boolean {
            // Only failures whose message contains "connect" (case-sensitive) or an
            // UnknownHostException are retried; a null message counts as no match.
            if (exception.message?.contains("connect") != true && exception !is UnknownHostException) {
                return false
            }
            val logger = heyCenter?.getLogger()
            val request = chain.request()
            val retriedTimes = RequestExtFunc.getRetryCount(request)
            val httpRetryMax = heyCenter?.getComponent(HttpDns::class.java)?.getRetryTimes(request.url.host)//httpDns 中配置的重试次数
            val customRetryMax =
                heyCenter?.getComponent(RetryLogic::class.java)?.getRetryTimes(request.url.host)//RetryLogic 中配置的重试次数
            //两个重试次数都配置，取大值;只有一个配置，取配置值，都不配置，取0
            val retryMax = if (httpRetryMax != null && customRetryMax != null) {
                max(httpRetryMax, customRetryMax)
            } else httpRetryMax ?: customRetryMax ?: 0
            // With retryMax 2, calls at counts 0 and 1 retry and move the count to 1 and 2; at
            // count 2 this returns false.
            if (retriedTimes >= retryMax) {
                return false
            } else {
                // The count is stored on the request before returning true, so the next failure of
                // the same request sees the raised value.
                RequestExtFunc.setRetryCount(request, retriedTimes + 1)
                logger?.error("RetryStub Custom", "enterRetry start ,number ${retriedTimes + 1} of retry times , url is ${request.url}")

                RequestExtFunc.markRetry(request)
                connection?.G()
                return true
            }
        }

        /**
         * 重新选择，路由
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun selectRetryRoutes(
            request: Request,
            routeSelection: RouteSelector.Selection?,
            selectedRoute: Route?
        ): RouteSelector.Selection? {
            val retryCount = request.tag(RequestAttachInfo::class.java)?.retryCount
            // Rerouting only proceeds when the tag's retryCount equals 399; otherwise null is
            // returned.
            if (retryCount != 399) return null
            val serverRetryIp = request.header("TAP-RETRY-IP")
            // A second pass with the same tag throws InterruptedIOException; the first pass sets
            // retryTimes to 1. Without the tag or http399Retry no limit applies here.
            request.tag(RequestAttachInfo::class.java)?.http399Retry?.apply {
                if (retryTimes > 0) {
                    throw InterruptedIOException("399 cant't retry more than once")
                } else {
                    retryTimes = 1
                }
            }
            // Only the first comma-separated entry is used, and only if isValidIp accepts it; a
            // missing header or an invalid entry leaves routes null.
            val routes = serverRetryIp
                ?.split(",")
                ?.firstOrNull()
                ?.takeIf {
                    it.isValidIp()
                }
                ?.let {
                    // Every route of the current selection is rewritten to the IP; with no
                    // selection, only selectedRoute is, and with neither the list is empty.
                    routeSelection?.routes
                        ?.map { route -> rerouteToIp(route, it) }
                        ?: listOfNotNull(selectedRoute?.let { route -> rerouteToIp(route, it) })
                }
            // Null is returned for a missing header, an invalid IP or an empty route list;
            // otherwise a new Selection wraps the rewritten routes.
            return if (routes.isNullOrEmpty()) null else RouteSelector.Selection(routes)
        }

        @JvmStatic
        fun evictConnectionOnError(
            exception: Exception,
            okHttpClient: OkHttpClient,
            address: Address?
        ) {
            // Only RouteException and IOException lead to the pool call, and only when an address
            // is known.
            if (exception is RouteException || exception is IOException) {
                address?.let {
                    okHttpClient.connectionPool.b(it)
                }
            }
        }

        @JvmStatic
        fun evictConnectionOnServerError(
            response: Response?,
            okHttpClient: OkHttpClient,
            address: Address?
        ) {
            // Elvis binds tighter than >=, so a null response counts as code 0 and is skipped; 503
            // passes, 499 does not.
            if (response?.code ?: 0 >= 500) {
                address?.let {
                    okHttpClient.connectionPool.b(it)
                }
            }
        }

        @JvmStatic
        fun followRedirects(request: Request, client: OkHttpClient): Boolean {
            // The tag's tlsConfig decides: TRUE gives true, any other value except NONE gives
            // false, and NONE or no tag falls back to the client setting.
            return request.tag(RequestAttachInfo::class.java)
                ?.takeIf {
                    it.tlsConfig != BoolConfig.NONE
                }?.let {
                    it.tlsConfig == BoolConfig.TRUE
                }
                ?: client.followRedirects
        }

        @JvmStatic
        fun followSslRedirects(request: Request, client: OkHttpClient): Boolean {
            // Same three-way rule as followRedirects, driven by sniConfig.
            return request.tag(RequestAttachInfo::class.java)
                ?.takeIf {
                    it.sniConfig != BoolConfig.NONE
                }?.let {
                    it.sniConfig == BoolConfig.TRUE
                }
                ?: client.followSslRedirects
        }

        @JvmStatic
        fun retryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
            val dnsConfig = request.attachInfo()?.dnsConfig
            // dnsConfig TRUE forces true, any other non-NONE value forces false, and null or NONE
            // uses the client setting.
            return if (dnsConfig != null && dnsConfig != BoolConfig.NONE) {
                dnsConfig == BoolConfig.TRUE
            } else {
                client.retryOnConnectionFailure
            }
        }
    }
}
