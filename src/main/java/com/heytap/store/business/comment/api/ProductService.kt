/*
 * Declares one Retrofit GET for recommended goods, typed to return the Products message through an
 * RxJava Observable, with its reply format marked pb rather than json.
 */
package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.pb.Products
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 推荐商品接口：按推荐位（position/sectionId）与分页取推荐商品，返回 Products（pb）。
 * 树中没有这个接口的地址，路径按商品服务 /goods/v1/products 的推荐路径命名。
 */
interface ProductService {

    /**
     * Every query value, page numbers included, is passed as a String.
     */
    @GET("/goods/v1/products/recommend")
    @ResponseFormat("pb")
    fun getRecommendProducts(
        @Query("position") position: String,
        @Query("sectionId") sectionId: String,
        @Query("isRecommend") isRecommend: String,
        @Query("currentPage") currentPage: String,
        @Query("pageSize") pageSize: String,
        @Query("skuId") skuId: String
    ): Observable<Products>
}
