package com.oplus.nearx.cloudconfig.observable

/**
 * A subscriber that also hears the stream's errors.
 */
interface OnErrorSubscriber {
    fun onError(e: Throwable)
}
