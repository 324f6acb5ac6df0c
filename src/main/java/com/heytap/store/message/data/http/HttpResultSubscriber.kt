package com.heytap.store.message.data.http

import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.message.data.entity.HttpResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpResultSubscriber<T> @JvmOverloads constructor(var tag: Any? = null) : Observer<T> {

    val logTag: String = "HttpResultSubscriber"

    /**
     * The Disposable is not kept, so this subscriber cannot cancel its own request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    // Posts a re-login event when the response adapter reports the session must be handled.
    private fun postNeedLoginEvent() {
        var needLogin = false
        val responseAdapter = RetrofitManager.responseAdapter
        if (responseAdapter != null) {
            needLogin = responseAdapter.shouldHandle()
        }

        if (needLogin) {
            RxBus.get().post(RxBus.Event("need_to_loggin", null))
        }
    }

    /**
     * Any exception thrown here, including from onSuccess, is reported and then routed to
     * onFailure.
     */
    override fun onNext(t: T & Any) {
        try {
            when {
                // A null item goes to onFailure with EmptyException and never reaches onSuccess.
                t == null -> onFailure(EmptyException())
                t is HttpResult<*> -> {
                    // The login check runs for every non-null item, before the result code is
                    // inspected.
                    postNeedLoginEvent()
                    when (t.code) {
                        200 -> onSuccess(t)
                        // A 403 replaces the server's errorMessage with a fixed re-login prompt.
                        403 -> onFailure(BaseMsgException(t.code, "登录态失效，请重新登录"))
                        else -> onFailure(BaseMsgException(t.code, t.errorMessage))
                    }
                }
                else -> {
                    postNeedLoginEvent()
                    onSuccess(t)
                }
            }
        } catch (e: Throwable) {
            e.reportException()
            onFailure(e)
        }
    }

    protected abstract fun onSuccess(t: T & Any)

    /**
     * By default this only logs, and only when UrlConfig.DEBUG is set. Override it to handle
     * errors.
     */
    protected open fun onFailure(e: Throwable?) {
        if (UrlConfig.DEBUG) {
            Log.d(logTag, "request response onFailure:$e")
        }
    }

    /**
     * Stream errors take the same onFailure path as failed results.
     */
    @Deprecated("")
    override fun onError(e: Throwable) {
        onFailure(e)
    }
}
