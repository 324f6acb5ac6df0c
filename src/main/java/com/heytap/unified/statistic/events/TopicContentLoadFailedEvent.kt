package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Class encapsulates the event for when content loading failed.
 *
 */
class TopicContentLoadFailedEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(TopicContentLoadFailedEventDataProviderImpl())
    }

    /**
     * Shares "10001" with TopicContentLoadSuccessEvent. eventName "20211003" versus "20211002" is
     * the only marker of the outcome.
     */
    companion object {
        // Variable containing the category
        const val category = "10001"
        // Variable containing the event name
        const val eventName = "20211003"
    }

    /**
     * Data provider for the TopicContentLoadFailedEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentLoadFailedEventDataProviderImpl : AbstractTopicEventDataProvider() {

        /**
         * Resolves to the outer companion's eventName, not a nested constant.
         */
        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * Identifies the topic by topicId and topicSource plus error fields. The success event
         * declares costTime and content keys instead.
         */
        companion object {
            // Key for the module
            const val moduleKey = "module"
            // Constant for the module id
            const val moduleId = "105"
            // Key for topicId
            const val topicIdKey = "topicId"
            // Variable containing the source of the topic
            const val topicSourceKey = "topicSource"
            // Key for errorMsg
            const val errorMsgKey = "errorMsg"
            // Key for errorCode
            const val errorCodeKey = "errorCode"
        }
    }
}
