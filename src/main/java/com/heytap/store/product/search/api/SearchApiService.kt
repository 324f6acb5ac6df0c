/*
 * Declares the Retrofit endpoints that the search screens call, each returning an RxJava
 * Observable that emits the parsed response. Methods marked ResponseFormat("pb") return types from
 * protobuf packages, while searchProducts is marked json. The list endpoints page through results
 * with currentPage and pageSize query parameters.
 */
package com.heytap.store.product.search.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.common.data.ProductsBean
import com.heytap.store.product.common.data.SearchWordData
import com.heytap.store.product.common.data.pb.Icons
import com.heytap.store.product.search.data.BrandResponseData
import com.heytap.store.product.search.data.FeedBackData
import com.heytap.store.product_support.data.protobuf.Products
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit leaves out a query parameter whose value is null, so a null keyword or skuIds is not
 * sent. The brandZone path has no leading slash, so Retrofit resolves it against the base URL's
 * path rather than the host root.
 */
interface SearchApiService {

    /**
     * 配置项-商家-支持服务Icon
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/010006")
    fun fetchIcons(): Observable<Icons>

    /**
     * 获取搜索推荐列表
     */
    @GET("/goods-list/search/sug")
    fun searchSuggestions(
        @Query("keyword") keyword: String?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<SearchWordData>

    /**
     * 获取搜索结果列表
     */
    @ResponseFormat("json")
    @GET("/goods-list/v2/info/search/keyword/010007")
    fun searchProducts(
        @Query("keyword") keyword: String,
        @Query("order") order: String,
        @Query("filter") filter: String,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("filterPosition") filterPosition: Int,
    ): Observable<ProductsBean>

    /**
     * 获取推荐商品列表
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/010014")
    fun fetchProducts(): Observable<Products>

    /**
     * 获取最近看过的数据
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/info/search/old-look")
    fun getRecentBrowse(
        @Query("skuIds") skuIds: String?,
        @Query("currentPage") currentPage: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): Observable<Products>

    //获取反馈入口广告
    @GET("/configs/web/advert/240012")
    fun getFeedBackAdvert(): Observable<FeedBackData>

    //品牌zone跳转相关接口
    @GET("goods/web/info/search/brandZone")
    fun searchBrandZone(
        @Query("searchWord") searchWord: String
    ): Observable<BrandResponseData>

}
