/*
 * Statistics event for a comment list load that failed. The provider attached in init reports
 * "category_comment" and "get_comment_list_failed", and its companion declares errorMsg and
 * errorCode as key names, the same strings the other failure events use.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetCommentListFailedEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(GetCommentListFailedEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_comment"

        const val eventName = "get_comment_list_failed"
    }

    class GetCommentListFailedEventDataProviderImpl: AbstractEventDataProvider() {

        companion object {

            const val errorMsgKey = "errorMsg"

            const val errorCodeKey = "errorCode"

        }

        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
