/*
 * Defines the statistic event for tapping into the reply text field, reporting a fixed event ID
 * under the comment category through a nested provider.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 点击评论-回复内容编辑统计事件
 */
class ClickReplyContentEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_reply_content"
        const val category = "category_comment"
    }

    init {
        setDataProviderImpl(ClickReplyContentEventDataProviderImpl())
    }

    /**
     * Nested rather than inner, so it reads only the companion constants and holds no reference to
     * the event.
     */
    class ClickReplyContentEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
