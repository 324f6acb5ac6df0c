package com.heytap.network.converter

import android.accounts.NetworkErrorException
import android.net.ConnectivityManager
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Drives retryWhen by pairing each upstream error with a 1-based attempt number, then either
 * delaying a retry or rethrowing to end the stream.
 */
class RetryWhenException : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * @param maxTryCount 最大重试次数
     * @param throwable 本次发生的异常
     * @param retryTimes 当前重试次数
     * @return 当前重试次数
     */
    private fun checkRetry(maxTryCount: Int, throwable: Throwable, retryTimes: Int): Int {
        // With three delays, attempts 1 to 3 retry and the fourth error is rethrown here.
        if (retryTimes > maxTryCount) {
            //如果超出重试次数也抛出错误，否则默认是会进入onCompleted
            throw throwable
        }
        // Only I/O and network errors are retried; any other error ends the stream at once.
        if (throwable is IOException || throwable is NetworkErrorException) { //如果网络异常，则重试
            return retryTimes
        } else {
            throw Exceptions.propagate(throwable)
        }
    }

    private fun delayFor(retryDelays: List<Long>, retryTimes: Int): Observable<Long?> {
        // Attempt n waits for the n-th delay, and 500 ms is used only when the list has no such
        // entry.
        val delay: Long = retryDelays.getOrNull(retryTimes-1)?:500
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
    }

    override fun apply(throwableObservable: Observable<out Throwable>): Observable<*> {
        // The delays are picked once per subscription: the slow list by default, and the normal
        // list when a context is set but there is no active network.
        var retryDelays = RetryConfig.parseSlowRetryDelays()
        if (RetryCallAdapterFactory.context != null) {
            val connectivityManager = RetryCallAdapterFactory.context!!.
                getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo

            if (activeNetworkInfo == null) {
                // 如果没有网络，改用 normalRetryDelays 配置的重试间隔
                retryDelays = RetryConfig.parseNormalRetryDelays()
            }
        }
        val maxTryCount = retryDelays.size
        // range emits one more number than there are delays, so the extra attempt reaches
        // checkRetry and is rethrown; with an empty list the first error fails.
        return throwableObservable
                .zipWith(Observable.range(1, maxTryCount + 1)) { throwable: Throwable, i: Int ->
                    checkRetry(maxTryCount, throwable, i)
                }
                .flatMap { i: Int -> delayFor(retryDelays, i) }
    }
}
