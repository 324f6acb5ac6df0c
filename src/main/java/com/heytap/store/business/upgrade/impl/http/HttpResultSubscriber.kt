/*
 * Takes one RxJava item per request and routes it. HttpResult items with code 200 go to onSuccess,
 * and every other outcome, stream errors included, goes to handleError. Subclasses override
 * handleError; by default it only prints the stack trace.
 */
package com.heytap.store.business.upgrade.impl.http

import com.heytap.store.business.upgrade.impl.bean.HttpResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class HttpResultSubscriber<T : Any?> : Observer<T> {

    abstract fun onSuccess(t: T?)
    protected open fun handleError(e: Throwable?) {
        e?.printStackTrace()
    }
    override fun onSubscribe(d: Disposable) {}
    /**
     * onSuccess receives the whole HttpResult wrapper, not its payload. Code 403 becomes a fixed
     * login-expired message, and other codes keep the server's errorMessage. Anything thrown here,
     * including by onSuccess, is caught and passed to handleError.
     */
    override fun onNext(t: T & Any) {
        try {
            if (t == null) {
                handleError(NullPointerException())
                return
            }
            if (t is HttpResult<*>) {
                when(t.code) {
                    200 -> {
                        //200代表成功
                        onSuccess(t)
                    }
                    403 -> {
                        //登录态失效
                        handleError( BaseMsgException(t.code, "登录态失效，请重新登录"))
                    }
                    else -> {
                        handleError( BaseMsgException(t.code, t.errorMessage))
                    }
                }
            } else {
                //未知错误
                handleError(ClassCastException())
            }
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    /**
     * Connection, unknown-host and timeout failures all reach handleError as ConnectException, so
     * overrides need to test for only that one type.
     */
    override fun onError(e: Throwable) {
        try {
            when(e) {
                is ConnectException -> {
                    handleError(ConnectException("ConnectException converto ServerException"))
                }
                is UnknownHostException -> {
                    handleError(ConnectException("UnknownHostException converto ConnectException"))
                }
                is SocketTimeoutException -> {
                    handleError(ConnectException("SocketTimeoutException converto ConnectException"))
                }
                else -> {
                    handleError(e)
                }
            }
        } catch (throwable: Throwable) {
            // addSuppressed rejects the throwable itself, so if handleError rethrows e, it is only
            // printed.
            if (throwable !== e) {
                throwable.addSuppressed(e)
            }
            throwable.printStackTrace()
        }
    }

    override fun onComplete() {}
}
