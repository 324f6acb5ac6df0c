/*
 * Defines the event for dismissing the delete-comment dialog, reported as delete_comment_cancel
 * under category_comment. Its provider, attached in init, returns those constants, and
 * commentPageTypeKey names its one extra parameter key.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 点击取消删除留言弹窗
 */
class CancelDeleteCommentEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "delete_comment_cancel"
    }

    init {
        this.setDataProviderImpl(CancelDeleteCommentEventDataProviderImpl())
    }

    class CancelDeleteCommentEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val commentPageTypeKey = "commentPageType"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
