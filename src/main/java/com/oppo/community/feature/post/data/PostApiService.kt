/*
 * Declares Retrofit endpoints for uploading post images as multipart form parts and for fetching
 * pages of hot and dynamic feed posts.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.LoadMoreBean
import com.oppo.community.core.service.data.article.FeedPostBean
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface PostApiService {

    /**
     * DomainName tags the request with the community_upload key. uploadImage is not a suspend
     * function, unlike the feed calls, and each map key becomes a part name.
     */
    @DomainName("community_upload")
    @POST("image/v1/index/attach.json")
    @Multipart
    fun uploadImage(
        @PartMap params: Map<String, RequestBody>
    ): String

    @GET("ugc/api/thread/v1/hots")
    suspend fun getHotPosts(
        @Query("limit") limit: Int,
        @Query("viewType") type: Int,
        @Query("contentId") contentId: Long,
        @Query("dataType") dataType: Int,
        @Query("page") page: Int
    ): BaseResponse<LoadMoreBean<FeedPostBean>>

    /**
     * Carries the community_user key, while getHotPosts has no DomainName tag.
     */
    @DomainName("community_user")
    @GET("thread/v3/dynamic/index")
    suspend fun getDynamicPosts(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("req_for_follow") req_for_follow: Boolean,
        @Query("req_for_recommend") req_for_recommend: Boolean
    ): BaseResponse<LoadMoreBean<FeedPostBean>>
}
