package com.heytap.store.business.comment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.business.comment.data.entity.FileInfo
import com.heytap.store.business.comment.data.entity.HttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 评论图片/视频上传：先按文件名列表换取带签名的上传地址，再把文件体直接 PUT 到该地址。
 * 换取地址的路径树中没有，按评论服务的 /comment 前缀命名。
 */
interface ImageUploadService {

    /** [files] is the JSON array of FileInfo built by the repository. */
    @FormUrlEncoded
    @POST("/comment/file/getPreSignFileUrl")
    @ResponseFormat("json")
    fun getPreSignFileUrl(@Field("files") files: String): Observable<HttpResult<List<FileInfo>>>

    /** [signedUrl] is the full pre-signed address returned by [getPreSignFileUrl]. */
    @PUT
    fun uploadFile(@Url signedUrl: String, @Body body: RequestBody): Observable<Response<ResponseBody>>
}
