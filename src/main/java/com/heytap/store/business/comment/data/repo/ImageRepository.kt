/*
 * Prepares and performs media uploads. getUploadInfo sends a list of FileInfo as one JSON string
 * and returns a list of FileInfo from the service. uploadFile sends a single file to the signed
 * URL it is given, typed as video or image, with an optional timeout. Both return Observables that
 * subscribe on the IO scheduler.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.ImageUploadService
import com.heytap.store.business.comment.data.entity.FileInfo
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.utils.asRequestBody
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 图片数据请求
 */
class ImageRepository {

    private val networkProxy by lazy { HTStoreFacade.getInstance().getNetworkProxy() }

    /**
     * 获取上传文件信息
     *
     * @param fileNames 待上传文件名列表
     */
    fun getUploadInfo(fileNames: List<FileInfo>): Observable<HttpResult<List<FileInfo>>> {
        // The whole list goes out as a single JSON array string parameter.
        val convertFiles = GsonUtils.getGson().toJson(fileNames)
        return networkProxy.createService(ImageUploadService::class.java).getPreSignFileUrl(convertFiles.toString())
            .subscribeOn(Schedulers.io())
    }

    /**
     * 上传图片或视频
     *
     * @param file 待上传文件，second 为 true 时按视频上传
     * @param signedUrl 上传地址（带签名的字符串）
     * @param updateLimitTime 超时时间（毫秒），不大于 0 时不设超时
     */
    fun uploadFile(file: Pair<File, Boolean>,signedUrl: String, updateLimitTime: Int): Observable<Response<ResponseBody>> {
        // A second value of true picks the video/mpeg4 type and false picks image/jpeg;
        // toMediaTypeOrNull yields null only if the type string fails to parse.
        val body = when (file.second) {
            true -> file.first.asRequestBody("video/mpeg4".toMediaTypeOrNull())
            else -> file.first.asRequestBody("image/jpeg".toMediaTypeOrNull())
        }
        val uploadObservable = networkProxy.createService(ImageUploadService::class.java).uploadFile(signedUrl, body)
        // A positive limit adds an RxJava timeout. With 15000, the stream fails with
        // TimeoutException if no response comes within 15 seconds; zero or below means no limit.
        return if (updateLimitTime > 0) {
            uploadObservable.timeout(updateLimitTime.toLong(), TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
        } else {
            uploadObservable.subscribeOn(Schedulers.io())
        }
    }

    /**
     * 将文件名列表转换为以','分隔的文件名字符串
     *
     * @param fileNames 文件名列表
     *
     * @return 字符串
     */
    private fun joinFileNames(fileNames: List<String>): String {
        // Joins the names with a comma between items and none after the last: ["a.jpg", "b.jpg"]
        // gives "a.jpg,b.jpg".
        val builder = StringBuilder()
        repeat(fileNames.size) {
            builder.append(fileNames[it])
            if (it < fileNames.size - 1) {
                builder.append(',')
            }
        }
        return builder.toString()
    }
}
