/*
 * Adapts an RxJava Observer so that subclasses implement only handleNext and handleError. The
 * subscribe and complete callbacks do nothing, and the Disposable is not kept.
 */
package com.heytap.store.business.comment.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        handleNext(t)
    }

    override fun onError(e: Throwable) {
        handleError(e)
    }

    override fun onComplete() {}

    abstract fun handleNext(t: T)

    abstract fun handleError(e: Throwable)
}
