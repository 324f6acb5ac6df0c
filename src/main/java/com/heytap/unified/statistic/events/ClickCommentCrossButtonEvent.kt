/*
 * Defines the click_comment_cross_button event in category_comment. Each instance installs its own
 * provider during construction, and that provider reports both constants from the outer companion
 * without any parameter keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 *    收起评论区域时点击右上角"X"按钮时要上报的click_comment_cross_button
 */
class ClickCommentCrossButtonEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "click_comment_cross_button"
    }

    init {
        this.setDataProviderImpl(ClickCommentCrossButtonEventDataProviderImpl())
    }

    class ClickCommentCrossButtonEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
