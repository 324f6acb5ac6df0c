/*
 * Defines the event reporting the outcome of pressing the cancel-blacklist button, as
 * click_cancel_blacklist_button_status in category_blacklist. Its provider, set during
 * construction, returns both constants.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 点击取消黑名单按钮的状态
 */
class ClickCancelBlackListButtonStatusEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "click_cancel_blacklist_button_status"
    }

    init {
        this.setDataProviderImpl(ClickCancelBlackListButtonStatusEventDataProviderImpl())
    }

    class ClickCancelBlackListButtonStatusEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            /**
             * This status key has the same name as the one in ClickAddBlackListButtonStatusEvent.
             */
            const val statusKey = "status"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
