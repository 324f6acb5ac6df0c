/*
 * Builds cloud config descriptors for an app's auto-track and visual settings. Both use the same
 * product id, which is "compass_" plus the app id, with "_test" added when isTest is set. They
 * differ only in the config code.
 */
package com.oplus.nearx.track.autoevent.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudProductInfo

object AutoEventCloudProductInfoHelper {

    const val PRODUCT_ID_PREFIX = "compass_"

    const val PRODUCT_ID = "$PRODUCT_ID_PREFIX%s"
    const val PRODUCT_ID_TEST = "$PRODUCT_ID_PREFIX%s_test"
    const val AUTO_TRACK_CONFIG = "BUSINESS_%s_AUTO_TRACK"
    const val VISUAL_CONFIG = "BUSINESS_%s_VISUAL_AUTO_TRACK"

    /**
     * For appId 123 this gives product id "compass_123", or "compass_123_test" when isTest, and
     * config code "BUSINESS_123_AUTO_TRACK".
     */
    internal fun getAutoTrackConfig(appId: Long, isTest: Boolean = false): CloudProductInfo {
        return CloudProductInfo(appId,
                if (isTest) PRODUCT_ID_TEST.format(appId) else PRODUCT_ID.format(appId),
                AUTO_TRACK_CONFIG.format(appId))
    }

    internal fun getVisualConfig(appId: Long, isTest: Boolean = false): CloudProductInfo {
        return CloudProductInfo(appId,
                if (isTest) PRODUCT_ID_TEST.format(appId) else PRODUCT_ID.format(appId),
                VISUAL_CONFIG.format(appId))
    }
}
