/*
 * Defines the event reporting the outcome of pressing the add-blacklist button, as
 * click_add_blacklist_button_status in category_blacklist. A provider attached at construction
 * returns both constants.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 点击加入黑名单按钮的状态
 */
class ClickAddBlackListButtonStatusEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "click_add_blacklist_button_status"
    }

    init {
        this.setDataProviderImpl(ClickAddBlackListButtonStatusEventDataProviderImpl())
    }

    class ClickAddBlackListButtonStatusEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            /**
             * This is the single parameter key for the reported status.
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
