/*
 * Records a start time once: initStartTime sets it only while it is still zero.
 */
package com.heytap.store.product.productdetail.utils

internal object SystemTimeUtils {
    var startTime: Long = 0
        get() = field
        private set

    fun initStartTime(value: Long) {
        if (startTime == 0L) {
            startTime = value
        }
    }
}
