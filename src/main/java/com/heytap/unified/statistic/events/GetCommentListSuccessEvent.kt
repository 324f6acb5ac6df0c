/*
 * Statistics event for a comment list load that succeeded. Init attaches a provider that reports
 * "category_comment" and "get_comment_list_success", and the provider declares costTime as its
 * only key name, the same string the other success events use.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetCommentListSuccessEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(GetCommentListSuccessDataProviderEventImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "get_comment_list_success"
    }

    class GetCommentListSuccessDataProviderEventImpl: AbstractEventDataProvider() {

        companion object {
            const val costTimeKey = "costTime"
        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
