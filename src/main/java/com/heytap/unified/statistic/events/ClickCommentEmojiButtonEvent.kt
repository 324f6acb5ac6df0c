/*
 * Defines the statistic event for tapping the comment emoji button; its nested provider supplies
 * the fixed event ID and the comment category.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-表情
 */
class ClickCommentEmojiButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_emoji_button"
        const val category = "category_comment"
    }

    init {
        // The provider is attached in init, so each new instance reports these constants without
        // any extra setup by the caller.
        setDataProviderImpl(ClickCommentEmojiButtonEventDataProviderImpl())
    }

    class ClickCommentEmojiButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
