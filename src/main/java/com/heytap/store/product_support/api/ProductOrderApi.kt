/*
 * Declares Retrofit endpoints for order actions. Each call returns an RxJava Observable, and each
 * response body is read as the protobuf OrderCartInsertForm, as the pb response format marks. Only
 * the form map the caller builds tells buying apart from adding to cart, because both post the
 * same path.
 */
package com.heytap.store.product_support.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product_support.data.protobuf.OrderCartInsertForm
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 商详/推荐卡片的下单类接口：加购与立即购买（quickbuy 0/1）、预售付定金、预约与到货提醒。
 * 加购地址与「我的」页的 insertCart 相同；预售与预约的地址在树中没有出处，按同一服务的路径命名。
 */
interface ProductOrderApi {

    /**
     * Same path and body shape as addToCart, so only the fields in the map set the two calls
     * apart.
     */
    @FormUrlEncoded
    @POST("/orders/v1/cart/v1/insert")
    @ResponseFormat("pb")
    fun createOrder(@FieldMap map: Map<String, String>): Observable<OrderCartInsertForm>

    @FormUrlEncoded
    @POST("/orders/v1/cart/v1/insert")
    @ResponseFormat("pb")
    fun addToCart(@FieldMap map: Map<String, String>): Observable<OrderCartInsertForm>

    @FormUrlEncoded
    @POST("/orders/v1/presell/insert")
    @ResponseFormat("pb")
    fun preSellOrder(@FieldMap map: Map<String, String>): Observable<OrderCartInsertForm>

    /**
     * Not form-encoded: skuId and flag travel in the query string, and the POST carries no form
     * fields.
     */
    @POST("/goods/v1/preOrdain")
    @ResponseFormat("pb")
    fun preOrdain(@Query("skuId") skuId: String, @Query("flag") flag: String): Observable<OrderCartInsertForm>
}
