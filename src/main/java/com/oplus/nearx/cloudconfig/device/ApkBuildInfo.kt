/*
 * Describes this app's build (channel, build number, region, adg and custom parameters) and turns
 * it into a BuildKey for a given product.
 */
package com.oplus.nearx.cloudconfig.device

import java.util.concurrent.ConcurrentHashMap

data class ApkBuildInfo @JvmOverloads constructor(
        val channelId: String = "0",
        val buildNo: String = "0",
        val region: String = "",
        val adg: Int = 0,
        val customParams: MutableMap<String, String> = ConcurrentHashMap()
) {
    var productId: String = ""

    fun toBuildKey(productId: String): BuildKey {
        // Uses the productId argument rather than the property, turns adg into its decimal string,
        // and passes the same customParams map object on.
        return BuildKey(productId, channelId, buildNo, region, adg.toString(), customParams)
    }
}
