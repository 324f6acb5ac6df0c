package com.oplus.nearx.cloudconfig.observable

/**
 * Receives an Observable's values (invoke) and errors (onError).
 */
interface Subscriber<T> : (T) -> Unit, OnErrorSubscriber
