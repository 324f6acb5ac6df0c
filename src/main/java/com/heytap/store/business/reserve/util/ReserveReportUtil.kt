/*
 * Sends a ReserveSuccess analytics event built from a report's extra key-value pairs.
 */
package com.heytap.store.business.reserve.util

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.reserve.entity.ReserveReportData

object ReserveReportUtil {
    fun reportReserveSuccess(reportData: ReserveReportData) {
        // A null otherReportMap sends nothing; an empty one still sends the event, just with no
        // values set.
        reportData.otherReportMap?.let {
            SensorsBean().apply {
                it.forEach { pair ->
                    setValue(pair.first,pair.second)
                }
                StatisticsUtil.sensorsStatistics("ReserveSuccess",this)
            }
        }
    }
}
