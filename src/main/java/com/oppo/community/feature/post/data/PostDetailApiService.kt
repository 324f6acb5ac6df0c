/*
 * Declares the Retrofit endpoints behind a post detail screen. Some load data: the thread, its
 * comments and replies, recommended posts, a video stream, and product and advert cards. Others
 * act on it: praising, reporting, commenting, favouriting, deleting, voting, closing adverts and
 * uploading attachments. Retrofit generates the implementation, so each method's annotations alone
 * fix the HTTP verb, the path and whether arguments travel as query, form, body or multipart
 * parts. Most calls suspend and return the decoded body; a few return an RxJava Observable or a
 * raw Call that the caller must subscribe to or execute.
 */
package com.oppo.community.feature.post.data

import com.heytap.store.base.core.data.HotWordData
import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.feature.post.data.bean.PostReplyWrapBean
import com.oppo.community.feature.post.data.bean.VideoAdvertCardInfo
import com.oppo.community.feature.post.data.bean.VotePkInfo
import com.oppo.community.feature.post.data.bean.requestVo.PostVotePkRequestVo
import com.oppo.community.feature.post.data.bean.responseVo.ImageIdResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostCommentResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostRecommendResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostReportReasonResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostUploadFileResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface PostDetailApiService {
    @GET("ugc/api/thread/v2/getDetail")
    suspend fun getPostDetail(
        @Query("tid") tid: Long,
        @Query("detailSource") source: String
    ): BaseResponse<PostDetailResponseVo>


    /**
     * Uses POST although both arguments travel in the query string, so no argument is placed in
     * the request body.
     */
    @POST("recommend/api/goodsCard/v1/getsByTid")
    suspend fun getCommodityCards(
        @Query("tid") tid: Long,
        @Query("topSkuId") topSkuId: String
    ): BaseResponse<PostDetailCommodityResponseV0>

    /**
     * Pages by page number and limit, and the items come back wrapped in LoadMoreBean inside
     * BaseResponse.
     */
    @GET("content/v2/video/shopVideoStream")
    suspend fun getShopVideoStream(
        @Query("tid") tid: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<VideoSteamResponseVo>>

    @GET("recommend/thread/getByPage")
    suspend fun getRecommendPosts(
        @Query("tid") tid: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<PostRecommendResponseVo>

    @GET("recommend/api/advertCard/v1/getsByTid")
    suspend fun getAdvertCards(@Query("tid") tid: Long): BaseResponse<VideoAdvertCardInfo>

    @POST("recommend/api/advertCard/v1/goodsSubscribe")
    suspend fun subscribeGoods(@Query("skuId") skuId: Long): BaseResponse<Boolean>

    /**
     * Unlike getCommentReplies, this call takes a pid plus a limit rather than a page number.
     */
    @GET("thread/v4/post/index")
    suspend fun getPostComments(
        @Query("tid") tid: Long,
        @Query("pid") pid: Long,
        @Query("limit") limit: Int
    ): BaseResponse<PostCommentResponseVo>

    @GET("thread/v1/post/hot")
    suspend fun getHotComments(
        @Query("tid") tid: Long
    ): BaseResponse<PostCommentResponseVo>

    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segment of the base URL for this call.
     */
    @GET("/thread/v2/comment/index")
    suspend fun getCommentReplies(
        @Query("pid") pid: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<PostReplyWrapBean>

    /**
     * The three ids are sent as form fields, and the response is decoded straight into Message
     * rather than a BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("thread/v2/praise/post.pb")
    suspend fun praisePost(
        @Field("tid") tid: Long, @Field("pid") pid: Long, @Field("post_uid") post_uid: Long
    ): Message

    /**
     * The caller builds the whole RequestBody, so the content type and serialization are chosen
     * outside this interface.
     */
    @POST("report/v1/index/create")
    suspend fun createReport(@Body requestBody: RequestBody): Message

    @GET("report/v1/index/reason.pb")
    suspend fun getReportReasons(): PostReportReasonResponseVo

    /**
     * Nothing is sent until the Observable is subscribed, and the Retrofit instance needs an
     * RxJava call adapter for this return type.
     */
    @FormUrlEncoded
    @POST("thread/v3/comment/create.pb")
    fun createComment(
        @Field("tid") tid: Long,
        @Field("pid") pid: Long,
        @Field("content") content: String,
        @Field("rid") rid: Long,
        @Field("post_uid") post_uid: Long
    ): Observable<PostReplyResponseVo>

    /**
     * Posts the same fields to the same path as createComment, so any change to the fields must be
     * made in both.
     */
    @FormUrlEncoded
    @POST("thread/v3/comment/create.pb")
    suspend fun createCommentAsync(
        @Field("tid") tid: Long,
        @Field("pid") pid: Long,
        @Field("content") content: String,
        @Field("rid") rid: Long,
        @Field("post_uid") post_uid: Long
    ): PostReplyResponseVo

    /**
     * Differs from cancelCollect only by its path; both form-encode the single tid.
     */
    @FormUrlEncoded
    @POST("ugc/api/favorite/v1/create")
    suspend fun createCollect(
        @Field("tid") tid: Long
    ): BaseResponse<Boolean>

    @FormUrlEncoded
    @POST("ugc/api/favorite/v1/delete")
    suspend fun cancelCollect(
        @Field("tid") tid: Long
    ): BaseResponse<Boolean>

    /**
     * Every entry of headers is added as a request header, and the path includes its own leading
     * slash, so it also ignores any base URL path.
     */
    @DomainName("store")
    @GET("/configs/web/newIcons/010006")
    suspend fun getHotWordIcons(
        @HeaderMap headers: Map<String, String>,
        @Query("index") index: Int
    ): BaseResponse<HotWordData>


    /**
     * This Rx call and submitPost below share one path and field set, so both must change
     * together.
     */
    @FormUrlEncoded
    @POST("thread/v3/post/create.pb")
    fun submitPostRx(
        @Field("tid") tid: Long,
        @Field("content") content: String,
        @Field("author_uid") uid: Long
    ): Observable<PostSubmitCommentResponseVo>

    @FormUrlEncoded
    @POST("thread/v3/post/create.pb")
    suspend fun submitPost(
        @Field("tid") tid: Long,
        @Field("content") content: String,
        @Field("author_uid") uid: Long
    ): PostSubmitCommentResponseVo


    /**
     * Unlike deleteThread, this call takes a prebuilt body instead of form fields.
     */
    @POST("thread/v1/comment/delete")
    suspend fun deleteComment(
        @Body requestBody: RequestBody
    ): BaseResponse<Boolean>

    @FormUrlEncoded
    @POST("thread/v1/index/delete.pb")
    suspend fun deleteThread(
        @Field("tid") tid: Long
    ): BaseResponse<Boolean>

    /**
     * Both ids go in the query string of a GET, and the call carries its own DomainName tag.
     */
    @DomainName("community_article")
    @GET("thread/v2/post/delete.pb")
    suspend fun deletePost(
        @Query("tid") tid: Long,
        @Query("pid") pid: Long
    ): BaseResponse<Boolean>

    /**
     * Returns a raw Call, which does nothing until the caller runs execute() or enqueue(); all
     * attachments travel in one string field.
     */
    @FormUrlEncoded
    @POST("thread/v2/attachment/insert.pb")
    fun insertAttachment(
        @Field("attachments") attachments: String
    ): Call<ImageIdResponseVo>

    @DomainName("community_upload")
    @Multipart
    @POST("image/v1/index/attach.json")
    fun uploadFile(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>
    ): Call<PostUploadFileResponseVo>

    /**
     * The request object is serialized by whichever body converter the Retrofit instance is
     * configured with.
     */
    @POST("java/ugc/frontend/votepk/addVotePkDetail")
    suspend fun addVotePkDetail(@Body requestBody: PostVotePkRequestVo): BaseResponse<VotePkInfo>


    /**
     * advertId is sent as a query parameter even though the verb is POST.
     */
    @POST("recommend/api/advertCard/v1/closeAdvert")
    suspend fun closeAdvert(
        @Query("advertId") advertId: Long
    ): BaseResponse<Boolean>

}
