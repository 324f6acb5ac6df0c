/*
 * Wraps service calls that return Observable so that network failures are retried with the delays
 * RetryWhenException chooses. Other return types, and all types while retry is off, are left to
 * the next call adapter factory.
 */
package com.heytap.network.converter

import android.content.Context
import io.reactivex.Observable
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class RetryCallAdapterFactory : CallAdapter.Factory() {

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The retry switch is read when Retrofit asks for a method's adapter, not on each request.
        return if (getRawType(returnType) == Observable::class.java && RetryConfig.isRetryEnabled()) {
            val delegate = retrofit.nextCallAdapter(
                    this, returnType, annotations
            ) as CallAdapter<Any, Any>
            RetryCallAdapter(delegate)
        } else null
    }

    private inner class RetryCallAdapter<T>(private val delegate: CallAdapter<T, Any>) : CallAdapter<T, Any> {

        override fun responseType(): Type {
            return delegate.responseType()
        }

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<T>): Any {
            // defer makes every resubscription by retryWhen call delegate.adapt again.
            return Observable.defer { delegate.adapt(call) as Observable<T> }
                    .retryWhen(
                            RetryWhenException()
                    )
        }
    }

    companion object {
        /**
         * While this is null, RetryWhenException uses the slow delays.
         */
        var context: Context? = null
    }
}
