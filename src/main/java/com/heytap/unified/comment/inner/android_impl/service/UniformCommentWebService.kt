/*
 * Retrofit interface for the comment service's endpoints; each method returns an unexecuted Call
 * that the caller must execute or enqueue. Most endpoints are form-encoded POSTs whose fields come
 * from a string-keyed map. getTagCommentList and getCommentsStatus send a request body instead,
 * and getUploadUrl is a GET that sends its map as query parameters. Paths with a leading "/"
 * resolve against the host root of the base URL, while the others resolve relative to the base
 * URL's path.
 */
package com.heytap.unified.comment.inner.android_impl.service

import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentStatusResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.GifListResponse
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unifiedcomment.webservice.BaseResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UniformCommentWebService {

    /**
     * The path carries a fixed query parameter f=json, and the map entries go into the form body.
     */
    @FormUrlEncoded
    @POST("comment/getRepliesList/pb?f=json")
    fun getReplies(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ReplyListResponse>

    @FormUrlEncoded
    @POST("/comment/getGifList")
    fun getGifList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<GifListResponse>

    @FormUrlEncoded
    @POST("comment/v3/getCommentsList/pb")
    fun getComments(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<CommentListResponse>

    @FormUrlEncoded
    @POST("comment/addComment/pb")
    fun addComment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<CommentResponse>

    @FormUrlEncoded
    @POST("comment/addReply/pb")
    fun addReply(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ReplyResponse>

    @FormUrlEncoded
    @POST("comment/deleteComment/pb")
    fun deleteComment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<DeleteResponse>

    @FormUrlEncoded
    @POST("comment/deleteReply/pb")
    fun deleteReply(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<DeleteResponse>

    /**
     * The leading slash makes this path ignore any path segment in the base URL, as with
     * getGifList and cancelThumbUp.
     */
    @FormUrlEncoded
    @POST("/comment/thumbup/pb")
    fun thumbUp(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResponse>

    @FormUrlEncoded
    @POST("/comment/thumbupCancel/pb")
    fun cancelThumbUp(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResponse>

    @FormUrlEncoded
    @POST("comment/negative/add/pb")
    fun addNegativeComment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<BaseResponse>

    @POST("comment/getTagCommentList")
    fun getTagCommentList(@Body params: RequestCommentListParam): Call<CommentListResponse>

    /**
     * Each map entry becomes one query parameter of the GET.
     */
    @GET("comment/ocs/getUploadUrl")
    fun getUploadUrl(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<UploadUrlResponse>

    /**
     * The RequestBody is sent unchanged, so the caller chooses its content type and encoding.
     */
    @POST("comment/getCommentsStatus")
    fun getCommentsStatus(@Body requestBody: RequestBody): Call<CommentStatusResponse>
}
