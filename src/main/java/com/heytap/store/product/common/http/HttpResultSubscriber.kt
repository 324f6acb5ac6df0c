/*
 * Base RxJava Observer that sends each item to onSuccess and every failure to handleError. onError
 * turns ConnectException, UnknownHostException and SocketTimeoutException into new
 * ConnectExceptions, so subclasses check one type for network failures. Other errors pass through
 * unchanged. Exceptions thrown by onSuccess are caught in onNext and also go to handleError.
 */
package com.heytap.store.product.common.http

import com.heytap.store.platform.tools.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class HttpResultSubscriber<T> @JvmOverloads constructor(var tag: Any? = null) : Observer<T> {
    val logTag = "HttpResultSubscriber"
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {

    }

    @Deprecated("")
    override fun onError(e: Throwable) {
        if (LogUtils.isDebug) {
            e.printStackTrace()
        }
        // An exception thrown by handleError here is caught and printed, so it does not escape
        // onError.
        try {
            if (e is ConnectException) {
                handleError(ConnectException("ConnectException converto ServerException"))
            } else if (e is UnknownHostException) {
                handleError(ConnectException("UnknownHostException converto ConnectException"))
            } else if (e is SocketTimeoutException) {
                handleError(ConnectException("SocketTimeoutException converto ConnectException"))
            } else {
                handleError(e)
            }
        } catch (throwable: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when given the same object,
            // hence the identity check.
            if (throwable !== e) {
                throwable.addSuppressed(e)
            }
            throwable.printStackTrace()
        }
    }

    override fun onNext(t: T & Any) {
        try {
            // A null item becomes an EmptyException failure instead of reaching onSuccess.
            if (t == null) {
                handleError(EmptyException())
            } else {
                onBeforeNext()
                onSuccess(t)
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    protected abstract fun onSuccess(t: T)

    /**
     * By default only prints the stack trace; subclasses override it to react to failures,
     * including null items reported as EmptyException.
     */
    protected open fun handleError(e: Throwable?) {
        e?.printStackTrace()
    }

    private fun onBeforeNext() {

    }
}
