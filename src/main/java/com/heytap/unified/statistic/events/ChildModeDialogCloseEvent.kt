/*
 * Defines a dialog-close event filed under category_comment with the id close_comment_dialogue.
 * Its provider is set during construction and declares no parameter keys, so only the category and
 * id identify the record.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

/**
 *     保护模式下防沉迷弹框关闭
 */
class ChildModeDialogCloseEvent : UnifiedStatEvent() {

    companion object {
        const val category = "category_comment"
        const val eventName = "close_comment_dialogue"
    }

    init {
        this.setDataProviderImpl(ChildModeDialogCloseEventEventDataProviderImpl())
    }

    class ChildModeDialogCloseEventEventDataProviderImpl : AbstractEventDataProvider() {

        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
