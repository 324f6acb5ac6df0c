/*
 * Defines the event for opening the cancel-blacklist dialog, sent as click_cancel_blacklist_button
 * in category_blacklist. The provider installed in init returns those constants and carries no
 * parameter keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 用户打开了取消加入黑名单弹窗
 */
class ClickCancelBlackListButtonEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "click_cancel_blacklist_button"
    }

    init {
        this.setDataProviderImpl(ClickCancelBlackListButtonEventDataProviderImpl())
    }

    class ClickCancelBlackListButtonEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
