/*
 * Loads the comment draft for an order item, uploads any of its images and video not yet uploaded
 * to server-issued pre-signed URLs, then submits the comment with the uploaded addresses.
 * loadComment fills submission and drives loadStateLiveData. prepareImages starts the upload
 * chain: it asks for pre-signed URLs for pending files, uploads them in parallel, and calls
 * submitComment only when every upload succeeds. uploadedFileMap survives between attempts, so a
 * retry after a partial failure skips files that already uploaded. Each failure path goes through
 * recordSubmitFailure, which posts a failure SubmitState to the UI and sends a fail report.
 */
package com.heytap.store.business.comment.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportException
import com.heytap.store.business.comment.data.entity.CommentEditErrorDate
import com.heytap.store.business.comment.data.entity.CommentEditFailData
import com.heytap.store.business.comment.data.entity.CommentEditFailScene
import com.heytap.store.business.comment.data.entity.CommentToSubmit
import com.heytap.store.business.comment.data.entity.CompressStatue
import com.heytap.store.business.comment.data.entity.FileInfo
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.HttpResultEdit
import com.heytap.store.business.comment.data.repo.CommentRepository
import com.heytap.store.business.comment.data.repo.ImageRepository
import com.heytap.store.business.comment.utils.CommentReportUtil
import com.heytap.store.business.comment.utils.FileUtil
import com.heytap.store.business.comment.utils.HttpObserver
import com.heytap.store.business.comment.utils.ImageUploadException
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import java.io.File
import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

class EditViewModel : BaseViewModel(), LoadStateViewModel {

    private val commentRepository: CommentRepository by lazy {
        CommentRepository()
    }

    private val imageUploadRepository: ImageRepository by lazy {
        ImageRepository()
    }

    //记录图片的上传结果
    private val uploadedFileMap = IdentityHashMap<String, Pair<String, Boolean>>()

    private val imageUrls = ArrayList<String>()

    /**
     * Collects the merged upload subscriptions so that onCleared can dispose of any uploads still
     * running.
     */
    private val uploadDisposables = CompositeDisposable()

    override fun onCleared() {
        uploadDisposables.dispose()
        super.onCleared()
    }

    val errorMessage = MutableLiveData<String>()

    val submitState = MutableLiveData(SubmitState.NO_SUBMIT)

    override val loadStateLiveData = MutableLiveData(LoadState.NO_LOAD)

    var submission: CommentToSubmit? = null

    /**
     * Passed to imageUploadRepository.uploadFile with every upload.
     */
    var loadType = 0

    var sku: String? = null

    var compressStatue = CompressStatue()

    companion object {
        const val TAG = "EditViewModel"
    }

    /**
     * 加载评论
     */
    fun loadComment(orderNo: String, sku: String) {
        // LOADING is posted before the request starts, so the UI shows progress for the whole
        // call.
        loadStateLiveData.postValue(LoadState.LOADING)
        commentRepository.getInfoToSubmit(orderNo, sku)
            .subscribe(object : HttpObserver<HttpResult<CommentToSubmit>>() {
                override fun handleNext(t: HttpResult<CommentToSubmit>) {
                    // submission is replaced only on code 200. Any other code is sent to
                    // handleError.
                    if (t.code == 200) {
                        submission = t.data
                        loadStateLiveData.postValue(LoadState.LOADED)
                    } else {
                        handleError(Exception("server code is ${t.code}"))
                    }
                }

                // Errors also post LOADED rather than a failure state, so loading ends with
                // submission unchanged and possibly still null.
                override fun handleError(e: Throwable) = loadStateLiveData.postValue(LoadState.LOADED)

        })
    }

    fun prepareImages(submission: CommentToSubmit) {
        fetchPreSignedUrlAndUpload(submission)
        imageUrls.clear()
        if (!submission.imageList.isNullOrEmpty()) imageUrls.addAll(submission.imageList!!)
    }

    private fun fetchPreSignedUrlAndUpload(submission: CommentToSubmit) {
        // Keeps only the entries that have no upload record yet. A null imageList yields null
        // here.
        val unUploadImgUriList = submission.imageList?.filter {
            uploadedFileMap[it] == null
        }
        // With no images, or with every file uploaded on an earlier attempt, the comment is
        // submitted directly.
        if (unUploadImgUriList.isNullOrEmpty()) {
            submitComment(submission)
        } else {
            // The video flag is set only when the first pending entry is the same instance as the
            // list's first element. This means the video is still pending. If the video uploaded
            // earlier, every pending entry is requested as an image.
            val fileInfo = buildFileInfos(unUploadImgUriList, submission.haveVideo && unUploadImgUriList[0] === submission.imageList?.firstOrNull())

            imageUploadRepository.getUploadInfo(fileInfo)
                .subscribe(object : HttpObserver<HttpResult<List<FileInfo>>>() {
                    override fun handleNext(t: HttpResult<List<FileInfo>>) {
                        val urls = t.data
                        LogUtils.log(TAG, "signedUrls is $urls")
                        // The server must return exactly one FileInfo per requested file, because
                        // uploads pair each file with its URL by index.
                        if (urls == null || urls.size != unUploadImgUriList.size) {
                            handleError(ImageUploadException("Response SW3 pre-signed urls no equal to request"))
                        } else {
                            uploadAndSubmitWithUrls(submission, unUploadImgUriList, urls)
                        }
                    }

                    override fun handleError(e: Throwable) {
                        recordSubmitFailure(
                            SubmitState.FAIL_UPLOAD_IMG,
                            e,
                            "/comment/file/getPreSignFileUrl",
                            "fetchPreSignedUrlAndUpload",
                            "获取预签名失败，图片列表：$fileInfo",
                            CommentEditFailScene.EDIT_FAIL_SCENE_FETCH_PRE_SIGNED
                        )
                    }
                })
        }
    }

    /**
     * The key is the last path segment, so "a/b/c.jpg" becomes "c.jpg" and "c.jpg" stays as it is.
     * Type 0 marks the first entry when haveVideo is true, and every other entry gets type 1.
     */
    private fun buildFileInfos(rawUriName: List<String>, haveVideo: Boolean): List<FileInfo> {
        val fileInfos = mutableListOf<FileInfo>()
        rawUriName.forEachIndexed { index, url ->
            var key = url
            if (key.contains("/")) {
                key = key.substring(key.lastIndexOf("/") + 1, key.length)
            }
            if (haveVideo && index == 0) {
                fileInfos.add(FileInfo(key,0))
            } else {
                fileInfos.add(FileInfo(key,1))
            }
        }
        return fileInfos
    }

    private fun uploadAndSubmitWithUrls(
        submission: CommentToSubmit,
        fileUris: List<String>,
        fileInfos: List<FileInfo>
    ) {
        val uploadObservables = LinkedList<Observable<Pair<Pair<String, String>, Boolean>>>()
        if (fileUris.size == fileInfos.size) {
            fileUris.forEachIndexed { index, fileUri ->
                val file: File?
                val isTemp: Boolean
                // The type comes from the server response. Type 0 entries are parsed as URIs,
                // resolved through FileUtil.getFileFromUri and flagged as temporary. Other entries
                // are used directly as file paths.
                if (fileInfos[index].type == 0) {
                    file = FileUtil.getFileFromUri(Uri.parse(fileUri))
                    isTemp = true
                } else{
                    file = File(fileUri)
                    isTemp = false
                }
                if (file == null) {
                    recordSubmitFailure(
                        SubmitState.FAIL_UPLOAD_IMG,
                        ImageUploadException("upload comment images fail, can not get File or compressed File of $fileUri"),
                        fileInfos.get(index).url,
                        "uploadImgToPreSignedUrlAndSubmit",
                        "通过uri获取file失败",
                        CommentEditFailScene.EDIT_FAIL_SCENE_UPLOAD_IMG_VIDEO
                    )
                    // Only this file is skipped here. The size check below then aborts the whole
                    // upload, so this case reports two failures.
                    return@forEachIndexed
                }

                uploadObservables.add(createUploadObservable(fileUri, fileInfos.get(index).url,Pair(file,isTemp)))
            }
        }
        // This check also aborts when fileUris and fileInfos differ in size, because the loop
        // above is skipped in that case and no observables are built.
        if (uploadObservables.size != fileUris.size) {
            recordSubmitFailure(SubmitState.FAIL_UPLOAD_IMG,
                ImageUploadException("upload comment images fail, uploadObservables size is ${uploadObservables.size}, fileUris size is ${fileUris.size}"),
                if (fileInfos.isNotEmpty()) {
                    fileInfos[0].url
                } else{
                    ""
                },
                "uploadImgToPreSignedUrlAndSubmit",
                "生成的上传监听对象与要上传的链接不相同",
                CommentEditFailScene.EDIT_FAIL_SCENE_UPLOAD_IMG_VIDEO
            )
            return
        }

        // mergeArrayDelayError runs every upload and holds back errors until all of them finish.
        // When more than one upload fails, onError receives a CompositeException.
        Observable.mergeArrayDelayError(*uploadObservables.toTypedArray())
            .subscribe(object : Observer<Pair<Pair<String, String>, Boolean>> {
                // These counters are read only in onComplete and in the failure message.
                val successCount = AtomicInteger(0)
                val failureCount = AtomicInteger(0)

                override fun onSubscribe(d: Disposable) {
                    uploadDisposables.add(d)
                }

                // first.first 为文件 uri，first.second 为签名链接（上传失败时为空）
                override fun onNext(t: Pair<Pair<String, String>, Boolean>) {
                    // An empty URL means the HTTP response was not successful; see
                    // createUploadObservable.
                    if (t.first.second.isNotEmpty()) {
                        // The query string is removed, so the stored address omits the signing
                        // parameters.
                        uploadedFileMap[t.first.first] = Pair(stripUrlQuery(t.first.second),t.second)
                        successCount.incrementAndGet()
                    } else {
                        failureCount.incrementAndGet()
                    }
                }

                override fun onError(e: Throwable) {
                    var isTimeout = false
                    (e as? CompositeException)?.exceptions?.let {
                        // failureCount rises once per CompositeException, not once per cause. A
                        // single plain error does not change it.
                        failureCount.incrementAndGet()
                        if (it.any { cause -> cause is TimeoutException }) isTimeout = true
                    }
                    val tip = if (isTimeout) "合并上传图片视频超时了" else "合并上传图片视频错误"
                    recordSubmitFailure(
                        SubmitState.FAIL_UPLOAD_IMG,
                        e,
                        if (fileInfos.isNotEmpty()) fileInfos[0].url else "",
                        "uploadImgToPreSignedUrlAndSubmit",
                        tip,
                        CommentEditFailScene.EDIT_FAIL_SCENE_UPLOAD_IMG_VIDEO
                    )
                }

                override fun onComplete() {
                    // Every file must have succeeded. For example, with 3 files and 2 successes a
                    // failure is reported, but the 2 recorded uploads stay in uploadedFileMap, so
                    // the next attempt uploads only the remaining one.
                    if (!(successCount.get() == fileUris.size)){
                        recordSubmitFailure(
                            SubmitState.FAIL_UPLOAD_IMG,
                            ImageUploadException("upload comment images fail, failureCount is $failureCount, successCount is $successCount"),
                            if (fileInfos.isNotEmpty()) fileInfos[0].url else "",
                            "uploadImgToPreSignedUrlAndSubmit",
                            "合并上传图片失败  已上传成功：${uploadedFileMap}\n  需要上传总的文件：${fileUris}\"  需要上传总的文件签名链接：${fileInfos}",
                            CommentEditFailScene.EDIT_FAIL_SCENE_UPLOAD_IMG_VIDEO
                        )
                    } else {
                        submitState.postValue(SubmitState.SUCCESS_UPLOAD_IMG)
                        LogUtils.log(TAG, "upload images finish, size is ${fileInfos.size}, urls is $fileInfos")
                        // The comment is submitted only after all uploads finish, so that
                        // submitComment can find each address in uploadedFileMap.
                        submitComment(submission)
                    }
                }

            })
    }

    private fun createUploadObservable(
        fileUri: String,
        signedUrl: String,
        file: Pair<File,Boolean>
    ): Observable<Pair<Pair<String, String>, Boolean>> {
       // Each response becomes ((fileUri, signedUrl or ""), isTemp), so onNext can tell success
       // from failure without holding the response.
       return imageUploadRepository.uploadFile( file,signedUrl,loadType)
            .map { response -> Pair(Pair(fileUri, if (response.isSuccessful) signedUrl else ""), file.second) }
    }

    private fun stripUrlQuery(url: String): String {
        var urlRms = url
        try {
            urlRms = url.substring(0, url.indexOf('?'))
        }catch (e: Exception){
            reportException(e)
        }
        return urlRms
    }

    private fun submitComment(submission: CommentToSubmit) {
        val imageList = mutableListOf<String>()
        val videoList = mutableListOf<String>()
        // When haveVideo is true the first entry goes to videoList. Entries with no upload record
        // are silently dropped.
        submission.imageList?.forEachIndexed { index, image ->
            if (submission.haveVideo && index == 0) {
                uploadedFileMap[image]?.let { videoList.add(it.first) }
            } else {
                uploadedFileMap[image]?.let { imageList.add(it.first) }
            }
        }
        // Local identifiers in imageList are overwritten with the uploaded addresses before the
        // request is sent.
        submission.imageList = imageList
        submission.videoList = videoList

        commentRepository.submitComment(submission)
            .subscribe(object : HttpObserver<HttpResultEdit<Any>>() {
                override fun handleNext(t: HttpResultEdit<Any>) {
                    if (t.code == 200) {
                        submitState.postValue(SubmitState.SUCCESS_SUBMIT)
                    } else if (t.code == 100010) {
                        if (t.errorMessage.isNullOrEmpty()) {
                            handleError(Exception("Submit comment response code is ${t.code}, msg is ${t.msg}"))
                        } else {
                            submitState.postValue(SubmitState.FAIL_ABROAD_LIMIT)
                            errorMessage.postValue(t.errorMessage)
                        }
                    } else {
                        handleError(Exception("Submit comment response code is ${t.code}, msg is ${t.msg}"))
                    }
                }

                override fun handleError(e: Throwable) {
                    recordSubmitFailure(
                        SubmitState.FAIL_SUBMIT,
                        e,
                        "/comment/addComments",
                        "submitComment",
                        "提交评论接口失败，提交信息为：$submission",
                        CommentEditFailScene.EDIT_FAIL_SCENE_COMMIT
                    )
                }
            })
    }

    private fun recordSubmitFailure(
        submitState: SubmitState,
        e: Throwable,
        errorTitle: String = "",
        errorDesc: String = "",
        errorTip: String = "",
        failTip: CommentEditFailScene,
    ) {
        // The state is posted before the report is built, so the UI reacts even if building the
        // report fails. The parameter shadows the field, which is why this is used here.
        this.submitState.postValue(submitState)
        val storeUserService =
            HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)
        var errorMessage: String? = e.toString()
        (e as? CompositeException)?.exceptions?.let { errorMessage = it.toString() }
        val failData = CommentEditFailData().apply {
            this.failTip = failTip.name
            // failTitle carries the sku and failMessage carries the user id, each falling back to
            // "" when unavailable.
            this.failTitle = sku?:""
            this.failMessage = storeUserService?.getAccountInfo()?.userId?:""
            this.failTip = failTip.name
            this.errorDate = CommentEditErrorDate().apply {
                this.errorCode = errorMessage
                this.errorTitle = errorTitle
                this.errorDesc = errorDesc
                this.errorTip = errorTip
            }
        }
        // A new CommentReportUtil is created for each report.
        CommentReportUtil().reportEditFail(failData)
    }
}
