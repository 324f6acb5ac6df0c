/*
 * Declares the Retrofit endpoints for the category screens, each returning an RxJava Observable.
 * JSON calls wrap their payload in ProductResponse, while calls marked ResponseFormat("pb") decode
 * protobuf Icons or Products directly. Three paths come from the constants in CategoryUrlConfig
 * and the rest are written inline; fetchCategoryGoods pages its results through pageIndex and
 * pageSize.
 */
package com.heytap.store.product.category.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.category.data.CategoryByChildInfoVO
import com.heytap.store.product.category.data.CategoryDetailTreeVO
import com.heytap.store.product.category.data.CategorySimpleVo
import com.heytap.store.product.category.data.GoodsInfo
import com.heytap.store.product.common.data.ProductResponse
import com.heytap.store.product.common.data.pb.Icons
import com.heytap.store.product.common.data.pb.Products
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CategoryApiServices {

    /**
     * 获取分类一级数据
     */
    @GET(firstCategoryPath)
    fun fetchFirstCategories(@Query("scene") scene: String): Observable<ProductResponse<List<CategorySimpleVo>>>

    /**
     * 获取配置下发的Icon图标
     */
    @ResponseFormat("pb")
    @GET(iconsPath)
    fun fetchIcons(): Observable<Icons>


    /**
     * The nullable code fills the {code} path segment, and Retrofit rejects a null path value
     * while building the request, so such a call fails before reaching the endpoint.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/{code}")
    fun fetchProduct(@Path("code") code: String?): Observable<Products>

    /**
     * 获取分类列表聚合模型
     */
    @GET(categoryDetailPath)
    fun fetchCategoryDetail(@Query("code") code: String): Observable<ProductResponse<CategoryDetailTreeVO>>

    /**
     * 获取分类下的推荐商品
     */
    @GET("/goods-business/category/goods")
    fun fetchCategoryGoods(@Query("scene") scene: String,
                      @Query("categoryCode") categoryCode: String,
                      @Query("orderBy") orderBy: String,
                      @Query("order") order: String,
                      @Query("pageIndex") pageIndex: Int,
                      @Query("pageSize") pageSize: Int): Observable<ProductResponse<List<GoodsInfo>>>

    /**
     * 子节点获取
     */
    @GET("/goods-business/category/childInfo")
    fun fetchChildInfo(@Query("scene")scene:String,@Query("categoryCode")categoryCode: String):Observable<ProductResponse<CategoryByChildInfoVO>>

    /**
     * Uses the same protobuf product endpoint as fetchProduct, but the non-null skuCode type keeps
     * null out of the path segment.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/{code}")
    fun fetchProductInfo(@Path("code") skuCode: String) : Observable<Products>

}
