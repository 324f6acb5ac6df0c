/*
 * Defines the statistics event for a picture that loaded successfully on the topic detail page.
 * The init block attaches a new nested provider to each instance. The provider returns category
 * 10001 with event id 20211018 and declares the keys for module 103.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicDetailPicLoadSuccessEvent : UnifiedStatEvent() {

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
        setDataProviderImpl(TopicDetailPicLoadSuccessDataProviderImpl())
    }


    /**
     * Declares the same keys as the detail-page load failure provider minus errorMsg and
     * errorCode. Both report category 10001, so their event ids, 20211018 here and 20211019 there,
     * are the strings that differ.
     */
    class TopicDetailPicLoadSuccessDataProviderImpl: AbstractTopicEventDataProvider() {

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

        }

        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211018"
        }
    }

}
