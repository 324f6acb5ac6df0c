package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Class encapsulates the event for when content loading succeeded.
 *
 */
class TopicContentLoadSuccessEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(TopicContentLoadSuccessEventDataProviderImpl())
    }

    /**
     * Paired with TopicContentLoadFailedEvent under category "10001"; only eventName separates
     * success from failure.
     */
    companion object {
        // category
        const val category = "10001"
        // eventName
        const val eventName = "20211002"
    }

    /**
     * Data provider for the TopicContentLoadSuccessEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentLoadSuccessEventDataProviderImpl : AbstractTopicEventDataProvider() {

        /**
         * Returns the outer eventName, since the nested companion declares only keys and the
         * module value.
         */
        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        companion object {
            // Key for the module
            const val moduleKey = "module"
            /**
             * This is a module value, not a key, and is kept equal to the other TopicContent
             * events. topicId and topicSource are not declared here, though the failed event has
             * them.
             */
            const val moduleId = "105"
            // Key for costTime
            const val costTimeKey = "costTime"
            // Key for topicList
            const val topicListKey = "topicList"
            // Key for contentId
            const val contentIdKey = "contentId"
            // Key for contentSource
            const val contentSourceKey = "contentSource"
            // Key for contentTitle
            const val contentTitleKey = "contentTitle"
            // Key for contentUrl
            const val contentUrlKey = "contentUrl"
            // Key for contentType
            const val contentTypeKey = "contentType"
            // Key for contentMedia
            const val contentMediaKey = "contentMedia"
        }
    }
}
