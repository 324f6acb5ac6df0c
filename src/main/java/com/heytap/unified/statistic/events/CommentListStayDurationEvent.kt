/*
 * Defines the event that records how long a user stays on the comment list. Its nested provider
 * reports a fixed ID under the comment category and declares key names for the timing and page
 * values.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 获取评论列表用户停留时长
 */
class CommentListStayDurationEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "get_comment_list_stay_duration"
        const val category = "category_comment"
    }

    init {
        // Attaching the provider in init fixes the ID and category for each instance.
        setDataProviderImpl(CommentListStayDurationEventDataProviderImpl())
    }

    class CommentListStayDurationEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * The stored key is the short form "dur", not "duration", so any value under it must
             * use exactly this spelling.
             */
            const val durationKey = "dur"
            const val loadingTimeKey = "loadingTime"
            const val readingProgressKey = "readingProgress"
            /**
             * Same page-type key string as the list exposure and long-press events.
             */
            const val commentPageTypeKey = "commentPageType"
        }
    }
}
