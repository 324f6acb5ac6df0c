/*
 * Statistics event for committing a report. Construction attaches a nested provider whose
 * getCategory and getEventId return the companion constants "category_report" and "commit_report";
 * no parameter key names are declared.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class CommitReportEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(CommitReportEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_report"

        const val eventName = "commit_report"
    }

    class CommitReportEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName

    }
}
