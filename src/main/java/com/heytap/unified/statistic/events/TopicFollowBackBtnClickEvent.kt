/*
 * Defines the statistics event for the back button on the topic follow page. Construction installs
 * a nested provider that reports category 10003 and event id 20211005. Like every follow-page
 * provider here, it uses module code 104 and not the 103 of the detail-page events.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 返回按钮点击事件
 */
class TopicFollowBackBtnClickEvent : UnifiedStatEvent() {

    companion object {
        /**
         * 统计事件码
         */
        const val eventId = "10003"

        /**
         * 事件日期编码
         */
        const val eventDate = "20211005"
    }

    init {
        setDataProviderImpl(TopicFollowBackBtnClickEventDataProviderImpl())
    }

    class TopicFollowBackBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

        companion object {
            /**
             * 模块字段
             */
            const val moduleKey = "module"
            /**
             * 模块
             */
            const val moduleCode = "104"

            /**
             * Declares only topicList and followId beyond the module pair. This differs from the
             * other 10003 click providers, which declare locId, topicId and topicSource.
             */
            const val topicListKey = "topicList"

            const val followIdKey = "followId"

        }

        override fun getCategory(): String {
            return "10003"
        }

        override fun getEventId(): String {
            return "20211005"
        }
    }
}
