/*
 * Resolves host names through one process-wide instance that gives each host its own AllnetDnsSub,
 * keeping that sub in a map only while it reports cached data. create must succeed first: until it
 * does, lookup returns null, currentVersion returns 0 and notifyConnectResult does nothing. The
 * region stored by create decides whether setCallback and setGlobalEnabled take effect. A lookup
 * passes the enabled flag, the global switch and host checks, queries the sub, then fills each
 * result's InetAddress fields. Connect results are handed to the executor, which passes them to a
 * per-call callback and then to the global one.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.ipToBytes
import com.heytap.common.util.isIp
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isIpv6
import com.heytap.common.util.orDefault
import com.heytap.httpdns.ConnectResult
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

class AllnetHttpDnsLogic(
    val envVariant: EnvironmentVariant,
    val httpDnsDao: HttpDnsDao,
    val deviceResource: DeviceResource,
    val allnetDnsConfig: AllnetDnsConfig
) {

    /**
     * Lazy, so deviceResource is read on first use; the logger's first use is the debug call in
     * init.
     */
    private val appContext: Context by lazy { deviceResource.context.applicationContext }
    private val logger: Logger by lazy { deviceResource.logger }
    private val threadExecutor: ExecutorService by lazy { deviceResource.executor }

    private val subMap = ConcurrentHashMap<String, AllnetDnsSub>()
    /**
     * Fixed at construction from envVariant; every instance-level entry point returns early or
     * reports 0 when it is false.
     */
    private val enabled: Boolean

    init {
        // create forwards appId and appSecret unchecked, so an empty value makes create throw
        // IllegalArgumentException.
        require(allnetDnsConfig.appId.isNotEmpty()) { "appId cannot be null" }
        require(allnetDnsConfig.appSecret.isNotEmpty()) { "appSecret cannot be null" }
        logger.debug(
            TAG,
            "init. appId:${allnetDnsConfig.appId}"
        )
        enabled = envVariant.isEnabled()
    }

    companion object {
        private const val TAG = "AllnetHttpDnsLogic"

        /**
         * Assigned only inside the synchronized block in create and never cleared in this class.
         */
        private var instance: AllnetHttpDnsLogic? = null

        private var callback: AllnetHttpDnsCallback? = null
        private var globalEnabled: Boolean = true

        /**
         * Starts empty, so setCallback and setGlobalEnabled are ignored until setRegion has stored
         * exactly "CN".
         */
        private var region = ""

        private fun isChina(): Boolean {
            return region == "CN"
        }

        fun setCallback(callback: AllnetHttpDnsCallback) {
            if (!isChina()) {
                return
            }
            this.callback = callback
        }


        /** 全局开关 */
        fun setGlobalEnabled(enabled: Boolean) {
            if (!isChina()) {
                return
            }
            AllnetHttpDnsLogic.globalEnabled = enabled
        }

        fun allowRequest(
            context: Context?,
            host: String?,
            port: Int?,
            url: String?
        ): Boolean {
            // With no callback registered, every request is refused.
            callback?.let {
                return it.allowRequest(context, host, port, url)
            }
            return false
        }

        fun lookup(
            host: String,
            url: String,
            onlyCache: Boolean
        ): List<IpInfo>? {
            val localEnabled = instance
            return localEnabled?.lookupHost(host, url, onlyCache)
        }


        fun create(
            context: Context?,
            region: String,
            appId: String,
            appSecret: String,
            executor: ExecutorService,
            deviceResource: DeviceResource
        ): AllnetHttpDnsLogic? {
            if (context == null) {
                return null
            }
            // Double-checked creation: the unlocked read is the fast path, and the re-check under
            // the class lock lets only the first caller build the instance. Later callers get that
            // instance, and their region, appId and appSecret arguments are ignored.
            return instance ?: synchronized(AllnetHttpDnsLogic::class.java) {
                val obj = instance ?: run {
                    setRegion(region)
                    val env = EnvironmentVariant(
                        ApiEnv.RELEASE,
                        region.uppercase(Locale.getDefault())
                    )
                    val dao = HttpDnsDao.obtain(context)
                    context.getSharedPreferences("allnetHttpDnsInstance", Context.MODE_PRIVATE)
                    val config = AllnetDnsConfig(true, region, appId, appSecret)
                    AllnetHttpDnsLogic(env, dao, deviceResource, config).also { instance = it }
                }
                obj
            }
        }

        fun currentVersion(): Int {
            // Returns 0 when no instance exists, otherwise the instance's 0 or 1 state.
            return instance?.version() ?: 0
        }

        fun notifyConnectResult(
            privateCallback: AllnetHttpDnsCallback?,
            url: String,
            ip: String,
            result: ConnectResult
        ) {
            instance?.reportConnectResult(privateCallback, url, ip, result)
        }

        fun setRegion(region: String) {
            AllnetHttpDnsLogic.region = region
        }
    }

    private fun fillInetAddress(ipInfo: IpInfo) {
        try {
            // IPv4 text is turned into bytes and paired with the host name, so no lookup is made.
            // An IPv6 literal goes through getByName. On failure the error is logged and the
            // fields keep their old values.
            if (isIpv4(ipInfo.ip)) {
                val inetAddress = InetAddress.getByAddress(ipInfo.host, ipToBytes(ipInfo.ip))
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            } else if (isIpv6(ipInfo.ip)) {
                val inetAddress = InetAddress.getByName(ipInfo.ip)
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            }
        } catch (e: UnknownHostException) {
            logger.error(TAG, "create inetAddress fail ${ipInfo.ip}")
        }
    }

    /** 根据 host 获取所有的 DNS 解析 */
    private fun lookupHost(
        host: String,
        url: String,
        onlyCache: Boolean
    ): List<IpInfo>? {
        // Each rejection returns null rather than an empty list; the checks run in order: instance
        // flag, empty host, global switch, literal IP host.
        if (!enabled) {
            return null
        }
        if (host.isEmpty()) {
            logger.warning(TAG, "ignore empty host. url:$url")
            return null
        }
        if (!globalEnabled) {
            logger.debug(TAG, "allnet global disabled. ignore host:$host")
            return null
        }
        if (isIp(host)) {
            logger.warning(TAG, "ignore ip. host($host)")
            return null
        }
        // Results are filled in place, so the returned list holds the same IpInfo objects the sub
        // produced, now carrying inetAddress and inetAddressList.
        val list = querySub(host, url, onlyCache)
        if (list != null) {
            list.forEach { fillInetAddress(it) }
            if (list.size > 0) {
                logger.info(TAG, "lookup ext dns $list")
            }
        }
        return list
    }

    private fun querySub(
        host: String,
        url: String,
        onlyCache: Boolean
    ): List<IpInfo>? {
        if (!globalEnabled) {
            return null
        }
        // Reuses the host's sub if present. Otherwise the new sub is offered with putIfAbsent; if
        // another thread inserted first, the new one is released and the winner used, so the map
        // holds one sub per host.
        val localSub = subMap[host]?.also { logger.debug(TAG, "get exist sub($host)") } ?: run {
            val sub = AllnetDnsSub(host, envVariant, deviceResource, httpDnsDao)
            val prev = subMap.putIfAbsent(host, sub)
            if (prev != null) {
                sub.release()
                prev
            } else {
                logger.debug(TAG, "create sub($host)")
                sub
            }
        }

        // get data
        val list = localSub.lookup(
            url,
            onlyCache,
            allnetDnsConfig.appId,
            allnetDnsConfig.appSecret
        )

        // release cache
        if (localSub.isCached().not()) {
            localSub.release()
            subMap.remove(host)
            logger.debug(TAG, "sub ($host) cache release")

        } else {
            logger.debug(TAG, "sub($host) still in the cache")
        }
        return list
    }


    private fun version(): Int {
        // For example, enabled true and globalEnabled false gives 0; only both true gives 1.
        return if (!enabled) {
            0
        } else if (globalEnabled) {
            1
        } else {
            0
        }
    }

    private fun reportConnectResult(
        privateCallback: AllnetHttpDnsCallback?,
        url: String,
        ip: String,
        result: ConnectResult
    ) {
        if (!enabled) {
            return
        }
        // Reports with an empty url are dropped before any callback work is queued.
        if (url.isEmpty()) {
            return
        }
        postCallback(privateCallback, url, ip, result)
    }

    private fun postCallback(
        privateCallback: AllnetHttpDnsCallback?,
        url: String,
        ip: String,
        result: ConnectResult,

        ) {
        // Runs on the executor so the reporting thread is not blocked. The global callback is read
        // when the task runs, not when it is posted.
        threadExecutor.execute(object : Runnable {
            override fun run() {
                // The per-call callback is invoked before the global one, and both get the same
                // arguments, with errorMessage passed through orDefault.
                privateCallback?.onLookupFailed(
                    appContext,
                    url,
                    ip,
                    result.isSuccess,
                    result.costTime,
                    orDefault(result.errorMessage)
                )
                callback?.onLookupFailed(
                    appContext,
                    url,
                    ip,
                    result.isSuccess,
                    result.costTime,
                    orDefault(result.errorMessage)
                )
            }
        })
    }
}
