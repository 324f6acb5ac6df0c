/*
 * Defines the statistics event for time spent on the topic detail page. The init block installs a
 * nested provider that returns category 10001 and event id 20211004. Its key set is smaller than
 * the per-picture events: module, tab, dur and topicList.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 话题详情页面单次驻留时长数据
 */
class TopicDetailStayDurationEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10001"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211004"
    }


    init {
        setDataProviderImpl(TopicDetailStayDurationEventDataProviderImpl())
    }


    class TopicDetailStayDurationEventDataProviderImpl: AbstractTopicEventDataProvider() {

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

            const val durKey = "dur"

            /**
             * This is the only topic detail provider here that declares topicListKey. It declares
             * no topicId, locId or contentUrl keys.
             */
            const val topicListKey = "topicList"
        }

        override fun getCategory(): String {
            return "10001"
        }

        override fun getEventId(): String {
            return "20211004"
        }
    }

}
