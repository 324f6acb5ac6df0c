package com.heytap.store.business.marketing.util

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean

/**
 * Sends [bean] as the statistics event [eventName] (e.g. "storeapp_ad_clk").
 */
fun trackSensorsEvent(bean: SensorsBean, eventName: String) {
    StatisticsUtil.sensorsStatistics(eventName, bean)
}
