/*
 * Retrofit GET endpoints that fetch a page of recommended cards, decoded from protobuf into
 * Products. Both overloads call the same path. One takes a fixed set of named values; the other
 * takes a free map, so callers can leave out empty values and add extra keys.
 */
package com.heytap.store.product_support.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product_support.data.protobuf.Products
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 推荐商品接口：按推荐位（pId/sceneId）、当前商品与分页取推荐卡片，返回 Products（pb）。
 * 树中没有这个接口的地址，按商品服务 /goods/v1/products 的路径命名。
 */
interface ProductRecommendApi {

    /**
     * Every parameter is a non-null String and always goes into the query, so an empty string is
     * still sent as an empty value.
     */
    @GET("/goods/v1/products/recommend")
    @ResponseFormat("pb")
    fun getRecommendProducts(
        @Query("skuId") skuId: String,
        @Query("pId") pId: String,
        @Query("pName") pName: String,
        @Query("ip") ip: String,
        @Query("accountId") accountId: String,
        @Query("sceneId") sceneId: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String,
    ): Observable<Products>

    /** 同一接口，参数由 buildRecommendProductRequest 拼好。 */
    @GET("/goods/v1/products/recommend")
    @ResponseFormat("pb")
    fun getRecommendProducts(@QueryMap params: Map<String, String>): Observable<Products>
}
