/*
 * Defines a statistics event that attaches its own data provider at construction; the provider
 * answers category and event-id queries from the outer companion constants. The nested companion
 * holds parameter key names and a module code. TopicListStayDurationEvent carries the same eventId
 * and eventDate values.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowStayDurationEvent: UnifiedStatEvent() {
    companion object {
        const val eventId = "10001"
        const val eventDate = "20211004"
    }

    init {
        // Each instance gets a fresh provider here, so nothing has to be configured before the
        // event is used.
        setDataProviderImpl(TopicFollowStayDurationEventDataProviderImpl())
    }

    class TopicFollowStayDurationEventDataProviderImpl: AbstractTopicEventDataProvider() {
        override fun getCategory(): String {
            return eventId
        }

        override fun getEventId(): String {
            return eventDate
        }

        companion object {
            const val moduleKey = "module"
            const val moduleCode = "104"
            const val durationKey = "dur"
            const val topicListKey = "topicList"
            const val locIdKey = "locId"
            const val topicIdKey = "topicId"
            const val topicSourceKey = "topicSource"
            const val followIdKey = "followId"
        }
    }
}
