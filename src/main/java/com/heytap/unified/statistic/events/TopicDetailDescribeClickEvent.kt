package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，点击专题描述图标位置埋点
 */
class TopicDetailDescribeClickEvent : UnifiedStatEvent() {
    /**
     * Attached in init, so every instance already has its provider.
     */
    init {
        setDataProviderImpl(TopicDetailDescribeClickEventDataProviderImpl())
    }

    /**
     * This is the only event here in category "10002".
     */
    companion object {
        // 类别
        const val category = "10002"
        // 事件名称
        const val eventName = "20211010"
    }

    /**
     * Data provider for the TopicDetailDescribeClickEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicDetailDescribeClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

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
             * Same module value as TopicDetailBackBtnClickEvent. It declares topicId, topicSource,
             * locId and contentSource, without the other content keys.
             */
            const val moduleId = "103"
            // locId
            const val locIdKey = "locId"
            // 专题 ID
            const val topicIdKey = "topicId"
            // 专题来源
            const val topicSourceKey = "topicSource"
            // 来源
            const val contentSourceKey = "contentSource"
        }
    }
}
