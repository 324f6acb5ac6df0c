/*
 * Defines the event for deselecting a comment GIF. It is sent under category_comment with the id
 * delete_comment_gif, which differs from the class name. The provider installed at construction
 * returns both constants, and gifUrlKey names its parameter key.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 * 取消选择留言 GIF
 */
class CancelSelectGifEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "delete_comment_gif"
    }

    init {
        this.setDataProviderImpl(CancelSelectGifEventDataProviderImpl())
    }

    class CancelSelectGifEventDataProviderImpl : AbstractEventDataProvider() {
        companion object {
            const val gifUrlKey = "gifUrl"
        }

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }

    }
}
