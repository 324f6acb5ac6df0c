/*
 * Defines the statistic event for tapping a comment's reply button, with a nested provider giving
 * the fixed event ID and the comment category.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-回复按钮统计事件
 */
class ClickReplyButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_reply_button"
        const val category = "category_comment"
    }

    init {
        // Set in init so that every instance reports these identifiers without extra
        // configuration.
        setDataProviderImpl(ClickReplyButtonEventDataProviderImpl())
    }

    class ClickReplyButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
