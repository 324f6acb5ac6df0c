/*
 * Defines the statistic event that reports the stay duration on a detail page opened from a list.
 * It uses the same category as the expose and load events, not the click events. Construction
 * installs the provider, which returns these constants, and its companion names the duration key
 * together with the content keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractTopicEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 列表点击进入内容品类详情页停留时长
 */
class TopicContentStayDurationEvent : UnifiedStatEvent() {
    init {
        // This is the only place a provider is attached, so every instance reports under this id
        // and category.
        setDataProviderImpl(TopicContentStayDurationEventDataProviderImpl())
    }

    companion object {
        // 类别
        const val category = "10001"
        // 事件名称
        const val eventName = "20211004"
    }

    /**
     * Data provider for the TopicContentStayDurationEvent, responsible for providing the data for the statistic event
     *
     */
    class TopicContentStayDurationEventDataProviderImpl : AbstractTopicEventDataProvider() {

        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * Holds key names only; the values are supplied elsewhere by whoever reports the event.
         */
        companion object {
            // 埋点模块 ID（专题）
            const val moduleKey = "module"
            /**
             * Paired with moduleKey, as in the other content-page events; durKey carries the
             * duration, but its unit is not fixed here.
             */
            const val moduleId = "105"
            // 停留时长

            const val durKey = "dur"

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
