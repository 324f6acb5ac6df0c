/*
 * Defines the statistic event for a long press on a comment. Its nested provider reports a fixed
 * ID and the comment category, and it declares a key for the comment page type.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 长按评论点击
 */
class ClickCommentLongEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_long"
        const val category = "category_comment"
    }

    init {
        // Runs on construction, so the provider is always set before the instance is used.
        setDataProviderImpl(ClickCommentLongEventDataProviderImpl())
    }

    class ClickCommentLongEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Same key string as in the comment list exposure and stay-duration events, so their
             * page-type values share one field name.
             */
            const val commentPageTypeKey = "commentPageType"
        }
    }
}
