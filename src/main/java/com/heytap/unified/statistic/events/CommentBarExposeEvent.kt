/*
 * Defines the exposure event for the comment bar shown with the comment list. Its nested provider
 * reports a fixed ID under the comment category and declares a key for the behavior source.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论列表-评论栏曝光统计事件
 */
class CommentBarExposeEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "comment_bar_expose"
        const val category = "category_comment"
    }

    init {
        // Set in init so that every instance reports the same event ID and category.
        setDataProviderImpl(CommentBarExposeEventDataProviderImpl())
    }

    class CommentBarExposeEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Same key string as the failed-send event's behavior source key, so both events use
             * one field name for it.
             */
            const val behaviorSourceKey = "behaviorSource"
        }
    }
}
