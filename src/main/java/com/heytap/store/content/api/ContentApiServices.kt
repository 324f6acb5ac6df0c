/*
 * Declares the content module's Retrofit endpoints: column and product lookups, the home and
 * product-detail information flows, article detail, list, login, comment counts and like actions.
 * Each method returns a cold RxJava Observable, so a request is only sent once the result is
 * subscribed. The form-encoded POSTs build their bodies from @Field or @FieldMap values, while the
 * comment calls take a RequestBody that the caller must build. Paths beginning with "/" replace
 * any path in the base URL, but the cn/oapi paths are appended to it, so each group depends on how
 * its base URL is set up.
 */
package com.heytap.store.content.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.ArticlesDetail
import com.heytap.store.content.bean.BaseResponseData
import com.heytap.store.content.bean.ColumnData
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.content.bean.Product
import com.heytap.store.content.bean.RespContentData
import com.heytap.store.content.protobuf.UCenterLogin

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ContentApiServices {

    /**
     * 获取频道信息
     */
    @POST("cn/oapi/omp-web/web/content/getColumn")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getColumn(@Field("columnId") columnId: String): Observable<BaseResponseData<ColumnData>>

    /**
     * 获取商品信息
     */
    @POST("cn/oapi/omp-web/web/content/getSkus")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getSkus(@Field("labels") labels: String): Observable<BaseResponseData<List<Product>>>

    /**
     * 获取频道文章列表：视频 文章
     */
    @POST("cn/oapi/omp-web/web/content/homePageInformationFlowList")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getHomePageInformationFlow(@FieldMap map: Map<String, String>): Observable<BaseResponseData<InformationFlow<Articles>>>

    /**
     * 获取频道文章列表：视频 文章
     */
    @POST("cn/oapi/omp-web/web/content/homePageInformationFlowListNew")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getHomePageInformationFlowNew(@FieldMap map: Map<String, String>): Observable<BaseResponseData<InformationFlow<Articles>>>

    /**
     * 商品详情页信息流
     */
    @POST("cn/oapi/omp-web/web/content/productDetailsInformationFlowList")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getProductDetailsInformationFlow(@FieldMap map: Map<String, String>): Observable<BaseResponseData<InformationFlow<Articles>>>

    /**
     * 商品详情页信息流
     */
    @POST("cn/oapi/omp-web/web/content/productDetailsInformationFlowListNew")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getProductDetailsInformationFlowNew(@FieldMap map: Map<String, String>): Observable<BaseResponseData<InformationFlow<Articles>>>

    /**
     * 文章点赞
     */
    @POST("cn/oapi/omp-web/web/content/praise")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun praise(@FieldMap map: Map<String, String>): Observable<BaseResponseData<Boolean>>

    /**
     * 文章详情
     */
    @GET("/feedsContent/newsContent/v2")
    @ResponseFormat("json")
    fun getNewsContent(@QueryMap request: Map<String, @JvmSuppressWildcards Any>): Observable<RespContentData<ArticlesDetail>>

    /**
     * 获取列表接口
     */
    @POST("/v2/list/getList")
    @FormUrlEncoded
    @ResponseFormat("json")
    fun getList(
        @Header("X-KKBrowser-UA-V3") kkua: String,
        @Query("t-oppo-mall-test") t: Boolean,
        @FieldMap map: Map<String, String>
    ): Observable<RespContentData<Articles>>

    /**
     * 登录
     */
    @POST("/v1/user/login")
    @FormUrlEncoded
    @ResponseFormat("pb")
    fun userLogin(
        @Header("X-KKBrowser-UA-V3") kkua: String,
        @FieldMap map: Map<String, @JvmSuppressWildcards Any>
    ): Observable<UCenterLogin>

    /**
     * 获取评论数量
     */
    @POST("/comment/queryBatchCommentCount")
    @ResponseFormat("json")
    fun queryBatchCommentCount(
        @Body requestParams: RequestBody
    ): Observable<BaseResponseData<Map<String, Int>>>

    /**
     * 点赞
     */
    @POST("/comment/thumbup")
    @Headers("systemId:oppomall")
    @ResponseFormat("json")
    fun thumbUp(
        @Body requestParams: RequestBody
    ): Observable<BaseResponseData<Boolean>>

    /**
     * 取消点赞接口
     */
    @POST("/comment/thumbupCancel")
    @Headers("systemId:oppomall")
    @ResponseFormat("json")
    fun thumbUpCancel(
        @Body requestParams: RequestBody
    ): Observable<BaseResponseData<Boolean>>
}
