/*
 * Statistics event for deleting a comment topic; unlike the comment events, its category is
 * "category_topic". Construction attaches a provider that returns that category and
 * "delete_comment_topic", and topicId is its only declared key name.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class DeleteCommentTopicEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(DeleteCommentTopicEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_topic"

        const val eventName = "delete_comment_topic"
    }

    class DeleteCommentTopicEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val topicIdKey = "topicId"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
