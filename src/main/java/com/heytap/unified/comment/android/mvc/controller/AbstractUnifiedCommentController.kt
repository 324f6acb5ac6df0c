/*
 * Base controller for comment features: it runs requests on a Main-dispatcher coroutine scope,
 * reports statistics, posts LiveData bus events and keeps a local database of comments, replies
 * and thumb-up states. Each write (sendComment, postReply, submitReply, deleteReply,
 * deleteComment) follows the same steps. It applies baseParam, starts a duration record and
 * launches a coroutine that calls an abstract suspend request. On failure it posts a failed stat
 * and calls refresh; on success it updates the database, posts a success stat and sends an
 * "event_comment_change" count delta. Thumb-up starts in bindCommentView, which caches the data
 * and views. submitReport or thumbUpCancel then sends the request, and handleThumbResult applies
 * the cached views on the UI thread and writes the local thumb state. initActivity ties the
 * coroutine scope to the activity lifecycle, and subclasses supply the network calls, refresh and
 * model.
 */
package com.heytap.unified.comment.android.mvc.controller

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.android.bean.VerifyStatus
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentModel
import com.heytap.unified.comment.android.mvc.model.db.CommentDBOperator
import com.heytap.unified.comment.android.param.DeleteParam
import com.heytap.unified.comment.android.param.ReplyCommentParam
import com.heytap.unified.comment.android.param.ReportCommentParam
import com.heytap.unified.comment.android.param.RequestCommentListParam
import com.heytap.unified.comment.android.param.RequestCommentsStatusParam
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.param.SendCommentParam
import com.heytap.unified.comment.android.response.CommentListResponse
import com.heytap.unified.comment.android.response.CommentResponse
import com.heytap.unified.comment.android.response.CommentStatusResponse
import com.heytap.unified.comment.android.response.DeleteResponse
import com.heytap.unified.comment.android.response.ReplyListResponse
import com.heytap.unified.comment.android.response.ReplyResponse
import com.heytap.unified.comment.android.response.UploadUrlResponse
import com.heytap.unified.comment.android.util.StringUtils
import com.heytap.unified.comment.android.util.UriUtils
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.comment.base.common.CommentTagType
import com.heytap.unified.comment.base.common.GetUploadUrlParam
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentListDataInterceptor
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentThumbUpCallBack
import com.heytap.unified.comment.base.common.interact.OnPermissionGrantedCallBack
import com.heytap.unified.comment.base.common.interact.bottom_bar.CommentPermissionScene
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.stat.CancelThumbUpCommentFailedEvent
import com.heytap.unified.comment.base.common.stat.CancelThumbUpCommentSuccessEvent
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.stat.ThumbUpCommentFailedEvent
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.base.common.ui.android.IUnifiedSlotViewBuilder
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.CancelThumbUpCommentEvent
import com.heytap.unified.statistic.events.CommentFailedEvent
import com.heytap.unified.statistic.events.CommentSuccessEvent
import com.heytap.unified.statistic.events.DeleteCommentFailedEvent
import com.heytap.unified.statistic.events.DeleteCommentSuccessEvent
import com.heytap.unified.statistic.events.DeleteReplyEvent
import com.heytap.unified.statistic.events.GetCommentListEvent
import com.heytap.unified.statistic.events.GetCommentListFailedEvent
import com.heytap.unified.statistic.events.GetCommentListSuccessEvent
import com.heytap.unified.statistic.events.GetReplyListEvent
import com.heytap.unified.statistic.events.GetReplyListFailedEvent
import com.heytap.unified.statistic.events.GetReplyListSuccessEvent
import com.heytap.unified.statistic.events.ThumbUpCommentEvent
import com.heytap.unified.statistic.events.ThumbUpCommentSuccessEvent
import com.heytap.unifiedcomment.webservice.BaseResponse
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEvent
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 支持View设置背景和UI设置的父类Controller
 *
 */
abstract class AbstractUnifiedCommentController : IUnifiedCommentController {

    /**
     * When non-null, passed to each outgoing param's init before the request is built. When null,
     * params go out exactly as the caller filled them.
     */
    var baseParam: BaseParam? = null

    //是否开启点赞功能
    var enableThumbUp: Boolean? = null

    /**
     * Subclasses assign this; getCommentCountLiveData, loadReplyList, getPageTag and encodeKey all
     * read it, so calling any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: IUnifiedCommentModel
        protected set
    private val logTag = "AbstractUnifiedCommentController"

    /** Tag of this controller's log lines, shared with its coroutine exception handlers. */
    internal fun getLogTag(): String = logTag

    /**
     * Every stat event and every LiveData bus channel posted by this controller is scoped by this
     * key, so observers must subscribe with the same key to receive them.
     */
    override var mPrivateBusKey: String = ""
    private var slotViewBuilder: IUnifiedSlotViewBuilder? = null
    /**
     * Set by initActivity and cleared on destroy. Every runOnUiThread call goes through it, so
     * while it is null UI refreshes and thumb-up view updates are silently skipped, and the
     * offline check in submitReport and thumbUpCancel is bypassed.
     */
    private var activity: FragmentActivity? = null

    var interceptors: ArrayList<IUnifiedCommentListDataInterceptor>? = null
    /**
     * CoroutineScope(...) adds a Job to the context, so cancelCoroutineJobs can cancel it. After
     * cancellation, launches on this scope never run their body until recreateCoroutineScope
     * installs a new scope.
     */
    var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Passed unchanged to every CommentDBOperator call in this class.
     */
    var dbConfig: UnifiedDBConfig? = null
    var pagingStrategy: IUnifiedPagingStrategy? = null

    // 缓存待回调的数据（每次调用 bindCommentView 时更新）
    private var pendingSourceData: SourceCommentData? = null
    private var pendingView1: View? = null
    private var pendingView2: View? = null
    private var pendingView3: View? = null

    // 权限监听（不持有生命周期，仅作为临时回调）
    protected val permissionCallback: OnPermissionGrantedCallBack = object : OnPermissionGrantedCallBack {
        override var task: Runnable? = null
        override fun onPermissionGranted() {
            task?.let { activity?.runOnUiThread(it) }
            task = null
        }


    }

    /**
     * Set by thumbUp; the last registered callback receives every later success or failure from
     * handleThumbResult.
     */
    private var thumbUpCallback: IUnifiedCommentThumbUpCallBack? = null

    /**
     * Each call adds a new lifecycle observer, so calling it twice on the same activity runs the
     * create and destroy handling twice.
     */
    override fun initActivity(activity: FragmentActivity) {
        this.activity = activity
        // 手动注册到 Activity 的 Lifecycle
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // 协程作用域已被取消时重建
                if (!coroutineScope.isActive) {
                    recreateCoroutineScope()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // 生命周期感知
                cancelCoroutineJobs()
                this@AbstractUnifiedCommentController.activity = null
                detach()
            }
        })
    }

    override fun setSlotViewBuilder(mBuilder: IUnifiedSlotViewBuilder?) {
        slotViewBuilder = mBuilder
    }

    /**
     * Resolves the picked image to a file path; if no path is found, nothing is uploaded or sent.
     * commentId and fileFormat are filled only when the bundle carries a RawCommentData under
     * "key_input_comment".
     */
    override fun pickImage(context: Context, uri: Uri, data: UnifiedDataBundle) {
        val path = UriUtils.getPathFromUri(context, uri)
        if (path != null) {
            UnifiedLogKit.i(logTag, "pictureFilePath = $path")
            val param = GetUploadUrlParam()
            val comment = data.getValue<RawCommentData>("key_input_comment")
            // Without input comment data the upload still runs, but the later sendComment(event)
            // finds no comment and sends nothing.
            if (comment != null) {
                param.commentId = comment.commentId
                val format = getFileExtension(path)
                UnifiedLogKit.i(logTag, "fileFormat = $format")
                param.fileFormat = format
            }
            uploadPictureThenSendComment(param, path, data)
        }
    }

    /**
     * Runs three steps in order: request an upload URL, upload the file to uploadUrl, then store
     * the file name taken from postUrl under KEY_PIC_URL and send the comment. A non-zero code at
     * either step ends the coroutine quietly, with no failed stat and no refresh.
     */
    private fun uploadPictureThenSendComment(
        param: GetUploadUrlParam,
        path: String,
        event: UnifiedDataBundle
    ) {
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "uploadPictureThenSendComment exception: ${throwable.message}")
        }) {
            val urlResp = getUploadUrl(param)
            val urlData = urlResp.data
            if (urlResp.code == 0 && urlData != null) {
                val code = uploadPicture2OCS(path, urlData.uploadUrl)
                if (code == 0) {
                    event.put(
                        Constant.KEY_PIC_URL, UriUtils.extractFileNameFromUrl(
                            urlData.postUrl
                        )
                    )
                    sendComment(event)
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is the last
     * character. Examples: "/sdcard/a.jpg" gives "jpg", "photo." gives "", "photo" gives "".
     */
    private fun getFileExtension(path: String): String {
        val lastDotIndex = path.lastIndexOf(".")
        return if (lastDotIndex == -1 || lastDotIndex == path.length - 1) {
            "" // 没有找到文件后缀名
        } else path.substring(lastDotIndex + 1)
    }

    /**
     * Fills the param from baseParam, delegates to the subclass request, logs the outcome and
     * returns the response unchanged in both cases; callers must check the code themselves.
     */
    internal suspend fun getUploadUrl(param: GetUploadUrlParam): UploadUrlResponse {
        baseParam?.let { param.init(it) }
        val response = requestUploadUrl(param)
        if (response.code == 0) {
            UnifiedLogKit.i(logTag, "getUploadUrl success: data = ${response.data}")
        } else {
            UnifiedLogKit.e(logTag, "getUploadUrl failed: code=${response.code}, msg=${response.desc}")
        }
        return response
    }

    /**
     * A malformed URL string is mapped to -1, which callers treat as upload failure. Any other
     * exception from uploadFile propagates to the launching coroutine's exception handler.
     */
    internal suspend fun uploadPicture2OCS(path: String, postUrl: String): Int {
        return try {
            val url = URL(postUrl)
            return uploadFile(url, path)
        } catch (e: MalformedURLException) {
            UnifiedLogKit.error(logTag, "uploadPicture2OCS Exception e:" + e.message)
            return -1
        }
    }

    /**
     * Turns the input bundle into a request. A reply becomes a ReplyCommentParam sent through
     * submitReply, and a top-level comment becomes a SendCommentParam sent through
     * sendComment(param). If "key_input_comment" is absent, nothing is sent.
     */
    private fun sendComment(event: UnifiedDataBundle) {
        val comment = event.getValue<RawCommentData>("key_input_comment")
        if (comment != null) {
            val rawCommentData: RawCommentData = comment

            // Only the presence of the key matters here. When it is present, the picture URL is
            // copied into both the extra bundle and imageList, and the empty-bundle marker is
            // copied only in that case.
            val hasPictureUrl = event.getValue<Any>(Constant.KEY_PIC_URL) != null
            val bundle = Bundle()

            if (rawCommentData.isReply()) {
                val param = ReplyCommentParam()
                if (hasPictureUrl) {
                    val pic_url = event.getValue<String>(Constant.KEY_PIC_URL)
                    bundle.putString(Constant.KEY_PIC_URL, pic_url)
                    if (event.getValue<Any>(Constant.KEY_EVENT_EMPTY_BUNDLE) != null) {
                        bundle.putBundle(
                            Constant.KEY_EVENT_EMPTY_BUNDLE,
                            Bundle()
                        )
                    }
                    // orEmpty turns a missing string value into "" so imageList is never null.
                    param.imageList = pic_url.orEmpty()
                }
                param.commentId = rawCommentData.commentId
                param.reply = rawCommentData.text
                param.replyId = rawCommentData.replyId
                // commentType travels in the extra bundle because submitReply and
                // sendComment(param) read it back from there for their stat events.
                bundle.putInt("commentType", rawCommentData.commentType)
                param.extraBundle = bundle
                submitReply(param)
            } else {
                val param = SendCommentParam()
                if (hasPictureUrl) {
                    val pic_url = event.getValue<String>(Constant.KEY_PIC_URL)
                    bundle.putString(Constant.KEY_PIC_URL, pic_url)
                    if (event.getValue<Any>(Constant.KEY_EVENT_EMPTY_BUNDLE) != null) {
                        bundle.putBundle(
                            Constant.KEY_EVENT_EMPTY_BUNDLE,
                            Bundle()
                        )
                    }
                    param.imageList = pic_url.orEmpty()
                }
                param.comment = rawCommentData.text
                bundle.putInt("commentType", rawCommentData.commentType)
                param.extraBundle = bundle
                sendComment(param)
            }
        }
    }

    /**
     * 取消作用域内的所有协程
     **/
    fun cancelCoroutineJobs() {
        if (coroutineScope.coroutineContext[Job] != null) {
            UnifiedLogKit.debug(logTag, "Cancel jobs with coroutineScope onActivityDestroyed.")
            coroutineScope.cancel()
        } else {
            UnifiedLogKit.debug(
                logTag,
                "CoroutineScope no need to be cancelled because it does not have a job onActivityDestroyed."
            )
        }
    }


    /**
     * 取消旧的协程作用域并创建新的作用域
     */
    fun recreateCoroutineScope() {
        // The old scope is cancelled first so its jobs cannot keep running alongside the new
        // scope.
        cancelCoroutineJobs()
        coroutineScope = CoroutineScope(Dispatchers.Main)
    }

    /**
     * Delegates to the model, which owns the count LiveData.
     */
    fun getCommentCountLiveData(lifecycle: LifecycleOwner): MutableLiveData<Int> {
        return model.observeCommentCount(lifecycle)
    }

    // ========================
    // 协程任务和异步操作
    // ========================

    /**
     * 发送评论
     */
    abstract override suspend fun sendCommentAsync(param: SendCommentParam): CommentResponse

    abstract override fun observeModelData(isEnableThumbUp: Boolean, refresh: Boolean)

    /**
     * commentType is read from the extra bundle put there by sendComment(event). It is null when
     * there is no bundle, and Bundle.getInt gives 0 when the bundle exists but lacks the key. The
     * duration record starts before launch, so costTime includes the dispatch delay.
     */
    override fun sendComment(param: SendCommentParam) {
        val commentType = param.extraBundle?.getInt("commentType")
        baseParam?.let { param.init(it) }
        val thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "sendComment exception: ${throwable.message}")
        }) {
            val ret = sendCommentAsync(param)
            thisTransaction.onFocus(false)
            // A non-zero code posts the failed stat, logs, refreshes with clear=true and returns
            // early, so no database row or count event is produced.
            if (ret.code != 0) {
                sendCommentFailedEvent(
                    ret,
                    commentType,
                    CommentFailedEvent::class.java
                )
                UnifiedLogKit.error(
                    logTag,
                    "sendComment failed: code=${ret.code}, msg=${ret.desc}"
                )
                getActivity()?.runOnUiThread {
                    refresh(true)
                }
                return@launch
            }

            // The scope runs on the main thread, so runOnUiThread runs refresh immediately, before
            // the database insert below.
            getActivity()?.runOnUiThread {
                refresh(true)
            }
            // 插入数据库
            insertCommentInfo2DB(param, ret)
            // 埋点
            sendCommentSuccessEvent(
                ret,
                thisTransaction,
                commentType,
                CommentSuccessEvent::class.java
            )
            // 发送评论变化事件
            UnifiedLogKit.debug(
                logTag,
                "sendComment ok, send event: event_comment_change with privateBusKey:$mPrivateBusKey"
            )
            // Listeners add the posted delta to the displayed count; a new comment is +1.
            UnifiedLiveDataBus.getInstance().getChannel(
                mPrivateBusKey,
                "event_comment_change"
            )
                .postValue(UnifiedDataBundle.obtain().also {
                    it.put(
                        "key_comment_count_changed",
                        1
                    )
                })
        }
    }


    /**
     * 点赞
     */
    override fun thumbUp(
        data: SourceCommentData?,
        isUp: Boolean,
        callback: IUnifiedCommentThumbUpCallBack
    ) {
        this.thumbUpCallback = callback
        bindCommentView(data, isUp, null, null, null)
    }

    abstract override suspend fun requestCommentList(param: RequestCommentListParam): CommentListResponse

    /**
     * Wraps the abstract request with statistics: a start event, then either a success event
     * carrying costTime or a failure event carrying errorCode and errorMsg. On failure it also
     * calls refresh(false). The response is returned in both cases and runs on the caller's
     * dispatcher.
     */
    final suspend fun fetchCommentList(param: RequestCommentListParam): CommentListResponse {
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            GetCommentListEvent::class.java,
            UnifiedDataBundle.obtain()
        )
        val thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        baseParam?.let { param.init(it) }
        val ret = requestCommentList(param)
        thisTransaction.onFocus(false)
        if (ret.code == 0) {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                GetCommentListSuccessEvent::class.java,
                UnifiedDataBundle.obtain().also {
                    it.put("costTime", thisTransaction.getDuration())
                }
            )
        } else {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                GetCommentListFailedEvent::class.java,
                UnifiedDataBundle.obtain().also {
                    it.put("errorCode", ret.code)
                    it.put("errorMsg", "error msg: ${ret.desc}")
                }
            )
            UnifiedLogKit.error(
                logTag,
                "requestCommentList failed: code=${ret.code}, msg=${ret.desc}"
            )
            getActivity()?.runOnUiThread {
                refresh(false)
            }
        }
        return ret
    }

    abstract override fun removeComment(param: DeleteParam)

    /**
     * Applies baseParam and hands loading to the model; the result arrives through the model, not
     * as a return value.
     */
    override fun loadReplyList(param: RequestReplyListParam) {
        baseParam?.let { param.init(it) }
        model.loadReplies(param)
    }

    abstract override suspend fun requestReplyList(param: RequestReplyListParam): ReplyListResponse
    /**
     * Same pattern as fetchCommentList but without a duration record, and the success and failure
     * stat bundles are empty.
     */
    suspend fun fetchReplyList(param: RequestReplyListParam): ReplyListResponse {
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            GetReplyListEvent::class.java,
            UnifiedDataBundle.obtain()
        )
        baseParam?.let { param.init(it) }
        val ret = requestReplyList(param)
        if (ret.code == 0) {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                GetReplyListSuccessEvent::class.java,
                UnifiedDataBundle.obtain()
            )
        } else {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                GetReplyListFailedEvent::class.java,
                UnifiedDataBundle.obtain()
            )
            UnifiedLogKit.error(
                logTag,
                "requestReplyList failed: code=${ret.code}, msg=${ret.desc}"
            )
            getActivity()?.runOnUiThread {
                refresh(false)
            }
        }
        return ret
    }


    /**
     * Reply flow built on the abstract sendReply. It differs from submitReply only in the abstract
     * call used and its log text, and both branches call refresh(false) rather than clearing.
     */
    override fun postReply(param: ReplyCommentParam) {
        val commentType = param.extraBundle?.getInt("commentType")
        baseParam?.let { param.init(it) }
        val thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "sendReplyReply exception: ${throwable.message}")
        }) {
            val ret = sendReply(param)
            thisTransaction.onFocus(false)
            // Failure posts the reply failure stat, logs, refreshes and returns before any
            // database or bus work.
            if (ret.code != 0) {
                sendReplyFailedEvent(
                    ret,
                    commentType,
                    param.commentId
                )

                UnifiedLogKit.error(
                    logTag,
                    "sendReplyReply failed: code=${ret.code}, msg=${ret.desc}"
                )
                getActivity()?.runOnUiThread {
                    refresh(false)
                }
                return@launch
            }
            getActivity()?.runOnUiThread {
                refresh(false)
            }

            // 插入数据库
            addReplyInfo2DB(param, ret)
            // 埋点
            sendReplySuccessEvent(
                ret,
                thisTransaction,
                commentType,
                param.commentId
            )
            // 发送评论变化事件
            UnifiedLogKit.debug(
                logTag,
                "sendReplyReply ok, send event: event_comment_change with privateBusKey:$mPrivateBusKey"
            )
            UnifiedLiveDataBus.getInstance().getChannel(
                mPrivateBusKey,
                "event_comment_change"
            )
                .postValue(UnifiedDataBundle.obtain().also {
                    it.put(
                        "key_comment_count_changed",
                        1
                    )
                })

        }

    }

    /**
     * The !! throws NullPointerException whenever requestCommentsStatus yields null, so that case
     * reaches the caller as an exception.
     */
    override suspend fun requestCommentsStatusAsync(param: RequestCommentsStatusParam): CommentStatusResponse {
        baseParam?.let { param.init(it) }
        return requestCommentsStatus(param)!!
    }


    /**
     * 发布回复
     */
    abstract override suspend fun sendReply(param: ReplyCommentParam): ReplyResponse

    abstract suspend fun replyComment(param: ReplyCommentParam): ReplyResponse

    abstract override suspend fun uploadFile(url: URL, path: String): Int

    abstract override fun refresh(clear: Boolean)

    /**
     * 举报点赞
     *
     * @param param
     */
    abstract override suspend fun reportCommentAsync(param: ReportCommentParam): BaseResponse

    /**
     * Cancels a thumb-up. The stat bundle is built first; here a reply means replyId is non-null,
     * and for replies commentContent holds the comment id. Null values are stored as the string
     * "null" through toString.
     */
    fun thumbUpCancel(param: ReportCommentParam) {
        val isReply = param.replyId != null
        val bundle = UnifiedDataBundle.obtain()
        bundle.put("isReply", isReply)
        bundle.put("strId", (if (isReply) param.replyId else param.commentId).toString())
        bundle.put("commentId", param.commentId.toString())
        bundle.put(
            "commentContent",
            (if (isReply) param.commentId else param.extraBundle?.getString("commentContent")).toString()
        )
        bundle.put("replyId", param.replyId.toString())
        bundle.put("replyContent", param.extraBundle?.getString("replyContent").toString())
        bundle.put("thumbupCount", param.extraBundle?.getString("thumbupCount").toString())
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            CancelThumbUpCommentEvent::class.java,
            bundle
        )
        baseParam?.let { param.init(it) }
        val activity = this.activity
        // When an activity is known and there is no network, status 2 is stored locally and the
        // result is handled as success code 0, so the UI reflects the cancel without a request.
        if (activity != null && !HttpUtil.isNetworkAvailable(activity)) {
            UnifiedLogKit.error(logTag, "thumbupComment isNetworkAvailable=false")
            updateLocalThumbStatus(param, false)
            handleThumbResult(BaseResponse(0, ""), false, param)
            return
        }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "cancelThumbupComment exception: ${throwable.message}")
        }) {
            val ret = reportCommentAsync(param)
            handleThumbResult(ret, false, param)
        }
    }

    /**
     * Reply flow built on the abstract replyComment. It is the path taken by sendComment(event)
     * for replies and otherwise follows postReply's steps.
     */
    override fun submitReply(param: ReplyCommentParam) {
        val commentType = param.extraBundle?.getInt("commentType")
        baseParam?.let { param.init(it) }
        var thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "sendCommentReply exception: ${throwable.message}")
        }) {
            val ret: ReplyResponse = replyComment(param)
            thisTransaction.onFocus(false)
            if (ret.code != 0) {
                sendReplyFailedEvent(
                    ret,
                    commentType,
                    param.commentId
                )
                UnifiedLogKit.error(
                    logTag,
                    "sendCommentReply failed: code=${ret.code}, msg=${ret.desc}"
                )
                getActivity()?.runOnUiThread {
                    refresh(false)
                }
                return@launch
            }
            getActivity()?.runOnUiThread {
                refresh(false)
            }

            // 插入数据库
            addReplyInfo2DB(param, ret)
            // 埋点
            sendReplySuccessEvent(
                ret,
                thisTransaction,
                commentType,
                param.commentId
            )
            // 发送评论变化事件
            UnifiedLogKit.debug(
                logTag,
                "sendCommentReply ok, send event: event_comment_change with privateBusKey:$mPrivateBusKey"
            )
            UnifiedLiveDataBus.getInstance().getChannel(
                mPrivateBusKey,
                "event_comment_change"
            )
                .postValue(UnifiedDataBundle.obtain().also {
                    it.put(
                        "key_comment_count_changed",
                        1
                    )
                })
        }

    }

    /**
     * 举报评论
     *
     * @param param 举报评论参数
     */
    abstract suspend fun reportCommentSuspend(
        param: ReportCommentParam,
    ): BaseResponse

    abstract override suspend fun requestUploadUrl(param: GetUploadUrlParam): UploadUrlResponse

    abstract override fun applyBaseParam(baseParam: BaseParam)

    /**
     * Posts DeleteReplyEvent before the request and deletes through deleteCommentSuspend. On
     * success it removes the reply row by replyId, posts the success stat and sends a -1 count
     * delta. Only the failure branch calls refresh.
     */
    override fun deleteReply(param: DeleteParam) {
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            DeleteReplyEvent::class.java,
            UnifiedDataBundle.obtain()
        )
        var thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        baseParam?.let { param.init(it) }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "deleteReply exception: ${throwable.message}")
        }) {
            val ret = deleteCommentSuspend(param)
            thisTransaction.onFocus(false)
            if (ret.code != 0) {
                sendDeleteCommentFailedEvent(
                    true,
                    ret.code,
                    ret.desc,
                    param
                )
                UnifiedLogKit.error(logTag, "deleteReply failed: code=${ret.code}, msg=${ret.desc}")
                getActivity()?.runOnUiThread {
                    refresh(false)
                }
                return@launch
            }
            deleteCommentReplyInfo2DB(param, CommentReplyType.REPLY)

            sendDeleteCommentSuccessEvent(
                true,
                thisTransaction,
                param
            )

            UnifiedLogKit.debug(
                logTag,
                "deleteReply ok, send event: event_comment_change with privateBusKey:$mPrivateBusKey"
            )
            UnifiedLiveDataBus.getInstance().getChannel(
                mPrivateBusKey,
                "event_comment_change"
            )
                .postValue(UnifiedDataBundle.obtain().also {
                    it.put(
                        "key_comment_count_changed",
                        -1
                    )
                })
        }

    }

    /**
     * Deletes a top-level comment through deleteCommentAsync. On success it removes the comment's
     * row, then, only when docId is present, the cached replies of that comment, and posts a count
     * delta. The success stat is posted even without a docId; only failure calls refresh.
     */
    override fun deleteComment(param: DeleteParam) {
        baseParam?.let { param.init(it) }
        val thisTransaction =
            UnifiedImplementsFactory.Companion.createDurationRecord().apply {
                onFocus(true)
            }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "deleteComment exception: ${throwable.message}")
        }) {
            val ret = deleteCommentAsync(param)
            thisTransaction.onFocus(false)
            if (ret.code != 0) {
                sendDeleteCommentFailedEvent(
                    false,
                    ret.code,
                    ret.desc,
                    param
                )
                UnifiedLogKit.error(logTag, "deleteComment failed: code=${ret.code}, msg=${ret.desc}")
                getActivity()?.runOnUiThread {
                    refresh(false)
                }
                return@launch
            }
            deleteCommentReplyInfo2DB(param, CommentReplyType.COMMENT)

            // The delta covers the comment and its replies. Example: replyCount 3 gives -1 - 3 =
            // -4, and a null replyCount gives -1. Without a docId no count event is sent at all.
            param.docId?.let { docId ->
                deleteReplyOfCommentFromDB(param.commentId, docId)
                UnifiedLogKit.debug(
                    logTag,
                    "deleteComment ok, send event: event_comment_change with privateBusKey:$mPrivateBusKey"
                )
                UnifiedLiveDataBus.getInstance().getChannel(
                    mPrivateBusKey,
                    "event_comment_change"
                )
                    .postValue(UnifiedDataBundle.obtain().also {
                        it.put(
                            "key_comment_count_changed",
                            -1 - (param.replyCount ?: 0)
                        )
                    })
            }
            sendDeleteCommentSuccessEvent(
                false,
                thisTransaction,
                param
            )
        }
    }

    abstract suspend fun deleteCommentSuspend(param: DeleteParam): DeleteResponse

    abstract override suspend fun deleteCommentAsync(param: DeleteParam): DeleteResponse

    /**
     * 发送回复评论失败事件
     */
    private fun sendReplyFailedEvent(
        ret: ReplyResponse,
        commType: Int?,
        commId: String?
    ) {
        // Fields are filled only when the response carries data; otherwise an empty bundle is
        // still posted. Reply failures use the same event class as comment failures, with isReply
        // true and the comment id in both commentId and commentContent.
        var bundle = UnifiedDataBundle.obtain()
        var getData = ret.data
        if (getData != null) {
            bundle.put("isReply", true)
            bundle.put(
                "errorMsg",
                "error msg: ${ret.desc}"
            )
            bundle.put("errorCode", ret.code)
            bundle.put(
                "commType",
                commType.toString()
            )
            bundle.put(
                "hasEmoji",
                StringUtils.containsEmoji(getData.content)
            )
            val imageList = getData.imageList
            bundle.put(
                "hasPic",
                imageList != null && imageList.isNotEmpty()
            )
            bundle.put("commentContent", commId.toString())
            bundle.put("commentId", commId.toString())
            bundle.put("replyContent", getData.content)
        }
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            CommentFailedEvent::class.java,
            bundle
        )
    }

    /**
     * 发送评论失败事件
     */
    private fun <T : UnifiedStatEvent> sendCommentFailedEvent(
        ret: CommentResponse,
        commType: Int?,
        clazz: Class<T>
    ) {
        // Like the reply variant, but the event class is passed in and commentId and
        // commentContent come from the returned comment data.
        var bundle = UnifiedDataBundle.obtain()
        var getData = ret.data
        if (getData != null) {
            bundle.put("isReply", false)
            bundle.put(
                "errorMsg",
                "error msg: ${ret.desc}"
            )
            bundle.put("errorCode", ret.code)
            bundle.put(
                "commType",
                commType.toString()
            )
            bundle.put(
                "hasEmoji",
                StringUtils.containsEmoji(getData.content)
            )
            val imageList = getData.imageList
            bundle.put(
                "hasPic",
                imageList != null && imageList.isNotEmpty()
            )
            bundle.put("commentContent", getData.content)
            bundle.put("commentId", getData.id)
        }
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey, clazz,
            bundle
        )
    }

    /**
     * 点赞/取消点赞埋点
     */
    private fun sendThumbUpStatEvent(data: SourceCommentData, isUp: Boolean) {
        // The bean is cast according to isReply, so a bean of the other type throws
        // ClassCastException. Ids are copied from a Bundle into the stat bundle, and null ids are
        // skipped because getString returns null for them.
        val commentId: String?
        val commentOwnerId: String?
        if (data.isReply) {
            val reply = data.bean as CommentBean.Reply
            commentId = reply.id
            commentOwnerId = reply.owner.id
        } else {
            val comment = data.bean as CommentBean
            commentId = comment.id
            commentOwnerId = comment.owner.id
        }
        val bundle = Bundle().apply {
            putString("comment_id", commentId)
            putString("comment_owner_id", commentOwnerId)
        }
        val dataBundle = UnifiedDataBundle.obtain().apply { bundle.keySet().forEach { key -> bundle.getString(key)?.let { put(key, it) } } }
        // The event class posted depends on isUp.
        if (isUp) {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                CancelThumbUpCommentEvent::class.java,
                dataBundle
            )
        } else {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                ThumbUpCommentEvent::class.java,
                dataBundle
            )
        }
    }


    /**
     * 发送评论成功事件
     */
    private fun <T : UnifiedStatEvent> sendCommentSuccessEvent(
        ret: CommentResponse,
        thisTransaction: IDurationRecord,
        commType: Int?,
        clazz: Class<T>
    ) {
        // costTime is read after the caller stopped the record with onFocus(false), so it spans
        // request dispatch through response.
        var bundle = UnifiedDataBundle.obtain()
        var getData = ret.data
        if (getData != null) {
            bundle.put("isReply", false)
            bundle.put("strId", getData.id)
            bundle.put("commentId", getData.id)
            bundle.put("commentContent", getData.content)
            bundle.put("costTime", thisTransaction.getDuration())
            bundle.put(
                "commType",
                commType.toString()
            )
            bundle.put(
                "hasEmoji",
                StringUtils.containsEmoji(getData.content)
            )
            val imageList = getData.imageList
            bundle.put(
                "hasPic",
                imageList != null && imageList.isNotEmpty()
            )
        }
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey, clazz,
            bundle
        )
    }

    /**
     * 发送回复成功事件
     */
    private fun sendReplySuccessEvent(
        ret: ReplyResponse,
        thisTransaction: IDurationRecord,
        commType: Int?,
        commId: String?
    ) {
        // strId and replyId both hold the new reply's id, while commentId and commentContent both
        // hold the parent comment id passed in.
        var bundle = UnifiedDataBundle.obtain()
        var getData = ret.data
        if (getData != null) {
            bundle.put("isReply", true)
            bundle.put("strId", getData.id)
            bundle.put("commentId", commId.toString())
            bundle.put("commentContent", commId.toString())
            bundle.put("replyId", getData.id)
            bundle.put("replyContent", getData.content)
            bundle.put("costTime", thisTransaction.getDuration())
            bundle.put(
                "commType",
                commType.toString()
            )
            bundle.put(
                "hasEmoji",
                StringUtils.containsEmoji(getData.content)
            )
            val imageList = getData.imageList
            bundle.put(
                "hasPic",
                imageList != null && imageList.isNotEmpty()
            )
        }
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey, CommentSuccessEvent::class.java,
            bundle
        )
    }


    /**
     * 发送删除评论失败事件
     */
    private fun sendDeleteCommentFailedEvent(
        isReply: Boolean,
        code: Int,
        msg: String?,
        param: DeleteParam
    ) {
        // Unlike the send failures, this bundle is built from the request param, so it is posted
        // with all fields even when the response has no data. commentPageType is always
        // "topComment", for replies as well.
        var bundle = UnifiedDataBundle.obtain()
        bundle.put("isReply", isReply)
        bundle.put("errorCode", code)
        bundle.put(
            "errorMsg",
            "error msg: $msg"
        )
        bundle.put(
            "strId",
            (if (isReply) param.replyId else param.commentId).toString()
        )
        bundle.put(
            "commentId",
            param.commentId.toString()
        )
        bundle.put(
            "commentContent",
            param.extraBundle?.getString("commentContent").toString()
        )
        bundle.put(
            "replyId",
            param.replyId.toString()
        )
        bundle.put(
            "replyContent",
            param.extraBundle?.getString("replyContent").toString()
        )
        bundle.put("commentPageType", "topComment")
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            DeleteCommentFailedEvent::class.java,
            bundle
        )
    }

    /**
     * 发送删除评论成功事件
     */
    private fun sendDeleteCommentSuccessEvent(
        isReply: Boolean,
        thisTransaction: IDurationRecord,
        param: DeleteParam
    ) {
        // Mirrors the failure bundle, with costTime in place of the error fields.
        var bundle = UnifiedDataBundle.obtain()
        bundle.put("isReply", isReply)
        bundle.put("costTime", thisTransaction.getDuration())
        bundle.put(
            "strId",
            (if (isReply) param.replyId else param.commentId).toString()
        )
        bundle.put(
            "commentId",
            param.commentId.toString()
        )
        bundle.put(
            "commentContent",
            param.extraBundle?.getString("commentContent").toString()
        )
        bundle.put(
            "replyId",
            param.replyId.toString()
        )
        bundle.put(
            "replyContent",
            param.extraBundle?.getString("replyContent").toString()
        )
        bundle.put("commentPageType", "topComment")
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey, DeleteCommentSuccessEvent::class.java,
            bundle
        )
    }


    // 子类可在点赞结果返回后刷新相关 View
    open fun setBgAndRefreshViews(
        view1: View?,
        view2: View?,
        view3: View?,
    ) {
    }

    /**
     * Runs on the UI thread for every thumb-up outcome and applies the requested state isUp to the
     * cached data and views. Clearing the cache afterwards stops a later result from toggling the
     * same views again. With nothing cached, only the hook is called, with null views.
     */
    private fun applyThumbUpResult(isUp: Boolean) {
        setBgAndRefreshViews(pendingView1, pendingView2, pendingView3)
        pendingSourceData?.let { data ->
            // 局部更新 thump 状态、颜色、数字
            updateThumbUpViews(
                data,
                pendingView1,
                pendingView2,
                isUp
            )
        }

        // 清理缓存，避免重复调用
        pendingSourceData = null
        pendingView1 = null
        pendingView2 = null
        pendingView3 = null
    }

    override fun getActivity(): FragmentActivity? {
        return activity
    }

    /**
     * Delegates to the model, so it needs the model to be assigned.
     */
    override fun getPageTag(): String {
        return model.getPageTag()

    }

    override fun encodeKey(commentId: String): String {
        return model.encodeKey(commentId)

    }

    override fun getSlotViewBuilder(): IUnifiedSlotViewBuilder? {
        return slotViewBuilder
    }

    /**
     * Sends a thumb-up through reportCommentSuspend, with the same stat bundle layout as
     * thumbUpCancel. When an activity is known and the device is offline, status 1 is stored
     * locally and the result is handled as success without a request.
     */
    override fun submitReport(param: ReportCommentParam) {
        val isReply = param.replyId != null
        val bundle = UnifiedDataBundle.obtain()
        bundle.put("isReply", isReply)
        bundle.put("strId", (if (isReply) param.replyId else param.commentId).toString())
        bundle.put("commentId", param.commentId.toString())
        bundle.put(
            "commentContent",
            (if (isReply) param.commentId else param.extraBundle?.getString("commentContent")).toString()
        )
        bundle.put("replyId", param.replyId.toString())
        bundle.put("replyContent", param.extraBundle?.getString("replyContent").toString())
        bundle.put("thumbupCount", param.extraBundle?.getString("thumbupCount").toString())
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            ThumbUpCommentEvent::class.java,
            bundle
        )
        baseParam?.let { param.init(it) }
        val activity = this.activity
        if (activity != null && !HttpUtil.isNetworkAvailable(activity)) {
            UnifiedLogKit.error(logTag, "thumbupComment isNetworkAvailable=false")
            updateLocalThumbStatus(param, true)
            handleThumbResult(BaseResponse(0, ""), true, param)
            return
        }
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "thumbupComment exception: ${throwable.message}")
        }) {
            val ret = reportCommentSuspend(param)
            handleThumbResult(ret, true, param)
        }
    }

    /**
     * Picks one of four bus channel names from isUp and isReply and posts the source data under
     * "key_source_comment" for observers.
     */
    private fun sendThumbUpEvent(data: SourceCommentData, isUp: Boolean) {
        val event = if (isUp) {
            if (data.isReply) "event_reply_cancel_thump_up" else "event_cancel_thump_up"
        } else {
            if (data.isReply) "event_reply_thumb_up" else "event_thumb_up"
        }
        val bundle = UnifiedDataBundle.obtain().apply {
            put("key_source_comment", data)
        }
        UnifiedLiveDataBus.getInstance().getChannel(
            mPrivateBusKey,
            event
        )
            .postValue(bundle)
    }

    /**
     * Handles the result in three branches. Code 0 is a success. Code 10002 reports failure to the
     * callback and removes the local thumb state. Any other code posts a failed stat, reports
     * failure and stores the requested state locally. Each branch applies the cached views on the
     * UI thread.
     */
    private fun handleThumbResult(
        ret: BaseResponse,
        isUp: Boolean,
        param: ReportCommentParam
    ) {
        if (ret.code == 0) {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                if (isUp) ThumbUpCommentSuccessEvent::class.java else CancelThumbUpCommentSuccessEvent::class.java,
                UnifiedDataBundle.obtain()
            )
            if (isUp) thumbUpCallback?.onThumbUpSuccess() else thumbUpCallback?.onCancelThumbUpSuccess()
            getActivity()?.runOnUiThread {
                applyThumbUpResult(isUp)
            }

            // Uses the reply id when it is non-empty, otherwise the comment id. Example: replyId
            // "" and commentId "c1" gives "c1".
            val id =
                if (param.replyId
                        .isNullOrEmpty()
                ) param.commentId else param.replyId
            if (!id.isNullOrEmpty()) {
                // After a success, the thumb state is also stored locally when the item exists in
                // the local table with CHECKPEND status, such as an item this controller inserted
                // after posting.
                coroutineScope.launch {
                    val verifyType = getVerifyType(id)
                    if (VerifyStatus.CHECKPEND.value == verifyType) {
                        UnifiedLogKit.error(logTag, "handleThumbResult verifyType=$verifyType")
                        updateLocalThumbStatus(param, isUp)
                    }
                }
            }
        } else if (ret.code != 10002) {
            UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                if (isUp) ThumbUpCommentFailedEvent::class.java else CancelThumbUpCommentFailedEvent::class.java,
                UnifiedDataBundle.obtain()
            )
            if (isUp) {
                thumbUpCallback?.onThumbUpFail(ret.code)
            } else {
                thumbUpCallback?.onCancelThumbUpFail(ret.code)
            }
            UnifiedLogKit.error(
                logTag,
                "thumbupComment failed: code=${ret.code}, msg=${ret.desc}"
            )
            getActivity()?.runOnUiThread {
                applyThumbUpResult(isUp)
            }
            updateLocalThumbStatus(param, isUp)
        } else {
            UnifiedLogKit.error(
                logTag,
                "handleThumbResult ret.code=${ret.code} ret.desc=${ret.desc}"
            )
            if (isUp) thumbUpCallback?.onThumbUpFail(ret.code) else thumbUpCallback?.onCancelThumbUpFail(
                ret.code
            )
            this.removeLocalThumbStatus(param)
            getActivity()?.runOnUiThread {
                applyThumbUpResult(isUp)
            }
        }
    }

    // 将点赞状态写入本地数据库
    private fun updateLocalThumbStatus(param: ReportCommentParam?, isUp: Boolean) {
        if (param == null) {
            return
        }
        val commentId = param.commentId
        if (TextUtils.isEmpty(commentId)) {
            return
        }
        // A user who is not logged in, or whose uid is empty, is stored under "anonymous_user", so
        // all such users share one set of rows.
        var uid: String? = null
        if (UnifiedLoginProxy.getInstance().isLogin()) {
            uid = UnifiedLoginProxy.getInstance().getUid()
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "anonymous_user"
        }
        // Comments store "" as replyId, so a comment and its replies never share a key.
        val replyId = if (!TextUtils.isEmpty(param.replyId)) param.replyId else ""
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "thumbFail exception: ${throwable.message}")
        }) {
            // The !! operators cannot fail here: uid was given a fallback, commentId was checked
            // non-empty and replyId is either non-empty or "".
            val oldBean = CommentDBOperator.getThumbStatusInfoById(
                dbConfig, uid!!, commentId!!, replyId!!
            )
            val status = if (isUp) 1 else 2
            if (oldBean == null) {
                val info = ThumbStatusInfo(commentId, uid, replyId, status)
                CommentDBOperator.insertThumb(dbConfig, info)
                UnifiedLogKit.debug(
                    logTag,
                    "thumbFail insert local thumb status info: oldBean.status=" + info.status
                )
            } else {
                oldBean.status = status
                CommentDBOperator.updateThumbStatusInfoById(dbConfig, oldBean)
                UnifiedLogKit.debug(
                    logTag,
                    "thumbFail update local thumb status info: oldBean.status=" + oldBean.status
                )
            }
        }
    }

    /**
     * Deletes the local thumb state for the same user and id key as updateLocalThumbStatus. A null
     * commentId makes the !! below throw inside the coroutine, where the handler logs it and
     * nothing is deleted.
     */
    fun removeLocalThumbStatus(param: ReportCommentParam) {
        val commentId = param.commentId
        var uid: String? = null
        if (UnifiedLoginProxy.getInstance().isLogin()) {
            uid = UnifiedLoginProxy.getInstance().getUid()
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "anonymous_user"
        }
        val replyId = if (!TextUtils.isEmpty(param.replyId)) param.replyId else ""
        coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            UnifiedLogKit.error(logTag, "removeLocalThumbStatus exception: ${throwable.message}")
        }) {
            // Returns without deleting when no row exists for this key.
            if (CommentDBOperator.getThumbStatusInfoById(
                    dbConfig, uid!!, commentId!!, replyId!!
                ) == null
            ) {
                return@launch
            }
            // The reply-id-only delete is reached only when commentId is the empty string.
            if (!commentId.isNullOrEmpty()) {
                CommentDBOperator.deleteThumbStatusById(dbConfig, uid, commentId, replyId)
                UnifiedLogKit.debug(
                    logTag,
                    "removeLocalThumbStatus deleteThumbStatusByReplyId: uid=" + uid + "commentId=" +
                            commentId + "replyId=" + replyId
                )
            } else {
                CommentDBOperator.deleteThumbStatusByReplyId(dbConfig, uid, replyId)
                UnifiedLogKit.debug(
                    logTag,
                    "removeLocalThumbStatus deleteThumbStatusByReplyId: uid=" + uid + "replyId=" + replyId
                )
            }
        }
    }

    abstract override fun updateBaseParam(baseParam: BaseParam)

    /**
     * Caches the newly posted reply with type REPLY, the current time and CHECKPEND status. The
     * JSON is "" when no bean could be built. It writes nothing unless the request has a docId and
     * the response has an id.
     */
    suspend fun addReplyInfo2DB(
        param: ReplyCommentParam,
        response: ReplyResponse
    ) {
        val comment = response.data
        val commentId = comment?.id
        if (null != param.docId && null != commentId) {
            val docId = param.docId!!
            val bean: CommentBean.Reply? = buildReplyBean(response)
            var json = bean?.parse2JSONStr() ?: ""
            val info = CommentReplyInfo(
                docId,
                commentId,
                CommentReplyType.REPLY.value,
                System.currentTimeMillis(),
                VerifyStatus.CHECKPEND.value,
                json
            )
            UnifiedLogKit.debug(
                logTag, "addReplyInfo2DB: commentInfo(docId=${info.docId}, id=${info.id}" +
                        "type=COMMENT, createTime=${info.createTime}" +
                        "verifiedType=CHECKPEND, json=${info.json}"
            )
            // 插入到数据库中
            CommentDBOperator.insert(dbConfig, info)
        }
    }

    /**
     * Same caching as addReplyInfo2DB for a top-level comment, stored with type COMMENT.
     */
    private suspend fun insertCommentInfo2DB(
        param: SendCommentParam,
        response: CommentResponse
    ) {
        val commentId = response.data?.id
        if (null != param.docId && null != commentId) {
            val docId = param.docId!!
            val bean: CommentBean? = buildCommentBean(response)
            var json = bean?.parse2JSONStr() ?: ""
            val info = CommentReplyInfo(
                docId,
                commentId,
                CommentReplyType.COMMENT.value,
                System.currentTimeMillis(),
                VerifyStatus.CHECKPEND.value,
                json
            )
            UnifiedLogKit.debug(
                logTag, "insertCommentInfo2DB: commentInfo(docId=${info.docId}, id=${info.id}" +
                        "type=COMMENT, createTime=${info.createTime}" +
                        "verifiedType=CHECKPEND, json=${info.json}"
            )
            // 插入到数据库中
            CommentDBOperator.insert(dbConfig, info)
        }
    }

    /**
     * Builds a local bean from the response. The owner id is the current login uid rather than an
     * id from the response, and a null image list becomes an empty array. The remaining positional
     * arguments are fixed defaults.
     */
    private fun buildCommentBean(response: CommentResponse): CommentBean? {
        val data = response.data ?: return null
        val owner = CommentBean.Owner(
            UnifiedLoginProxy.getInstance().getUid(),
            data.owner.nickname,
            data.owner.avatarUrl
        )
        return CommentBean(
            data.id, data.articleId, owner, data.content,
            data.imageList ?: arrayOf(), 1, 0, false, 0, null,
            data.postAt, data.updateAt, null, arrayOf(), data.ip, 0, 0
        )
    }

    /**
     * Builds the local reply bean, adding a placeholder parent reply only when parentId is set.
     * The placeholder carries only the parent id, the comment id and the parent owner's nickname,
     * with "" when the nickname is null.
     */
    private fun buildReplyBean(response: ReplyResponse): CommentBean.Reply? {
        val data = response.data ?: return null
        val owner = CommentBean.Owner(
            UnifiedLoginProxy.getInstance().getUid(),
            data.owner.nickname,
            data.owner.avatarUrl
        )
        val parentId = data.parentId
        // 被回复的上级回复
        val parentReply = if (parentId != null) {
            val parentOwner = CommentBean.Owner("o2", data.parentOwnerNickname ?: "", "")
            CommentBean.Reply(
                parentId, "", data.commentId, 1, parentOwner, "", arrayOf(), 0, 0,
                "", 0, false, null, null, null, null
            )
        } else {
            null
        }
        return CommentBean.Reply(
            data.id, data.articleId, data.commentId, 1, owner,
            data.content, data.imageList ?: arrayOf(),
            data.postAt, data.updateAt, data.ip, data.thumbupCount, data.isThumbUp,
            data.tag, null, null, parentReply
        )
    }

    /**
     * Deletes the local row whose id is the comment id or reply id chosen by type; a null id is
     * passed through as is.
     */
    suspend fun deleteCommentReplyInfo2DB(
        param: DeleteParam,
        type: CommentReplyType
    ) {
        val id = when (type) {
            CommentReplyType.COMMENT -> param.commentId
            CommentReplyType.REPLY -> param.replyId
        }
        UnifiedLogKit.debug(
            logTag, "deleteCommentReplyInfo2DB: id=$id"
        )
        CommentDBOperator.deleteCommentReplyInfo(dbConfig, id)
    }


    /**
     * Removes the cached replies of one comment. It loads every REPLY row of the document, parses
     * each row's JSON and deletes the rows whose commentId matches. Rows that fail to parse are
     * kept. Example: 3 rows of which 2 match returns 2. deleteComment ignores the count.
     */
    suspend fun deleteReplyOfCommentFromDB(
        commentId: String?,
        docId: String
    ): Int {
        if (commentId == null) {
            UnifiedLogKit.debug(logTag, "deleteReplyOfCommentFromDB commentId=$commentId !")
            return 0
        }
        var delNum = 0
        val replyList = CommentDBOperator.getAllCommentReplyInfoByType(dbConfig,
            CommentReplyType.REPLY.value, docId)
        if (null == replyList || replyList.isEmpty()) {
            UnifiedLogKit.debug(logTag, "deleteReplyOfCommentFromDB list is empty!")
            return 0
        }
        for (replyInfo in replyList) {
            var replyBean: CommentBean.Reply? = CommentBean.Reply.parseFrom(replyInfo.json)
            if (null != replyBean && replyBean.commentId == commentId) {
                CommentDBOperator.deleteCommentReplyInfo(dbConfig, replyInfo.id)
                delNum += 1
            }
        }
        return delNum
    }

    /**
     * Returns the stored verification status for a locally cached comment or reply, or null when
     * the id has no local row.
     */
    suspend fun getVerifyType(commentId: String?): String? {
        val info = CommentDBOperator.getCommentReplyInfoById(dbConfig, commentId)
        UnifiedLogKit.debug(
            logTag, "getVerifyTypeById(id=$commentId) = ${info?.verifiedType}"
        )
        return info?.verifiedType
    }


    /**
     * 检查评论权限
     *
     * @param scene           权限场景
     * @param callback 通过权限验证后需执行的任务
     * @return true:满足权限直接执行
     */
    override fun isCommentPermissionGranted(
        scene: CommentPermissionScene,
        callback: OnPermissionGrantedCallBack
    ): Boolean {
        return true
    }

    /**
     * 通用点赞事件绑定
     */
    override fun bindCommentView(
        data: SourceCommentData?,
        isUp: Boolean,
        view1: View?,
        view2: View?,
        view3: View?
    ) {
        // 在绑定时缓存数据
        pendingSourceData = data
        pendingView1 = view1
        pendingView2 = view2
        pendingView3 = view3

        // 设置权限回调
        val task: Runnable = Runnable {
            data?.let {
                sendThumbUpEvent(it, isUp)
                sendThumbUpStatEvent(it, isUp)
            }
        }

        permissionCallback.task = task // 覆盖旧 task

        val granted = isCommentPermissionGranted(
            CommentPermissionScene.BEFORE_THUMB_UP,
            permissionCallback
        )
        if (granted) {
            task.run()
        }
    }

    /**
     * Sets the bean's flag to isUp and moves its count by one. Example: count 5 with isUp true
     * becomes 6, and with isUp false becomes 4.
     */
    private fun updateThumbUpViews(
        data: SourceCommentData,
        view1: View?,
        view2: View?,
        isUp: Boolean
    ) {
        var thumbUpCount: Int
        val fillData = data.bean
        if (data.isReply) {
            var reply = fillData as CommentBean.Reply
            reply.isThumbUp = isUp
            thumbUpCount = reply.thumbupCount
            if (!isUp) {
                thumbUpCount--
            } else {
                thumbUpCount++
            }
            reply.thumbupCount = thumbUpCount
        } else {
            var comment = fillData as CommentBean
            comment.isThumbUp = isUp
            thumbUpCount = comment.thumbupCount
            if (!isUp) {
                thumbUpCount--
            } else {
                thumbUpCount++
            }
            comment.thumbupCount = thumbUpCount
        }
        // view1's selection is toggled from its current state rather than set to isUp, and view2
        // takes the same new state and shows the updated count. If view1 is null, view2 is left
        // untouched.
        view1?.let {
            val thumbUp = it.isSelected
            it.isSelected = !thumbUp

            view2?.isSelected = !thumbUp
            if (view2 is TextView) {
                val commentCount: Int = if (data.isReply) {
                    (data.bean as CommentBean.Reply).thumbupCount
                } else {
                    (data.bean as CommentBean).thumbupCount
                }
                view2.text = commentCount.toString()
            }
        }
    }

    /**
     * Styles a tag label from the tag value. Each of the four known tags makes the view visible
     * with a rounded background of 6 pixels and text from resources. The author tag uses a
     * transparent fill, a 2-pixel stroke and alpha 0.3. Any other value, including null, hides the
     * view with GONE.
     */
    override fun showText(tagText: String?, textView: TextView?) {

        // A new drawable is made on each call, so labels never share one background object.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 6f

        when (tagText) {
            CommentTagType.TOP.vaule -> {
                gradientDrawable.setColor(ColorStateList.valueOf(Color.BLACK))
                textView?.alpha = 1.0F
                textView?.visibility = View.VISIBLE
                textView?.text = textView?.context?.resources
                    ?.getString(
                        com.heytap.unified.comment.android.R.string.unified_comment_tag_top
                    ) ?: ""
                textView?.setTextColor(Color.WHITE)
                textView?.background = gradientDrawable
            }

            CommentTagType.GOOD.vaule -> {
                gradientDrawable.setColor(ColorStateList.valueOf(Color.parseColor("#FFC31A")))
                textView?.alpha = 1.0F
                textView?.visibility = View.VISIBLE
                textView?.text = textView?.context?.resources
                    ?.getString(
                        com.heytap.unified.comment.android.R.string.unified_comment_tag_good
                    ) ?: ""
                textView?.setTextColor(Color.WHITE)
                textView?.background = gradientDrawable
            }

            CommentTagType.GOD.vaule -> {
                gradientDrawable.setColor(ColorStateList.valueOf(Color.parseColor("#EA3447")))
                textView?.alpha = 1.0F
                textView?.visibility = View.VISIBLE
                textView?.text = textView?.context?.resources
                    ?.getString(
                        com.heytap.unified.comment.android.R.string.unified_comment_tag_god
                    ) ?: ""
                textView?.setTextColor(Color.WHITE)
                textView?.background = gradientDrawable
            }

            CommentTagType.AUTHOR.vaule -> {
                gradientDrawable.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
                gradientDrawable.setStroke(2, ColorStateList.valueOf(Color.BLACK))
                textView?.alpha = 0.3f
                textView?.visibility = View.VISIBLE
                textView?.text = textView?.context?.resources
                    ?.getString(
                        com.heytap.unified.comment.android.R.string.unified_comment_tag_author
                    ) ?: ""
                textView?.setTextColor(Color.BLACK)
                textView?.background = gradientDrawable
            }

            else -> {
                textView?.alpha = 1.0f
                textView?.visibility = View.GONE
            }
        }
    }

}
