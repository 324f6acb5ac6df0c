/*
 * Defines the statistics event for the share button on the topic follow page. Constructing an
 * instance installs a nested provider reporting category 10003 and event id 20211023. The provider
 * declares module 104 key names for location, topic, topic source and follow id.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowShareBtnClickEvent:
    UnifiedStatEvent() {
    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10003"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211023"
    }

    init {
        setDataProviderImpl(TopicFollowShareBtnClickEventDataProviderImpl())
    }

    class TopicFollowShareBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {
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
         * Category 10003 is shared by every follow-page click provider shown. The event id literal
         * 20211023 returned below is what distinguishes this share click from the comment, back
         * and more-action clicks.
         */
        override fun getCategory(): String {
            return "10003"
        }

        override fun getEventId(): String {
            return "20211023"
        }
    }
}
