/*
 * Statistics event for requesting the comment list. Init attaches a provider that returns
 * "category_comment" and "get_comment_list" from the outer companion and declares no parameter key
 * names.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetCommentListEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(GetCommentListEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "get_comment_list"
    }

    class GetCommentListEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
