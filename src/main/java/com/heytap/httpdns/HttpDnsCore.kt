/*
 * Wires the HTTP DNS subsystem into a HeyCenter and serves the HttpDns interface on top of it. The
 * constructor builds the shared device resources and server client, then the whitelist logic. The
 * DNS combine, domain-unit and IP-service logic are built only when HTTP DNS or allnet DNS is
 * enabled. The constructor also registers lookup interceptors and request and response header
 * handlers on the HeyCenter. Outgoing requests get unit-set, GSLB and route-data headers, and
 * response headers feed the GSLB handler and key back in. Connection outcomes flow back through
 * markIpResult and reportConnResult to update stored IP state and trigger refreshes. When both DNS
 * modes are off, dnsCombineLogic stays null, so the unit-set and refresh methods return null or
 * false.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.defValueOf
import com.heytap.common.util.timeNow
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.IAppTrace
import java.util.concurrent.ExecutorService

/**
 * All registration with heyCenter happens in init, so each instance adds its own interceptors and
 * header handlers. Constructing two instances on one HeyCenter registers everything twice.
 */
class HttpDnsCore(
    val heyCenter: HeyCenter, private val envVar: EnvironmentVariant,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    val dnsDao: HttpDnsDao,
    val spConfig: SharedPreferences,
    private val appTrace: IAppTrace?, private val executorService: ExecutorService?
) : HttpDns {

    companion object {
        private const val TAG = "HttpDnsCore"
        private const val GSLB_FORCE_LOCAL_DNS_PREFIX = "gslb_force_local_dns_"
        private const val HEADER_TAP_SET = "TAP-SET"
        private const val HEADER_ROUTE_DATA = "Route-Data"
        private const val HEADER_TAP_GSLB = "TAP-GSLB"
        private const val HEADER_TAP_GSLB_KEY = "TAP-GSLB-KEY"
        private const val DEFAULT_ROUTE_DATA_VERSION = "1"

        @Volatile
        private var cache: HeyUnionCache<String>? = null

        /**
         * Uses double-checked locking on the class object. Only the executor passed on the first
         * successful call is used, and later executors are ignored.
         */
        fun getOrCreateCache(executor: ExecutorService): HeyUnionCache<String>? {
            if (cache == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (cache == null) {
                        cache = HeyUnionCache.create(executor)
                    }
                }
            }
            return cache
        }
    }
    var serverHostManager: ServerHostManager? = null

    val deviceResource: DeviceResource
    val domainWhiteLogic: DomainWhiteLogic
    /**
     * This stays null unless enableHttpDns or allnet is enabled, which is why callers use ?. and
     * fall back to false or null.
     */
    var dnsCombineLogic: DnsCombineLogic? = null
    var domainUnitLogic: DomainUnitLogic? = null
    var dnsIpServiceLogic: DnsIPServiceLogic? = null
    /**
     * Built on first access, so GslbHandler receives a fully constructed HttpDnsCore. The first
     * access is the first request or response header handled, not init.
     */
    private val gslbHandlerLazy = lazy { GslbHandler(this@HttpDnsCore) }
    val gslbHandler: GslbHandler get() = gslbHandlerLazy.value

    /**
     * The flag is stored per host under the prefix plus the host name, and defaults to false when
     * absent.
     */
    private fun isGslbForceLocalDns(host: String): Boolean =
        deviceResource.spConfig.getBoolean(GSLB_FORCE_LOCAL_DNS_PREFIX + host, false)

    /**
     * Starts an asynchronous unit-set refresh only for whitelisted hosts whose unit set is null or
     * blank.
     */
    private fun refreshEmptyDnUnitSet(host: String) {
        if (isInWhiteList(host) && getDnUnitSet(host).isNullOrBlank()) {
            deviceResource.logger.d(TAG, "async refresh dn unit when make special for empty dnunit")
            refreshDnUnitSet(host, false)
        }
    }

    private fun buildRouteData(): String =
        listOf(
            DEFAULT_ROUTE_DATA_VERSION,
            deviceResource.deviceInfo.model,
            httpDnsConfig.appVersion,
            deviceResource.deviceInfo.osVersion,
            deviceResource.deviceInfo.romVersion,
            httpDnsConfig.region,
            httpDnsConfig.aug()
        ).joinToString("\u0001").toByteArray(Charsets.UTF_8)
            .let { String(Base64.encode(it, Base64.NO_WRAP), Charsets.UTF_8) }

    init {
        // The !! throws during construction if no IDevice component is registered.
        val device = heyCenter.getComponent(IDevice::class.java)!!
        val helper = heyCenter.getComponent(HttpStatHelper::class.java)
        // Falls back to HeyCenter.ioExecutor when no executor was supplied. All later background
        // work in this class goes through deviceResource.ioExecutor.
        deviceResource = DeviceResource(
            heyCenter.context, heyCenter.logger, spConfig, device,
            executorService ?: HeyCenter.ioExecutor
        )
        serverHostManager = ServerHostManager(envVar, httpDnsConfig, deviceResource, dnsDao, helper)
        // The lazy wrapper lets the whitelist and combine logic share one DnsServerClient. It is
        // created at the first .value, which happens just below.
        val dnsServerClient = lazy {
            DnsServerClient(
                envVar, deviceResource.logger, appTrace,
                DnsServerHostGet.create(envVar, serverHostManager), deviceResource
            )
        }
        domainWhiteLogic =
            DomainWhiteLogic(
                envVar, httpDnsConfig, deviceResource, dnsDao,
                dnsServerClient.value, helper
            )
        // The inner whitelist is loaded on the io executor, so whitelist checks right after
        // construction may not see it yet.
        deviceResource.ioExecutor.execute { domainWhiteLogic.setInnerWhiteList(httpDnsConfig.innerWhiteList) }
        heyCenter.addLookupInterceptor(DomainWhiteInterceptor(domainWhiteLogic, heyCenter.logger))
        // Without either DNS mode, only whitelist handling runs, and the combine, unit and
        // IP-service fields stay null.
        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            dnsCombineLogic = DnsCombineLogic(
                envVar, httpDnsConfig,
                deviceResource, dnsDao, dnsServerClient.value, helper
            )
            AllnetHttpDnsLogic.initEnv(envVar.env)
            heyCenter.addLookupInterceptor(
                DnsCombineInterceptor(
                    dnsCombineLogic!!
                    , heyCenter.logger, httpDnsConfig.enableHttpDns, allnetDnsConfig.enable,
                    allnetDnsConfig.dnsOptions
                )
            )
            domainUnitLogic = DomainUnitLogic(httpDnsConfig, deviceResource, dnsDao, helper)
            dnsIpServiceLogic = DnsIPServiceLogic(httpDnsConfig, deviceResource, dnsDao)
        }
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsLogic.initialize(
                deviceResource.context,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                allnetDnsConfig.region,
                executorService ?: HeyCenter.ioExecutor,
                deviceResource
            )
        }
        // Adapter objects that route HeyCenter's header callbacks to the two public methods below.
        heyCenter.addRequestHeaderHandler(object : IReqHeaderChain {
            override fun addRequestHeader(url: String): Map<String, String> = buildRequestHeaders(url)
        })
        heyCenter.addResponseHeaderHandler(object : IRspHeaderChain {
            override fun handleResponseHeader(url: String, headerGet: (String) -> String?) =
                applyResponseHeaders(url, headerGet)
        })
    }

    fun resetDomainWhiteList() {
        domainWhiteLogic.refreshIfNeeded()
    }

    /**
     * Returns an empty map for URLs without a host, such as unparsable or relative ones.
     */
    fun buildRequestHeaders(url: String): Map<String, String> {
        val host = Uri.parse(url).host
        if (host.isNullOrEmpty()) return emptyMap()

        val headers = mutableMapOf<String, String>()
        // When the host is not forced to local DNS, TAP-SET is always sent. It is empty unless the
        // host's unit set exists and differs from DomainUnitLogic.defaultDnUnitSet.
        if (!isGslbForceLocalDns(host)) {
            headers[HEADER_TAP_SET] = ""
            getDnUnitSet(host)?.takeIf { it != DomainUnitLogic.defaultDnUnitSet }?.let { headers[HEADER_TAP_SET] = it }
        }
        headers.putAll(gslbHandler.buildGslbHeaders(host))

        headers[HEADER_ROUTE_DATA] = buildRouteData()
        return headers
    }

    /**
     * Each header is acted on only if the response carries it.
     */
    fun applyResponseHeaders(url: String, headerGet: (String) -> String?) {
        headerGet(HEADER_TAP_GSLB)?.let { gslbHandler.processGslbHeader(url, it) }
        headerGet(HEADER_TAP_GSLB_KEY)?.let { deviceResource.updateGslbKey(it) }
    }

    override fun reportConnResult(
        url: String,
        ip: String,
        dnsTypeRet: Int,
        tlsRet: Boolean,
        socketRet: Boolean,
        error: String
    ) {
        // Only results for the allnet DNS type are forwarded, and only while allnet is enabled.
        // All other types are ignored.
        if (dnsTypeRet == DnsType.TYPE_HTTP_ALLNET.value()) {
            val connectResult = ConnectResult().apply {
                socketResult = socketRet
                tlsResult = tlsRet
                errorMsg = error
            }
            if (allnetDnsConfig.enable) {
                AllnetHttpDnsLogic.reportConnResult(allnetDnsConfig.dnsOptions, url, ip, connectResult)
            }
        }
    }

    /**
     * Returns 0 when both modes are off. A whitelisted host gets 1 when HTTP DNS is on, which
     * takes precedence. A non-IP host with allnet on gets the current allnet type. IP literals get
     * 0. If no IUrlParse service exists, the host is treated as not an IP.
     */
    override fun getDnsType(host: String): Int {
        if (!httpDnsConfig.enableHttpDns && !allnetDnsConfig.enable)
            return 0
        val urlParse = HeyCenter.getService(IUrlParse::class.java)
        return when {
            httpDnsConfig.enableHttpDns && isInWhiteList(host) -> 1
            (urlParse?.isIpAddress(host) != true) && allnetDnsConfig.enable -> {
                AllnetHttpDnsLogic.currentDnsType()
            }
            else -> 0
        }
    }

    override fun isInWhiteList(host: String): Boolean = domainWhiteLogic.isHostInWhiteList(host)

    override fun addWhiteList(host: String) {
        domainWhiteLogic.addWhiteHost(host)
    }

    /**
     * Returns early for non-whitelisted hosts. When the combine logic has no entry, a fresh
     * AddressInfo is built from the host, the HTTP type and the current carrier.
     */
    override fun markIpResult(host: String, port: Int?, connIp: String, success: Boolean, errorMsg: String) {
        if (!isInWhiteList(host)) return
        val addressInfo = dnsCombineLogic?.getAddressInfo(host) ?: AddressInfo(
            host, DnsType.TYPE_HTTP.value(),
            defValueOf(deviceResource.deviceInfo.carrier)
        )

        val carrier = deviceResource.deviceInfo.carrier
        val dnUnitSet = dnsCombineLogic?.getDnUnitSet(host)
        val currentDnUnitSet = defValueOf(dnUnitSet)

        // Keeps only entries on the current carrier whose resolved addresses include connIp. A
        // null port matches entries on any port.
        addressInfo.ipList.filter {
            it.carrier == carrier && it.inetAddressList?.map { address ->
                address.hostAddress
            }?.contains(connIp) == true
        }.filter {
            port == null || port == it.port
        }.map {
            // On success, the entry becomes latelyIp, but it is persisted only if markSuccess
            // reports a status change. Failed entries are always marked and persisted.
            if (success) {
                addressInfo.latelyIp = it
                val changeStatus = it.markSuccess()
                if (changeStatus) {
                    deviceResource.logger.d(TAG, "mark ip success:$it")
                }
                if (changeStatus) it else null
            } else {
                it.markFailed(
                    1,
                    timeNow(),
                    errorMsg
                )
                deviceResource.logger.w(TAG, "mark IP failed:$it")
                it
            }
        }.filterNotNull().let {
            dnsDao.updateIpInfos(it)
        }

        // After a failure that leaves no available address, a refresh is attempted on the io
        // executor. The refresh runs only if unit sets are disabled or the host already has a
        // non-empty unit set.
        deviceResource.ioExecutor.execute {
            if (!addressInfo.isAddressAvailable() && !success) {
                deviceResource.logger.w(
                    "HttpDnsCore",
                    "refresh dns dnSet $currentDnUnitSet for has not available ip info"
                )
                if (!httpDnsConfig.isEnableDnUnitSet || currentDnUnitSet.isNotEmpty()) {
                    dnsCombineLogic?.refreshAddress(addressInfo, false, false, false)
                }
            }
        }

    }

    override fun refreshWhiteList(force: Boolean, sync: Boolean): Boolean {
        // With force, the whitelist is resent unconditionally. Otherwise it is resent only once
        // the last pull has expired.
        val runnable: () -> Boolean = if (force) {
            //强制更新
            { domainWhiteLogic.resendWhiteList() }
        } else {
            //不过期不更新
            {
                if (domainWhiteLogic.isPullExpired()) {
                    domainWhiteLogic.resendWhiteList()
                } else {
                    false
                }
            }
        }
        // The async path always returns false, whatever the background run later returns.
        return if (sync) {
            runnable.invoke()
        } else {
            deviceResource.ioExecutor.execute { runnable.invoke() }
            false
        }
    }

    override fun getDnUnitSet(host: String): String? = dnsCombineLogic?.getDnUnitSet(host)

    /**
     * Returns true only if the unit update succeeds and the following host refresh also succeeds.
     * If the update fails, the refresh is skipped.
     */
    override fun updateDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, type: String, sync: Boolean): Boolean =
        dnsCombineLogic?.updateDnUnit(host, dnUnitSet, expiredTime, type, sync) == true
                && dnsCombineLogic?.refreshHost(host, false, true, false) == true

    /**
     * Without combine logic this returns false. The async path also returns false immediately
     * after queueing the refresh.
     */
    override fun refreshDnUnitSet(host: String, sync: Boolean): Boolean {
        val combineLogic = dnsCombineLogic ?: return false
        return if (sync) {
            combineLogic.refreshHost(host, false, true, true)
        } else {
            deviceResource.ioExecutor
                .execute { combineLogic.refreshHost(host, false, true, true) }
            false
        }
    }

    /**
     * Unlike refreshDnUnitSet, this forwards sync directly to refreshHost instead of queueing the
     * refresh here.
     */
    override fun refreshDnsList(host: String, sync: Boolean): Boolean =
        dnsCombineLogic?.refreshHost(host, false, sync, false) == true


}
