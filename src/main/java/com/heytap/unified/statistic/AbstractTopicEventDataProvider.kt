/*
 * Builds topic event parameters from a bundle's extras plus only the common base-data keys listed
 * in UnifiedStatKey, rather than the whole base-data map.
 */
package com.heytap.unified.statistic

import com.heytap.unifiedstatistic.UnifiedDataBundle

abstract class AbstractTopicEventDataProvider : AbstractEventDataProvider() {

    override fun getParams(bundle: UnifiedDataBundle): Map<String, String> {
        val extras = bundle.extras
        val params: MutableMap<String, String> = HashMap<String, String>()
        extras?.keys?.forEach { params[it] = extras[it].toString() }
        val baseData = getBaseData()
        if (baseData != null) {
            val baseBundle = baseData.toMap()
            if (baseBundle != null) {
                // Every common key is written once base data is set, and absent ones become "".
                // toMap never produces "serverTime", so that key is always "" here, and it
                // overrides any extra of the same name.
                for (key in UnifiedStatKey.commonKeys) {
                    val value = baseBundle[key] ?: ""
                    params[key] = value
                }
            }
        }
        return params
    }

}
