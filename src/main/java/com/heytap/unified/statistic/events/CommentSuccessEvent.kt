/*
 * Defines a statistics event for a comment that was sent successfully, tying a fixed category and
 * event id to a nested data provider. Constructing the event attaches a fresh provider in init,
 * and that provider answers category and id queries from the outer companion constants. The
 * provider's companion holds the parameter key names, such as the reply flag, cost time and the
 * gif, emoji and picture flags.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class CommentSuccessEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(CommentSuccessEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "send_comment_success"
    }

    class CommentSuccessEventDataProviderImpl: AbstractEventDataProvider() {
        companion object {
            const val isReplyKey = "isReply"

            const val strIdKey = "strId"

            const val commentIdKey = "commentId"

            const val commentContentKey = "commentContent"

            const val replyIdKey = "replyId"

            const val replyContentKey = "replyContent"

            const val costTimeKey = "costTime"

            const val commTypeKey = "commType"

            const val hasGifKey = "hasGif"

            const val hasEmojiKey = "hasEmoji"

            const val hasPicKey = "hasPic"

            const val behaviorSourceKey = "behaviorSource"

            const val beRepliedIdKey = "beRepliedId"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName

    }
}
