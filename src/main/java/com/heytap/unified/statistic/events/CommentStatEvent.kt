/*
 * Defines a general comment statistic event whose category and event ID are mutable instance
 * properties rather than constants. Its inner provider reads them each time it is asked, so they
 * must be set before the provider is queried.
 */
package com.heytap.unified.statistic.events

import com.heytap.unified.statistic.AbstractEventDataProvider
import com.heytap.unifiedstatistic.UnifiedStatEvent

class CommentStatEvent: UnifiedStatEvent() {
    var category: String = ""
    var eventName: String = ""

    init {
        setDataProviderImpl(CommentStatEventDataProviderImpl())
    }

    /**
     * Declared inner so it can read the outer instance's mutable properties. Each call returns
     * their current values, so changing them after construction changes what is reported.
     */
    inner class CommentStatEventDataProviderImpl: AbstractEventDataProvider() {
        override fun getCategory(): String {
            return category
        }

        override fun getEventId(): String {
            return eventName
        }
    }
}
