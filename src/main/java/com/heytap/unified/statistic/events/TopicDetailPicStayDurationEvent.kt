/*
 * Defines the statistics event for how long a picture stays on screen on the topic detail page.
 * Its init block installs a fresh nested provider that reports category 10001 and event id
 * 20211021. The provider declares module 103 keys, and durKey is the one that sets it apart from
 * the picture slide keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicDetailPicStayDurationEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10001"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211021"
    }

    init {
        setDataProviderImpl(TopicDetailPicStayDurationEventDataProviderImpl())
    }

    class TopicDetailPicStayDurationEventDataProviderImpl : AbstractTopicEventDataProvider() {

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

            const val ownerIdKey = "ownerId"

            const val followIdKey = "followId"

            const val contentUrlKey = "contentUrl"

            const val durKey = "dur"
        }

        /**
         * Category 10001 is shared with the picture load events and the page stay event. The
         * getEventId value below is the literal copied from eventDate, not a reference to it.
         */
        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211021"
        }

    }

}
