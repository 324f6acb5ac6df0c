/*
 * Declares Retrofit endpoints for the article feed: paged dynamic and hot post lists, liking a
 * post, following and unfollowing a user, and multipart file upload. Every endpoint except the
 * upload is a suspend function; list endpoints pass arguments as query parameters and the like and
 * follow calls as url-encoded form fields.
 */
package com.oppo.community.core.service.articleflow.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ArticleFlowApiService {

    /**
     * Each map key becomes a part name, with its RequestBody as that part's content.
     */
    @Multipart
    @POST("image/v1/index/attach.json")
    fun uploadMultiFiles(@PartMap params: Map<String, RequestBody>): String

    /**
     * Page number and page size are sent as query parameters.
     */
    @GET("thread/v3/dynamic/index")
    suspend fun getDynamicPosts(
        @Query("page") page: Int,
        @Query("limit") pageSize: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    /**
     * 获取热门文章流
     *
     * @param limit    每页获取最多记录条数
     * @param page     要获取的页数
     */
    @GET("ugc/api/thread/v1/hots")
    suspend fun getHotPosts(
        @Query("limit") limit: Int,
        @Query("viewType") viewType: Int,
        @Query("contentId") contentId: Long,
        @Query("dataType") dataType: Int,
        @Query("page") page: Int,
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    /**
     * Post id and author id go in the form body as tid and author_uid.
     */
    @FormUrlEncoded
    @POST("thread/v2/praise/thread.pb")
    suspend fun likePost(
        @Field("tid") postId: Long,
        @Field("author_uid") authorId: Long,
    ): BaseResponse<Any>

    /**
     * 创建关注
     *
     * @param uid Long
     */
    @FormUrlEncoded
    @POST("follow/v2/index/create.pb")
    suspend fun createFollow(@Field("uid") uid: Long): FollowResponseBean

    /**
     * 取消关注
     *
     * @param uid Long
     */
    @FormUrlEncoded
    @POST("follow/v2/index/cancel.pb")
    suspend fun cancelFollow(@Field("uid") uid: Long): FollowResponseBean
}
