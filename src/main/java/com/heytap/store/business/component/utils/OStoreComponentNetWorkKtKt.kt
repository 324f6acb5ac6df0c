/*
 * Sends a live-stream reservation request through OStoreComponentApi. The request runs on the IO
 * scheduler, and the callback is invoked on the main thread with a success flag and a message for
 * the user.
 */
@file:JvmName("OStoreComponentNetWorkKtKt")

package com.heytap.store.business.component.utils

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.business.component.api.OStoreComponentApi
import com.heytap.store.business.component.entity.LiveSubscribeResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

const val NO_VALUE = -1
/**
 * 选项卡：直播预约
 */
fun subscribeLive(streamCode: String?,callback:(succ:Boolean, message:String)->Unit) {
    RetrofitManager.createService(OStoreComponentApi::class.java).liveSubscribe(streamCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : HttpResultSubscriber<LiveSubscribeResponse>() {
            override fun onSuccess(response: LiveSubscribeResponse) {
                var success = false
                var msg = ""
                // Success requires both code 200 and isSubscribe true. For example, code 200 with
                // isSubscribe false reports false together with the server's message, and a
                // missing message becomes an empty string.
                if(response.code == 200 && response.data?.isSubscribe == true){
                    success = true
                    msg = response.data?.subscribeSuccessText ?: ""
                }else{
                    msg = response.data?.message ?: ""
                }
                callback.invoke(success,msg)
            }

            // Request or parsing failures go to the base handler first, then report false with a
            // fixed retry message.
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                callback.invoke(false,"预约失败，请稍后重试")
            }
        })
}
