/*
 * Builds the CloudProductInfo requests (app id, product id, config code) used to fetch an app's
 * remote settings. Per-app config, ban list and event rules share one product id made from the app
 * id, with a "_test" suffix in test mode, and differ only by config code. Global config and domain
 * lookups use fixed product ids shared by all apps.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudProductInfo

internal object CloudProductInfoHelper {

    const val compassPrefix = "compass_"

    const val compassFormat = "compass_%s"

    const val compassTestFormat = "compass_%s_test"

    const val eventRuleFormat = "BUSINESS_%s_EventRule_V3"

    const val banListFormat = "BUSINESS_%s_BanList_V3"

    const val configFormat = "BUSINESS_%s_CONFIG"

    const val domainFormat = "BUSINESS_%s_DOMAIN"

    const val domainTestFormat = "BUSINESS_%s_DOMAIN_TEST"

    const val globalDomainProductId = "global-domain_1281"

    internal fun buildConfigInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // For appId 123 this gives "compass_123", or "compass_123_test" when isTest is true, and
        // the matching config code is "BUSINESS_123_CONFIG".
        val proId = if (isTest) String.format(compassTestFormat, appId) else String.format(compassFormat, appId)
        val config = String.format(configFormat, appId)
        return CloudProductInfo(appId, proId, config)
    }

    internal fun buildBanListInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        val proId = if (isTest) String.format(compassTestFormat, appId) else String.format(compassFormat, appId)
        val config = String.format(banListFormat, appId)
        return CloudProductInfo(appId, proId, config)
    }

    internal fun buildEventRuleInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        val proId = if (isTest) String.format(compassTestFormat, appId) else String.format(compassFormat, appId)
        val config = String.format(eventRuleFormat, appId)
        return CloudProductInfo(appId, proId, config)
    }

    internal fun buildGlobalConfigInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // Only the config code depends on isTest here; the product id is the same fixed string in
        // both modes.
        val config = if (isTest) "TrackGlobalConfig3_test" else "TrackGlobalConfig3"
        return CloudProductInfo(appId, "50351", config)
    }

    fun buildDomainInfo(appId: Long, isTest: Boolean = false): CloudProductInfo {
        // For appId 123 the code is "BUSINESS_123_DOMAIN", or "BUSINESS_123_DOMAIN_TEST" in test
        // mode, always under globalDomainProductId.
        val config = if (isTest) String.format(domainTestFormat, appId) else String.format(domainFormat, appId)
        return CloudProductInfo(appId, globalDomainProductId, config)
    }
}
