/*
 * Defines the statistics event for a failed attempt to add to the blacklist, reported as
 * add_blacklist_failed under category_blacklist. Construction installs a provider whose two
 * getters read those constants from the outer companion.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 加入黑名单失败
 */
class AddBlackListFailedEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "add_blacklist_failed"
    }

    init {
        this.setDataProviderImpl(AddBlackListFailedEventDataProviderImpl())
    }

    class AddBlackListFailedEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val userIdKey = "userId"

            /**
             * The error keys sit in the provider's companion as const values, so callers can use
             * them without creating a provider.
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
