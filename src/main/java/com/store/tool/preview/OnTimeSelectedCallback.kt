/*
 * A one-method callback that reports whether a time was selected, and which time.
 */
package com.store.tool.preview

interface OnTimeSelectedCallback {
    fun onTimeSelected(isSelected: Boolean, selectedTime: Long)
}
