/*
 * Defines the statistics event for a picture that failed to load on the topic detail page. Each
 * new instance installs its own nested provider in init. The provider reports category 10001 and
 * event id 20211019, and it declares the key names for module 103, including errorMsg and
 * errorCode.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class TopicDetailPicLoadFailedEvent : UnifiedStatEvent() {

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
        setDataProviderImpl(TopicDetailPicLoadFailedEventDataProviderImpl())
    }

    /**
     * The category and event id pair matches the follow-page picture load failure provider
     * exactly. In the shown code the two differ only in moduleCode, 103 here and 104 there, and in
     * the tab key that only this one declares.
     */
    class TopicDetailPicLoadFailedEventDataProviderImpl: AbstractTopicEventDataProvider() {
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
