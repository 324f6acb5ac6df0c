package com.heytap.store.base.core.util.statistics

import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean

/**
 * Carries the attribution parameters of a deep link into the statistics: the utm_* query values
 * become the stored latest UTM record ("statistics_utm", read when sharing) and, with the user
 * source values us/um/uc/ut, super properties of every later event.
 */
object DeepLinkParamsUtil {

    private const val KEY_STATISTICS_UTM = "statistics_utm"
    private val UTM_KEYS = listOf("utm_source", "utm_medium", "utm_campaign", "utm_term")
    private val SOURCE_KEYS = listOf("us", "um", "uc", StatisticsUtil.UT)

    /**
     * Reads the attribution values of a link's query [params]. A non-empty [ut] replaces the
     * link's own ut. A link with no utm value leaves the stored record as it was.
     */
    @JvmStatic
    fun parse(params: Map<String, String>?, ut: String?) {
        if (params == null) {
            return
        }
        val utm = UTM_KEYS.associateWith { params[it].orEmpty() }
        if (utm.values.any { it.isNotEmpty() }) {
            val bean = UtmBean(
                latest_utm_source = utm["utm_source"],
                latest_utm_medium = utm["utm_medium"],
                latest_utm_campaign = utm["utm_campaign"],
                latest_utm_term = utm["utm_term"]
            )
            SpUtil.putString(KEY_STATISTICS_UTM, GsonUtils.toJsonString(bean))
            bean.latest_utm_source?.let { StatisticsUtil.registerSuperProperties("latest_utm_source", it) }
            bean.latest_utm_medium?.let { StatisticsUtil.registerSuperProperties("latest_utm_medium", it) }
            bean.latest_utm_campaign?.let { StatisticsUtil.registerSuperProperties("latest_utm_campaign", it) }
            bean.latest_utm_term?.let { StatisticsUtil.registerSuperProperties("latest_utm_term", it) }
        }
        for (key in SOURCE_KEYS) {
            val value = if (key == StatisticsUtil.UT && !ut.isNullOrEmpty()) ut else params[key]
            if (!value.isNullOrEmpty()) {
                StatisticsUtil.registerSuperProperties(key, value)
            }
        }
    }

    /** Sets the given values (from an RN page) as super properties; null values are skipped. */
    @JvmStatic
    fun updateSensorParams(params: HashMap<String, Any>?) {
        params?.forEach { (key, value: Any?) ->
            if (value != null) {
                StatisticsUtil.registerSuperProperties(key, value.toString())
            }
        }
    }
}
