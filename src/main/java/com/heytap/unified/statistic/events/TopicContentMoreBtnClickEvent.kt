/*
 * Defines the statistic event for a "more" button click on a content page. Its category matches
 * the comment and back clicks, and only its event name differs. Construction installs a nested
 * provider that returns these constants. The companion declares the same key names as
 * TopicContentCommentBtnClickEvent.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 更多按钮点击统计事件
 */
class TopicContentMoreBtnClickEvent : UnifiedStatEvent() {
    init {
        // Installing the provider here means each instance is ready to report as soon as it is
        // created.
        setDataProviderImpl(TopicContentMoreBtnClickEventDataProviderImpl())
    }

    companion object {
        // 类别
        const val category = "10003"
        // 事件名称
        const val eventName = "20211026"
    }

    /**
     * Data provider for the TopicContentMoreBtnClickEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentMoreBtnClickEventDataProviderImpl : AbstractTopicEventDataProvider() {

        /**
         * Reads the outer companion's eventName directly, which works because both are
         * compile-time constants.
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
             * Paired with moduleKey; it is the same value used by the other content-page events.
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
