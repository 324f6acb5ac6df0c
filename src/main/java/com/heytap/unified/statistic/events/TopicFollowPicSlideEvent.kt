/*
 * Defines the statistics event for sliding through pictures on the topic follow page. Construction
 * installs a nested provider that answers category 10002 and event id 20211020. The provider
 * declares module 104 keys for location, topic, content, owner and follow id.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowPicSlideEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10002"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211020"
    }


    init {
        setDataProviderImpl(TopicFollowPicSlideEventDataProviderImpl())
    }


    class TopicFollowPicSlideEventDataProviderImpl : AbstractTopicEventDataProvider() {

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

            const val contentUrlKey = "contentUrl"

            const val ownerIdKey = "ownerId"

            const val followIdKey = "followId"
        }

        /**
         * Same category and event id as the detail-page slide provider. The shown difference is
         * moduleCode 104 here against 103 there, plus the tab key that only the detail provider
         * declares.
         */
        override fun getCategory(): String {
            return "10002"
        }

        override fun getEventId(): String {
            return "20211020"
        }

    }
}
