/*
 * Defines the statistics event for how long a picture stays visible on the topic follow page. The
 * init block attaches a new nested provider that returns category 10001 and event id 20211021. It
 * declares module 104 keys, with durKey naming the duration field.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowPicStayDurationEvent : UnifiedStatEvent() {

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
        setDataProviderImpl(TopicFollowPicStayDurationEventDataProviderImpl())
    }


    /**
     * Matches the detail-page picture stay provider in category and event id. It differs in
     * moduleCode, 104 instead of 103, and in lacking the tab key.
     */
    class TopicFollowPicStayDurationEventDataProviderImpl : AbstractTopicEventDataProvider() {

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

            const val ownerIdKey = "ownerId"

            const val followIdKey = "followId"

            const val contentUrlKey = "contentUrl"

            const val durKey = "dur"
        }

        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211021"
        }

    }

}
