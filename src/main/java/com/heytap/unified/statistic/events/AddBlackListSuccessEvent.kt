/*
 * Defines the add_blacklist_success event in category_blacklist. The init block wires in a
 * provider whose two getters return the outer companion constants.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 加入黑名单成功
 */
class AddBlackListSuccessEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_blacklist"
        const val eventName = "add_blacklist_success"
    }

    init {
        this.setDataProviderImpl(AddBlackListSuccessEventDataProviderImpl())
    }

    class AddBlackListSuccessEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val userIdKey = "userId"

            /**
             * The cost-time key names the duration that accompanies a success event, alongside the
             * user id.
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
