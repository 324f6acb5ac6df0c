package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Event triggered when a topic content is exposed in the topic list
 *
 */
class TopicContentExposeEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(TopicContentExposeEventDataProviderImpl())
    }

    /**
     * Category "10001" groups this with the load and stay-duration events rather than the click
     * events.
     */
    companion object {
        // Category of the event
        const val category = "10001"
        // Name of the event
        const val eventName = "20211001"
    }

    /**
     * Data provider for the TopicContentExposeEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentExposeEventDataProviderImpl : AbstractTopicEventDataProvider() {
        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * Only the module key and value are declared here, with no content keys, unlike the load
         * and stay events.
         */
        companion object {
            // Key for the module
            const val moduleKey = "module"
            // Module id
            const val moduleId = "105"
        }
    }
}
