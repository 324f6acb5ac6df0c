/*
 * Defines the event for removing a like from a comment or reply, sent as cancel_thumb_up_comment
 * in category_thumb_up. This is the only event in this group with that category. The provider
 * attached in init supplies both constants.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 *    点击取消留言/回复点赞按钮
 */
class CancelThumbUpCommentEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_thumb_up"
        const val eventName = "cancel_thumb_up_comment"
    }

    init {
        this.setDataProviderImpl(CancelThumbUpCommentEventDataProviderImpl())
    }

    class CancelThumbUpCommentEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            /**
             * These seven parameter key names cover the reply flag, the string id, the comment id
             * and content, the reply id and content, and the like count.
             */
            const val isReplyKey = "isReply"
            const val strIdKey = "strId"
            const val commentIdKey = "commentId"
            const val commentContentKey = "commentContent"
            const val replyIdKey = "replyId"
            const val replyContentKey = "replyContent"
            const val thumbupCountKey = "thumbupCount"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
