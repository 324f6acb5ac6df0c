/*
 * Defines the statistic event for a click on the comment entry of a content page. The event
 * installs its own provider at construction, and that provider reports the category and event name
 * declared just below. The provider's companion holds the attribute key names, including topic
 * keys that the back-click event does not declare.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，用于评论入口点击埋点
 */
class TopicContentCommentBtnClickEvent : UnifiedStatEvent() {
    init {
        // Without this call the event would have no provider to supply its id and category.
        setDataProviderImpl(TopicContentCommentBtnClickEventDataProviderImpl())
    }

    companion object {
        // 类别
        const val category = "10003"
        // 事件名称
        const val eventName = "20211013"
    }

    /**
     * Data provider for the TopicContentCommentBtnClickEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentCommentBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

        /**
         * Returns the outer constant, so renaming or changing eventName changes the reported id as
         * well.
         */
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
             * Uses the same module value as the other content-page events in this package.
             */
            const val moduleId = "105"
            // 专题 ID
            const val topicIdKey = "topicId"
            // 专题来源
            const val topicSourceKey = "topicSource"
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
