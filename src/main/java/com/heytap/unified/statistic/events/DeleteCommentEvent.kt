/*
 * Statistics event for starting a comment delete. Construction attaches a provider that reports
 * "category_comment" and "delete_comment"; its single key, commentPageType, is the same string the
 * reconfirm event uses.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class DeleteCommentEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(DeleteCommentEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "delete_comment"
    }

    class DeleteCommentEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {
            const val commentPageTypeKey = "commentPageType"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
