/*
 * Declares a Retrofit GET endpoint that fetches a stream's product selling points by stream code
 * and SKU, decoded as JSON into an RxJava Observable.
 */
package com.heytap.livevideo.api

import com.heytap.livevideo.common.protobuf.GoodSellPoint
import com.heytap.network.http.ResponseFormat
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface LiveProductApi {

    @GET("/live/app/lives/goodSellPoint")
    @ResponseFormat("json")
    fun getLiveGoodSellPoint(@Query("steamCode") steamCode: String?, @Query("skuId") skuId: String?): Observable<GoodSellPoint>
}
