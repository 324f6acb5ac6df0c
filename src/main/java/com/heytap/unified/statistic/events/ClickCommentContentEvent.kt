/*
 * Defines the click_comment_content event in category_comment. The init block attaches a provider
 * that answers the category and id from the outer companion and defines no parameter keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 *    点击展开留言页面时要上报的click_comment_content
 */
class ClickCommentContentEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "click_comment_content"
    }

    init {
        this.setDataProviderImpl(ClickCommentContentEventDataProviderImpl())
    }

    class ClickCommentContentEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
