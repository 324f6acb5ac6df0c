/*
 * Defines the statistic event for the back button on a topic detail page. It shares its category
 * and event name with TopicContentBackBtnClickEvent, and the provider installed at construction
 * returns them.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，专题详情点返回按钮统计事件
 */
class TopicDetailBackBtnClickEvent() : UnifiedStatEvent() {
    init {
        // Attaches a fresh provider to every new instance.
        setDataProviderImpl(TopicDetailBackBtnClickEventDataProviderImpl())
    }

    companion object {
        // 类别
        const val category = "10003"
        // 事件名称
        const val eventName = "20211005"
    }

    /**
     * Data provider for the TopicDetailBackBtnClickEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicDetailBackBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        companion object {
            // 埋点模块 ID（专题）
            const val moduleKey = "module"
            /**
             * This differs from the 105 used by the content-page back event, and it is the only
             * constant that separates the two.
             */
            const val moduleId = "103"

            // 资讯列表
            const val topicListKey = "topicList"
        }
    }
}
