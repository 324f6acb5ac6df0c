/*
 * Defines the statistics event for the comment button on the topic follow page. The init block
 * attaches a new nested provider per instance. That provider returns category 10003 and event id
 * 20211013 and declares the module 104 keys for location, topic, topic source and follow id.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowCommentBtnClickEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10003"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211013"
    }

    init {
        setDataProviderImpl(TopicFollowCommentBtnClickEventDataProviderImpl())
    }

    class TopicFollowCommentBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {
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

        /**
         * The share and more-action providers declare the same four keys and also return category
         * 10003. Among them, only the event id literal differs, 20211013 in this provider.
         */
        override fun getCategory(): String {
            return "10003"
        }

        override fun getEventId(): String {
            return "20211013"
        }
    }

}
