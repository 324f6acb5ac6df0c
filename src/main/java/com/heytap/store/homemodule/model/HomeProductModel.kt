/*
 * Fetches one product detail by skuid and type through a Retrofit service, running the request on
 * the IO scheduler and delivering the Operation result to the given subscriber on the Android main
 * thread.
 */
package com.heytap.store.homemodule.model

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.homemodule.api.HomeTempProductDetailApi
import com.heytap.store.homemodule.data.protobuf.Operation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HomeProductModel {
    fun fetchProductDetail(
        skuid: String,
        type : String,
        subscriber: HttpResultSubscriber<Operation>
    ) {
        RetrofitManager.createService(HomeTempProductDetailApi::class.java).getProductDetail(skuid, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
