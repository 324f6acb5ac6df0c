/*
 * Identifies one product build by its product, channel, build number, region, adg and custom
 * parameters, and data-class equality compares all six.
 */
package com.oplus.nearx.cloudconfig.device

import java.util.concurrent.ConcurrentHashMap

data class BuildKey(
        val productId: String,
        val channelId: String = "0",
        val buildNo: String = "0",
        val region: String,
        val adg: String = "0",
        val customParams: MutableMap<String, String> = ConcurrentHashMap()
)
