/*
 * Defines the event for opening the add-blacklist dialog, reported as click_add_blacklist_button
 * in category_blacklist. The provider set in init only returns these two constants and declares no
 * parameter keys.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 用户打开了创建黑名单弹窗
 */
class ClickAddBlackListButtonEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "click_add_blacklist_button"
    }

    init {
        this.setDataProviderImpl(ClickAddBlackListButtonEventDataProviderImpl())
    }

    class ClickAddBlackListButtonEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
