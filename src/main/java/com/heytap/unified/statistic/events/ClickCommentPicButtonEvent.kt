/*
 * Defines the statistic event for tapping the picture button in the comment box; a nested provider
 * returns its fixed event ID and the comment category.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论图片统计事件
 */
class ClickCommentPicButtonEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_pic_button"
        const val category = "category_comment"
    }

    init {
        setDataProviderImpl(ClickCommentPicButtonEventDataProviderImpl())
    }

    /**
     * Both overrides return companion constants, so every instance of this event reports identical
     * identifiers.
     */
    class ClickCommentPicButtonEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
