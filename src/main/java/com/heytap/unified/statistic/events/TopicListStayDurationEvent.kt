/*
 * Defines a statistics event whose constructor attaches a provider that reads category and event
 * id from the outer companion constants. Its eventId and eventDate equal those of
 * TopicFollowStayDurationEvent, and only the nested moduleCode values differ between the two.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicListStayDurationEvent: UnifiedStatEvent() {
    companion object {
        const val eventId = "10001"
        const val eventDate = "20211004"
    }

    init {
        setDataProviderImpl(TopicListStayDurationEventDataProviderImpl())
    }

    class TopicListStayDurationEventDataProviderImpl: AbstractTopicEventDataProvider() {
        override fun getCategory(): String {
            return eventId
        }

        override fun getEventId(): String {
            return eventDate
        }

        companion object {
            const val moduleKey = "module"
            const val moduleCode = "102"
            const val durationKey = "dur"
            const val topicListKey = "topicList"
        }
    }
}
