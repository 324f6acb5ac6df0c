/*
 * Declares the Retrofit endpoints for posting and uploading: tokens, thread creation, multipart
 * image uploads, attachment insertion, temporary storage credentials, batch upload links with
 * direct PUT uploads, and suggestions. Suspend methods run inside a coroutine; Observable methods
 * send nothing until subscribed. Methods marked with DomainName carry a host key for the project's
 * network layer, while the others use the service's default base URL.
 */
package com.oppo.community.feature.post.upload.api

import com.heytap.network.http.ResponseFormat
import com.oppo.community.core.common.network.interceptor.DomainName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.feature.post.data.bean.UploadFileInfo
import com.oppo.community.feature.post.upload.SuggestUpload
import com.oppo.community.feature.post.upload.bean.AliSTSInfo
import com.oppo.community.feature.post.upload.bean.IdList
import com.oppo.community.feature.post.upload.bean.LiveAliSTSInfo
import com.oppo.community.feature.post.upload.bean.PostToken
import com.oppo.community.feature.post.upload.suggestion.SuggestTypeBean
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

interface UploadService {
    /**
     * 获取服务端token
     */
    @GET("common/v2/site/token")
    suspend fun getPostToken(@Query("type") type: Int? = 1): BaseResponse<PostToken>


    /**
     * 多图上传， 批量接口，通过 会有 attachId
     */
    @DomainName("community_upload")
    @Multipart
    @POST("image/v1/index/attach.json")
    fun uploadAttachments(
        @PartMap params: MutableMap<String, RequestBody>?
    ): Observable<BaseResponse<List<UploadFileInfo>>>?

    /**
     * 获取发帖 token
     */
    @POST("ugc/api/thread/v8/create")
    suspend fun createThread(@Body body: RequestBody): BaseResponse<Long>

    /**
     * 主动向服务器插入附件灵动信息
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("thread/v2/attachment/insert.pb")
    fun insertAttachment(
        @Field("attachments") attachmentsPb: String?
    ): Observable<IdList>?

    /**
     * 批量获取oss资源上传链接
     */
    @ResponseFormat("json")
    @POST("/ocs/upload/gets")
    @DomainName("http://test.api.example/")
    fun getUploadUrls(@Body body: RequestBody): Observable<BaseResponse<List<SuggestUpload.ResultUploadUrlBean>>>?

    /**
     * 直接上传资源
     */
    @PUT
    fun uploadToUrl(
        @Url uploadUrl: String,
        @Body requestBody: RequestBody
    ): Observable<ResponseBody>


    /**
     * 帖子视频上传凭证
     */
    @GET("vod/v1/sts/token.json?")
    @DomainName("community_upload")
    fun getStsToken(
        @Query("ext") ext: String?,
        @Query("timestamp") timestamp: String?,
        @Query("wm") wm: String?,
        @Query("ori") ori: String?,
        @Query("sign") sign: String?
    ): Observable<BaseResponse<AliSTSInfo?>>?

    /**
     * 多图上传， 批量接口，通过 会有 attachId
     */
    @Multipart
    @POST("image/v1/index/attach.json")
    fun uploadImagesWithSign(
        @PartMap params: Map<String, RequestBody>?,
        @Part("sign") sign: RequestBody?
    ): Observable<String>?

    /**
     * 获取肯定建议类型
     */
    @GET("/suggest/v1/type/config")
    fun getSuggestTypeConfig(): Observable<BaseResponse<List<SuggestTypeBean>>>

    /**
     * 添加建议
     */
    @POST("/ugc/api/suggest/v1/add")
    suspend fun addSuggestion(@Body body: RequestBody):BaseResponse<Long>

    /**
     * 申请直播STS权限的临时用户，用以上传图片or视频到OSS
     */
    @POST("oss/file/getOssStsAuth")
    @DomainName("community_live")
    fun getLiveOssStsAuth(@Body body: RequestBody): Observable<BaseResponse<LiveAliSTSInfo?>>?
}
