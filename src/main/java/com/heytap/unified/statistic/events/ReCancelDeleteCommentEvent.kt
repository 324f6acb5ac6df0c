package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，click 取消删除评论点击评论会调用事件对象，点击取消删除评论时上报该事件
 */
class ReCancelDeleteCommentEvent : UnifiedStatEvent() {
    /**
     * The provider is attached while the event is being constructed, so no instance exists without
     * it.
     */
    init {
        setDataProviderImpl(ReCancelDeleteCommentEventDataProviderImpl())
    }

    /**
     * Shares category_comment with SelectGifEvent, so eventName is what tells the two apart.
     */
    companion object {
        // 类别
        const val category = "category_comment"
        // 事件名称
        const val eventName = "delete_comment_recancel"
    }

    /**
     * Data provider for the ReCancelDeleteCommentEvent, responsible for providing the data for the statistic event
     *
     */
    class ReCancelDeleteCommentEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        companion object {
            // 评论页面类型
            const val commentPageTypeKey = "commentPageType"
        }
    }
}
