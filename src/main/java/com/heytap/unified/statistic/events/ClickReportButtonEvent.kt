/*
 * Defines the statistic event for tapping the report button on a comment. Its nested provider
 * files it under the report category rather than the comment category.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-举报按钮统计事件
 */
class ClickReportButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_report_button"
        const val category = "category_report"
    }

    init {
        // Attaching the provider in init binds the report category and this event ID to every
        // instance.
        setDataProviderImpl(ClickReportButtonEventDataProviderImpl())
    }

    class ClickReportButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
