/*
 * Provides a statistics event whose category and event id come from the mutable eventId and
 * eventDate fields rather than from fixed constants.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicStatEvent: UnifiedStatEvent() {
    var eventId = ""
    var eventDate = ""

    init {
        setDataProviderImpl(TopicStatEventDataProviderImpl())
    }

    /**
     * As an inner class, the provider reads the outer fields on every query, so the values
     * reported are whatever was last assigned.
     */
    internal inner class TopicStatEventDataProviderImpl: AbstractTopicEventDataProvider() {
        override fun getCategory(): String {
            return eventId
        }

        override fun getEventId(): String {
            return eventDate
        }
    }
}
