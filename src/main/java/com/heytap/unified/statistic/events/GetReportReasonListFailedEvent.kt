/*
 * Statistics event for a report reason list load that failed. The provider set in init returns
 * "category_report" and "get_report_reason_list_failed", and declares errorMsg and errorCode as
 * key names, matching the comment list failure event.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReportReasonListFailedEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(GetReportReasonListFailedEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_report"

        const val eventName = "get_report_reason_list_failed"
    }

    class GetReportReasonListFailedEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {

            const val errorMsgKey = "errorMsg"

            const val errorCodeKey = "errorCode"

        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
