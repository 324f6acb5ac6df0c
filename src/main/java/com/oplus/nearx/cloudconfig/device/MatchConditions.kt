package com.oplus.nearx.cloudconfig.device

import android.content.Context

/**
 * The conditions a config update is matched on: this process, the device and the app build.
 */
data class MatchConditions(
        val processName: String = "",
        val osv: String = "",
        val brand: String = "",
        val buildNumber: String = "0",
        val channel: String = "0",
        val region: String = "",
        val modelNumber: String = "",
        val updateType: Int = 0,
        val params: MutableMap<String, String> = mutableMapOf()
) {
    @Transient
    private var context: Context? = null

    /** The app's own parameters, sent beside the fixed conditions. */
    val customParams: Map<String, String>
        get() = params

    fun attachContext(context: Context) {
        this.context = context
    }

    /** Every condition by name, the custom parameters last (they don't replace fixed names). */
    fun conditionMap(): Map<String, String> {
        val map = linkedMapOf(
                "processName" to processName,
                "osv" to osv,
                "brand" to brand,
                "buildNumber" to buildNumber,
                "channel" to channel,
                "region" to region,
                "modelNumber" to modelNumber,
                "updateType" to updateType.toString()
        )
        params.forEach { (key, value) -> map.putIfAbsent(key, value) }
        return map
    }

    fun conditionString(): String = conditionMap().entries.joinToString("&") { "${it.key}=${it.value}" }
}
