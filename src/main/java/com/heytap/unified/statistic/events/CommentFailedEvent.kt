/*
 * Defines the statistic event recorded when sending a comment fails. Its nested provider reports a
 * fixed ID under the comment category and declares the key names for the failure details.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 发送评论失败统计事件
 */
class CommentFailedEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "send_comment_failed"
        const val category = "category_comment"
    }

    init {
        // Attaching the provider in init means every instance reports this fixed ID and category.
        setDataProviderImpl(CommentFailedEventDataProviderImpl())
    }

    class CommentFailedEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        /**
         * Key names for failure details: the error message and code, the comment or reply text,
         * the comment ID, a reply flag, the comment type, flags for GIF, emoji and picture
         * content, and the behavior source. The provider itself reads none of them.
         */
        companion object {
            const val errorMsgKey = "errorMsg"
            const val commentContentKey = "commentContent"
            const val commentIdKey = "commentId"
            const val replyContentKey = "replyContent"
            const val isReplyKey = "isReply"
            const val errorCodeKey = "errorCode"
            const val commTypeKey = "commType"
            const val hasGifKey = "hasGif"
            const val hasEmojiKey = "hasEmoji"
            const val hasPicKey = "hasPic"
            const val behaviorSourceKey = "behaviorSource"
        }
    }
}
