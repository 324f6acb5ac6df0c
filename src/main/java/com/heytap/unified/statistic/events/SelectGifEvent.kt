package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，点击评论内选择 Gif 图会调用事件对象
 */
class SelectGifEvent : UnifiedStatEvent() {
    init {
        setDataProviderImpl(SelectGifEventDataProviderImpl())
    }

    /**
     * Shares category_comment with ReCancelDeleteCommentEvent, so eventName is the only constant
     * separating them.
     */
    companion object {
        // 类别
        const val category = "category_comment"
        // 事件名称
        const val eventName = "click_comment_gif"
    }

    /**
     * Data provider for the SelectGifEvent, responsible for providing the data for the statistic event
     *
     */
    class SelectGifEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * This is the single key the event declares; it has no isReply or id keys.
         */
        companion object {
            // Gif 图 url
            const val gifUrlKey = "gifUrl"
        }
    }
}
