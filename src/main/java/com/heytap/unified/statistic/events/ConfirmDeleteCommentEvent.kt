/*
 * Statistics event for the step where deleting a comment is confirmed again. The init block
 * attaches a provider that reports the comment category and the "delete_comment_reconfirm" id, and
 * its only declared key name is the comment page type.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class ConfirmDeleteCommentEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(ConfirmDeleteCommentEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "delete_comment_reconfirm"
    }

    class ConfirmDeleteCommentEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val commentPageTypeKey = "commentPageType"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
