/*
 * Looks up HTTP-type address info for a host through a cache keyed by host, carrier and uid, and
 * loads from the database on a miss. The cache is a single instance held in the companion object,
 * shared by every DnsIPServiceLogic and created on first use.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.util.defaultValue
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService

class DnsIPServiceLogic(
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {

    /**
     * This delegates to the shared companion cache, so every instance uses the same cache.
     */
    val cache by lazy { getOrCreateCache(deviceResource.executor) }
    private val deviceInfo by lazy { deviceResource.deviceInfo }

    /**
     * Parts are concatenated with no separator. For example, host "a.com", carrier "X" and a blank
     * uid give "a.comX-1". A null carrier is appended as the text "null".
     */
    fun buildCacheKey(host: String, carrier: String?): String {
        val uid = dnsConfig.uid
        return host + carrier + if (uid.isNotBlank()) {
            uid
        } else {
            "-1"
        }
    }

    fun getLocalAddressInfo(host: String): AddressInfo? {
        val carrier = deviceInfo.carrierName()
        val cacheKey = buildCacheKey(host, carrier)
        // This loader yields at most one entry, and it queries with defaultValue(carrier) rather
        // than the raw carrier used in the key.
        val dbLoad: () -> List<AddressInfo> = {
            val info = database.queryAddressInfoList(host, DnsType.TYPE_HTTP, defaultValue(carrier))
            if (info == null) emptyList() else listOf(info)
        }

        // Returns null when the cache and the database both produce nothing.
        return cache.createDatabaseLoader(dbLoad).key(cacheKey).get().firstOrNull()
    }

    companion object {

        @Volatile
        private var cache: HeyUnionCache<AddressInfo>? = null

        fun getOrCreateCache(executor: ExecutorService): HeyUnionCache<AddressInfo> {
            // Double-checked locking with @Volatile creates the cache once. Only the first
            // caller's executor is used, and executors passed on later calls are ignored.
            if (cache == null) {
                synchronized(DnsIPServiceLogic::class.java) {
                    if (cache == null) {
                        cache = HeyUnionCache.createExecutorCache(executor)
                    }
                }
            }
            return cache!!
        }
    }

}
