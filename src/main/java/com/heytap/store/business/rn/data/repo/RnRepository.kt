/*
 * Sends the share result through RnApiService. The request runs on the IO scheduler, and its
 * result is observed on the main thread.
 */
package com.heytap.store.business.rn.data.repo

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.business.rn.api.RnApiService
import com.oppo.store.protobuf.Operation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * RN业务仓库提供数据
 */
object RnRepository {
    fun pushShareResult() {
        RetrofitManager.createService(RnApiService::class.java)
            .pushShareResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Operation>() {
                // The returned Operation is not used, so the call has no visible effect on
                // success.
                override fun onSuccess(operation: Operation?) {
                }
            })
    }
}
