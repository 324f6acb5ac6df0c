/*
 * Defines the statistic event for a back-button click on a content page. Constructing it installs
 * a provider that returns the event id and category from the outer companion, and the provider's
 * companion lists the attribute keys that callers fill in. The provider is a nested class rather
 * than an inner one, so it reads those constants without holding a reference to the event.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，点击内容点返回按钮统计事件
 */
class TopicContentBackBtnClickEvent() : UnifiedStatEvent() {
    init {
        // Runs on every construction, so each event instance carries its own new provider.
        setDataProviderImpl(TopicContentBackBtnClickEventDataProviderImpl())
    }

    companion object {
        // 类别
        const val category = "10003"
        // 事件名称
        const val eventName = "20211005"
    }

    /**
     * Data provider for the TopicContentBackBtnClickEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentBackBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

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
             * This is 105 here but 103 in TopicDetailBackBtnClickEvent, which has the same
             * category and event name. This value is the only one of the shared constants that
             * differs between the two back clicks.
             */
            const val moduleId = "105"

            // 资讯列表
            const val topicListKey = "topicList"

            // 资讯id
            const val contentIdKey = "contentId"

            // 资讯来源
            const val contentSourceKey = "contentSource"

            // 资讯标题
            const val contentTitleKey = "contentTitle"

            // 资讯地址
            const val contentUrlKey = "contentUrl"

            // 资讯类型
            const val contentTypeKey = "contentType"

            // 资讯媒体
            const val contentMediaKey = "contentMedia"
        }
    }
}
