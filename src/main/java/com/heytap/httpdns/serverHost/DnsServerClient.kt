/*
 * Sends a request described by a DnsServerRequest to a DNS server and returns the parsed result,
 * trying hosts in a fixed fallback order. resolve first picks hosts from DnsServerHostGet's host
 * list without repeats, then tries its last domain host, then each retry IP addressed with the
 * scheme and host taken from that domain. Each attempt goes through requestServer, which builds
 * the URL and headers, sends through sendRequest and stores any returned GSLB key in
 * DeviceResource, so a key from one attempt is sent by later requests that do not use the full
 * GSLB header. The first result that the request's resultChecker accepts is returned at once.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.MathUtils
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.IAppTrace
import java.io.IOException

/**
 * A client for resolve dns from dnsserver
 */
class DnsServerClient(val env: EnvironmentVariant, val logger: Logger?, val appTrace: IAppTrace?, private val hostContainer: DnsServerHostGet,
                      private val deviceResource: DeviceResource) {

    /**
     * Builds reqHost plus the request path and query params, adds fixed, GSLB and request-specific
     * headers, and does not throw for a failed send: any exception from sending becomes a failed
     * ServerHostResponse carrying the exception text.
     */
    private fun <RESULT> requestServer(reqHost: String, headerHost: String?, request: DnsServerRequest<RESULT>): ServerHostResponse {
        val url = reqHost + request.path
        val sb: UrlBuilder = UrlBuilder.fromUrl(url)
        for ((key, value) in request.queryParams) {
            sb.addQueryParam(key, value)
        }
        val finalUrl: String = sb.build()
        val builder =
                IRequest.Builder().url(finalUrl)
        // 设置了HostHeader
        headerHost?.let { builder.addHeader("Host", it) }
        builder.addHeader("Connection", "Close")
        builder.addHeader(ServerConstants.SecuritySign.headerName(), ServerConstants.SecuritySign.headerValue())
        // Throws if no IApkInfo service is registered, before any request is sent.
        val appInfos = HeyCenter.getService(IApkInfo::class.java)!!
        builder.addHeader("Package-Name", appInfos.packageName())

        // With useGslbHeader the header built for reqHost is sent; otherwise only the stored key
        // is sent.
        if (request.useGslbHeader) {
            builder.addHeader("TAP-GSLB", deviceResource.gslbHeader(reqHost))
        } else {
            builder.addHeader("TAP-GSLB-KEY", deviceResource.gslbKey())
        }
        for ((key, value) in request.headers) {
            builder.addHeader(key, value)
        }
        builder.setTimeout(TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS)
        logger?.debug(
            TAG,
            "request dns server: ${sb.build()} ,header:${builder.headers()}, hostInHeader:$headerHost, fast:true"
        )
        return try {
            val response = builder.build().sendRequest()
            val cloudConfigStr = response?.headers()?.get("TAP-GSLB-KEY")
            // Called even when the response lacks the header, so a null value is passed on as
            // well.
            deviceResource.saveGslbKey(cloudConfigStr)
            ServerHostResponse.create(TAG,finalUrl, response, request.responseConfig, env, logger)
        } catch (e: Exception) { // 请求失败时
            logger?.debug(TAG, "dns server failed $e")
            ServerHostResponse(null, false, null, e.toString())
        }
    }

    /**
     * 请求DNS服务解析域名
     */
    fun <RESULT> resolve(request: DnsServerRequest<RESULT>): RESULT? {
        // ip
        val ipList = hostContainer.getHostList().toMutableList()
        if (ipList.isNotEmpty()) {
            while (ipList.size > 0) {
                // Each picked entry is removed, so every host is tried at most once and the loop
                // ends when the list is empty.
                val ipInfo = MathUtils.weightRandom(ipList)!! as ServerHostInfo
                ipList.remove(ipInfo)
                // Hosts for which buildUrlPair returns null are skipped without a request.
                hostContainer.buildUrlPair(ipInfo)?.let {
                    val response = requestServer(it.first, it.second, request)
                    // With no resultParser the result is null; with no resultChecker or a check
                    // that is not true, the next host is tried.
                    val result = request.resultParser?.invoke(response)
                    // 是否继续重试
                    if (request.resultChecker?.invoke(result) == true) {
                        return result
                    }
                }
            }
        }
        // Holds the latest parsed result, so if no later attempt passes the check the last failing
        // result is returned rather than null.
        var retValue: RESULT? = null
        // 域名
        val lastHost = hostContainer.getLastDomainHost()
        if (lastHost.isNotEmpty()) {
            logger?.debug(
                TAG,
                "get $lastHost ip info is null and retry use domain "
            )
            val response = requestServer(
                lastHost,
                null, request
            )
            retValue = request.resultParser?.invoke(response)
            // 是否继续重试
            if (request.resultChecker?.invoke(retValue) == true) {
                return retValue
            }
        }
        // 异地本地查找IP兜底
        val localIps = hostContainer.getRetryIpList()
        if (localIps.isNotEmpty()) {
            for (ip in localIps) {
                if (!ip.isNullOrEmpty()) {
                    // Each retry IP reuses the scheme of lastHost in the URL and sends lastHost's
                    // host as the Host header.
                    HeyCenter.getService(IUrlParse::class.java)?.parse(lastHost)?.let {
                        val response = requestServer(it.getSchemeValue() + "://" + ip, it.getHostValue(), request)
                        retValue = request.resultParser?.invoke(response)
                        if (request.resultChecker?.invoke(retValue) == true) {
                            return retValue
                        }
                    }
                }
            }
        }
        return retValue
    }

    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse? {
        val handler: IRequestHandler =  HeyCenter.getService(IRequestHandler::class.java) as? IRequestHandler
            ?: throw NullPointerException(
                "null cannot be cast to non-null type com.heytap.common.iinterface.IRequestHandler")
        val response = appTrace?.trace(this, "GET") { handler.doRequest(this) }
        if (response != null) {
            return response
        }
        return handler.doRequest(this)
    }

    companion object {

        /**
         * Passed as all three timeout arguments of setTimeout on every request.
         */
        const val TIMEOUT_MS = 2000

        const val TAG = "DnsServerHost.Client"
    }

}
