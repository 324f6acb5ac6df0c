/*
 * Statistics event for time spent on the comment topic list. Init attaches a provider that reports
 * "category_topic" and "get_comment_topic_list_stay_duration"; its one key, durationKey, maps to
 * the short string "dur" rather than to the constant's own name.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetCommentTopicListStayDurEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(GetCommentTopicListStayDurEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_topic"

        const val eventName = "get_comment_topic_list_stay_duration"
    }

    class GetCommentTopicListStayDurEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val durationKey = "dur"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
