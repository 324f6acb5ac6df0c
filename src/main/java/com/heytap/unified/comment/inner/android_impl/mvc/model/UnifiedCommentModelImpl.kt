/*
 * Supplies the comment screen's data: paged LiveData lists of comments and, per comment, of
 * replies, plus wrappers for each comment network call that turn a missing body into a response
 * with code -1. The comment list comes from a CommentPageDataSourceFactory whose callback reports
 * paging progress; its loadPage drives the per-comment ReplyLoadCallback, and reply results are
 * written straight into the comment PagedList's data. Reply callbacks and reply lists are cached
 * in two maps keyed by comment id, so a comment keeps its paging state until an empty reply list
 * is dropped. Both lists share one boundary callback that posts end-of-data and zero-data states
 * to loadStatus.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.heytap.unified.comment.android.bean.CommentReplyGetInfo
import com.heytap.unified.comment.android.config.CommentDomains
import com.heytap.unified.comment.android.mvc.model.AbstractUnifiedCommentModel
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentStatusResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.GifListResponse
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.LoadStatus
import com.heytap.unified.comment.base.common.StrategyListType
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.inner.android_impl.R
import com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.comment.CommentPageDataSourceFactory
import com.heytap.unified.comment.inner.android_impl.mvc.model.datasource.reply.ReplyPageDataSourceFactory
import com.heytap.unified.comment.inner.android_impl.service.UniformCommentWebService
import com.heytap.unified.comment.inner.android_impl.utils.ImageCompressor
import com.heytap.unified.comment.inner.android_impl.utils.PagedListHookUtil
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedcomment.webservice.BaseResponse
import com.heytap.unifiedcomment.webservice.SessionExpiredProcessor
import com.heytap.unifiedcomment.webservice.UnifiedRequestParam
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory

import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType

/**
 * 评论主业务逻辑层.
 */
class UnifiedCommentModelImpl : AbstractUnifiedCommentModel() {

    /** 分页策略, 传给分页数据源并可自定义加载更多文案 */
    var pagingStrategy: IUnifiedPagingStrategy? = null

    /** 加载状态通知UI */
    val loadStatus = MutableLiveData<LoadStatus>()

    /** 评论总数 */
    val commentCount = MutableLiveData<Int>()

    /** 评论列表加载回调, 触发对应评论的回复分页更新 */
    private val commentLoadCallback = object : CommentLoadCallback() {

        // Forwards the comment list's paging progress to the reply callback of that comment; for
        // currentCount 2 and targetCount 14 it calls updatePaging(2, 12, 14).
        override fun loadPage(commentId: String, currentCount: Int, targetCount: Int) {
            val replyCallback = getOrCreateReplyCallback(commentId)
            replyCallback.updatePaging(currentCount, targetCount - currentCount, targetCount)
        }
    }

    /**
     * Reply paged lists cached by comment id, so repeated load-more taps on one comment reuse one
     * data source instead of restarting from the first page.
     */
    private val replyListMap: HashMap<String, LiveData<PagedList<FlatCommentBean<*>>>> by lazy {
        HashMap<String, LiveData<PagedList<FlatCommentBean<*>>>>()
    }

    /**
     * One ReplyLoadCallback per comment id, shared by the reply data source, the load-more text
     * and loadPage, so all three see the same paging counters and cursor.
     */
    private val replyCallbackMap by lazy { HashMap<String, ReplyLoadCallback>() }

    /** 标识评论列表的分页数据源 */
    private var pagedListLiveData: LiveData<PagedList<FlatCommentBean<*>>>? = null


    /** 分页加载评论列表的分页数据源 */
    val pagedList: LiveData<PagedList<FlatCommentBean<*>>>
        get() {
            // Built on first access and then reused until refreshPagedList replaces it.
            if (this.pagedListLiveData == null) {
                this.pagedListLiveData = createPagedList()
            }
            return this.pagedListLiveData!!
        }

    /** 重新创建评论列表的分页数据源 */
    fun refreshPagedList() {
        // Observers of the previous LiveData keep receiving the old list; callers must read
        // pagedList again after a refresh.
        pagedListLiveData = createPagedList()
    }

    private fun createPagedList(): LiveData<PagedList<FlatCommentBean<*>>> {
        // Comment pages hold 10 items, the first load asks for 20, and the next page is requested
        // when 10 items remain.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(10)
            .build()

        // Falls back to an empty BaseParam when no controller is attached.
        val param = controller?.baseParam ?: BaseParam()
        return LivePagedListBuilder(
            CommentPageDataSourceFactory(
                controller,
                commentLoadCallback,
                loadStatus,
                param,
                coroutineScope,
                pagingStrategy
            ),
            config
        )
            .setBoundaryCallback(boundaryCallback)
            .build()
    }

    /**
     * Returns the comment-list load-more text: the paging strategy's text built from the comment
     * callback's page index, page size and total, else the resource default, else a fixed English
     * string when no activity is available.
     */
    override val businessId: String
        get() {
            val activity = controller?.activity
            if (activity != null) {
                val def = activity.getString(R.string.unified_comment_lh_load_more_comment)
                val loadMoreText = pagingStrategy?.provideLoadMoreText(
                    StrategyListType.COMMENT,
                    activity,
                    commentLoadCallback.pageIndex,
                    commentLoadCallback.pageSize,
                    commentLoadCallback.totalCount
                )
                return loadMoreText ?: def
            }
            return "Load more..."
        }

    /**
     * Returns the reply load-more text for one comment, built the same way from that comment's
     * reply callback; looking up the callback also creates and caches it if missing.
     */
    override fun resolveUrl(commentId: String): String {
        val activity = controller?.activity
        if (activity != null) {
            // The default text is formatted with 12, the same number as the reply page size set in
            // createReplyPagedList.
            val def = String.format(
                activity.getString(R.string.unified_comment_lh_load_more_reply),
                12
            )
            val replyCallback = getOrCreateReplyCallback(commentId)
            val loadMoreText = pagingStrategy?.provideLoadMoreText(
                StrategyListType.REPLY,
                activity,
                replyCallback.pageIndex,
                replyCallback.pageSize,
                replyCallback.totalCount
            )
            return loadMoreText ?: def
        }
        return "Load more..."
    }

    /**
     * Returns the cached callback for the comment id, or creates, stores and returns a new one.
     */
    private fun getOrCreateReplyCallback(key: String): ReplyLoadCallback {
        if (replyCallbackMap[key] != null) {
            return replyCallbackMap[key]!!
        }

        val replyCallback = object : ReplyLoadCallback() {

            // Inserts the loaded replies into the comment PagedList's backing data at this
            // callback's cursor, so replies show inline under their comment without rebuilding the
            // comment list.
            override fun onResult(data: MutableList<FlatCommentBean<CommentBean.Reply>>) {
                // hack回传集合, 更新直接访问数据源PagedList的数据
                PagedListHookUtil.hookPagedList(pagedList)?.insertMoreReplies(data, cursor)
                // Resets the controller state after the insert.
                controller?.clearState()
            }
        }
        replyCallbackMap[key] = replyCallback
        return replyCallback
    }

    /**
     * Returns null when the request has no comment id, since the cache and callback are keyed by
     * it.
     */
    private fun createReplyPagedList(param: RequestReplyListParam): LiveData<PagedList<FlatCommentBean<*>>>? {
        // 已存在的回复分页数据源直接复用
        val key = param.commentId
        if (key == null) {
            return null
        }
        // A cached list is returned as is and keeps its earlier paging position.
        if (replyListMap[key] != null) {
            return replyListMap[key]!!
        }
        // Reply pages hold 12 items; the first load asks for 2 and the next page is requested when
        // 1 item remains.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(12)
            .setInitialLoadSizeHint(2)
            .setPrefetchDistance(1)
            .build()

        return LivePagedListBuilder(
            ReplyPageDataSourceFactory(
                controller,
                getOrCreateReplyCallback(key),
                loadStatus,
                param,
                coroutineScope,
                pagingStrategy
            ),
            config
        )
            .setBoundaryCallback(boundaryCallback)
            .build().also {
                // Cached only after the build, so a later call for the same comment gets this same
                // LiveData.
                replyListMap[key] = it
            }
    }

    /**
     * Serialises the request params to a JSON string, treating imageList separately so it always
     * ends up as a JSON array.
     */
    private fun buildRequestJson(data: UnifiedRequestParam): String {
        val jsonObject = JSONObject()
        for (key in data.params.keys) {
            // Skipped here so the raw value is not written as a plain JSON value before being
            // replaced below.
            if ("imageList" == key) {
                // 图片数组特殊处理
                continue
            }
            jsonObject.put(key, data.params[key])
        }

        val jsonArray = JSONArray()
        val imageList = data.params["imageList"]
        if (imageList != null) {
            // Only an Array<String> is copied; any other value, or no value, leaves an empty
            // array, so the key is present even with no images.
            val array = imageList as? Array<String>
            if (array != null) {
                for (image in array) {
                    jsonArray.put(image)
                }
            }
        }
        jsonObject.put("imageList", jsonArray)
        return jsonObject.toString()
    }

    private fun postCommentCount(count: Int) {
        // Adds count to the comment callback's total; for a total of 30 and count 0 it posts 30
        // only when the current value is null or not 30.
        val total = commentLoadCallback.totalCount + count
        val oldCount = commentCount.value
        if (oldCount == null || total != oldCount) {
            commentCount.postValue(total)
        }
    }

    /**
     * Shared by the comment list and every reply list, so reaching the end of any of them posts
     * the same loadStatus values.
     */
    private val boundaryCallback = object : PagedList.BoundaryCallback<FlatCommentBean<*>>() {
        override fun onItemAtEndLoaded(itemAtEnd: FlatCommentBean<*>) {
            super.onItemAtEndLoaded(itemAtEnd)
            loadStatus.postValue(LoadStatus.NO_MORE_DATA)
        }

        override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            loadStatus.postValue(LoadStatus.ZERO_DATA)
        }
    }

    /**
     * Each change in the loaded comment data recomputes the total on coroutineScope; when that
     * scope is null nothing is launched and the count is not updated.
     */
    override fun getCommentListCountLiveData(lifecycle: LifecycleOwner): MutableLiveData<Int> {
        // 评论列表加载结果变化时重新计算评论总数
        commentLoadCallback.loadedLiveData.observe(lifecycle) {
            // Failures in the count update are only logged, so the observer keeps running.
            coroutineScope?.launch(CoroutineExceptionHandler { _, e ->
                UnifiedLogKit.error(TAG, "getCommentListCountLiveData exception: msg=${e.message}")
            }) {
                postCommentCount(0)
            }
        }
        return commentCount
    }

    override suspend fun queryComments(data: UnifiedRequestParam): CommentListResponse? {
        // Adds a version field to the params before the request is sent.
        data.put("version", 113)
        val defaultMsg = CommentListResponse(CommentListResponse.DataBean(null, null, null, 0, 0), -1, "", 0)
        // A null body yields a list response with empty data and code -1.
        return webService.getComments(data.params).execute().body() ?: defaultMsg
    }

    /**
     * Loads the next replies of one comment: shows a no-network toast and stops when offline, else
     * records the cursor and starts paging that comment's reply list.
     */
    override fun loadReplyAround(param: RequestReplyListParam) {
        val activity = controller?.activity
        // The network check runs only when an activity exists; without one the load below also
        // does nothing because it needs the activity.
        if (activity != null && !HttpUtil.isNetworkAvailable(activity)) {
            UnifiedToast.instance.showToastByResource(
                activity,
                R.string.unified_comment_no_net_tips,
                300
            )
            return
        }

        // 先记录回复分页游标, 再订阅回复分页数据源
        val key = param.commentId
        if (key != null) {
            val callback = getOrCreateReplyCallback(key)
            // The cursor is the last shown reply id, or an empty string when there is none;
            // onResult inserts new replies at this cursor, so it must be set before loading
            // starts.
            callback.cursor = param.lastReplyId ?: ""
        }

        controller?.activity?.let {
            startReplyLoad(createReplyPagedList(param), it, param.commentId)
        }
    }

    /**
     * Observes the reply list with the activity as owner so the LiveData becomes active and builds
     * its PagedList, then asks it for more data.
     */
    private fun startReplyLoad(
        pagedList: LiveData<PagedList<FlatCommentBean<*>>>?,
        activity: FragmentActivity,
        commentId: String?
    ) {
        pagedList?.observe(activity) {
            // do nothing
        }
        // Stops when the list has no value yet, as can happen right after the first observe.
        val value = pagedList?.value ?: return
        if (value.size > 0) {
            // Requesting the last index makes the PagedList load the page after the end.
            value.loadAround(value.size - 1)
        } else {
            // An empty reply list is treated as a failed load: its cache entry is removed so the
            // next call builds a new source, and a network error toast is shown.
            if (commentId != null) {
                // 移除无数据的分页数据源, 下次重新创建
                replyListMap.remove(commentId)
            }

            // 没有数据时提示网络错误
            UnifiedToast.instance.showToastByResource(
                activity,
                R.string.unified_net_error_tip,
                300
            )
        }
    }

    /**
     * Like the other write calls, the request runs inside SessionExpiredProcessor.process, and a
     * null result from it becomes a fixed response with code -1.
     */
    override suspend fun insertComment(data: UnifiedRequestParam): CommentResponse {
        val defaultResponse = CommentResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.addComment(data.params).execute().body()
        } ?: defaultResponse
    }

    override suspend fun cancelThumbupComment(data: UnifiedRequestParam): BaseResponse {
        val defaultResponse = BaseResponse(-1, "")
        return SessionExpiredProcessor.process(data) {
            webService.cancelThumbUp(data.params).execute().body()
        } ?: defaultResponse
    }

    override suspend fun thumbupComment(data: UnifiedRequestParam): BaseResponse? {
        val defaultMsg = BaseResponse(-1, "")
        return SessionExpiredProcessor.process(data) {
            webService.thumbUp(data.params).execute().body()
        } ?: defaultMsg
    }

    override suspend fun deleteComment(data: UnifiedRequestParam): DeleteResponse? {
        val defaultMsg = DeleteResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.deleteComment(data.params).execute().body()
        } ?: defaultMsg
    }

    override suspend fun replyReply(data: UnifiedRequestParam): ReplyResponse? {
        val defaultResponse = ReplyResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.addReply(data.params).execute().body()
        } ?: defaultResponse
    }

    override suspend fun replyComment(data: UnifiedRequestParam): ReplyResponse? {
        val defaultResponse = ReplyResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.addReply(data.params).execute().body()
        } ?: defaultResponse
    }

    override suspend fun deleteReply(data: UnifiedRequestParam): DeleteResponse? {
        val defaultMsg = DeleteResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.deleteReply(data.params).execute().body()
        } ?: defaultMsg
    }

    override suspend fun getReplyList(data: UnifiedRequestParam): ReplyListResponse? {
        val defaultMsg = ReplyListResponse(-1, "", null)
        // Adds the same version field as queryComments before fetching replies.
        data.put("version", 113)
        return webService.getReplies(data.params).execute().body() ?: defaultMsg
    }

    override suspend fun getUploadUrl(data: UnifiedRequestParam): UploadUrlResponse? {
        val defaultMsg = UploadUrlResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            webService.getUploadUrl(data.params).execute().body()
        } ?: defaultMsg
    }

    override suspend fun requestGifList(data: UnifiedRequestParam): GifListResponse? {
        val defaultMsg = GifListResponse(-1, 0, null)
        return SessionExpiredProcessor.process(data) {
            webService.getGifList(data.params).execute().body()
        } ?: defaultMsg
    }

    override suspend fun getCommentList(param: RequestCommentListParam): CommentListResponse {
        val defaultMsg =
            CommentListResponse(CommentListResponse.DataBean(null, null, null, 0, 0), -1, "", 0)
        // Sends the param object itself rather than a params map; a null body gives code -1.
        return webService.getTagCommentList(param).execute().body() ?: defaultMsg
    }

    /**
     * Posts a JSON body with businessType and a commentGetInfos array of docId and id pairs,
     * inside the session handling; a null result gives code -1.
     */
    override suspend fun requestCommentStatusInternal(data: UnifiedRequestParam): CommentStatusResponse? {
        val defaultMsg = CommentStatusResponse(-1, "", null)
        return SessionExpiredProcessor.process(data) {
            val commentStatusJson = JSONObject()
            commentStatusJson.put("businessType", data.params["businessType"])

            val commentGetInfos = JSONArray()
            val commentReplyGetInfoList = data.params["commentGetInfos"]
            if (commentReplyGetInfoList != null) {
                // A missing commentGetInfos value sends an empty array.
                for (commentReplyGetInfo in commentReplyGetInfoList as List<CommentReplyGetInfo>) {
                    val infoJson = JSONObject()
                    infoJson.put("docId", commentReplyGetInfo.docId)
                    infoJson.put("id", commentReplyGetInfo.id)
                    commentGetInfos.put(infoJson)
                }
            }
            commentStatusJson.put("commentGetInfos", commentGetInfos)
            // Sent as application/json so the service receives the JSON text rather than form
            // fields.
            val requestBody =
                RequestBody.create("application/json".toMediaType(), commentStatusJson.toString())
            webService.getCommentsStatus(requestBody).execute().body()
        } ?: defaultMsg
    }

    /**
     * Uploads an image to the given URL by HTTP PUT and returns the response code, or -1 when no
     * controller or activity is attached or any exception is thrown.
     */
    override suspend fun uploadFile(url: URL, imagePath: String): Int {
        return if (controller == null || controller?.activity == null) {
            -1
        } else try {
            val connection = url.openConnection() as HttpURLConnection
            var outputStream: OutputStream? = null
            var inputStream: InputStream? = null
            try {
                connection.doOutput = true
                connection.requestMethod = "PUT"

                outputStream = connection.outputStream
                inputStream =
                    if (ImageCompressor.isGif(imagePath) || ImageCompressor.getImageFileSize(imagePath) < (1 shl 10)) {
                        FileInputStream(imagePath)
                    } else {
                        ImageCompressor.compressImage(controller?.activity!!, imagePath)
                    }
                val buffer = ByteArray(1024)
                var length: Int
                // Copies the stream in 1024-byte chunks until read returns -1.
                while (inputStream!!.read(buffer).also { length = it } != -1) {
                    outputStream!!.write(buffer, 0, length)
                }
                inputStream!!.close()
                outputStream!!.close()

                // Reading responseCode completes the request after the body has been written.
                connection.responseCode
                UnifiedLogKit.i(
                    TAG,
                    "HTTP response code: " + connection.responseCode
                )
                connection.responseCode
            } finally {
                // Runs on every path, so the streams and connection are released even when the
                // copy throws.
                inputStream?.close()
                outputStream?.close()
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Any failure, including opening the connection, is logged and reported as -1.
            UnifiedLogKit.e(TAG, "e:" + e.message)
            -1
        }
    }

    /**
     * Retrofit-style service for the comment endpoints, built from the main comment URL with the
     * environment chosen for the comment scope.
     */
    private val webService = createHttpRequest(
        CommentDomains.MainURL::class.java,
        UnifiedScopedHttpRequestFactory.getEnv("comment"),
        UnifiedScopedHttpRequestFactory.isDefaultEnv("comment")
    )
        .create(UniformCommentWebService::class.java)


    companion object {
        const val TAG = "UnifiedCommentModelImpl"
    }
}
