/*
 * Defines the exposure event for the comment list, reporting a fixed ID under the comment category
 * and declaring a key for the comment page type.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 评论列表曝光统计事件
 */
class CommentListExposeEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "get_comment_list_expose"
        const val category = "category_comment"
    }

    init {
        // Runs on construction, so the provider is in place before the instance is used.
        setDataProviderImpl(CommentListExposeEventDataProviderImpl())
    }

    class CommentListExposeEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Shares this key string with the long-press and stay-duration events, so page-type
             * values line up across all three events.
             */
            const val commentPageTypeKey = "commentPageType"
        }
    }
}
