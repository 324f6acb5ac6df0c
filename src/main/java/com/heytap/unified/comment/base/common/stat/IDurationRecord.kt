/*
 * Contract that takes focus changes through onFocus and reports a duration.
 */
package com.heytap.unified.comment.base.common.stat

interface IDurationRecord {
    fun onFocus(isFocused: Boolean)
    fun getDuration(): Long
}
