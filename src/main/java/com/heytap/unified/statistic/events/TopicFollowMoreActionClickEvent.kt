/*
 * Defines the statistics event for the more-actions control on the topic follow page. Constructing
 * it installs a nested provider reporting category 10003 and event id 20211026. The provider
 * declares the same module 104 key names as the comment and share click events.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowMoreActionClickEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10003"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211026"
    }

    init {
        setDataProviderImpl(TopicFollowMoreActionClickEventDataProviderImpl())
    }

    class TopicFollowMoreActionClickEventDataProviderImpl : AbstractTopicEventDataProvider() {
        companion object {
            /**
             * 模块字段
             */
            const val moduleKey = "module"
            /**
             * 模块
             */
            const val moduleCode = "104"

            const val locIdKey = "locId"

            const val topicIdKey = "topicId"

            const val topicSourceKey = "topicSource"

            const val followIdKey = "followId"
        }

        override fun getCategory(): String {
            return "10003"
        }

        /**
         * Returns the eventDate literal, 20211026. This string is the only returned value that
         * separates this provider from the comment click provider, which returns 20211013.
         */
        override fun getEventId(): String {
            return "20211026"
        }
    }

}
