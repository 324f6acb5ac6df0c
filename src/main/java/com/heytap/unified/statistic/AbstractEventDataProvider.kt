/*
 * Builds string parameter maps for unified statistics events by merging a bundle's extras with an
 * optionally attached UnifiedStatBaseData. Subclasses inherit the base-data holder and may replace
 * how the two sources are combined.
 */
package com.heytap.unified.statistic

import com.heytap.unifiedstatistic.IUnifiedEventDataProvider
import com.heytap.unifiedstatistic.UnifiedDataBundle

abstract class AbstractEventDataProvider : IUnifiedEventDataProvider {

    private var statBaseData: UnifiedStatBaseData? = null

    fun getBaseData(): UnifiedStatBaseData? {
        return statBaseData
    }

    fun updateBaseData(baseData: UnifiedStatBaseData?) {
        statBaseData = baseData
    }

    fun setBaseData(baseData: UnifiedStatBaseData) {
        statBaseData = baseData
    }

    /**
     * Each extra is stringified with toString(), so a null value becomes "null". Base-data entries
     * are put afterwards and overwrite an extra with the same key.
     */
    override fun getParams(bundle: UnifiedDataBundle): Map<String, String> {
        val extras = bundle.extras
        val params: MutableMap<String, String> = HashMap<String, String>()
        extras?.keys?.forEach { params[it] = extras[it].toString() }
        statBaseData?.toMap()?.let { params.putAll(it) }
        return params
    }
}
