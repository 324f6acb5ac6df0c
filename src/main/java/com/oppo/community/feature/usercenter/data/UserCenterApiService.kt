/*
 * Declares the Retrofit endpoints the user center calls. They cover profile and signature,
 * followers, followings and visitors, posts, favourites and praises, sticky and delete actions,
 * messages, config and topic follows. Most methods are suspend functions, so they run when called
 * from a coroutine, and for these body-typed returns Retrofit throws HttpException on a non-2xx
 * status. @Query values go into the URL, @Field values go into a form body that needs
 * @FormUrlEncoded, and @Body sends a prebuilt RequestBody. Some methods carry a DomainName key and
 * others carry none.
 */
package com.oppo.community.feature.usercenter.data

import androidx.annotation.Keep

import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.Message
import com.oppo.community.core.service.data.account.CommunityUserBean
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.core.service.data.article.FeedPostBean
import com.oppo.community.feature.usercenter.data.bean.ManagerMigrateConfigBean
import com.oppo.community.feature.usercenter.data.bean.MySuggestListBean
import com.oppo.community.feature.usercenter.data.bean.OtherListBean
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFansResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowTopicResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowerResponseVo
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserVisitorsResponseVo
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface UserCenterApiService {

    /**
     * Same path as getOtherUserInfo, but sends no uid query.
     */
    @GET("member/pithy/info")
    @DomainName("community_user")
    suspend fun getUserInfo(): BaseResponse<UserInfoBean>

    @GET("member/pithy/info")
    @DomainName("community_user")
    suspend fun getOtherUserInfo(@Query("uid") uid: Long): BaseResponse<UserInfoBean>

    /**
     * Returns CommunityUserBean directly rather than inside a BaseResponse wrapper.
     */
    @GET("member/v3/index/get.pb")
    @DomainName("community_user")
    suspend fun getCommunityUser(): CommunityUserBean

    /**
     * Both fields go into one form-encoded POST body. is_feed is typed Int, so its values are
     * numbers, not true or false.
     */
    @FormUrlEncoded
    @POST("member/v5/index/signature.pb")
    suspend fun changeSignature(
        @Field("signature") signature: String,
        @Field("is_feed") is_feed: Int
    ): SignResponseBean

    /**
     * Neither this call nor updateManagerConfig has a DomainName key. The update sends whatever
     * RequestBody the caller built, as is.
     */
    @GET("user/api/interact/v1/config")
    suspend fun getManagerMigrateConfig(): BaseResponse<ManagerMigrateConfigBean>

    @POST("user/api/interact/v1/updateOtherConfig")
    suspend fun updateManagerConfig(@Body body: RequestBody): BaseResponse<Boolean>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL; getFollowTopicList works the same way. This method is not suspend and
     * returns an Observable, so the request is only sent once the Observable is subscribed.
     */
    @GET("/ugc/api/suggest/v1/list")
    fun getMySuggest(
        @Query("own") own: Int,
        @Query("acceptStatus") acceptStatus: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<BaseResponse<MySuggestListBean>>

    /**
     * The Kotlin parameter uid is sent under the query name targetUid.
     */
    @GET("member/v2/index/visitors")
    suspend fun getMyVisitorsList(
        @Query("targetUid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<UserVisitorsResponseVo>

    /**
     * Sends the id as userId on the v4 followers path, while getFansList uses the v3 path with no
     * user id at all.
     */
    @GET("follow/v4/index/followers")
    suspend fun getMyFansList(
        @Query("userId") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<UserFansResponseVo>

    /**
     * Requests the v3 followings of targetUid, and getFollowList hits the same path without a user
     * id.
     */
    @GET("follow/v3/index/followings")
    suspend fun getFollowerList(
        @Query("targetUid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<UserFollowerResponseVo>

    @GET("follow/v3/index/followers")
    suspend fun getFansList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<OtherListBean>

    @GET("follow/v3/index/followings")
    suspend fun getFollowList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<OtherListBean>

    /**
     * addFollow and cancelFollow each post only a uid field and share the FollowResponseBean
     * result type.
     */
    @DomainName("community_user")
    @FormUrlEncoded
    @POST("follow/v2/index/create.pb")
    suspend fun addFollow(
        @Field("uid") uid: Long
    ): FollowResponseBean

    @DomainName("community_user")
    @FormUrlEncoded
    @POST("follow/v2/index/cancel.pb")
    suspend fun cancelFollow(
        @Field("uid") uid: Long
    ): FollowResponseBean

    /**
     * All four query values are required here, and UserCenterRepository supplies the defaults for
     * limit, type and source.
     */
    @DomainName("community_message")
    @GET("message/v1/index/list")
    suspend fun getWonPraiseList(@Query("type") type: Int,
                                @Query("page") page: Int,
                                @Query("limit") limit: Int,
                                @Query("source") source: Int): BaseResponse<LoadMoreBean<WonPraiseBean>>

    /**
     * Same path as getOtherUpdateList, which adds a uid query.
     */
    @DomainName("community_article")
    @GET("thread/v2/index/my-threads")
    suspend fun getUpdateList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    @GET("ugc/api/favorite/v1/list")
    suspend fun getCollectList(
        @Query("page") page: Int,
        @Query("targetUid") uid: Long,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    @GET("thread/user/praised/threads")
    suspend fun getPraiseList(
        @Query("page") page: Int,
        @Query("targetUid") uid: Long,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    @FormUrlEncoded
    @POST("ugc/api/favorite/v1/delete")
    suspend fun cancelCollect(
        @Field("tid") tid: Long
    ): BaseResponse<Boolean>

    /**
     * likePost and userCenterPraiseForDelete post to the same path. The second adds
     * is_cancel_del_thd_praise, which Retrofit sends as the string form of the Boolean.
     */
    @FormUrlEncoded
    @POST("thread/v2/praise/thread.pb")
    suspend fun likePost(
        @Field("tid") postId: Long,
        @Field("author_uid") authorId: Long
    ): Message

    @FormUrlEncoded
    @POST("thread/v2/praise/thread.pb")
    suspend fun userCenterPraiseForDelete(
        @Field("tid") postId: Long,
        @Field("author_uid") authorId: Long,
        @Field("is_cancel_del_thd_praise") isCancelDelPraise: Boolean
    ): Message

    @DomainName("community_article")
    @GET("thread/v2/index/my-threads")
    suspend fun getOtherUpdateList(
        @Query("uid") uid: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    /**
     * cancelSticky and setSticky are GET requests that carry tid in the query, whereas
     * deleteUpdate sends tid in a POST form body.
     */
    @DomainName("community_article")
    @GET("thread/v1/index/cancel-stickey.pb")
    suspend fun cancelSticky(@Query("tid") tid: Long): SignResponseBean

    @DomainName("community_article")
    @GET("thread/v1/index/stickey.pb")
    suspend fun setSticky(@Query("tid") tid: Long): SignResponseBean

    @DomainName("community_article")
    @FormUrlEncoded
    @POST("thread/v1/index/delete.pb")
    suspend fun deleteUpdate(@Field("tid") tid: Long): SignResponseBean

    /**
     * A GET that carries uid in the query and returns a Message rather than a BaseResponse.
     */
    @GET("member/v2/index/stat-visitor.pb")
    suspend fun addVisitor(
        @Query("uid") uid: Long
    ): Message

    /**
     * A POST with no parameters and no body.
     */
    @POST("member/record/uv")
    @DomainName("community_user")
    suspend fun report(): BaseResponse<Boolean>

    /**
     * Returns typed topic data. followTopic and unFollowTopic below return BaseResponse<*>, so
     * their callers can read only the wrapper, not a typed payload.
     */
    @GET("/topic/v2/follow/index")
    suspend fun getFollowTopicList(
        @Query("uid") uid: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseResponse<UserFollowTopicResponseVo>

    /**
     * 关注话题
     * @param id 话题ID
     */
    @FormUrlEncoded
    @POST("topic/v1/follow/create.pb")
    @DomainName("community_topic")
    suspend fun followTopic(@Field("id") id: Long): BaseResponse<*>

    /**
     * 取消关注话题
     * @param id 话题ID
     */
    @FormUrlEncoded
    @POST("topic/v1/follow/cancel.pb")
    @DomainName("community_topic")
    suspend fun unFollowTopic(@Field("id") id: Long): BaseResponse<*>
}
