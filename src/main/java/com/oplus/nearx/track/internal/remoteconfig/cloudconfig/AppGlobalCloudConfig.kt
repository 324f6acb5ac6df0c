/*
 * Holds one app's remote settings in memory: an upload strategy clamped into fixed bounds whenever
 * it is assigned, four domain strings filled from a list of area hosts, and lookup maps of event
 * rules and blacklisted events. Writers assign appConfig and areaHosts or call the two setters,
 * and readers take the current values or maps. The maps are built fresh and swapped in whole, so a
 * reader holding an earlier map never sees it change.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

internal class AppGlobalCloudConfig {

    companion object {
        private const val logTag = "AppGlobalCloudConfig"
        private const val bizTag = "BIZ"
        private const val techTag = "TECH"
        private const val autoTag = "AUTO"
        private const val balanceTag = "BALANCE"
    }

    /**
     * Every assignment passes through clampConfig; the default instance from the initializer goes
     * straight to the backing field and is not clamped.
     */
    var appConfig: AppConfigEntity =
        com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity()
        set(appConfig) {
            field = clampConfig(appConfig)
        }

    /**
     * The four domains stay empty until areaHosts is assigned a list holding the matching tag.
     */
    var bizDomain: String = ""

    var techDomain: String = ""

    var autoDomain: String = ""

    var balanceDomain: String = ""

    private var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()

    private var eventBlackMap: Map<String, EventBlackEntity> = emptyMap()

    fun getEventRules(): Map<String, EventRuleEntity> = eventRuleMap

    fun getEventBlackList(): Map<String, EventBlackEntity> = eventBlackMap

    /**
     * 将云控下发的参数进行裁决
     */
    private fun clampConfig(appConfig: AppConfigEntity): AppConfigEntity {
        with(appConfig) {
            // Each field is capped at its upper bound first and raised to its lower bound second,
            // so if a lower bound ever exceeded its upper bound, the lower one would win. The
            // instance passed in is changed in place and returned.
            if (uploadIntervalCount > Constants.UploadStrategy.flushBatchSize) {
                uploadIntervalCount = Constants.UploadStrategy.flushBatchSize
            }
            if (uploadIntervalCount < Constants.UploadStrategy.minFailCount) {
                uploadIntervalCount = Constants.UploadStrategy.minFailCount
            }
            if (uploadIntervalTime > Constants.UploadStrategy.flushInterval) {
                uploadIntervalTime = Constants.UploadStrategy.flushInterval
            }
            if (uploadIntervalTime < Constants.UploadStrategy.shortTimeout) {
                uploadIntervalTime = Constants.UploadStrategy.shortTimeout
            }
            if (hashTimeFrom > Constants.UploadStrategy.cloudInterval) {
                hashTimeFrom = Constants.UploadStrategy.cloudInterval
            }
            if (hashTimeFrom < Constants.UploadStrategy.cacheTimeout) {
                hashTimeFrom = Constants.UploadStrategy.cacheTimeout
            }
            if (hashTimeUntil > Constants.UploadStrategy.cloudInterval) {
                hashTimeUntil = Constants.UploadStrategy.cloudInterval
            }
            if (hashTimeUntil < Constants.UploadStrategy.cacheTimeout) {
                hashTimeUntil = Constants.UploadStrategy.cacheTimeout
            }
            if (hashUploadIntervalCount > Constants.UploadStrategy.cloudBatchSize) {
                hashUploadIntervalCount = Constants.UploadStrategy.cloudBatchSize
            }
            if (hashUploadIntervalCount < Constants.UploadStrategy.maxCacheCount) {
                hashUploadIntervalCount = Constants.UploadStrategy.maxCacheCount
            }
        }

        return appConfig
    }

    var areaHosts: List<AreaHostEntity> = emptyList()
        set(list) {
            for (areaHost in list) {
                // Tags match regardless of case and surrounding spaces, so " biz" sets bizDomain.
                // If a tag repeats, the last entry wins, and a domain whose tag is absent keeps
                // its earlier value.
                when (areaHost.l().trim().toUpperCase(Locale.ROOT)) {
                    bizTag -> {
                        //biz
                        bizDomain = areaHost.j()
                    }
                    techTag -> {
                        //tech
                        techDomain = areaHost.j()
                    }
                    autoTag -> {
                        //auto
                        autoDomain = areaHost.j()
                    }
                    balanceTag -> {
                        //balance
                        balanceDomain = areaHost.j()
                    }
                    else -> {
                        logger.d(logTag, "globalDomain tag not in [BIZ,TECH,AUTO,BALANCE]")
                    }
                }
            }
            field = list
        }

    fun setEventBlackList(blackEventList: List<EventBlackEntity>) {
        // An empty list leaves the previous map in place, so an update carrying no entries cannot
        // clear the blacklist.
        if (blackEventList.isEmpty()) return
        val eventList = ConcurrentHashMap<String, EventBlackEntity>()
        blackEventList.forEach {
            // An entry with eventType A and eventId B is stored under "A_B"; a later entry with
            // the same pair replaces an earlier one.
            eventList["${it.eventType}_${it.eventId}"] = it
        }
        eventBlackMap = eventList
    }

    fun setEventRules(eventRuleList: List<EventRuleEntity>) {
        // Same rules as the blacklist: empty input is ignored and the map is replaced as a whole.
        if (eventRuleList.isEmpty()) return
        val eventList = ConcurrentHashMap<String, EventRuleEntity>()
        eventRuleList.forEach {
            eventList["${it.eventType}_${it.eventId}"] = it
        }
        eventRuleMap = eventList
    }
}
