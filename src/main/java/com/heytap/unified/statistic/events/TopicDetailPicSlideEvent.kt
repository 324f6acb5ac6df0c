/*
 * Defines the statistics event for sliding through pictures on the topic detail page. Construction
 * installs a nested topic provider that answers category 10002 and event id 20211020. The provider
 * also exposes key names for module 103 and for the tab, location, topic, content, owner and
 * follow fields.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicDetailPicSlideEvent : UnifiedStatEvent() {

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
        setDataProviderImpl(TopicDetailPicSlideEventDataProviderImpl())
    }

    class TopicDetailPicSlideEventDataProviderImpl : AbstractTopicEventDataProvider() {

        companion object {
            /**
             * 模块字段
             */
            const val moduleKey = "module"
            /**
             * 模块
             */
            const val moduleCode = "103"

            const val tabKey = "tab"

            const val locIdKey = "locId"

            const val topicIdKey = "topicId"

            const val topicSourceKey = "topicSource"

            const val contentUrlKey = "contentUrl"

            const val ownerIdKey = "ownerId"

            const val followIdKey = "followId"
        }

        /**
         * Category 10002 is also returned by the index click provider. Between the two, only the
         * event id differs: 20211020 here and 20211011 there.
         */
        override fun getCategory(): String {
            return "10002"
        }

        override fun getEventId(): String {
            return "20211020"
        }

    }
}
