/*
 * Defines the event for a successful cancel-blacklist request, reported as
 * cancel_blacklist_button_success in category_blacklist through a provider installed during
 * construction.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * cancel blacklist 接口请求成功
 */
class CancelBlackListButtonSuccessEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "cancel_blacklist_button_success"
    }

    init {
        this.setDataProviderImpl(CancelBlackListButtonSuccessEventDataProviderImpl())
    }

    class CancelBlackListButtonSuccessEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val userIdKey = "userId"
            /**
             * These key names match AddBlackListSuccessEvent, so the success records for adding
             * and cancelling carry the same userId and costTime fields.
             */
            const val costTimeKey = "costTime"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
