/*
 * Defines the statistic event for tapping the quick-comment button, reporting a fixed event ID
 * under the comment category through a nested provider.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-快评统计事件
 */
class ClickCommentFastButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_fast_button"
        const val category = "category_comment"
    }

    init {
        // Done in init so that every constructed event already carries its provider; the provider
        // reads the companion constants rather than instance state.
        setDataProviderImpl(ClickCommentFastButtonEventDataProviderImpl())
    }

    class ClickCommentFastButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
