/*
 * Defines the statistic event for tapping a commenter's nickname. It mirrors the avatar event,
 * differing only in its event ID, and it declares the same user ID key.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe:评论昵称事件
 */
class ClickUserNickNameEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_user_nickname"
        const val category = "category_comment"
    }

    init {
        // Attaching the provider in init fixes the ID and category for each instance.
        setDataProviderImpl(ClickUserNickNameEventDataProviderImpl())
    }

    class ClickUserNickNameEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Matches the avatar event's key, so both events store the tapped user's ID under one
             * field.
             */
            const val userIdKey = "userId"
        }
    }
}
