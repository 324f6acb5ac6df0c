/*
 * Statistics event for a comment delete that succeeded, built the same way as the failed one: init
 * attaches a provider returning "category_comment" and "delete_comment_success". The key names
 * match the failed event's, except that costTime stands where errorMsg and errorCode stand there,
 * so both outcomes can carry the same identifiers.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class DeleteCommentSuccessEvent: UnifiedStatEvent() {
    init {
        setDataProviderImpl(DeleteCommentSuccessEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "delete_comment_success"
    }

    class DeleteCommentSuccessEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val isReplyKey = "isReply"

            const val costTimeKey = "costTime"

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
