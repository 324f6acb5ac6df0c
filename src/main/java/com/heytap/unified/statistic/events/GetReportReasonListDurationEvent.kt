/*
 * Statistics event for time spent on the report reason list. Init attaches a provider that returns
 * "category_report" and "get_report_reason_list_stay_duration". Its key names are "dur" for the
 * stay and loadingTime for the load, so one event can carry both times.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReportReasonListDurationEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(GetReportReasonListDurationEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_report"

        const val eventName = "get_report_reason_list_stay_duration"

    }

    class GetReportReasonListDurationEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val durationKey = "dur"

            const val loadingTimeKey = "loadingTime"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
