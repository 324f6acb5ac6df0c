/*
 * Keeps a list of whitelisted domains and answers whether a host is on it. The list lives in the
 * database and is read through a cache that every instance shares. It is refreshed from the DNS
 * server through `whiteRequest`, and the time of the last good pull is kept in shared preferences.
 * `isHostInWhiteList` reads the database-backed loader and starts a background pull when no pull
 * has ever succeeded or the list is empty. The `requesting` flag is shared by `requestNetList` and
 * `resendWhiteList`, so only one network pull runs at a time.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.DatabaseCacheLoader
import com.heytap.common.HeyUnionCache
import com.heytap.common.RequestDataLoader
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.util.currentDateTime
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.util.defaultValue
import com.heytap.httpdns.GlobalDnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the whitelist state for one environment and config. The cache behind it comes from the
 * companion, so it is shared by all instances.
 */
class DomainWhiteLogic(
        val dnsEnv: EnvironmentVariant,
        val dnsConfig: HttpDnsConfig,
        val deviceResource: DeviceResource,
        val databaseHelper: HttpDnsDao,
        val dnsServiceClient: DnsServerClient?,
        val statHelper: HttpStatHelper?) {

    private val logger by lazy { deviceResource.logger }

    /**
     * Created on first use from the shared companion cache, so every instance reads and writes the
     * same entries.
     */
    val cache: HeyUnionCache<DomainWhiteEntity> by lazy {
        getOrCreateCache(deviceResource.ioExecutor)
    }

    /**
     * Set while a network pull is in flight. A second caller that finds it already true skips the
     * request instead of waiting for it.
     */
    private val requesting = AtomicBoolean(false)

    private val packageName by lazy {
        (HeyCenter.getService(IApkInfo::class.java))?.packageName().defaultValue()
    }

    private val whiteRequest by lazy {
        // The request sends the app's package name in the "TAP-APP" map, and its result type is a
        // list of whitelist entries.
        val v = DnsServerRequest<List<DomainWhiteEntity>>(ServerConstants.HttpDnsPath.whiteListPath, true, mutableMapOf("TAP-APP" to packageName))
        // A null or empty parsed list counts as a failed result.
        v.resultCheck { !it.isNullOrEmpty() }
        // Each response is reported to the stats helper as a success or failure before its body is
        // parsed.
        v.parse { respond ->
            if (respond != null && respond.isSuccess) {
                reportSuccess(v.path, "", respond.message)
            } else {
                reportFailure(v.path, "", respond?.message)
            }
            // The body is a comma-separated host list. For example, "a.com,,b.com" yields two
            // entities, because blank pieces are filtered out.
            respond?.body?.split(",")
                    ?.filter { it.isNotBlank() }
                    ?.map { domain ->
                        DomainWhiteEntity(domain)
                    }
        }
    }

    private val databaseLoader: DatabaseCacheLoader<DomainWhiteEntity> by lazy {
        // Loads every whitelist row from the database under the single CACHE_KEY entry.
        cache.createDatabaseLoader {
            databaseHelper.getWhiteDomainList()
        }.setKey(CACHE_KEY)
    }

    private val requestNetList: RequestDataLoader<DomainWhiteEntity> by lazy {
        cache
                .createRequestLoader {
                    // Only the caller that flips the flag from false to true sends the request.
                    // Concurrent callers get an empty list.
                    if (requesting.compareAndSet(false, true)) {
                        logger.info(TAG, "send white list request.")
                        val result = dnsServiceClient?.resolve(whiteRequest).orEmpty()
                        // Only a non-empty result replaces the database rows and stamps the pull
                        // time. An empty result leaves the old timestamp, so the list stays due
                        // for another pull.
                        if (result.isNotEmpty()) {
                            databaseHelper.updateWhiteDomainList(result)
                            savePullTime()
                            logger.debug(TAG, "get white list from net ,size is ${result.size},update time ${currentDateTime()}")
                        }
                        requesting.set(false)
                        result
                    } else {
                        logger.info(TAG, "has already request white ..")
                        emptyList()
                    }
                }
                .isExpired {
                    // Staleness depends only on the stored pull time, not on when the cache entry
                    // was filled.
                    isPullExpired()
                }
                .setKey(CACHE_KEY)
    }

    companion object {
        const val TAG = "WhiteDnsLogic"
        const val PULL_TIME_KEY = "dn_list_pull_time"
        const val CACHE_KEY = "white_domain_cache_key"

        @Volatile
        private var sharedCache: HeyUnionCache<DomainWhiteEntity>? = null
        /**
         * Double-checked locking on the class object, with the field marked volatile, so only one
         * cache is created across threads.
         */
        fun getOrCreateCache(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            if (sharedCache == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = HeyUnionCache.create(executor)
                    }
                }
            }
            return sharedCache!!
        }
    }

    private fun reportFailure(path: String, host: String, msg: String?) {
        statHelper?.reportDnsServerRequest(false, path, host, dnsEnv.envName,
                deviceResource.deviceInfo.networkType, dnsConfig.aug(),
                msg)
    }

    private fun reportSuccess(path: String, host: String, msg: String?) {
        statHelper?.reportDnsServerRequest(true, path, host, dnsEnv.envName,
                deviceResource.deviceInfo.networkType, dnsConfig.aug(),
                msg)
    }

    @Synchronized
    private fun savePullTime() {
        // Records the time of the last pull that returned entries. This is the value that
        // isPullExpired and isHostInWhiteList compare against.
        deviceResource.sharedPreferences.edit().putLong(PULL_TIME_KEY, currentTimeMillis()).apply()
    }

    /**
     * 重新拉取白名单
     */
    fun resendWhiteList(): Boolean {
        var result: Boolean
        // Returns false at once if a pull started by either path is already running.
        if (requesting.compareAndSet(false, true)) {
            logger.debug(TAG, "resend white list request.")
            // A null resolve result gives false. A non-empty list updates the database, the pull
            // time and the memory cache, then notifies listeners and resets cached IPs. An empty
            // list changes nothing and gives false.
            result = dnsServiceClient?.resolve(whiteRequest).let {
                if (it == null) {
                    false
                } else {
                    logger.debug(TAG, "refresh white list from net ,size is ${it.size},update time ${currentDateTime()}")
                    if (it.isNotEmpty()) {
                        databaseHelper.updateWhiteDomainList(it)
                        savePullTime()
                        // 更新缓存
                        cache.createMemCacheLoader().put(CACHE_KEY, it)
                        // Listeners receive only the host names of the new list.
                        GlobalDnsEventDispatcher.dispatchWhiteListUpdated(it.map { it.host })
                        it.map { domain ->
                            // 根据host获取存在的dnsIp缓存列表，将最新使用的ip清空
                            val key = buildCacheKey(domain.host, deviceResource.deviceInfo.carrier)
                            // Uses the shared DNS IP cache and clears latelyIp on each cached
                            // entry for that host and carrier.
                            DnsIPServiceLogic.getOrCreateCache(deviceResource.ioExecutor)
                                    .createMemCacheLoader().get(key).map { ip -> ip.latelyIp = null }
                        }
                        true
                    } else {
                        false
                    }
                }
            } ?: false
            requesting.set(false)
        } else {
            result = false
        }
        return result
    }

    /**
     * 增加域名到白名单里
     */
    fun addWhiteHost(host: String) {
        // The host is written to the database and appended to the in-memory list. Neither step
        // checks whether the host is already present.
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))
        // The memory entry is read, copied, extended and put back.
        cache.createMemCacheLoader().also {
            val temp = it.get(CACHE_KEY).toMutableList()
            temp.add(DomainWhiteEntity(host))
            it.put(CACHE_KEY, temp)
        }
    }

    /**
     * 设置内部白名单，首次生效
     */
    fun setInnerWhiteList(dnList: List<String>?) {
        // A null list is a no-op.
        if (dnList == null) {
            return
        }
        val result = databaseHelper.getWhiteDomainList()
        val pullTime = deviceResource.sharedPreferences.getLong(PULL_TIME_KEY, 0L)
        // The built-in list is used only as a first seed, when the database is empty and no
        // network pull has ever been stamped.
        if (result.isNotEmpty() || pullTime != 0L) {
            return
        }
        logger.debug(TAG, "setInnerWhiteList:$dnList")
        databaseHelper.updateWhiteDomainList(dnList.map { DomainWhiteEntity(it) })
    }

    // 只针对同运营商 独立解析的缓存key
    fun buildCacheKey(host: String, carrier: String?): String {
        val subId = dnsConfig.aug()
        // Example: host "a.com", carrier "cmcc" and a blank sub id give "a.comcmcc-1". A null
        // carrier is concatenated as the text "null".
        return host + carrier + (if (subId.isBlank()) "-1" else subId)
    }


    /**
     * 判断是否在白名单里 或 触发拉取
     */
    fun isHostInWhiteList(host: String): Boolean {
        // A value of 0 means no pull has ever succeeded.
        val netPullTime = deviceResource.sharedPreferences.getLong(PULL_TIME_KEY, 0L)
        val result = databaseLoader.get().map {
            it.host
        }
        return when {
            // On a hit the answer is true. If no pull has ever been stamped, a background pull is
            // also started.
            result.contains(host) -> {
                logger.debug(TAG, "host:${host} hit cache ,last update time is $netPullTime")
                if (netPullTime == 0L) {
                    requestNetList.getAsync()
                }
                true
            }
            // On a miss with no pull yet or an empty list, a background pull is started, but this
            // call still answers false.
            netPullTime == 0L || result.isEmpty() -> {
                logger.debug(TAG, "host:${host} not hit cache\uff0clocal size is ${result.size},last update time is $netPullTime and will send request ")
                requestNetList.getAsync()
                false
            }
            else -> {
                logger.debug(TAG, "host:${host} cache not hit ,last update time is $netPullTime")
                false //网络上次拉取数据成功，但是无命中，说明不在白名单里
            }
        }
    }

    /**
     * 加载一次过期不更新
     * 每 7天 同步一次
     */
    fun refreshIfNeeded() {
        // Fetches synchronously when the local list is empty, or when the last pull is at least
        // seven days old.
        if (databaseLoader.get().isEmpty()) {
            requestNetList.get()
        } else if (isPullExpired()) {
            requestNetList.get()
        }
    }

    // 是否强制本地解析
    fun isForceLocalDns(host: String): Boolean {
        // Reads a per-host flag stored under the key "gslb_force_local_dns_" plus the host, which
        // defaults to false.
        return deviceResource.sharedPreferences.getBoolean("gslb_force_local_dns_$host", false)
    }

    @Synchronized
    fun isPullExpired(): Boolean {
        val netPullTime = deviceResource.sharedPreferences.getLong(PULL_TIME_KEY, 0L)
        // With a stored time of 0, the difference is the current epoch time, so the list always
        // counts as expired until a pull succeeds.
        val time = currentTimeMillis()
        // 7 天
        return time - netPullTime >= 604800000L
    }

}
