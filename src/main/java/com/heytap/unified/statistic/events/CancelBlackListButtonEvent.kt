/*
 * Defines the event sent when the cancel-blacklist call is made, identified as
 * cancel_blacklist_button in category_blacklist. Each instance gets its own provider at
 * construction, and that provider reports both strings from the outer companion.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 调用 cancel blacklist 接口时
 */
class CancelBlackListButtonEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "cancel_blacklist_button"
    }

    init {
        this.setDataProviderImpl(CancelBlackListButtonEventDataProviderImpl())
    }

    class CancelBlackListButtonEventDataProviderImpl : AbstractEventDataProvider() {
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
