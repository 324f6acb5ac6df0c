/*
 * Declares the HTTP endpoints behind the circle and suggestion screens as a Retrofit interface, so
 * each method becomes one request whose JSON reply is decoded into a BaseResponse wrapper. The
 * three suggestion calls return RxJava Observables, which Retrofit only sends once they are
 * subscribed to. Every circle call is a suspend function that performs the request when invoked
 * from a coroutine. No state is held here, and paging is driven entirely by the page, size or
 * limit arguments the caller passes.
 */
package com.oppo.community.feature.circle.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleBean
import com.oppo.community.feature.circle.data.bean.CategoryCircleListBean
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailOfficialResponseBean
import com.oppo.community.feature.circle.data.bean.CircleDetailToppingDataBean
import com.oppo.community.feature.circle.data.bean.CircleSelectListResponse
import com.oppo.community.feature.circle.data.bean.DiscoveryAllCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleTypeBean
import com.oppo.community.feature.circle.data.bean.HotCircleBean
import com.oppo.community.feature.circle.data.bean.SuggestFilterTypeResponse
import com.oppo.community.feature.circle.data.bean.SuggestListResponseVo
import com.oppo.community.feature.circle.data.bean.VoteRequest
import com.oppo.community.feature.circle.data.bean.VoteResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths that start with a slash resolve against the host root and drop any path segment of the
 * base URL, while paths without one are appended to it, so changing the base URL affects the two
 * groups differently.
 */
interface CircleApiService {

    @GET("suggest/v1/type/config")
    fun getSuggestFilterTypes(): Observable<BaseResponse<List<SuggestFilterTypeResponse>>>


    /**
     * categoryIds is sent as one string, so joining several filter type ids into it is the
     * caller's job; acceptStatus and sortRule go out as plain integer codes.
     */
    @GET("ugc/api/suggest/v1/list")
    fun getSuggestList(
            @Query("acceptStatus") state: Int,
            @Query("categoryIds") types: String,
            @Query("sortRule") sort: Int,
            @Query("page") page: Int,
            @Query("limit") limit: Int
    ): Observable<BaseResponse<SuggestListResponseVo>>

    /**
     * The VoteRequest is serialized as the JSON request body by whichever converter the Retrofit
     * instance uses.
     */
    @POST("ugc/api/suggest/v1/userVoting")
    fun postVote(@Body voteRequest: VoteRequest): Observable<BaseResponse<VoteResponse>>

    /**
     * 产品圈
     */
    @GET("circle/api/integration/frontend/getCircleList")
    suspend fun getCircleCategoryList(): BaseResponse<List<CategoryCircleListBean>>

    /**
     * Paged with page and size query parameters, unlike the suggestion list, which uses limit.
     */
    @GET("/circle/api/user/v1/getMyCircleList")
    suspend fun getMyCircleList(
            @Query("page") page: Int,
            @Query("size") size: Int
    ): BaseResponse<List<DiscoveryCircleBean>>

    @GET("/circle/api/v1/stickyThread/list")
    suspend fun getStickyThreadList(
            @Query("circleId") circleId: Long
    ): BaseResponse<List<CircleDetailToppingDataBean>>

    @GET("circle/api/user/v1/getOwnCircleList")
    suspend fun getOwnCircleList(): BaseResponse<List<CategoryCircleBean>>

    @FormUrlEncoded
    @POST("/circle/api/user/v1/joinCircle")
    suspend fun joinCircle(@Field("circleId") circleId: Long): BaseResponse<Boolean>

    /**
     * Shares its endpoint with getCircleDetailThreadsByType, which differs only in also sending
     * dataType.
     */
    @GET("/circle/api/integration/frontend/CircleDetailPageThreads")
    suspend fun getCircleDetailThreads(
        @Query("circleId") circleId: Long,
        @Query("circlePlateId") circlePlateId: Int,
        @Query("sortType") sortType: Int,
        @Query("page") page: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    @GET("/circle/api/user/v2/getAllCircleList")
    suspend fun getAllCircleList(
            @Query("circleCategoryId") type: Long,
            @Query("page") page: Int,
            @Query("size") size: Int,
    ): BaseResponse<DiscoveryAllCircleBean>

    @GET("circle/api/integration/frontend/getFindCircle")
    suspend fun getHotCircleList(
        @Query("circleIds") ids: List<Long>,
        @Query("contentMaxNum") maxNumber: String
    ): BaseResponse<List<HotCircleBean>>

    @GET("/circle/api/integration/frontend/CircleDetailPageThreads")
    suspend fun getCircleDetailThreadsByType(
        @Query("circleId") circleId: Long,
        @Query("circlePlateId") circlePlateId: Int,
        @Query("sortType") sortType: Int,
        @Query("dataType") dataType: Int,
        @Query("page") page: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    /**
     * Form-encoded in the same way as joinCircle, with the same single circleId field.
     */
    @FormUrlEncoded
    @POST("/circle/api/user/v1/quitCircle")
    suspend fun quitCircle(@Field("circleId") circleId: Long): BaseResponse<Boolean>

    @GET("/circle/api/circleInfo/V3/getDetailByCircleId")
    suspend fun getCircleDetailByCircleId(@Query("circleId") circleId: Long): BaseResponse<CircleDetailHeaderResponseBean>

    /**
     * When circleId is null, Retrofit leaves that parameter out of the URL, so only source is
     * sent.
     */
    @GET("/circle/api/circleInfo/v1/getCircleList")
    suspend fun getCircleSelectList(
            @Query("circleId") circleId: Long?,
            @Query("source") source: Int
    ): BaseResponse<CircleSelectListResponse>

    @GET("/circle/api/user/v1/officialEntrance")
    suspend fun getOfficialEntrance(
        @Query("circleId") circleId: Long
    ): BaseResponse<CircleDetailOfficialResponseBean>

    /**
     * 获取圈子类型
     */
    @GET("/circle/api/user/getCircleCategory")
    suspend fun getCircleCategories(): BaseResponse<List<DiscoveryCircleTypeBean>>
}
