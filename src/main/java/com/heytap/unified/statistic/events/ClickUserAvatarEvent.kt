/*
 * Defines the statistic event for tapping a commenter's avatar. Its nested provider reports a
 * fixed ID under the comment category and declares a key for the user ID.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * Describe: 评论头像事件
 */
class ClickUserAvatarEvent: UnifiedStatEvent() {
    companion object {
        const val eventName = "click_comment_user_avatar"
        const val category = "category_comment"
    }

    init {
        // Runs on construction, so every instance carries this provider from the start.
        setDataProviderImpl(ClickUserAvatarEventDataProviderImpl())
    }

    class ClickUserAvatarEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

        companion object {
            /**
             * Same key string as the nickname event, so avatar and nickname taps record the user
             * under one field name.
             */
            const val userIdKey = "userId"
        }
    }
}
