package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 统计事件，点赞评论会调用该事件对象
 */
class ThumbUpCommentEvent : UnifiedStatEvent() {
    /**
     * Attached in init, before any caller can hold the event.
     */
    init {
        setDataProviderImpl(ThumbUpCommentEventDataProviderImpl())
    }

    /**
     * Uses its own category_thumb_up, unlike ReCancelDeleteCommentEvent and SelectGifEvent, which
     * use category_comment.
     */
    companion object {
        // 类别
        const val category = "category_thumb_up"
        // 事件名称
        const val eventName = "thumb_up_comment"
    }

    /**
     * Data provider for the ThumbUpCommentEvent, responsible for providing the data for the statistic event
     *
     */
    class ThumbUpCommentEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getEventId(): String {
            return eventName
        }

        override fun getCategory(): String {
            return category
        }

        /**
         * Reuses the report events' strings for isReply, strId and the comment/reply fields, and
         * adds thumbupCount.
         */
        companion object {
            // 是否是回复
            const val isReplyKey = "isReply"

            // 要点赞的 comment/reply 的 id
            const val strIdKey = "strId"

            // 被点赞的评论的id
            const val commentIdKey = "commentId"

            // 评论内容
            const val commentContentKey = "commentContent"

            // 被点赞的回复的 id
            const val replyIdKey = "replyId"

            // 回复内容
            const val replyContentKey = "replyContent"

            // 点赞总数
            const val thumbupCountKey = "thumbupCount"
        }
    }
}
