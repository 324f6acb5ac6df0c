/*
 * Defines a statistics event that installs a provider at construction; the provider returns the
 * outer companion's eventId and eventDate when asked for category and event id. Its moduleCode
 * value matches the one in TopicListStayDurationEvent.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicListBackBtnClickEvent: UnifiedStatEvent() {
    companion object {
        const val eventId = "10003"
        const val eventDate = "20211005"
    }

    init {
        setDataProviderImpl(TopicListBackBtnClickEventDataProviderImpl())
    }

    class TopicListBackBtnClickEventDataProviderImpl: AbstractTopicEventDataProvider() {
        override fun getCategory(): String {
            return eventId
        }

        override fun getEventId(): String {
            return eventDate
        }

        companion object {
            const val moduleKey = "module"
            const val moduleCode = "102"
            const val topicListKey = "topicList"
        }
    }
}
