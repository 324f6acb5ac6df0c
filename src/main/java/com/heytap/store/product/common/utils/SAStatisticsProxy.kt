/*
 * Singleton IStatistics that passes every call unchanged to one shared SAStatistics instance. All
 * callers therefore share its user id, config, complete listeners and report switch.
 */
package com.heytap.store.product.common.utils

import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics
import com.heytap.store.platform.track.OnCompleteListener
import com.heytap.store.platform.track.StatisticsConfig
import com.heytap.store.platform.trackdomestic.SAStatistics

object SAStatisticsProxy : IStatistics {
    /**
     * Created when the object is first accessed and kept for the life of the process.
     */
    private val statistics = SAStatistics()

    override fun setUserId(userId: String) {
        statistics.setUserId(userId)
    }

    override fun addOnCompleteListener(listener: OnCompleteListener) {
        statistics.addOnCompleteListener(listener)
    }

    override fun setCanReport(isCanReport: Boolean) {
        statistics.setCanReport(isCanReport)
    }

    override fun <T> onEvent(event: String, data: EventData<T>) {
        statistics.onEvent(event,data)
    }

    override fun setConfig(config: StatisticsConfig) {
        statistics.setConfig(config)
    }

    override fun getId(): String {
        return statistics.getId()
    }

    override fun <T> trackEvent(event: String, data: EventData<T>) {
        statistics.trackEvent(event,data)
    }

    override fun flush() {
        statistics.flush()
    }

    override fun <T> reportEvent(event: String, data: EventData<T>) {
        statistics.reportEvent(event,data)
    }
}
