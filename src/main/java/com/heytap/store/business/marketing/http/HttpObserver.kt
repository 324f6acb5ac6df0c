/*
 * Adapts RxJava's Observer to two callbacks: each item goes to onRequestSucceeded and an error to
 * onRequestFailed, while subscription and completion are ignored.
 */
package com.heytap.store.business.marketing.http

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T & Any) {
        onRequestSucceeded(t)
    }

    override fun onError(e: Throwable) {
        onRequestFailed(e)
    }

    override fun onComplete() {
    }

    abstract fun onRequestSucceeded(t: T)
    abstract fun onRequestFailed(e: Throwable)
}
