/*
 * Resolves one fixed host to IP addresses through an HTTP DNS server. Results are cached in memory
 * under host plus carrier name and also kept in a database. getDnsList counts pending lookups
 * under its own lock, then serializes the real work on the instance monitor by calling
 * fetchDnsList. fetchDnsList loads the database into memory once, answers from memory when it can,
 * and otherwise sends a signed GET built by getRequest. getRequest's parser runs the body through
 * parseExtDns and keeps its list only on ret 200; fresh results go to the database on the IO
 * executor.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.util.defValue
import com.heytap.common.util.digest
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.Collections
import java.util.concurrent.ExecutorService
import okhttp3.httpdns.IpInfo
import org.json.JSONObject

class AllnetDnsSub(
    private val host: String,
    private val env: EnvironmentVariant,
    private val deviceResource: DeviceResource,
    private val database: HttpDnsDao
) {

    companion object {
        val TAG = "AllnetDnsSub"

        private const val KEY_RET = "ret"
        private const val KEY_ERRMSG = "errmsg"
        private const val KEY_VERSION = "version"
        private const val KEY_RESULT = "result"
        private const val KEY_IP = "ip"
        private const val KEY_TTL = "ttl"
        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"
    }

    /**
     * Guards only pendingLookups; the cache and timestamps are guarded by the instance monitor
     * inside getDnsList and clearRamCache.
     */
    private val lock = Any()
    private var pendingLookups = 0

    /**
     * Set before the query runs, so the database is read at most once per instance, even after
     * clearRamCache.
     */
    private var cacheLoaded = false
    // host + carrier -> ip list
    private val ramCache = LinkedHashMap<String, List<IpInfo>>()
    /**
     * Set after every server call whether or not it returned addresses, so failed calls also start
     * the 60-second gap.
     */
    private var lastRequestTime = 0L

    private val logger: Logger by lazy {
        deviceResource.logger
    }

    private val ioExecutor: ExecutorService by lazy {
        deviceResource.ioExecutor
    }

    private val deviceInfo: IDevice by lazy {
        deviceResource.deviceInfo
    }

    /**
     * May be null when no service is registered; getRequest then leaves the origin unset.
     */
    private val httpUrl: IUrlParse? by lazy {
        HeyCenter.getService(IUrlParse::class.java)
    }

    private val requestClient: DnsServerClient by lazy {
        DnsServerClient(env, logger, null, DnsServerHostGet.create(env), deviceResource)
    }

    private fun fetchDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        val carrier = deviceInfo.carrierName()

        if (!cacheLoaded) {
            cacheLoaded = true

            val infoMap = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            ramCache.putAll(infoMap)

            logger.debug(TAG, "getDnsListImpl. read from db to cache. host:$host,$infoMap,carrier:$carrier")
        }

        // The list is copied, so changes below reach the cache only through the later put.
        var ipList = ramCache.get(host + carrier)?.toMutableList()
        if (null != ipList && ipList.isNotEmpty()) {
            logger.debug(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")
            return ipList
        }

        if (onlyCache) {
            logger.debug(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }

        // Throttles server calls: a request at t=0 makes a call at t=30000 return null, while a
        // call at t=60000 goes to the server.
        if (currentTimeMillis() - lastRequestTime < 60_000) {
            logger.debug(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrier")
            return null
        }

        logger.debug(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carrier")
        val req = getRequest(url, host, appId, appSecret)
        val serverList = requestClient.resolve(req)
        lastRequestTime = currentTimeMillis()

        if (!serverList.isNullOrEmpty()) {
            logger.debug(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
            // The filled list is stored under host + carrier, replacing any empty cached entry.
            if (null == ipList) {
                ipList = mutableListOf()
                ramCache.put(host + carrier, ipList)
            }

            // Reaching here means any cached entry was empty, because a non-empty one returned
            // earlier.
            ipList.clear()
            ipList.addAll(serverList)
            ramCache.put(host + carrier, ipList)

            logger.debug(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            ioExecutor.execute {
                database.insertOrReplaceIpInfo(serverList)
            }
        }

        // The caller gets a read-only view of the server list, or null when resolve returned null.
        return serverList?.let {
            Collections.unmodifiableList(it)
        }
    }

    private fun getRequest(
        url: String,
        host: String,
        appId: String,
        appSecret: String
    ): DnsServerRequest<List<IpInfo>> {
        var origin: String? = null
        val urlInfo = httpUrl?.parse(url)
        if (null != urlInfo) {
            val port = if (
                (urlInfo.scheme == "http" && urlInfo.port == 80) ||
                (urlInfo.scheme == "https" && urlInfo.port == 443)
            ) {
                ""
            } else {
                ":${urlInfo.port}"
            }

            origin = "${urlInfo.scheme}://$host$port"
        }
        val enUrl = defValue(origin)

        val request = DnsServerRequest<List<IpInfo>>(ServerConstants.ExtDnsPath.path(), false, isGet = true)
        // An empty list counts as a failed result for the client.
        request.setResultChecker { ipList ->
            !ipList.isNullOrEmpty()
        }
        // A failed HTTP response, or a body whose ret is not 200, both become an empty list.
        return request.setResponseParser { resp ->
            if (null == resp || !resp.isSuccess) {
                emptyList()
            } else {
                val result = parseExtDns(host, resp.body)
                if (result.isSuccess()) {
                    result.list
                } else {
                    emptyList()
                }
            }
        }.apply {
            val now = currentTimeMillis().toString()

            // The secret is sent only inside this digest; the ts parameter reuses the same string,
            // so the server can rebuild the signed text.
            val sign = digest("appId=$appId&appSecret=$appSecret&dn=$host&ts=$now")

            addParam("dn", host)
            addParam("ts", now)
            addParam("appId", appId)
            addParam("sign", sign)
            addParam("uri", enUrl)
            addParam("f", "json")
        }
    }

    /**
     * A missing ret, version or ttl, malformed JSON, or a non-positive ttl are all caught below,
     * which leaves ret at -1.
     */
    private fun parseExtDns(host: String, bodyText: String?): ExtDnsResult {
        val result = ExtDnsResult()
        if (null == bodyText || bodyText.isEmpty()) {
            result.msg = "empty body"
            return result
        }

        try {
            val obj = JSONObject(bodyText)
            result.ret = obj.getInt(KEY_RET)
            result.version = obj.getInt(KEY_VERSION)
            if (obj.has(KEY_ERRMSG)) {
                result.msg = obj.getString(KEY_ERRMSG)
            }

            if (obj.has(KEY_RESULT)) {
                val resultObj = obj.getJSONObject(KEY_RESULT)

                val ttl = resultObj.getInt(KEY_TTL)
                if (ttl <= 0) {
                    throw IllegalArgumentException("Error: ttl <= 0")
                }

                val ipStr = if (resultObj.has(KEY_IP)) {
                    resultObj.getString(KEY_IP)
                } else {
                    null
                }

                if (null != ipStr && ipStr.isNotEmpty()) {
                    val ipList = ipStr.split(",")
                    // drop trailing empty entries
                    val index = ipList.indexOfLast { it.isNotEmpty() }
                    val fixedList = if (index >= 0) {
                        ipList.subList(0, index + 1)
                    } else {
                        emptyList()
                    }

                    // An empty host produces no entries even when IPs are present.
                    if (host.isNotEmpty()) {
                        for (ip in fixedList) {
                            val ipInfo = IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), ttl.toLong(), deviceInfo.carrierName(), ip)
                            // Empty entries in the middle of the list, and entries already
                            // expired, are skipped.
                            if (ip.isNotEmpty() && !ipInfo.isExpire) {
                                result.list.add(ipInfo)
                            }
                        }
                    }
                }

                if (resultObj.has(KEY_WHITE)) {
                    result.white = resultObj.getBoolean(KEY_WHITE)
                }

                if (resultObj.has(KEY_BLACK)) {
                    result.black = resultObj.getBoolean(KEY_BLACK)
                }

                if (resultObj.has(KEY_EC_FILTER)) {
                    result.ecFilter = resultObj.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (e: Throwable) {
            result.ret = -1
            result.msg = e.message
            logger.error(TAG, "parse ext dns data $result")
        }

        return result
    }

    /**
     * The counter goes up before waiting on the monitor, so isLookupInProgress also reports
     * callers that are blocked behind another lookup. The finally block lowers it again even if
     * the lookup throws.
     */
    fun getDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        synchronized(lock) {
            ++pendingLookups
        }

        try {
            synchronized(this) {
                logger.debug("AllnetDnsSub", "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                return fetchDnsList(url, onlyCache, appId, appSecret).apply {
                    logger.debug("AllnetDnsSub", "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                }
            }
        } finally {
            synchronized(lock) {
                --pendingLookups
            }
        }
    }

    /**
     * Uses the separate lock, so it does not block while a lookup holds the instance monitor.
     */
    fun isLookupInProgress(): Boolean {
        return synchronized(lock) {
            pendingLookups > 0
        }
    }

    /**
     * After clearing, the next lookup goes to the server (subject to the 60-second gap) because
     * cacheLoaded stays true.
     */
    fun clearRamCache() {
        synchronized(this) {
            ramCache.clear()
        }
    }

    /**
     * ret starts at -1, so a result that was never parsed counts as a failure.
     */
    private data class ExtDnsResult(
        var ret: Int = -1,
        var msg: String? = null,
        var version: Int = 0,
        val list: MutableList<IpInfo> = mutableListOf(),
        var white: Boolean = false,
        var black: Boolean = false,
        var ecFilter: Boolean = false,
    ) {
        fun isSuccess(): Boolean {
            return ret == 200
        }
    }
}
