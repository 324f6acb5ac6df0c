/*
 * Statistics event for a report reason list load that succeeded. The provider set in init returns
 * "category_report" and "get_report_reason_list_success", and costTime is its only declared key
 * name, as in the comment list success event.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReportReasonListSuccessEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(GetReportReasonListSuccessEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_report"

        const val eventName = "get_report_reason_list_success"
    }

    class GetReportReasonListSuccessEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val costTimeKey = "costTime"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
