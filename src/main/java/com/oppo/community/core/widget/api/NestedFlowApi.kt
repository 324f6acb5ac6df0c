/*
 * Declares the Retrofit endpoints for a home-feed list of pinned recommended threads and for
 * follow, unfollow and thread-praise actions, each returning an RxJava Observable of the parsed
 * response. The feed call is a GET that passes all six filters as query parameters. The other
 * three are form-encoded POSTs built from numeric ids, and only the follow pair carries a
 * DomainName value.
 */
package com.oppo.community.core.widget.api

import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.widget.data.home.TopPageRecommendFlowVO
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NestedFlowApi {

    /**
     * 首页置顶推荐帖列表
     */
    @GET("/ugc/api/thread/v1/topPageRecommonFlow")
    fun fetchTopPageRecommendFlow(@Query("viewType") viewType: Int,
                                  @Query("page") page: Int,
                                  @Query("pageType") pageType: Int,
                                  @Query("contentType") contentType: Int,
                                  @Query("contentId") contentId: String,
                                  @Query("infoFlowId") infoFlowId: String): Observable<BaseResponse<LoadMoreBean<TopPageRecommendFlowVO>>>

    /**
     * Follow and cancel differ only in path; both send the target user id as the form field uid.
     */
    @DomainName("community_user")
    @FormUrlEncoded
    @POST("follow/v2/index/create.pb")
    fun createFollow(@Field("uid") uid: Long): Observable<FollowResponseBean>

    @DomainName("community_user")
    @FormUrlEncoded
    @POST("follow/v2/index/cancel.pb")
    fun cancelFollow(@Field("uid") uid: Long): Observable<FollowResponseBean>

    /**
     * The Kotlin parameter names differ from the wire names: postId is sent as tid and authorId as
     * author_uid.
     */
    @FormUrlEncoded
    @POST("thread/v2/praise/thread.pb")
    fun praiseThread(@Field("tid") postId: Long, @Field("author_uid") authorId: Long): Observable<Message>
}
