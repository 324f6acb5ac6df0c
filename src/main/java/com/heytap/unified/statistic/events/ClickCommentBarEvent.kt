/*
 * Defines the click_comment_bar event in category_comment. Construction installs a provider that
 * returns these two constants, and the event declares no parameter keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 点击评论区域
 */
class ClickCommentBarEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "click_comment_bar"
    }

    init {
        this.setDataProviderImpl(ClickCommentBarDataProviderImpl())
    }

    class ClickCommentBarDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
