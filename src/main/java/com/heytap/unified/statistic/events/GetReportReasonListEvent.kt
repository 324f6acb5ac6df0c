/*
 * Statistics event for requesting the report reason list. Construction attaches a provider that
 * reports "category_report" and "get_report_reason_list" from the outer companion and declares no
 * parameter key names.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetReportReasonListEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(GetReportReasonListEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_report"

        const val eventName = "get_report_reason_list"
    }

    class GetReportReasonListEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
