/*
 * Holds one mutable retry flag, false by default, read and set through a getter and setter.
 */
package com.heytap.common.bean

class QUIC_RETRY(isRetryStatus: Boolean = false) {
    private var retryStatus: Boolean = isRetryStatus
    fun getRetryStatus(): Boolean {
        return retryStatus
    }

    fun setRetryStatus(isRetry: Boolean) {
        retryStatus = isRetry
    }
}
