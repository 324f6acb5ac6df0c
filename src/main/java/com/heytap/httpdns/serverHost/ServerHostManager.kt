/*
 * Supplies, for a preset host, the list of server host nodes the HTTP DNS client should use,
 * reading them from a union cache backed by memory and the database and refreshing them in the
 * background from the server-host endpoint. getServerHostList filters cached rows with
 * partitionHosts and returns fresh rows at once; otherwise it calls refreshIfExpired, which queues
 * updateIfNotInProgress on the io executor. requestServerHosts fetches comma-separated lines,
 * parses them into ServerHostInfo, writes the memory cache, the database and a per-host expiry
 * time in shared preferences, and reports the outcome to the stat helper. init fills the memory
 * cache from the database asynchronously, and updatingHosts is shared across threads to keep one
 * refresh per preset host.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.CacheAsyncCallback
import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.ListWithExpired
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.defInt
import com.heytap.common.util.defLong
import com.heytap.common.util.defString
import com.heytap.common.util.nowMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class ServerHostManager(
    private val envariant: EnvironmentVariant,
    private val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: HttpDnsDao,
    private val statHelper: HttpStatHelper?
) {

    /**
     * Preset hosts whose refresh is running; a concurrent set because callers read it while io
     * executor tasks add and remove entries.
     */
    private val updatingHosts = CopyOnWriteArraySet<String>()
    private val spConfig by lazy { deviceResource.spConfig }
    private val logger by lazy { deviceResource.logger }
    private val deviceInfo by lazy { deviceResource.deviceInfo }
    /**
     * One cache instance feeds the database loader, the memory loader and init, all keyed by
     * preset host.
     */
    val cacheLoader by lazy { HeyUnionCache.create<ServerHostInfo>() }


    fun getConfig() = dnsConfig

    fun getStatHelper() = statHelper

    /**
     * 查询服务端发来的 host 节点
     *
     * @return 返回为空的含义为：
     * 1. 参数异常
     * 2. 可用 ip 节点，但 ip 为 -
     * 3. 无可用 ip 节点
     *
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        // Null or empty input returns null, the parameter-error case of the empty result.
        if (presetHost.isNullOrEmpty()) return null

        // A null carrier becomes a default string here; isMatched uses it to keep only rows for
        // the current carrier.
        val carrier = deviceInfo.carrierName.defString()
        // from cache
        val cacheResult = cacheLoader.createDatabaseLoader<ServerHostInfo> {
            databaseHelper.queryServerListByHost(presetHost) ?: emptyList()
        }
            .load(presetHost)
            .get().toMutableList()
            .partitionHosts(presetHost, carrier)

        if(!cacheResult.list.isNullOrEmpty()) {
            cacheResult.list?.map { it.host }?.filterNotNull()?.let { WhiteHttpPolicy.addAll(it) }
            cacheResult.list?.filter { "https" != it.scheme }?.map { it.presetHost.replace("http://", "") }?.let { WhiteHttpPolicy.addAll(it) }
        }

        logger.debug(
            LOG_TAG,
            "get ip list $presetHost from cache:${cacheResult.list},$cacheResult"
        )

        // A fresh list is returned without any refresh; one row whose host is "-" turns the whole
        // answer into null, meaning the server reported no usable node.
        if (!cacheResult.expired && cacheResult.list?.isNotEmpty() == true) {
            cacheResult.list?.forEach {
                if (it.host == EMPTY_HOST) return null
            }
            return cacheResult.list
        }

        //缓存失效时，需要进行 Host 更新
        refreshIfExpired(presetHost)

        // Reached when the list is empty or expired; the refresh above runs on another thread, so
        // the stale expired list is still returned while the new request is in flight.
        if (cacheResult.list != null) {
            if (cacheResult.list?.isNotEmpty() == true) {
                // Non-empty lists that are not expired already returned above, so this check holds
                // for every list that gets here.
                if (cacheResult.expired) {
                    cacheResult.list?.forEach {
                        if (it.host == EMPTY_HOST) return null
                    }
                }
                return cacheResult.list
            }
        }


        // Null when no matching row exists at all.
        return null
    }



    private fun refreshIfExpired(presetHost: String) {
        // The refresh is gated by the stored time, not by row expiry; the default of 0 means a
        // preset host never fetched always triggers a request.
        val expiredAt = spConfig.getLong(EXPIRED_AT_KEY + presetHost, 0)
        val now = nowMillis()
        if (expiredAt < now) {
            // Carrier is read on the calling thread and may be null; requestServerHosts handles
            // the null case.
            val carrier = deviceInfo.carrierName
            deviceResource.ioExecutor.execute {
                updateIfNotInProgress(presetHost, carrier)
            }
        }
    }

    /**
     * 从 cache 中筛选出 匹配指定 host的数据
     *
     * 1. 数据匹配失败：不作处理
     * 2. 数据匹配成功：
     *   2.1. 匹配成功数据无效，则移除缓存数据
     *   2.2. 匹配成功数据有效，且未失效时，则作为有效数据返回
     *   2.3. 匹配成功数据有效，但已失效时，作为待刷新数据返回
     *
     *  返回优先级: 有效数据 > 待刷新数据
     */
    private fun MutableList<ServerHostInfo>.partitionHosts(
        presetHost: String,
        carrier: String?
    ): ListWithExpired<ServerHostInfo> {
        // Rows for other hosts or carriers are ignored. Example: matching rows A (fresh) and B
        // (expired) give list=[A], expired=false; if both were expired the result is [A, B] with
        // expired=true.
        val result = ListWithExpired<ServerHostInfo>()
        if (this.isNotEmpty()) {
            val avail = mutableListOf<ServerHostInfo>()
            val expired = mutableListOf<ServerHostInfo>()
            val invalid = mutableListOf<ServerHostInfo>()
            this.forEach { hostInfo ->
                if (hostInfo.isMatched(presetHost, carrier)) {
                    if (hostInfo.isValid()) {
                        if (hostInfo.isExpired()) {
                            expired.add(hostInfo)
                        } else {
                            avail.add(hostInfo)
                        }
                    } else {
                        invalid.add(hostInfo)
                    }
                }
            }
            //清除无效数据
            invalid.forEach { this.remove(it) }
            if (avail.isNotEmpty()) {
                result.list = avail
                result.expired = false
            } else {
                result.list = expired
                result.expired = true
            }
        }
        return result
    }

    /**
     * Skips the request when the same preset host is already updating; the entry is removed once
     * requestServerHosts returns.
     */
    private fun updateIfNotInProgress(presetHost: String, carrier: String?) {
        if (updatingHosts.contains(presetHost)) {
            return
        }
        updatingHosts.add(presetHost)
        requestServerHosts(presetHost, carrier)
        updatingHosts.remove(presetHost)
    }

    /**
     * 解析服务端返回的一行数据，格式为 host,有效秒数,scheme（1 为 https）
     */
    private fun parseServerHostInfo(presetHost: String, carrier: String, line: String): ServerHostInfo? {
        // Example: "h1,600,1" gives host h1, expiry now+600000, scheme https, port 443, weight 1;
        // a ttl of 0 or less or a non-integer field gives null.
        if (line.isEmpty()) return null
        // Trailing empty fields are dropped, so "h1,60,0," still has three parts and extra fields
        // are ignored.
        val parts = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        if (parts.size < 3) return null

        val hostInfo = ServerHostInfo(presetHost, carrier)
        hostInfo.host = parts[0]
        try {
            val ttl = parts[1].toInt()
            if (ttl <= 0) return null
            hostInfo.expiredAt = ttl * 1000L + nowMillis()
            hostInfo.scheme = if (parts[2].toInt() == 1) "https" else "http"
        } catch (e: Throwable) {
            return null
        }
        hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
        hostInfo.weight = 1
        return hostInfo
    }


    private fun requestServerHosts(presetHost: String, outCarrier: String?): List<ServerHostInfo>? {
        // Base URL depends on the environment, and the region is sent as a query parameter.
        val url = "${ServerConstants.getBaseUrl(envariant)}${ServerConstants.HttpDnsPath.SERVER_HOST}" +
                "?region=${envariant.region}"

        val builder = IRequest.Builder()
            .url(url)
            .timeout(
                connectTimeout = getTimeout(),
                writeTimeout = getTimeout(),
                readTimeout = getTimeout()
            )

        builder
            .addHeader("Connection", "Close")
            .addHeader(ServerConstants.SecuritySign.headerName, ServerConstants.SecuritySign.headerValue)


        builder.addHeader("Package-Name", HeyCenter.with(IApkInfo::class.java)!!.packageName)
        builder.addHeader("TAP-GSLB-KEY", deviceResource.gslbKey)

        // Preset hosts starting with "https:" in any case ask the server to answer with https
        // nodes.
        if (presetHost.startsWith("https:", ignoreCase = true)) {
            builder.addHeader("forceHttps", "1")
        }

        logger.debug(LOG_TAG, "request host server. url:$url ,header:${builder.headers}")

        var responseCarrier = outCarrier
        var serverHostResponse: ServerHostResponse
        var debugPort: Int? = null
        try {
            val response = sendRequest(builder.build())
            // The carrier from the response TAP-GSLB-KEY header replaces the caller's carrier only
            // when the caller had DeviceInfo.defaultCarrier and the header is non-empty.
            responseCarrier =
                response.headers?.get("TAP-GSLB-KEY")
                    .takeIf { outCarrier == DeviceInfo.defaultCarrier && !it.isNullOrEmpty() }
                        ?: responseCarrier
            // The stored gslb key is overwritten with the response header, even when that header
            // is absent.
            deviceResource.gslbKey = response.headers?.get("TAP-GSLB-KEY")

            // 获取调试的 port
            debugPort = response.headers!!["httpdns_debug_port"]?.toIntOrNull()

            serverHostResponse = ServerHostResponse.parse(
                LOG_TAG,
                url,
                response,
                true,
                envariant,
                logger
            )
        } catch (e: Exception) {
            // Any exception becomes a failed response carrying the exception text, so the failure
            // stat and warning below still run.
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            serverHostResponse = ServerHostResponse(null, false, null, e.toString())
        }

        if (serverHostResponse.success) {
            reportSuccessStat(
                path = ServerConstants.HttpDnsPath.SERVER_HOST,
                host = "",
                msg = serverHostResponse.message.defString()
            )
            val body = serverHostResponse.body
            if (!body.isNullOrEmpty()) {
                val now = nowMillis()
                //默认 5min , 此处 expiredAt 未生效
                var expiredAt: Long = Long.MAX_VALUE
                // A provisional expiry five minutes ahead is written before parsing, so even a
                // body with no valid line delays the next refresh by five minutes.
                spConfig.edit().putLong(EXPIRED_AT_KEY + presetHost, now + 5 * 60 * 1000).apply()

                val hostInfoList = arrayListOf<ServerHostInfo>()
                // Lines are split on \n or \r\n; blank or malformed lines parse to null and are
                // skipped.
                body.split("\\r?\\n".toRegex()).forEach { line ->
                    val hostInfo = parseServerHostInfo(presetHost, responseCarrier.defString(), line)
                    if (hostInfo?.isValid() == true) {


                        //非质量集的端口，取调试的 port
                        if (!envariant.isRelease && debugPort != null) {
                            // Outside release environments the debug port header overrides the
                            // port derived from the scheme.
                            hostInfo.port = debugPort.defInt()
                        }

                        hostInfoList.add(hostInfo)
                        // Keeps the earliest expiry among the new rows.
                        if (expiredAt > hostInfo.expiredAt) {
                            expiredAt = hostInfo.expiredAt.defLong()
                        }
                    }
                }

                if (hostInfoList.isNotEmpty()) {
                    // Memory cache and database are written before the expiry is computed from the
                    // database rows.
                    cacheLoader.createMemCacheLoader<ServerHostInfo>().put(presetHost, hostInfoList)
                    databaseHelper.updateServerHostList(presetHost, responseCarrier, hostInfoList)
                    // The minimum covers every stored server host row, not only this preset host:
                    // new rows lasting 600 s and another host's row lasting 120 s store now+120 s.
                    databaseHelper.queryServerHostList()?.forEach { item ->
                        if (item.expiredAt < expiredAt) {
                            expiredAt = item.expiredAt
                        }
                    }
                    // MAX_VALUE means no row lowered it, and the provisional five-minute value
                    // stays in place.
                    if (expiredAt != Long.MAX_VALUE) {
                        spConfig.edit().putLong(EXPIRED_AT_KEY + presetHost, expiredAt).apply()
                    }
                    return hostInfoList
                }
            } else {
                logger.i(
                    LOG_TAG, "updateServerHostThread success but body empty. msg:" +
                            serverHostResponse.message.defString()
                )
            }
        } else {
            reportFailureStat(
                path = ServerConstants.HttpDnsPath.SERVER_HOST,
                host = "",
                msg = serverHostResponse.message.defString()
            )
            logger.w(
                LOG_TAG, "updateServerHostThread failed. msg:" +
                        serverHostResponse.message.defString()
            )
        }
        return null
    }


    /**
     * Both callers pass an empty host; region, network type and appId are added to every report.
     */
    private fun reportSuccessStat(path: String, host: String, msg: String) {
        statHelper?.reportServerHostResult(
            true, path, host, envariant.region, deviceResource.deviceInfo.networkType, dnsConfig.appId, msg
        )
    }


    private fun reportFailureStat(path: String, host: String, msg: String) {
        statHelper?.reportServerHostResult(
            false, path, host, envariant.region, deviceResource.deviceInfo.networkType, dnsConfig.appId, msg
        )
    }

    /**
     * 异步从本地数据库加载上一次的网络数据，并放入内存缓存
     */
    fun init() {
        // Loads all stored rows in the background, groups them by preset host and puts each group
        // into the memory cache under that key.
        cacheLoader.createDatabaseLoader<ServerHostInfo> { databaseHelper.queryServerHostList() ?: emptyList() }
            .asyncLoad(object : CacheAsyncCallback<ServerHostInfo> {

                override fun onDataLoaded(data: List<ServerHostInfo>) {
                    data.forEach { preset ->
                        val serverInfos = data.groupBy({ it.presetHost }, { it })
                        serverInfos.entries.forEach {
                            cacheLoader.createMemCacheLoader<ServerHostInfo>()
                                .put(it.key, it.value)
                        }
                    }
                }
            })
    }


    @Throws(IOException::class)
    fun sendRequest(request: IRequest): IResponse {
        (HeyCenter.with(IRequestHandler::class.java)!!).run {
            return doRequest(request)
        }
    }

    /**
     * Empties the in-progress guard so any preset host can be refreshed again.
     */
    fun clearUpdating() {
        updatingHosts.clear()
    }


    companion object {
        /**
         * Prefix for per-preset-host expiry keys in spConfig, with the preset host appended.
         */
        const val EXPIRED_AT_KEY = "server_host.expired_at"

        private const val LOG_TAG = "DnsServerHost.Manager"

        /**
         * Node host value the server sends to signal that no node is available.
         */
        private const val EMPTY_HOST = "-"

        /**
         * One value is used for the connect, write and read timeouts of each request.
         */
        private val TIMEOUT = 3000
        fun getTimeout() = TIMEOUT

    }

}
