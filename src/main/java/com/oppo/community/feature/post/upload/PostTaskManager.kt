/*
 * Keeps a process-wide queue of community posts and suggestions and drives each through a single
 * media-upload-then-submit pipeline. The list of SendPostInfo is stored as JSON in preferences. It
 * is loaded when the instance is built and rewritten after a draft is saved, a post is deleted or
 * a submission ends. publish makes one entry the current post and notifies listeners, then
 * startUpload picks an uploader from the post's media. The uploader's success path calls
 * startSubmitPosting or startSubmitSuggest, which fetch a csrf token and send the JSON body.
 * Failures land in handleResult, which cleans up and fires finish callbacks on the main thread.
 */
package com.oppo.community.feature.post.upload

import android.os.CountDownTimer
import android.os.Looper
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.platform.tools.LogUtils
import com.oppo.community.core.common.network.retrofitService
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.data.post.UploadCallBack
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.widget.OverseaUserHintDialog
import com.oppo.community.feature.post.upload.api.UploadService
import com.oppo.community.feature.post.upload.conpress.ImageProcessHandler
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import com.heytap.store.platform.tools.GsonUtils as PlatformGsonUtils

/**
 * The constructor is private, so callers reach the single object through instance; hasPosting lets
 * only one entry be posting at a time.
 */
class PostTaskManager private constructor() {
    /**
     * The entry being uploaded. It stays set after its upload finishes, until the next publish
     * replaces it.
     */
    private var currentPost: SendPostInfo? = null
    /**
     * A single extra listener that is notified after every entry in callBacks; setMainCallBack
     * replaces it and accepts null.
     */
    private var mainCallBack: UploadCallBack? = null
    /**
     * Listeners stay held until removeCallBack or clearCallBacks drops them.
     */
    private val callBacks = mutableListOf<UploadCallBack>()
    /**
     * This is null only while getCacheList runs; afterwards it is at least an empty list. It holds
     * entries of every account, so the getters filter on the current user name.
     */
    private var postList: MutableList<SendPostInfo>? = null

    /**
     * TAG is also the preferences key under which the list is stored and read back.
     */
    companion object {
        private const val TAG = "PostTaskManager"

        /**
         * 懒汉式单例
         */
        val instance: PostTaskManager by lazy(LazyThreadSafetyMode.NONE) { PostTaskManager() }
    }

    init {
        // Construction blocks on reading the stored JSON, so the first access to instance pays for
        // that read.
        getCacheList()
    }


    fun removeCallBack(progressListener: UploadCallBack?) {
        // A null listener is ignored.
        progressListener?.let {
            callBacks.remove(it)
        }
    }

    private fun saveTaskAsync() {
        // saveTask blocks the calling thread, so on the main thread the list is serialized in
        // place and only the write is moved to a background pool. Other threads write inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The JSON string is taken here, so the background write stores the list as it was at
            // this moment, not as later edits change it.
            val json = GsonUtils.toJsonString(postList)
            // 使用普通后台线程池
            AppThreadExecutor.getInstance().executeNormalTask {
                LogUtils.log(TAG, "saveTask->$json")
                // runBlocking bridges to the coroutine-based storage call and holds the pool
                // thread until the write returns.
                runBlocking {
                    val preferenceStorage = PreferenceStorage(appContext())
                    preferenceStorage.putValue(TAG, json)
                }
            }
        } else {
            saveTask()
        }
    }

    /**
     * Serializes and writes on the calling thread and blocks it until done; saveTaskAsync uses
     * this path only off the main thread.
     */
    private fun saveTask() {
        val json = GsonUtils.toJsonString(postList)
        LogUtils.log(TAG, "saveTask->$json")
        runBlocking {
            val preferenceStorage = PreferenceStorage(appContext())
            preferenceStorage.putValue(TAG, json)
        }

    }

    /**
     * Picks the upload type and seriesType from the post's media. An article with a live photo
     * gives "live" and 23. Any other post with images gives 23, and "suggest" or "image". With no
     * images and no videos, the type is "" and seriesType 27. With videos only, it gives 22, and
     * "suggest" or "video". A suggestion containing a live photo therefore takes the image branch.
     */
    private fun startUpload() {
        // 确定上传类型
        val type: String
        val liveImage =
            currentPost?.imageList?.firstOrNull { imageInfo -> imageInfo.isLivePhoto }
        if (currentPost != null && liveImage != null && currentPost?.postType == SendPostInfo.getPostArticleType()) {
            type = "live"
            currentPost?.seriesType = 23L
        } else if (!currentPost?.imageList.isNullOrEmpty()) {
            currentPost?.seriesType = 23L
            type = if (currentPost?.postType == SendPostInfo.getPostSuggestType()) {
                "suggest"
            } else {
                "image"
            }
        } else if (currentPost?.videoList.isNullOrEmpty()) {
            currentPost?.seriesType = 27L
            type = ""
        } else {
            currentPost?.seriesType = 22L
            type = if (currentPost?.postType == SendPostInfo.getPostSuggestType()) {
                "suggest"
            } else {
                "video"
            }
        }

        // 创建上传实例
        val upload = UploadFactory().createUpload(type)
        // A null uploader means there is no media step, so the submission goes ahead with no
        // attachment ids.
        if (upload != null) {
            upload.upload(currentPost, object : UploadListener {
                override fun onProgress(progress: Int) {
                    LogUtils.log(TAG, "image onProgress->$progress")
                    // Late progress events after delete or after the upload ended are dropped, so
                    // they never reach listeners.
                    if (currentPost == null || currentPost?.isPosting != true || currentPost?.isDeleted == true) {
                        return
                    }
                    // An exception from any listener ends this tick's notifications, including
                    // mainCallBack, but leaves the upload running.
                    try {
                        for (progressListener in callBacks) {
                            progressListener.onUploadProgress(currentPost, progress)
                        }
                        // 回调主页面
                        mainCallBack?.onUploadProgress(currentPost, progress)
                    } catch (e: Exception) {
                    }
                }

                // idList holds the attachment ids returned by the uploader, which the submit step
                // attaches to the post.
                override fun onSuccess(idList: List<Long>?) {
                    LogUtils.log(TAG, "image onComplete->$idList")
                    if (currentPost?.postType == SendPostInfo.getPostSuggestType()) {
                        startSubmitSuggest(idList)
                    } else {
                        startSubmitPosting(idList)
                    }
                }

                override fun onFail(msg: String?) {
                    LogUtils.log(TAG, "image onFail->$msg")
                    // On failure the entry stays in postList with isPosting false, so getUserPosts
                    // still lists it.
                    handleResult(false)
                }
            })
        } else {
            if (currentPost?.postType == SendPostInfo.getPostSuggestType()) {
                startSubmitSuggest(null)
            } else {
                startSubmitPosting(null)
            }
        }
    }

    /**
     * Both network calls run inside runBlocking on the calling thread. If the post was deleted
     * meanwhile, this returns without firing any callback.
     */
    fun startSubmitPosting(idList: List<Long>?) {
        // 提交发帖
        if (currentPost?.isDeleted == true) {
            return
        }
        val uploadService by retrofitService(UploadService::class.java)
        try {
            runBlocking {
                val tokenResponse = uploadService.getPostToken()
                LogUtils.log(TAG, "getPostToken:${tokenResponse.code}")
                // A missing token becomes an empty string. A non-200 token response fails the
                // submission before the post is sent.
                val csrfToken = tokenResponse.data.csrfToken ?: ""
                if (tokenResponse.code != 200) {
                    handleResult(false)
                    return@runBlocking
                }
                var content = currentPost?.content ?: ""
                val qId = currentPost?.group?.groupId
                // Attachment tags are appended after the text. For example, content "hi" with ids
                // [5, 7] becomes "hi[attach]5[/attach][attach]7[/attach]".
                if (idList != null) {
                    val stringBuilder = StringBuilder(content)
                    for (id in idList) {
                        stringBuilder.append("[attach]$id[/attach]")
                    }
                    content = stringBuilder.toString()
                }
                val json = JSONObject()
                json.put("aiStatus", currentPost?.isHaveAi ?: 0)
                json.put("content", content)
                json.put("csrf_token", csrfToken)
                json.put("seriesType", currentPost?.seriesType ?: 23L)
                // circleId and joinCircle are sent only when a group is set; joinCircle defaults
                // to true.
                if (qId != null) {
                    json.put("circleId", qId)
                    json.put("joinCircle", currentPost?.group?.isAddToGroup ?: true)
                }

                val topicStringBuilder = StringBuilder()
                // Topic ids are joined by commas, so [3, 9] becomes "3,9". An empty topic list
                // sends "", and a null list omits the field.
                currentPost?.topicList?.let { topic ->
                    for (i in topic.indices) {
                        topicStringBuilder.append(topic[i].topicId)
                        if (i < topic.size - 1) {
                            topicStringBuilder.append(",")
                        }
                    }
                    json.put("topicIdList", topicStringBuilder.toString())
                }
                val body = json.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                // 日志中不输出 csrf_token
                val logJson = JSONObject(json.toString())
                logJson.remove("csrf_token")
                LogUtils.log(TAG, "postArticle: $logJson")

                val response = uploadService.createThread(body)
                LogUtils.log(TAG, "postArticle:$response")
                val isPostSuccess = response.code == 200
                if (isPostSuccess) {
                    // The server id replaces the local timestamp id. postList holds this same
                    // object, so the delete call in handleResult still finds it by the new id.
                    currentPost?.postId = response.data
                }
                handleResult(isPostSuccess)
                // handleResult has already run here. Code 100001 shows the hint dialog over the
                // top activity after 500 ms; any other non-200 code shows the server message as a
                // toast on the UI thread.
                if (response.code == 100001) {
                    MainLooper.getMainHandler().postDelayed(
                        {
                            val topActivity = ActivityCollectionManager.getInstance().getTopActivity()
                            if (topActivity != null) {
                                OverseaUserHintDialog.getOrCreate()
                                    .showHintDialog(topActivity)
                            }
                        },
                        500L
                    )
                } else if (response.code != 200) {
                    MainLooper.runOnUiThread { ToastUtil.show(appContext(), response.msg) }
                }
            }
        } catch (e: Exception) {
            // Any exception from the token call, body building or request counts as a failed
            // submission.
            LogUtils.log(TAG, "startSubmitPosting error:$e")
            handleResult(false)
        }
    }

    /**
     * Follows the same shape as startSubmitPosting but calls the token endpoint with argument 6.
     * It sends title and categoryId, passes attachment ids in attachIdList instead of inside the
     * content, and omits the charset from the media type.
     */
    fun startSubmitSuggest(idList: List<Long>?) {
        // 提交建议
        if (currentPost?.isDeleted == true) {
            return
        }
        val uploadService by retrofitService(UploadService::class.java)
        try {
            runBlocking {
                val tokenResponse = uploadService.getPostToken(6)
                LogUtils.log(TAG, "getPostToken:${tokenResponse.code}")
                val csrfToken = tokenResponse.data.csrfToken ?: ""
                if (tokenResponse.code != 200) {
                    handleResult(false)
                    return@runBlocking
                }
                val title = currentPost?.title ?: ""
                val content = currentPost?.content ?: ""
                val groupId = currentPost?.group?.groupId
                val suggestId = currentPost?.suggest?.suggestId
                // Images take precedence over videos: 1 for images, 2 for videos only, 0 for
                // neither.
                val attachType = if (!currentPost?.imageList.isNullOrEmpty()) {
                    1
                } else if (!currentPost?.videoList.isNullOrEmpty()) {
                    2
                } else 0

                // Ids [5, 7] become "5,7". A null or empty idList leaves the builder empty, and
                // attachIdList is then omitted.
                val sbId = StringBuilder()
                idList?.let { ids ->
                    repeat(ids.size) { index ->
                        sbId.append(ids[index])
                        if (index != ids.size - 1) {
                            sbId.append(",")
                        }
                    }
                }
                val json = JSONObject()
                json.put("title", title)
                json.put("content", content)
                json.put("categoryId", suggestId)
                json.put("csrf_token", csrfToken)
                json.put("attachType", attachType)
                if (sbId.isNotEmpty()) {
                    json.put("attachIdList", sbId.toString())
                }
                if (groupId != null) {
                    json.put("circleId", groupId)
                }
                val body = json.toString()
                    .toRequestBody("application/json".toMediaType())
                // 日志中不输出 csrf_token
                val logJson = JSONObject(json.toString())
                logJson.remove("csrf_token")
                LogUtils.log(TAG, "postSuggest: $logJson")

                val response = uploadService.addSuggestion(body)
                LogUtils.log(TAG, "postSuggest:$response")
                val isPostSuccess = response.code == 200
                if (isPostSuccess) {
                    currentPost?.postId = response.data

                }
                handleResult(isPostSuccess)
                if (response.code == 100001) {
                    MainLooper.getMainHandler().postDelayed(
                        {
                            val topActivity = ActivityCollectionManager.getInstance().getTopActivity()
                            if (topActivity != null) {
                                OverseaUserHintDialog.getOrCreate()
                                    .showHintDialog(topActivity)
                            }
                        },
                        500L
                    )
                } else if (response.code != 200) {
                    MainLooper.runOnUiThread { ToastUtil.show(appContext(), response.msg) }
                }
            }
        } catch (e: Exception) {
            LogUtils.log(TAG, "startSubmitPosting error:$e")
            handleResult(false)
        }
    }

    fun addCallBack(progressListener: UploadCallBack) {
        // The equality check keeps one listener from being registered twice.
        if (callBacks.indexOf(progressListener) == -1) {
            callBacks.add(progressListener)
        }
    }

    /**
     * Removes every entry carrying this id. If it is the post being uploaded, marking it deleted
     * makes the submit steps return early and the progress handler drop events, and listeners get
     * an unsuccessful finish. The list is saved in every case.
     */
    fun delete(postId: Long) {
        postList?.removeAll { it.postId == postId }
        if (currentPost?.isPosting == true && currentPost?.postId == postId) {
            currentPost?.isDeleted = true
            currentPost?.isSuccess = false
            MainLooper.runOnUiThread {
                for (progressListener in callBacks) {
                    progressListener.onUploadFinish(currentPost)
                }
                // 回调主页面
                mainCallBack?.onUploadFinish(currentPost)
            }
        }
        saveTaskAsync()
    }

    fun getCurrentPost(): SendPostInfo? {
        return currentPost
    }

    fun getDraft(): SendPostInfo? {
        // Returns the first article draft whose user name matches the signed-in account; saveDraft
        // keeps at most one such draft per account.
        val account = AccountHelper.getInstance().getAccountInfo().userName
        val sendPostInfo = postList?.firstOrNull {
            it.user?.name == account && it.isDraft && it.postType == SendPostInfo.getPostArticleType()
        }
        LogUtils.log(TAG, "getDraft:${GsonUtils.toJsonString(sendPostInfo)}")
        return sendPostInfo
    }

    fun getPostById(postId: Long): SendPostInfo? {
        return postList?.firstOrNull { it.postId == postId }
    }


    /**
     * Returns the current account's non-draft articles, including ones still posting and ones that
     * failed.
     */
    fun getUserPosts(): MutableList<SendPostInfo>? {
        val account = AccountHelper.getInstance().getAccountInfo().userName
        return postList?.filter {
            !it.isDraft && it.user?.name == account && it.postType == SendPostInfo.getPostArticleType()
        } as MutableList<SendPostInfo>
    }

    fun getSuggestDraft(): SendPostInfo? {
        val account = AccountHelper.getInstance().getAccountInfo().userName
        // This matches on !isPosting rather than isDraft, so a suggestion left in the list after a
        // failed submission is returned as well.
        val sendPostInfo = postList?.lastOrNull {
            it.user?.name == account && !it.isPosting && it.postType == SendPostInfo.getPostSuggestType()
        }
        LogUtils.log(TAG, "getSuggestDraft:${GsonUtils.toJsonString(sendPostInfo)}")
        return sendPostInfo
    }

    fun hasPosting(): Boolean {
        // Checks entries of every account, not just the signed-in one.
        return postList?.any { it.isPosting } ?: false
    }

    fun publish(postInfo: SendPostInfo) {
        // Refuses while any entry is posting and shows a toast instead.
        if (hasPosting()) {
            ToastUtil.show(appContext(), "有发布中的内容未完成，请稍后再试")
            return
        }
        postInfo.isDraft = false
        postInfo.isPosting = true
        postInfo.isShow = false
        // postTime is set only on first publish, so a retry keeps the original time.
        if (postInfo.postTime == 0L) {
            postInfo.postTime = System.currentTimeMillis()
        }
        currentPost = postInfo
        // A new entry gets a timestamp id and goes to the front of the list. An entry already
        // present, such as a published draft or a retried failure, keeps its id and position. The
        // list is not saved here; it is saved once a result is handled.
        postList?.let {
            if (!it.contains(postInfo)) {
                postInfo.postId = System.currentTimeMillis()
                it.add(0, postInfo)
            }
        }
        // Only callBacks are told of the start on the caller's thread; mainCallBack is not
        // notified.
        for (listener in callBacks) {
            listener.onUploadStart(currentPost)
        }
        startUpload()
    }

    fun clearCallBacks() {
        callBacks.clear()
    }

    /**
     * Any existing article draft of this account is removed first. Re-saving the current draft
     * object therefore removes it, re-adds it at the end and gives it a fresh id.
     */
    fun saveDraft(postInfo: SendPostInfo) {
        postInfo.isDraft = true
        val draft = getDraft()
        if (draft != null) {
            postList?.remove(draft)
        }
        postList?.let {
            if (!it.contains(postInfo)) {
                postInfo.postId = System.currentTimeMillis()
                it.add(postInfo)
            }
        }
        saveTaskAsync()
    }

    fun setMainCallBack(uploadCallBack: UploadCallBack?) {
        mainCallBack = uploadCallBack
    }

    private fun handleResult(isPostSuccess: Boolean) {
        if (isPostSuccess) {
            // The path check limits deletion to compressed copies in the processing cache, so the
            // user's original files are untouched.
            reportPublishSent(currentPost)
            // 发帖成功，删除压缩后的上传文件
            currentPost?.imageList?.forEach { imageInfo ->
                imageInfo.uploadPath?.let { path ->
                    if (path.contains(ImageProcessHandler.CACHE_DIR)) {
                        val file = File(path)
                        file.delete()
                    }
                }
            }
            // 删除
            currentPost?.isPosting = false
            // isPosting is cleared before delete, so delete only removes the entry and saves. It
            // does not treat the post as cancelled or fire finish callbacks itself.
            currentPost?.let {
                delete(it.postId)
            }
        }
        currentPost?.isSuccess = isPostSuccess
        // A text-only post has no real upload progress, so a one-second timer fakes it. With 100
        // ms ticks, progress is 100 minus the remaining ms divided by 10; for example, 900 ms left
        // gives 10 and 100 ms left gives 90.
        if (currentPost?.seriesType == 27L && isPostSuccess) {
            // 无图片无视频的发帖，模拟虚拟进度
            object : CountDownTimer(1000, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    for (progressListener in callBacks) {
                        progressListener.onUploadProgress(
                            currentPost, (100 - millisUntilFinished / 10).toInt()
                        )
                    }
                    // 回调主页面
                    mainCallBack?.onUploadProgress(
                        currentPost, (100 - millisUntilFinished / 10).toInt()
                    )
                }

                override fun onFinish() {
                    currentPost?.isPosting = false
                    MainLooper.runOnUiThread {
                        for (progressListener in callBacks) {
                            progressListener.onUploadFinish(currentPost)
                        }
                        // 回调主页面
                        mainCallBack?.onUploadFinish(currentPost)
                    }
                }
            }.start()
        } else {
            // Every other outcome reports finish right away, posted to the UI thread.
            currentPost?.isPosting = false
            MainLooper.runOnUiThread {
                for (progressListener in callBacks) {
                    progressListener.onUploadFinish(currentPost)
                }
                // 回调主页面
                mainCallBack?.onUploadFinish(currentPost)
            }
        }
        LogUtils.log(TAG, "handleResult:$isPostSuccess")
        saveTaskAsync()
    }

    /**
     * Reads the stored string through SpUtil under TAG. An empty value or a parse failure leaves
     * postList null, and it is then replaced by an empty list.
     */
    private fun getCacheList() {
        runBlocking {
            val preferenceStorage = PreferenceStorage(appContext())
            SpUtil.getString(TAG, "")
        }.let {
            LogUtils.log(TAG, "getCacheList json->$it")
            if (!TextUtils.isEmpty(it)) {
                try {
                    // 从缓存中加载数据
                    val listType = object : TypeToken<List<SendPostInfo>>() {}.type
                    postList = PlatformGsonUtils.fromJson(it, listType) as MutableList<SendPostInfo>?
                    postList?.forEach { info ->
                        info.isSuccess = false
                        // isPosting and isSuccess are cleared so that an upload cut off by process
                        // death does not leave hasPosting true forever.
                        info.isPosting = false
                    }
                    LogUtils.log(TAG, "getCacheList->$postList")
                } catch (e: Exception) {
                }
            }

            if (postList == null) {
                postList = mutableListOf()
            }
        }
    }
}
