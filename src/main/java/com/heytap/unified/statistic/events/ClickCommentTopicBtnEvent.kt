/*
 * Defines the statistic event for tapping the topic button in the comment box. Like the list-topic
 * event, it is filed under the topic category, not the comment one.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论话题按钮
 */
class ClickCommentTopicBtnEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_topic_button"
        const val category = "category_topic"
    }

    init {
        setDataProviderImpl(ClickCommentTopicBtnEventDataProviderImpl())
    }

    /**
     * Returns the companion constants, so the event ID here ends in "button" even though the class
     * name is shortened.
     */
    class ClickCommentTopicBtnEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
