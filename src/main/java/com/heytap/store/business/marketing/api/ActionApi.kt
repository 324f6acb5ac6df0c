/*
 * Declares the Retrofit endpoints for marketing data: credit product lists, credit categories, a
 * single product and banners. Each call returns an RxJava Observable, so no request is sent until
 * it is subscribed. Each call is tagged with ResponseFormat "pb" for protobuf types or "json" for
 * bean classes, and the tag matches the declared return type.
 */
package com.heytap.store.business.marketing.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.business.marketing.bean.CreditContentBean
import com.heytap.store.business.marketing.bean.CreditsCategoryBean
import com.oppo.store.protobuf.Banners
import com.oppo.store.protobuf.Products
import com.heytap.store.business.marketing.bean.protobuf.SpuCredits
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ActionApi {
    /**
     * Default interface method that reads the host from UrlConfig.ENV on every call, so it follows
     * whatever environment is currently configured.
     */
    fun getServerApiHost(): String{
        return UrlConfig.ENV.serverApiHost
    }

    /**
     * Both paging values become query parameters, e.g. getSpuCredits(1, 20) requests
     * "/goods/v1/credits/list?currentPage=1&pageSize=20".
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/credits/list")
    fun getSpuCredits(@Query("currentPage")  currentPage: Int, @Query("pageSize") pageSize: Int): Observable<SpuCredits>

    /**
     * The code fills the path segment, e.g. "A1" requests "/goods/v1/products/A1".
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/{code}")
    fun getProduct(@Path("code") code: String): Observable<Products>

    //积分分类
    @ResponseFormat("json")
    @GET("/credits/app/credits/categories")
    fun getCreditsCategories(): Observable<CreditsCategoryBean>

    //单个积分分类下商品
    @ResponseFormat("json")
    @GET("/credits/app/credits/list/{cate}")
    fun getCreditContent(@Path("cate") cate: String?, @Query("sort") sort: String?, @Query("index") index: Int, @Query("size") size: Int): Observable<CreditContentBean>

    /**
     * The banner path is fixed and the call takes no parameters.
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/banners/010030")
    fun getBanners(): Observable<Banners>
}
