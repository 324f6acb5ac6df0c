/*
 * Describes one statistics event, a click in the topic detail index. The init block installs a
 * nested topic data provider. That provider reports the category and event id strings and declares
 * the field key names for module 103.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicDetailIndexClickEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10002"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211011"
    }

    init {
        setDataProviderImpl(TopicDetailIndexClickEventDataProviderImpl())
    }

    class TopicDetailIndexClickEventDataProviderImpl : AbstractTopicEventDataProvider() {
        companion object {
            /**
             * 模块字段
             */
            const val moduleKey = "module"
            /**
             * 模块
             */
            const val moduleCode = "103"

            const val locIdKey = "locId"

            const val topicIdKey = "topicId"

            const val topicSourceKey = "topicSource"
        }

        override fun getCategory(): String {
            return "10002"
        }

        /**
         * Returns the same literal as the outer eventDate, and getCategory returns the eventId
         * literal. The strings are repeated rather than referenced, so editing one side leaves the
         * other unchanged.
         */
        override fun getEventId(): String {
            return "20211011"
        }
    }
}
