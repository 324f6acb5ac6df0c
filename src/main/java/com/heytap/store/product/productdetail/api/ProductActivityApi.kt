/*
 * Retrofit interface whose one GET call returns PingouQuickInfo for a SKU as an RxJava Observable.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.pb.PingouQuickInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductActivityApi {
    /**
     * Retrofit leaves a null skuId out of the URL.
     */
    @GET("/orders/v1/pingou/pingouQuick")
    @ResponseFormat("pb")
    fun getPingouQuickInfo(@Query("skuId") skuId: String?): Observable<PingouQuickInfo>
}
