/*
 * Resolves a host to a list of IpInfo entries for the HTTP DNS client by combining a per-host unit
 * set with a cached list of addresses that the server refreshes. lookupIps is the entry point: it
 * reads the unit set, picks usable entries from the cached AddressInfo through visitAll and then
 * does one of three things. On a miss it refreshes synchronously, on an all-expired hit it
 * refreshes in the background, and otherwise it returns the cache. Every refresh goes through
 * getNewIpLine, which fetches one combined response, saves its unit set and merges its IP entries
 * into the memory cache and the database, then notifies listeners. The memory caches of
 * domainUnitLogic and dnsIpServiceLogic and the pendingHosts set are shared state, written both
 * from caller threads and from the I/O executor.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.*
import com.heytap.httpdns.GlobalDnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.httpdns.serverHost.ServerHostResponse
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 * DNS、IP 生命周期循环关联整个业务流程逻辑，聚合下发
 * */
class DnsCombineLogic(
    val dnsEnv: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient?,
    val statHelper: HttpStatHelper?
) {

    /**
     * Built from the same config, device resources and DAO as dnsIpServiceLogic. This class also
     * writes its memory cache directly in saveDnUnitSet.
     */
    val domainUnitLogic: DomainUnitLogic =
        DomainUnitLogic(dnsConfig, deviceResource, databaseHelper, statHelper)

    /**
     * Owns the AddressInfo memory cache and its cache keys. visitAll and mergeIpList put entries
     * into that cache directly, keyed by host and carrier.
     */
    val dnsIpServiceLogic: DnsIPServiceLogic =
        DnsIPServiceLogic(dnsConfig, deviceResource, databaseHelper)

    private val logger: Logger by lazy {
        deviceResource.logger()
    }

    /**
     * Holds the host-and-carrier cache keys of server requests currently running in getNewIpLine.
     * It is a concurrent set because refreshes run both on caller threads and on the I/O executor.
     */
    private val pendingHosts = ConcurrentSkipListSet<String>()

    companion object {
        private const val TAG = "DnsUnionLogic"
        private const val TTL_1_HOUR_SECONDS = 3_600L
        // Thirty minutes. An entry that failed within this window is rejected by isUsableIp.
        private const val FAILED_RETRY_WINDOW_MS = 30L * 60L * 1000L
        private const val DEFAULT_HTTP_PORT = 80
        private const val HEADER_TAP_GSLB_KEY = "TAP-GSLB-KEY"
        // State codes returned by visitAll. lookupIps uses them to choose between returning the
        // cache, refreshing synchronously or refreshing in the background.
        private const val CACHE_HIT = 0
        private const val NO_CACHE = 1
        private const val CACHE_HIT_EXPIRE = 2
        const val INVALID_VALUE = "-1"
    }

    /**
     * An entry is usable only if all of the following hold. It has not failed in the last 30
     * minutes. Its port equals the requested port. Its carrier matches the device carrier, or the
     * unknown-carrier fallback, ignoring case. If the requested unit set is null or empty, any
     * entry unit set passes; otherwise the entry's set must be blank or equal to it, ignoring
     * case.
     */
    private fun isUsableIp(
        ipInfo: IpInfo,
        port: Int,
        unitSet: String?,
        carrier: String?
    ): Boolean {
        return !ipInfo.isFailedRecently(FAILED_RETRY_WINDOW_MS) &&
                port == ipInfo.port &&
                ipInfo.carrier.equals(carrier.orUnknownCarrier(), ignoreCase = true) &&
                (unitSet.isNullOrEmpty() || (ipInfo.dnUnitSet.isNullOrBlank() || ipInfo.dnUnitSet?.equals(unitSet, ignoreCase = true)!!))
    }

    /**
     * Same carrier and unit-set rules as isUsableIp, but matches on an exact ip and port and
     * ignores failure history. visitAll uses it to detect that a ported copy of an entry already
     * exists.
     */
    private fun isSameIp(
        ipInfo: IpInfo,
        ip: String?,
        port: Int,
        unitSet: String?,
        carrier: String?
    ): Boolean {
        return ip == ipInfo.ip &&
                port == ipInfo.port &&
                ipInfo.carrier.equals(carrier.orUnknownCarrier(), ignoreCase = true) &&
                (unitSet.isNullOrEmpty() || (ipInfo.dnUnitSet.isNullOrBlank() || ipInfo.dnUnitSet?.equals(unitSet, ignoreCase = true)!!))
    }

    /**
     * Wraps the first line of a server response as the host's unit set. It is stamped with the
     * current aug value and the device adg code, and the second constructor argument is 0.
     */
    private fun buildDomainUnitEntity(
        host: String,
        dnUnitLine: String
    ): DomainUnitEntity {
        logger.info(
            TAG,
            "requestDnUnitSetThread success. host:" + host + ", dnUnitSet:" + dnUnitLine
        )
        return DomainUnitEntity(
            dnUnitLine,
            0,
            host,
            dnsConfig.aug(),
            deviceResource.deviceInfo().adgCode()
        )
    }

    /**
     * Turns one response line into an IpInfo, or returns null so the caller's mapNotNull drops the
     * line. A line with fewer than five comma-separated fields keeps only its first field as the
     * ip, with a one-hour TTL and no weight or unit set. For a line with five or more fields, the
     * first three are ip, TTL and weight, and the rest are ignored; "x,600,10,a,b" gives TTL 600
     * and weight 10.
     */
    private fun parseIpInfo(
        host: String,
        carrier: String,
        dnsLine: String,
        dnUnitSet: String?
    ): IpInfo? {
        if (dnsLine.isEmpty()) {
            logger.debug(TAG, "parseIpInfo empty line.")
            return null
        }
        // Trimming characters up to the space character also removes tabs and carriage returns. A
        // line made only of those becomes empty, so after the split below it leaves no parts and
        // the method returns null.
        val line = dnsLine.trim { it <= ' ' }
        // Trailing empty fields are dropped, so "x,," counts as one field and takes the short-line
        // branch.
        val parts = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        if (parts.isEmpty()) {
            return null
        }
        if (parts.size < 5) {
            val ip = parts[0]
            if (ip.isEmpty()) {
                return null
            }
            return IpInfo(
                host,
                DnsType.TYPE_HTTP.value(),
                TTL_1_HOUR_SECONDS,
                carrier,
                ip
            )
        }
        // A non-numeric TTL or weight throws here and the line is skipped rather than failing the
        // whole response.
        try {
            val ip = parts[0]
            val ttl = parts[1].toLong()
            val weight = parts[2].toInt()
            val ipInfo = IpInfo(
                host,
                DnsType.TYPE_HTTP.value(),
                ttl,
                carrier,
                ip,
                weight = weight,
                dnUnitSet = dnUnitSet
            )
            logger.debug(TAG, "parseIpInfo--line:$dnsLine, info:$ipInfo")
            return ipInfo
        } catch (e: Throwable) {
            logger.error(TAG, "parseIpInfo--Exception:", e)
            return null
        }
    }

    private fun reportDnsFailure(path: String, host: String, msg: String?) {
        statHelper?.reportDnsResult(
            false,
            path,
            host,
            dnsEnv.region(),
            deviceResource.deviceInfo().adgCode(),
            dnsConfig.aug(),
            msg
        )
    }

    private fun reportDnsSuccess(path: String, host: String, msg: String?) {
        statHelper?.reportDnsResult(
            true,
            path,
            host,
            dnsEnv.region(),
            deviceResource.deviceInfo().adgCode(),
            dnsConfig.aug(),
            msg
        )
    }

    /**
     * Requests the combined path, whose body has the unit-set line first and then one IP entry per
     * line. Returns null when there is no dnsServiceClient. The result checker accepts only a pair
     * whose IP list is non-empty.
     */
    private fun fetchIpInfoFromServer(
        addressInfo: AddressInfo,
        sleep: Boolean,
        refreshSet: Boolean
    ): Pair<DomainUnitEntity, List<IpInfo>>? {
        // This is a var because the parser may replace it with the carrier from the response
        // header. The new value then applies to every IpInfo parsed from the same response.
        var carrier = deviceResource.deviceInfo().carrierName()
        if (sleep) {
            // The background refresh in lookupIps passes sleep = true, so a single request is
            // delayed by one second before it is sent.
            Thread.sleep(1000L)
        }
        val host = addressInfo.host
        val aHttpDns = ServerConstants.HttpDnsPath.dnsCombinePath()
        val dnsLineRequest = DnsServerRequest<Pair<DomainUnitEntity, List<IpInfo>>>(aHttpDns, true).apply {
            addResultChecker { res -> res?.first != null && !res.second.isNullOrEmpty() }
        }.setParser { res: ServerHostResponse? ->
            val tempCarrier = res?.headers()?.get(HEADER_TAP_GSLB_KEY)
            // The header carrier is adopted only when the device reports the default carrier. It
            // is also written back into addressInfo, which changes the cache key used later in
            // getNewIpLine's callers.
            if (carrier == DeviceInfo.defaultCarrier() && !tempCarrier.isNullOrEmpty()) {
                carrier = tempCarrier
                addressInfo.carrier = tempCarrier
            }
            // Success or failure is reported for every parsed response, before the body is
            // inspected.
            if (res?.isSuccess() == true) {
                reportDnsSuccess(aHttpDns, addressInfo.host, res.message())
            } else {
                reportDnsFailure(aHttpDns, addressInfo.host, res?.message())
            }
            val body = res?.body()
            body?.let {
                val lines = it.lines()
                if (lines.none { line -> line.isNotBlank() }) {
                    logger.debug(TAG, "body is empty")
                    // A body that is present but blank returns null from let, so the run block
                    // below also runs and logs a second warning.
                    return@let null
                }
                val domainUnitEntity = buildDomainUnitEntity(
                    addressInfo.host,
                    lines[0]
                )

                // Skips the first line, which was already used for the unit set. Each remaining
                // line is parsed with that unit set.
                val ipInfoLines = lines.filterIndexed { index, _ -> index > 0 }
                val ipInfos = ipInfoLines
                    .mapNotNull { dnsLine ->
                        parseIpInfo(host, carrier.orUnknownCarrier(), dnsLine, domainUnitEntity.dnUnitSet)
                    }
                    .map { ipInfo ->
                        if (!dnsConfig.isEnableDnUnitSet()) {
                            // With unit sets disabled, every entry carries NO_DN_UNIT_SET
                            // regardless of what the server sent.
                            ipInfo.dnUnitSet = DomainUnitLogic.NO_DN_UNIT_SET
                        }
                        ipInfo
                    }.toList()
                return@setParser Pair(domainUnitEntity, ipInfos)
            } ?: kotlin.run {
                logger.warn(TAG, "response is empty")
            }
            return@setParser null
        }

        dnsLineRequest.apply {
            addParam("dn", host.orUnknownCarrier())
            addParam("region", dnsEnv.region())
            addParam("adg", deviceResource.deviceInfo().adgCode())
            // Sends the locally known unit set for the host, or NO_DN_UNIT_SET when none is
            // cached. The refreshSet flag goes along with it.
            if (!domainUnitLogic.getDnUnitSet(host.orUnknownCarrier()).isNullOrEmpty()) {
                addParam(
                    "set",
                    domainUnitLogic.getDnUnitSet(host.orUnknownCarrier()).toString()
                )
            } else {
                addParam("set", DomainUnitLogic.NO_DN_UNIT_SET)
            }
            addParam("refreshSet", refreshSet.toString())
            val aug = dnsConfig.aug()
            if (aug.isNotEmpty()) {
                dnsLineRequest.addParam("aug", aug)
            }

        }
        return dnsServiceClient?.resolve(dnsLineRequest)
    }

    /**
     * Stops at the first entry for which resolveInetAddress returns true. That happens only for a
     * non-literal name that resolves to at least one address. Literal IPv4 and IPv6 entries return
     * false, so all of them are processed, and then names are tried until one resolves.
     */
    private fun resolveInetAddresses(ipInfoList: List<IpInfo>?) {
        ipInfoList?.forEach { ipInfo ->
            if (resolveInetAddress(ipInfo)) {
                return
            }
        }
    }

    /**
     * Fills inetAddress and inetAddressList, but for literals it does so only when they are still
     * null. IPv4 text is turned into bytes without a lookup and tagged with the host name. Any
     * other text goes through a name lookup, and its result overwrites both fields. A failed
     * lookup is logged and returns false, which leaves the fields as they were.
     */
    private fun resolveInetAddress(ipInfo: IpInfo): Boolean {
        try {
            if (ipInfo.ip.isIpv4()) {
                val address = InetAddress.getByAddress(ipInfo.host, ipInfo.ip.ipToBytes())
                if (ipInfo.inetAddress == null) {
                    ipInfo.inetAddress = address
                }
                if (ipInfo.inetAddressList == null) {
                    ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(address))
                }
            } else if (ipInfo.ip.isIpv6()) {
                val address = InetAddress.getByName(ipInfo.ip)
                if (ipInfo.inetAddress == null) {
                    ipInfo.inetAddress = address
                }
                if (ipInfo.inetAddressList == null) {
                    ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(address))
                }
            } else {
                InetAddress.getAllByName(ipInfo.ip)?.toList()?.let { inetAddressList ->
                    if (inetAddressList.isNotEmpty()) {
                        ipInfo.inetAddress = inetAddressList.first()
                        ipInfo.inetAddressList = CopyOnWriteArrayList(inetAddressList)
                        return true
                    }//找到有效地址，结束遍历
                }
            }
        } catch (e: UnknownHostException) {
            logger.error(TAG, "create inetAddress fail " + ipInfo.ip)
        }
        return false
    }

    /**
     * Returns the cache state, the resolvable entries in preference order and a deferred action.
     * The action is empty unless every usable entry has expired, in which case it holds the
     * database write for the pruned AddressInfo. A missing AddressInfo is replaced by an empty
     * one, which yields NO_CACHE.
     */
    private fun visitAll(dnsIndex: DnsIndex, dnUnitSet: String?): Triple<Int, List<IpInfo>, () -> Unit> {
        var proceed: () -> Unit = {}
        val ipList = ArrayList<IpInfo>()
        val carrier = deviceResource.deviceInfo().carrierName()
        val addressInfo = getAddressInfo(dnsIndex.host)
            ?: AddressInfo(dnsIndex.host, DnsType.TYPE_HTTP.value(), carrier.orUnknownCarrier())
        val lately = addressInfo.latelyIp
        // Fast path: a usable latelyIp that has not expired is returned alone as CACHE_HIT.
        // Because that list skips filterResolvableIps, its inetAddress fields are not filled here.
        if (lately != null && isUsableIp(lately, dnsIndex.port ?: DEFAULT_HTTP_PORT, dnUnitSet, carrier)) {
            ipList.add(lately)

            if (!lately.isExpire) {
                if (ipList.size > 0) {
                    logger.debug(TAG, "late Ip cache hit :$ipList")
                    return Triple(CACHE_HIT, ipList, proceed)
                }
            }
        }
        ipList.clear()
        // copies of the port-less entries with the requested port, unless such an entry already exists
        val allMatchIp = ArrayList<IpInfo>()
        // Entries stored with port 0 are copied with the requested port, or port 80 when none is
        // requested. A copy is discarded if an entry with the same ip already exists at that port.
        // New copies are appended, persisted and put into the memory cache, so the next call finds
        // them directly.
        addressInfo.ipList.forEach {
            if (isUsableIp(it, 0, dnUnitSet, carrier)) {
                val newIp = IpInfo(
                    it.host,
                    it.dnsType,
                    it.ttl,
                    it.carrier,
                    it.ip,
                    dnsIndex.port ?: DEFAULT_HTTP_PORT,
                    it.weight,
                    it.dnUnitSet,
                    it.failCount,
                    it.failTime,
                    it.failMsg,
                    it.expire,
                    it.inetAddress,
                    it.inetAddressList
                )
                allMatchIp.add(newIp)
                addressInfo.ipList.forEach { ip ->
                    if (isSameIp(
                            ip,
                            it.ip,
                            dnsIndex.port ?: DEFAULT_HTTP_PORT,
                            dnUnitSet,
                            carrier
                        )
                    ) {
                        allMatchIp.remove(newIp)
                    }
                }
            }
        }

        if (allMatchIp.isNotEmpty()) {
            addressInfo.ipList.addAll(allMatchIp)
            databaseHelper.updateAddressInfos(addressInfo)
            val key = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
            //refresh memory cache
            dnsIpServiceLogic.cache.memoryCache().put(key, listOf(addressInfo))
        }

        val usefulList = addressInfo.ipList.filter {
            isUsableIp(it, dnsIndex.port ?: DEFAULT_HTTP_PORT, dnUnitSet, carrier)
        }
        val nonExpireIpList = usefulList.filter { ipInfo -> !ipInfo.isExpire }
        // Prefers non-expired entries and picks one by weight, falling back to the first entry.
        // Only when all usable entries have expired does it pick among the expired ones.
        val hitIp = if (nonExpireIpList.isNotEmpty()) {
            MathUtils.pickByWeight(nonExpireIpList) ?: nonExpireIpList.first()
        } else if (usefulList.isNotEmpty()) {
            MathUtils.pickByWeight(usefulList) ?: usefulList.first()
        } else {
            null
        }

        // The picked entry goes first and the other usable entries follow in stored order. For
        // example, usable [A,B,C] with B picked gives [B,A,C].
        hitIp?.let {
            ipList.add(it)
            usefulList.forEach { ipInfo ->
                if (it != ipInfo) {
                    ipList.add(ipInfo)
                }
            }
        }

        val state: Int
        // All usable entries are expired. Entries past their expire time are removed from the
        // stored info and from the memory cache right away, while the database write is deferred
        // into proceed. The returned list still holds the expired entries, so callers get an
        // answer now.
        if (ipList.isNotEmpty() && nonExpireIpList.isEmpty()) {
            logger.debug(TAG, "all match ip expire:$usefulList")
            val expireIpList = addressInfo.ipList.filter {
                it.expire < timeMillis()
            }
            addressInfo.ipList.removeAll(expireIpList)
            val key = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIpServiceLogic.cache.memoryCache().put(key, listOf(addressInfo))
            proceed = { databaseHelper.updateAddressInfos(addressInfo) }
            state = CACHE_HIT_EXPIRE
        } else {
            state = CACHE_HIT
        }

        if (ipList.isNotEmpty()) {
            logger.debug(TAG, "ip list cache hit :ip info $ipList")
            val resolvableList = filterResolvableIps(ipList)
            if (resolvableList.isEmpty()) {
                logger.debug(TAG, "cname list can not be explained")
            }
            // The state is returned even when no entry resolves, so a CACHE_HIT can come with an
            // empty list.
            return Triple(state, resolvableList, proceed)
        } else {
            logger.debug(TAG, "ip list cache not hit")
            return Triple(NO_CACHE, emptyList(), proceed)
        }

    }

    /**
     * Entries whose ip passes isIpAddress come first, in their existing order, followed by the
     * other entries in shuffled order. After resolution, only entries with a non-empty
     * inetAddressList are kept.
     */
    private fun filterResolvableIps(resultAddress: List<IpInfo>): List<IpInfo> {
        return if (resultAddress.isEmpty()) {
            resultAddress
        } else {
            val copyResolvableList = resultAddress
                .filter {
                    it.ip.isIpAddress()
                }.toMutableList().apply {
                    addAll(resultAddress
                        .filter {
                            !it.ip.isIpAddress()
                        }.toMutableList().randomShuffle())
                }
            resolveInetAddresses(copyResolvableList)
            copyResolvableList.filter { !it.inetAddressList.isNullOrEmpty() }
        }
    }

    private fun getOrCreateAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo().carrierName()
        return getAddressInfo(host)
            ?: AddressInfo(
                host,
                DnsType.TYPE_HTTP.value(),
                carrier.orUnknownCarrier()
            )
    }

    /**
     * With a null entity nothing is changed and null is returned. Otherwise the old memory entry
     * is always removed. A non-blank set is cached and stored in the database, while a blank set
     * is not cached and instead clears the host's stored set for the current aug. Returns the set,
     * or null when it is blank.
     */
    private fun saveDnUnitSet(
        addressInfo: AddressInfo,
        domainUnitEntity: DomainUnitEntity?
    ): String? {
        domainUnitEntity?.let {
            val domainUnitSetKey = domainUnitLogic.buildCacheKey(addressInfo.host)
            val cacheMemoryHands = domainUnitLogic.cache.memoryCache()

            // refresh memory cache data
            //remove old
            cacheMemoryHands.remove(domainUnitSetKey)
            //set new
            if (!domainUnitEntity.dnUnitSet.isNullOrBlank()) {
                cacheMemoryHands.put(domainUnitSetKey, listOf(domainUnitEntity))
            }
            if (domainUnitEntity.dnUnitSet.isNullOrBlank()) {
                databaseHelper.clearDnUnitSet(addressInfo.host, dnsConfig.aug())
            } else {
                databaseHelper.updateDnUnit(domainUnitEntity)
            }
        }
        return if (domainUnitEntity?.dnUnitSet.isNullOrBlank()) null else domainUnitEntity?.dnUnitSet
    }

    /**
     * An empty server list returns immediately and leaves the stored info untouched. Otherwise the
     * stored list is replaced by the new entries, followed by any cached entries that failed
     * recently and share an ip with a new entry. Those keep their failure data but take the new
     * expiry and weight. For example, new [A,B] with an old failed A gives [A, B, A-old].
     */
    private fun mergeIpList(
        key: String,
        addressInfo: AddressInfo,
        ipList: List<IpInfo>
    ): List<IpInfo> {
        if (ipList.isEmpty()) {
            return ipList
        }
        val filteredList = arrayListOf<IpInfo>()
        val cache = dnsIpServiceLogic.cache.memoryCache()
        val oldAddressInfo = cache.get(key).firstOrNull()
        oldAddressInfo?.ipList?.forEach { oldIp ->
            if (oldIp.isFailedRecently()) {
                ipList.forEach { newIp ->
                    if (newIp.ip == oldIp.ip) {
                        oldIp.expire = newIp.expire
                        oldIp.weight = newIp.weight
                        filteredList.add(oldIp)
                    }
                }
            }
        }
        val newMergeIpList = ipList.toMutableList()
        newMergeIpList.addAll(filteredList)

        //core addressInfo save
        addressInfo.ipList.run {
            clear()
            addAll(newMergeIpList)
        }
        // Clearing latelyIp stops visitAll's fast path from returning an address that the new list
        // may no longer contain.
        addressInfo.latelyIp = null
        cache.put(key, listOf(addressInfo))
        databaseHelper.updateAddressInfos(addressInfo)
        logger.debug(
            TAG,
            "notify " + addressInfo.host + " ip list change to client for evict the connection ")
        // Listeners receive only the ips sent by the server, not the retained failed copies.
        GlobalDnsEventDispatcher.notifyIpChanged(addressInfo.host, ipList.map { it.ip })
        return addressInfo.ipList
    }

    /**
     * When sync is true, the result is true only if the fetch returned a unit set and a non-empty
     * list. When sync is false, the work runs on the I/O executor and false is returned at once.
     * actionBefore always runs before the fetch, on the same thread as the fetch.
     */
    fun refreshAddress(
        addressInfo: AddressInfo,
        sleep: Boolean,
        sync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        val action: () -> Boolean = {
            val resultPair: Pair<String?, List<IpInfo>>? = getNewIpLine(
                addressInfo,
                sleep,
                refreshSet
            )
            resultPair != null && resultPair.first != null && resultPair.second.isNotEmpty()
        }

        return if (sync) {
            actionBefore.invoke()
            action.invoke()
        } else {
            deviceResource.ioExecutor().execute {
                actionBefore.invoke()
                action.invoke()
            }
            false
        }
    }

    fun refreshHost(
        host: String,
        sleep: Boolean,
        sync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        val addressInfo = getOrCreateAddressInfo(host)
        return refreshAddress(addressInfo, sleep, sync, refreshSet, actionBefore)
    }

    /**
     * The key is built before the fetch. A carrier adopted from the response header changes
     * addressInfo.carrier, and with it the key that mergeIpList reads from the cache.
     */
    fun getNewIpLine(
        addressInfo: AddressInfo,
        sleep: Boolean,
        refreshSet: Boolean
    ): Pair<String?, List<IpInfo>>? {

        val key = dnsIpServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
        // Only one request per host-and-carrier key runs at a time. A caller that finds its key
        // pending gets null at once instead of waiting for the running request's result.
        //request operator start
        if (!pendingHosts.add(key)) {
            return null
        }
        var resultPair: Pair<String?, List<IpInfo>>? = null
        // The finally block releases the key even when the fetch or the merge throws, so one
        // failed request does not block later refreshes for that key.
        try {
            val resultInfo = fetchIpInfoFromServer(addressInfo, sleep, refreshSet)
            resultInfo?.let {
                //merge
                val dnUnitSet = saveDnUnitSet(addressInfo, it.first)
                //请求最新ip列表和最近一次失败的ip列表数据合并
                val newMergeIpList = mergeIpList(key, addressInfo, it.second)
                resultPair = Pair(dnUnitSet, newMergeIpList)
            }
        } finally {
            //request operator end
            pendingHosts.remove(key)
        }
        return resultPair
    }

    /**
     * Does the same as refreshHost with sync set to true, but returns the unit set and merged list
     * instead of a boolean.
     */
    fun fetchDnsListForHost(
        host: String,
        sleep: Boolean,
        refreshSet: Boolean
    ): Pair<String?, List<IpInfo>>? {
        val addressInfo = getOrCreateAddressInfo(host)
        return getNewIpLine(addressInfo, sleep, refreshSet)
    }

    /**
     * Returns the unit set and the IpInfo list to use for the host. A stale list is served while a
     * background refresh runs. A cache miss, or an unknown unit set, blocks on a server request
     * with refreshSet set to true.
     */
    fun lookupIps(dnsIndex: DnsIndex): Pair<String, List<IpInfo>> {
        val dnUnitSet = getDnUnitSet(dnsIndex.host)
        val result: Pair<String, List<IpInfo>>?
        if (null != dnUnitSet) {
            logger.info(TAG, "dns unit cache hit $this for ${dnsIndex.host}, start lookup from cache")
            val (state, resultList, proceed) = visitAll(dnsIndex, dnUnitSet)
            when (state) {
                NO_CACHE -> {
                    logger.debug(TAG, "ip list refresh now")
                    // The synchronous refresh returns early without fetching if another request
                    // for the same key is running. In that case the second visitAll sees only what
                    // the cache already holds.
                    refreshHost(dnsIndex.host, false, true, true)
                    val newList = visitAll(dnsIndex, dnUnitSet).second
                    result = Pair(dnUnitSet, newList)
                }

                CACHE_HIT_EXPIRE -> {
                    logger.debug(TAG, "ip list async refresh")
                    // Passes proceed as actionBefore, so the deferred database write of the pruned
                    // info runs on the I/O thread before the one-second delayed fetch.
                    refreshHost(dnsIndex.host, true, false, false, proceed)
                    result = Pair(dnUnitSet, resultList)
                }

                else -> {
                    result = Pair(dnUnitSet, resultList)
                }
            }
        } else {
            refreshHost(dnsIndex.host, false, true, true)
            logger.info(TAG, "pull dns unit and ip list sync")
            // An empty unit set makes isUsableIp accept entries of any unit set when the refresh
            // stored none.
            val unitSet = getDnUnitSet(dnsIndex.host) ?: ""
            val newList = visitAll(dnsIndex, unitSet).second
            result = Pair(unitSet, newList)
        }
        return result
    }

    fun updateDnUnit(
        host: String,
        dnUnitSet: String,
        expiredTime: Long,
        type: String,
        sync: Boolean
    ): Boolean {
        // Delegates to domainUnitLogic. The meaning of the returned boolean comes from
        // updateDnUnitSet.
        return domainUnitLogic.updateDnUnitSet(host, dnUnitSet, expiredTime, type, sync)
    }

    fun getDnUnitSet(host: String): String? {
        return domainUnitLogic.getDnUnitSet(host)
    }


    fun getAddressInfo(host: String): AddressInfo? {
        return dnsIpServiceLogic.getAddressInfo(host)
    }


}
