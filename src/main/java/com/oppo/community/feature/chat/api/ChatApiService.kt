/*
 * Declares the chat feature's Retrofit endpoints. Each returns an RxJava Observable, so the
 * request runs only on subscription. The friend lookups (search, followings and contacts) share
 * AtFriendListData. The other endpoints cover user info, private-message history, sending,
 * deleting, clearing, and a check per target user. Methods tagged with DomainName name a host key
 * for the message or user services, while untagged ones use the client's base URL.
 */
package com.oppo.community.feature.chat.api

import com.heytap.network.http.ResponseFormat
import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.chat.data.AtFriendListData
import com.oppo.community.feature.chat.data.ChatMessageListData
import com.oppo.community.feature.chat.data.ChatRemoteMessageData
import com.oppo.community.feature.chat.data.UserInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApiService {
    @GET("/member/v2/search/index")
    fun searchFriends(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<BaseResponse<AtFriendListData>>

    /**
     * Unlike the absolute paths around it, this path has no leading slash, so Retrofit resolves it
     * under the base URL's path rather than the host root.
     */
    @GET("follow/v3/index/followings")
    fun getFollowings(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<BaseResponse<AtFriendListData>>

    @GET("/message/v2/private/contact")
    fun getContacts(
        @Query("uid") uid: Long
    ): Observable<BaseResponse<AtFriendListData>>

    @DomainName("community_user")
    @GET("member/pithy/info")
    fun getCurrentUserInfo(): Observable<BaseResponse<UserInfo?>>

    /**
     * This is the same endpoint as getCurrentUserInfo; only the uid query differs.
     */
    @DomainName("community_user")
    @GET("member/pithy/info")
    fun getOtherUserInfo(
        @Query("uid") uid: Long
    ): Observable<BaseResponse<UserInfo?>>

    @DomainName("community_message")
    @GET("/message/v3/private/delOne")
    fun deleteMessage(
        @Query("friendUid") friendUid: Long,
        @Query("msgId") msgId: Long
    ): Observable<BaseResponse<Boolean>>

    /**
     * This is a form-encoded POST; Retrofit needs at least one Field, which friendUid supplies.
     */
    @DomainName("community_message")
    @POST("/message/v3/private/clear")
    @FormUrlEncoded
    fun clearMessages(
        @Field("friendUid") friendUid: Long,
    ): Observable<BaseResponse<Boolean>>

    @DomainName("community_message")
    @GET("/message/v3/chat/history")
    @ResponseFormat("json")
    fun getChatHistory(
        @Query("friendUid") friendUid: Long,
        @Query("msgId") msgId: Long,
        @Query("limit") limit: Int
    ): Observable<BaseResponse<ChatMessageListData>>

    /**
     * The list and each of its items may be null, so callers must handle both cases.
     */
    @DomainName("community_message")
    @GET("/message/v3/chat/list")
    fun getChatRemoteMessages(
        @Query("friendUid") friendUid: Long,
        @Query("msgId") msgId: Long
    ): Observable<BaseResponse<List<ChatRemoteMessageData?>?>>

    @DomainName("community_message")
    @POST("/message/v5/private/send")
    @FormUrlEncoded
    fun sendMessage(
        @Field("friend_uid") friendUid: Long,
        @Field("message") message: String,
        @Field("type") type: Int,
        @Field("tid") tid: Long
    ): Observable<BaseResponse<Long>>

    @DomainName("community_message")
    @GET("/message/v1/check")
    fun checkMessage(
        @Query("targetUid") targetUid: Long
    ): Observable<BaseResponse<Int>>
}
