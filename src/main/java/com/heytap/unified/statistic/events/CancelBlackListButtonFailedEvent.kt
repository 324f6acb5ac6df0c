/*
 * Defines the event for a failed cancel-blacklist call. Construction attaches a provider that
 * reports category_blacklist and cancel_blacklist_button_failed, both read from the outer
 * companion.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * cancel blacklist 接口调用失败
 */
class CancelBlackListButtonFailedEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "cancel_blacklist_button_failed"
    }

    init {
        this.setDataProviderImpl(CancelBlackListButtonFailedEventDataProviderImpl())
    }

    class CancelBlackListButtonFailedEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val userIdKey = "userId"

            /**
             * The error message and error code key names match those in AddBlackListFailedEvent,
             * so both failure events use the same parameter names.
             */
            const val errorMsgKey = "errorMsg"

            const val errorCodeKey = "errorCode"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
