package com.oppo.store.delegate

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.http.api.AdApiService
import com.oppo.store.protobuf.UserInfo
import com.oppo.store.util.IJsCallJavaMethodCommand
import com.oppo.store.util.IJsCallJavaMethodExecuteCallback
import com.oppo.store.util.JsCallJavaMethodManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object JsCallJavaMethodDelegate {
    suspend fun init() {
        JsCallJavaMethodManager.register("getOpenAvatar", object : IJsCallJavaMethodCommand {
            override fun execute(params: JsCallJavaMethodManager.Params?, vararg callback: IJsCallJavaMethodExecuteCallback) {
                // The request is subscribed on Schedulers.io(), and the result is delivered on the
                // main thread, so the callback may touch views.
                RetrofitManager.getInstance().getService(AdApiService::class.java).getOpenAvatar().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : HttpResultSubscriber<UserInfo>() {
                            override fun onSuccess(t: UserInfo?) {
                                // Only the first callback gets the result, which may be null. With
                                // no callback passed, the result is dropped. A null result is
                                // passed as no bundle.
                                callback.getOrNull(0)?.onExecuteResult(params, *listOfNotNull<Any>(t).toTypedArray())
                            }
                        })
            }
        })
    }
}
