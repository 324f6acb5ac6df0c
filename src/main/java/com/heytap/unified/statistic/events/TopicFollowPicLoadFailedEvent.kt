/*
 * Defines the statistics event for a picture that failed to load on the topic follow page. The
 * init block installs a fresh nested provider that reports category 10001 and event id 20211019.
 * It declares module 104 keys, including errorMsg and errorCode for the failure details.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowPicLoadFailedEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10001"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211019"
    }


    init {
        setDataProviderImpl(TopicFollowPicLoadFailedEventDataProviderImpl())
    }


    /**
     * Returns the same category and event id as the detail-page failure provider. Its moduleCode
     * is 104 where that one uses 103, and it declares no tab key.
     */
    class TopicFollowPicLoadFailedEventDataProviderImpl : AbstractTopicEventDataProvider() {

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

            const val errorMsgKey = "errorMsg"

            const val errorCodeKey = "errorCode"
        }

        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211019"
        }
    }

}
