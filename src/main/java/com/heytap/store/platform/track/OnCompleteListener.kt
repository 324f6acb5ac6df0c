package com.heytap.store.platform.track

/**
 * isCanceled and isComplete return Unit, so they act as notifications rather than queries.
 */
interface OnCompleteListener {
    fun onResult(result: String?)
    fun isCanceled()
    fun isComplete()
}
