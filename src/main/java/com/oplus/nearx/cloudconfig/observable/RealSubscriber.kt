/*
 * Wraps a value lambda and an optional error lambda as a Subscriber; once Observable assigns a
 * disposable, its first value or error unsubscribes it.
 */
package com.oplus.nearx.cloudconfig.observable

class RealSubscriber<T>(private val onNext: (T) -> Unit, private val onErrorHandler: ((Throwable) -> Unit)?) : Subscriber<T> {
    var disposable: Disposable? = null
    fun deliver(result: T) {
        this.onNext.invoke(result)
        disposable?.dispose()
    }

    override fun invoke(result: T) {
        deliver(result)
    }

    override fun onError(e: Throwable) {
        onErrorHandler?.invoke(e)
        disposable?.dispose()
    }
}
