/*
 * Defines the statistic event for tapping the send-comment button, reporting a fixed event ID
 * under the comment category via a nested provider.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-发表评论
 */
class ClickCommentSendButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_send_button"
        const val category = "category_comment"
    }

    init {
        // Attaching the provider here means callers only construct the event; the ID and category
        // come from the companion.
        setDataProviderImpl(ClickCommentSendButtonEventDataProviderImpl())
    }

    class ClickCommentSendButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
