/*
 * Statistics event for exposure of the comment topic list, in "category_topic" with the id
 * "get_comment_topic_list_expose". Init attaches a provider that returns both constants and
 * declares no parameter key names.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class GetCommentTopicListExposeEvent: UnifiedStatEvent() {

    init {
        setDataProviderImpl(GetCommentTopicListExposeEventDataProviderImpl())
    }

    companion object {
        const val categoryName = "category_topic"

        const val eventName = "get_comment_topic_list_expose"
    }

    class GetCommentTopicListExposeEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String = categoryName

        override fun getEventId(): String = eventName
    }
}
