/*
 * Statistics event for a comment delete that failed. Construction attaches a provider that reports
 * the comment category and "delete_comment_failed" from the outer companion. Its key names add
 * errorMsg and errorCode to the reply flag, page type and the ids and content of the comment and
 * reply.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class DeleteCommentFailedEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(DeleteCommentFailedEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "delete_comment_failed"
    }

    /**
     * Nested rather than inner, so it reads the outer companion constants without holding a
     * reference to an event instance.
     */
    class DeleteCommentFailedEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val isReplyKey = "isReply"

            const val errorMsgKey = "errorMsg"

            const val errorCodeKey = "errorCode"

            const val strIdKey = "strId"

            const val commentIdKey = "commentId"

            const val commentContentKey = "commentContent"

            const val replyIdKey = "replyId"

            const val replyContentKey = "replyContent"

            const val commentPageTypeKey = "commentPageType"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
