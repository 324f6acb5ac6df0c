/*
 * Defines the statistics event for a picture that loaded successfully on the topic follow page.
 * Each instance installs its own nested provider in init. The provider reports category 10001 with
 * event id 20211018 and declares the module 104 key names.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicFollowPicLoadSuccessEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10001"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211018"
    }


    init {
        setDataProviderImpl(TopicFollowPicLoadSuccessEventDataProviderImpl())
    }


    /**
     * Declares the follow-page failure keys without errorMsg and errorCode. Compared with the
     * detail-page success provider, it has no tab key and uses moduleCode 104.
     */
    class TopicFollowPicLoadSuccessEventDataProviderImpl: AbstractTopicEventDataProvider() {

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

        }

        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211018"
        }
    }

}
