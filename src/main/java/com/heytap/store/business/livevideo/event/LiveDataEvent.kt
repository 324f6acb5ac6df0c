/*
 * Wraps a value so getContentIfNotHandled returns it once and then null, while peekContent always
 * returns it.
 */
package com.heytap.store.business.livevideo.event

class LiveDataEvent<T>(private val content: T) {
    private var consumed = false
    fun getContentIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    fun peekContent(): T? {
        return content
    }

    val isConsumed: Boolean
        get() = consumed
}
