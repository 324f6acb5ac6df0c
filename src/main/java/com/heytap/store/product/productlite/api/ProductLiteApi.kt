/*
 * Retrofit endpoint that fetches small goods details by group, top SKU and page as an RxJava
 * Observable; null query values are left out of the request.
 */
package com.heytap.store.product.productlite.api

import com.heytap.store.product.productlite.data.SmallGoods
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductLiteApi {
    @GET("/goods-detail/v4/smallGoodsDetail")
    fun fetchSmallGoods(@Query("groupId") code: String?,@Query("topsku") topSku:String?,@Query("currentPage") currentPage:String?,@Query("pageSize") pageSize:String?): Observable<SmallGoods>

}
