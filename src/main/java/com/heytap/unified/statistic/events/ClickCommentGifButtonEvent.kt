/*
 * Defines the statistic event for tapping the GIF button in the comment box, with a nested
 * provider returning the fixed event ID and comment category.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-gif图片统计事件
 */
class ClickCommentGifButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_gif_button"
        const val category = "category_comment"
    }

    init {
        setDataProviderImpl(ClickCommentGifButtonEventDataProviderImpl())
    }

    /**
     * A nested class, not an inner one, so it needs no outer instance; it can still read the
     * companion constants directly.
     */
    class ClickCommentGifButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
