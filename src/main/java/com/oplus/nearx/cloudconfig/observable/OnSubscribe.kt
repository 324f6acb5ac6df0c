package com.oplus.nearx.cloudconfig.observable

/**
 * What an Observable runs when a subscriber subscribes: it hands values to the subscriber.
 */
interface OnSubscribe<T> {
    fun call(subscriber: (T) -> Unit)
}
