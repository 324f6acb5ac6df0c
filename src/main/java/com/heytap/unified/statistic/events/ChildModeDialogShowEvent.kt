/*
 * Defines the matching dialog-shown event, filed under category_comment as
 * comment_dialogue_expose. Its provider is installed during construction and defines no parameter
 * keys, so the event is identified only by its category and id.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 *     保护模式下防沉迷弹框弹出
 */
class ChildModeDialogShowEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "comment_dialogue_expose"
    }

    init {
        this.setDataProviderImpl(ChildModeDialogShowEventDataProviderImpl())
    }

    class ChildModeDialogShowEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
