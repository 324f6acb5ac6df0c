/*
 * Defines the statistics event for a tap on the add-to-blacklist button. Each instance installs a
 * fresh provider in its init block, and that provider returns the category and event id from the
 * outer companion, so the pair reported is category_blacklist and add_blacklist.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 用户点击了加入黑名单按钮
 */
class AddBlackListEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "add_blacklist"
    }

    init {
        this.setDataProviderImpl(AddBlackListEventDataProviderImpl())
    }

    class AddBlackListEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val userIdKey = "userId"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
