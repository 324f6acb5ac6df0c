/*
 * Defines the statistic event for tapping a topic in the comment list. It reports the topic
 * category rather than the comment category, and it declares a key name for a topic ID.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 评论列表点击话题
 */
class ClickCommentListTopicEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_list_topic"
        const val category = "category_topic"
    }

    init {
        // Attaching the provider in init ties this event ID and category to every instance.
        setDataProviderImpl(ClickCommentListTopicEventDataProviderImpl())
    }

    class ClickCommentListTopicEventDataProviderImpl: AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Key name for a topic ID value; the provider itself never reads it, so any value
             * under this key is supplied elsewhere.
             */
            const val topicIdKey = "topicId"
        }
    }
}
