/*
 * Runs a screen for reporting a comment or reply: it loads the list of report reasons into a list
 * adapter, tracks which reasons the user checks, and submits them together with the ids taken from
 * the target info map. onCreate keeps a weak reference to the activity and builds a main-thread
 * coroutine scope. onResume starts the page timer and requests reasons until a list has loaded,
 * onStop posts page and loading durations, and onDestroy cancels the scope and clears all
 * selection state so the controller can be created again. setCommentReportView must be called
 * before the view-dependent calls, and every stat event is routed through mPrivateBusKey. A failed
 * submit goes to handleHttpErrorCode, which may run reportComment again after a login.
 */
package com.heytap.unified.comment.interaction.controller

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.SparseIntArray
import android.view.View
import android.widget.Checkable
import androidx.core.util.keyIterator
import androidx.core.util.remove
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentReportModel
import com.heytap.unified.comment.android.param.ReportCommentParam
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportController
import com.heytap.unified.comment.base.common.interact.report.IUnifiedCommentReportView
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.interaction.model.DefaultUnifiedCommentReportModel
import com.heytap.unified.comment.interaction.view.DefaultUnifiedCommentReportView
import com.heytap.unified.comment.interaction.view.activity.UnifiedCommentReportListAdapter
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.LoginStatus
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.CommitReportEvent
import com.heytap.unified.statistic.events.GetReportReasonListDurationEvent
import com.heytap.unified.statistic.events.GetReportReasonListEvent
import com.heytap.unified.statistic.events.GetReportReasonListFailedEvent
import com.heytap.unified.statistic.events.GetReportReasonListSuccessEvent
import com.heytap.unified.statistic.events.ReportEvent
import com.heytap.unified.statistic.events.ReportFailedEvent
import com.heytap.unified.statistic.events.ReportSuccessEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedcomment.webservice.BaseResponse
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class DefaultUnifiedCommentReportController : IUnifiedCommentReportController {
    private val logTag: String = "DefaultUnifiedCommentReportController"
    /**
     * Created in onCreate and set to null in onDestroy; every launch uses a safe call, so a
     * request made before onCreate or after onDestroy silently starts nothing.
     */
    var scope: CoroutineScope? = null
    private var targetInfo: Map<String, String>? = null
    private var baseParam: BaseParam? = null
    /**
     * Guards onCreate, so repeated calls keep the first activity and scope; onDestroy sets it back
     * to false.
     */
    var created: Boolean = false
    protected var adapter: UnifiedCommentReportListAdapter? = null
    /**
     * The last checked view and its reason id; they are read only when multi-choice is off, to
     * uncheck the previous reason. -1 means nothing has been checked yet.
     */
    private var checkedView: Checkable? = null
    /**
     * Weak, so the controller does not hold the activity; getActivity returns null once it is
     * collected or after onDestroy.
     */
    var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Must be set through setCommentReportView before createContentView, getRecyclerViewAdapter or
     * onResume run; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    protected lateinit var mCommentReportView: IUnifiedCommentReportView
    /**
     * reasonListLoaded becomes true only on a successful reason response and stops onResume from
     * fetching again. reasonListReceived marks any response, even an error code, so onStop knows
     * whether the loading time counts.
     */
    private var reasonListLoaded: Boolean = false
    private var reasonListReceived: Boolean = false
    /**
     * createModel is open and runs during construction, so an override executes before a
     * subclass's own fields are initialised.
     */
    protected var model: IUnifiedCommentReportModel = createModel()
    private var selectedReasonId: Int = -1
    override var otherInfo: Any? = null

    /**
     * 发起举报列表耗时
     */
    private val reasonListTimer: IDurationRecord =
            UnifiedImplementsFactory.createDurationRecord()

    /**
     * 页面停留耗时
     */
    private val pageTimer: IDurationRecord = UnifiedImplementsFactory.createDurationRecord()

    /**
     * 举报耗时
     */
    private val reportTimer: IDurationRecord = UnifiedImplementsFactory.createDurationRecord()

    /**
     * 举报原因选中集合
     */
    protected val reasonSelectedList: SparseIntArray by lazy { SparseIntArray() }
    /**
     * Group key for stat events and live data; it stays empty until
     * initPrivateBusKeyByFragmentViewTag sets it.
     */
    override var mPrivateBusKey: String = ""

    /**
     * When true, onSelectChanged keeps every checked reason; a subclass can override it to false
     * for single choice.
     */
    override val isEnableMultiChoice: Boolean = true

    override fun onNewIntent(intent: Intent?) {

    }

    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    override fun getTargetInfo(): Map<String, String>? = targetInfo

    override fun createContentView(): View? = mCommentReportView.createContentView()

    override fun getActivity(): FragmentActivity? = activityRef?.get()
    /**
     * Reads one of two keys depending on isReply; a missing key or null map gives the text "null",
     * because toString is called on a nullable value.
     */
    private fun getTargetValue(isReply: Boolean, replyValue: String, commentValue: String): String {
        return if (isReply) {
            targetInfo?.get(replyValue).toString()
        } else {
            targetInfo?.get(commentValue).toString()
        }
    }
    fun trackReportFailed(code: Int, errorMsg: String) {
        // True only when replyId is present and non-empty; isNullOrEmpty never returns null, so
        // "!= true" acts as a plain negation.
        val isReply = targetInfo?.get("replyId").isNullOrEmpty() != true

        val bundle = UnifiedDataBundle.obtain().apply {
            put("isReply", isReply)
            put("errorMsg", "error msg: $errorMsg")
            put("errorCode", code)
            put("strId", getTargetValue(isReply, "replyId", "commentId"))
            put("commentId", targetInfo?.get("commentId").toString())
            put("commentContent", getTargetValue(isReply, "commentId", "commentContent"))
            put("replyId", targetInfo?.get("replyId").toString())
            put("replyContent", targetInfo?.get("replyContent").toString())
        }
        UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                ReportFailedEvent::class.java,
                bundle
        )
    }
    fun trackCommitReport() {
        val bundle = UnifiedDataBundle.obtain()
        UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                CommitReportEvent::class.java,
                bundle
        )
    }
    /**
     * Joins the selected reason ids with commas, e.g. reasons 3 and 7 checked gives "3,7";
     * SparseIntArray keeps keys sorted, so the order is ascending.
     */
    fun trackReportSuccess(duration: IDurationRecord) {
        val data = StringBuilder()
        var i = 0
        val iterator = reasonSelectedList.keyIterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (i == 0) {
                data.append(key)
            } else {
                data.append(",$key")
            }
            i++
        }
        val isReply = targetInfo?.get("replyId").isNullOrEmpty() != true
        val bundle = UnifiedDataBundle.obtain().apply {
            put("isReply", isReply)
            put("costTime", duration.getDuration())
            put("reportReasonList", data.toString())
            put("strId", getTargetValue(isReply, "replyId", "commentId"))
            put("commentId", targetInfo?.get("commentId").toString())
            put("commentContent", getTargetValue(isReply, "commentId", "commentContent"))
            put("replyId", targetInfo?.get("replyId").toString())
            put("replyContent", targetInfo?.get("replyContent").toString())
            put("beReportedId", targetInfo?.get("beReportedId").toString())
        }
        UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                ReportSuccessEvent::class.java,
                bundle
        )
    }

    /**
     * Builds the adapter once and reuses it until onDestroy clears it; the cast to the caller's
     * holder type is unchecked.
     */
    override fun <T : RecyclerView.ViewHolder> getRecyclerViewAdapter(): RecyclerView.Adapter<T> {
        if (adapter == null) {
            adapter = UnifiedCommentReportListAdapter(this, mCommentReportView)
        }
        return adapter as RecyclerView.Adapter<T>
    }

    override fun onCreate(activity: FragmentActivity) {
        if (!created) {
            activityRef = WeakReference(activity)
            scope = CoroutineScope(Dispatchers.Main)
            created = true
        }
    }

    override fun onStart() {

    }

    /**
     * The text colour follows the current selection size, while enabled and clickable follow
     * isCheck; onSelectChanged passes the same condition, so both agree. Views of any other type
     * are left untouched.
     */
    open fun updateSubmitButton(isCheck: Boolean) {
        val reportView = mCommentReportView
        if (reportView is DefaultUnifiedCommentReportView) {
            val defaultCommentReportView = reportView

            // 设置提交按钮颜色
            val sendColor = if (reasonSelectedList.size() > 0) {
                Color.parseColor("#000000")
            } else {
                Color.parseColor("#26000000")
            }
            defaultCommentReportView.sendButton?.setTextColor(sendColor)
            defaultCommentReportView.sendButton?.isEnabled = isCheck
            defaultCommentReportView.sendButton?.isClickable = isCheck
        }
    }

    open fun createModel(): IUnifiedCommentReportModel = DefaultUnifiedCommentReportModel()

    /**
     * The page timer restarts on every resume, but the view is initialised and reasons are fetched
     * only until one load succeeds, so returning to the page does not fetch again.
     */
    override fun onResume() {
        pageTimer.onFocus(true)
        if (reasonListLoaded) {
            return
        }
        mCommentReportView.initView()
        // 请求ReportReasonList
        requestReportReasonList()
    }

    /**
     * Checking stores reasonId with value 1. In single-choice mode, checking a different reason
     * unchecks the previous view and removes its id. For example, with 2 selected, checking 5
     * leaves only {5}. The androidx remove(key, value) deletes an entry only when it maps to 1.
     * Unchecking removes just that id.
     */
    override fun onSelectChanged(
        view: Checkable,
        reasonId: Int,
        detail: String,
        checked: Boolean,
    ) {
        if (checked) {
            reasonSelectedList.put(reasonId, 1)
            if (!isEnableMultiChoice && selectedReasonId != reasonId) {
                checkedView?.setChecked(false)
                reasonSelectedList.remove(selectedReasonId, 1)
            }
            checkedView = view
            selectedReasonId = reasonId
        } else {
            reasonSelectedList.remove(reasonId, 1)
        }
        updateSubmitButton(reasonSelectedList.size() > 0)
    }

    override fun onPause() {}

    /**
     * The page duration excludes the loading time only when a response arrived. For example, a
     * 5000 ms page time and an 800 ms load post dur 4200 and loadingTime 800. The flag is then
     * cleared, so a later stop without a new response reports a loading time of 0.
     */
    override fun onStop() {
        pageTimer.onFocus(false)
        val stat = UnifiedDataBundle.obtain().apply {
            val reasonListTime = if (reasonListReceived) {
                reasonListTimer.getDuration()
            } else {
                0L
            }
            reasonListReceived = false
            put("dur", (pageTimer.getDuration() - reasonListTime))
            put("loadingTime", reasonListTime)
        }
        UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                GetReportReasonListDurationEvent::class.java,
                stat
        )
    }

    override fun onDestroy() {
        // CoroutineScope() adds a Job when the context has none, so a scope built in onCreate
        // always takes the cancel branch; the other branch is only reached when scope is already
        // null.
        val job: Job? = scope?.coroutineContext?.get(Job)
        if (job != null) {
            UnifiedLogKit.debug(
                    logTag,
                    "Cancel jobs with coroutineScope onActivityDestroyed."
            )
            scope?.cancel()
        } else {
            UnifiedLogKit.debug(
                    logTag,
                    "CoroutineScope no need to be cancelled because it does not have a job onActivityDestroyed."
            )
        }
        (mCommentReportView as? DefaultUnifiedCommentReportView)?.resetViews()
        // Resetting these fields, including created, lets a later onCreate start a fresh session
        // on the same instance.
        scope = null
        activityRef = null
        targetInfo = null
        otherInfo = null
        checkedView = null
        selectedReasonId = -1
        reasonSelectedList.clear()
        adapter = null
        reasonListLoaded = false
        created = false
    }

    override fun requestReportReasonList() {
        // The offline check applies only while an activity is reachable; it shows a toast and
        // skips the request and its timer.
        val activity = getActivity()
        if (activity != null && !HttpUtil.isNetworkAvailable(activity)) {
            UnifiedToast.showToastByResource(activity, R.string.unified_comment_no_net_tips, 300)
            return
        }

        // A fresh BaseParam that copies only businessType from the stored parameters.
        val baseParam = BaseParam()
        this.baseParam?.let { baseParam.businessType = it.businessType }
        // 打点上报
        reasonListTimer.onFocus(true)
        scope?.launch(CoroutineExceptionHandler { _, th ->
            UnifiedLogKit.error(
                    logTag,
                    "requestReportReasonList exception: " + "msg=${th.message}"
            )
        }) {
            val bundle = UnifiedDataBundle.obtain()
            UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    GetReportReasonListEvent::class.java,
                    bundle
            )
            // Any exception here ends in the CoroutineExceptionHandler log, so no failure toast or
            // failed event is posted for it.
            val httpResponse = model.getReportReasons(baseParam.toUnifiedRequestParam())
            reasonListTimer.onFocus(false)
            reasonListReceived = true
            if (httpResponse.code == 0) {
                UnifiedStatEventManager.postNamedStatEvent(
                        mPrivateBusKey,
                        GetReportReasonListSuccessEvent::class.java,
                        UnifiedDataBundle.obtain().apply { put("costTime", reasonListTimer.getDuration()) }
                )

                // 更新UI
                getActivity()?.runOnUiThread {
                    adapter?.reasons = httpResponse.data
                    adapter?.notifyDataSetChanged()
                }
                // Set even if the activity is gone and the UI update was skipped, so onResume will
                // not fetch again.
                reasonListLoaded = true
            } else {
                val errorMessage = "error msg: ${httpResponse.desc}"
                val errorCode = httpResponse.code

                UnifiedStatEventManager.postNamedStatEvent(
                        mPrivateBusKey,
                        GetReportReasonListFailedEvent::class.java,
                        UnifiedDataBundle.obtain().apply {
                            // The failed event carries the server desc and code; the user sees
                            // only the generic failure toast.
                            put("errorMsg", errorMessage)
                            put("errorCode", errorCode)
                        }
                )
                // 错误处理
                getActivity()?.runOnUiThread {
                    getActivity()?.let {
                        UnifiedToast.showToastByResource(
                                it,
                                R.string.unified_comment_http_request_failed,
                                0
                        )
                    }
                }
            }
        }
    }

    /**
     * 处理举报请求的错误码：1403时在登录状态恢复后重试（最多3次），其余按错误码提示
     *
     * @param ret 举报接口响应
     * @param action 重试
     * @param retryCount 重试计数
     */
    protected open fun handleHttpErrorCode(
        ret: BaseResponse,
        action: (Int) -> Unit,
        retryCount: Int,
    ) {
        // Maps server codes to reactions. 10005 asks the user to pick a reason. 1403 starts a
        // login and registers a callback that runs action with retryCount + 1 once the status is
        // logged in and pending. For example, retries run with counts 1, 2 and 3, and a fourth
        // 1403 at count 3 shows the server desc instead. Any other code shows the generic failure
        // toast.
        when (ret.code) {
            10005 -> getActivity()?.let {
                it.runOnUiThread {
                    UnifiedToast.showToastByResource(
                            it,
                            R.string.unified_comment_please_select_report_reason,
                            0
                    )
                }
            }

            1403 -> if (retryCount < 3) {
                UnifiedLoginProxy.login()
                UnifiedLoginProxy
                    .registerLoginStatusCallBack(object : ILoginStatusCallBack {
                        // Ties the callback to the activity lifecycle; with no activity it returns
                        // null.
                        override fun getLifecycle(): Lifecycle? =
                            getActivity()?.lifecycle

                        override fun onLoginStatusChanged(status: LoginStatus) {
                            if (status.isLoggedIn && status.isPending) {
                                action.invoke(retryCount + 1)
                            }
                        }
                    })
            } else {
                getActivity()?.let {
                    it.runOnUiThread {
                        UnifiedToast.showToast(it, ret.desc, 0)
                    }
                }
            }

            else -> {
                // 其他错误码统一提示"请求错误"
                getActivity()?.runOnUiThread {
                    getActivity()?.let {
                        UnifiedToast.showToastByResource(
                                it,
                                R.string.unified_comment_http_request_failed,
                                0
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the request from the stored base parameters plus the commentId, replyId and attach
     * entries of targetInfo, setting each only when present. The selected reasons are joined as in
     * trackReportSuccess.
     */
    override fun reportComment(retryCount: Int) {
        val activity = getActivity()
        if (activity != null && !HttpUtil.isNetworkAvailable(activity)) {
            UnifiedToast.showToastByResource(activity, R.string.unified_comment_no_net_tips, 300)
            return
        }
        trackCommitReport()
        val param = ReportCommentParam()
        baseParam?.let {
            param.init(it)
        }
        targetInfo?.let {
            it["commentId"]?.let { commentId -> param.commentId = commentId }
        }
        targetInfo?.let {
            it["replyId"]?.let { replyId -> param.replyId = replyId }
        }
        targetInfo?.let {
            it["attach"]?.let { attach -> param.attach = attach }
        }
        var sb = ""
        var i = 0
        val iterator = reasonSelectedList.keyIterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (i == 0) {
                sb += "$key"
            } else {
                sb += ",$key"
            }
            i++
        }
        // reportReasonIds is set only when at least one reason is selected, while the ReportEvent
        // below posts the joined string even when it is empty.
        if (i > 0) {
            param.reportReasonIds = sb
        }
        val bundle = UnifiedDataBundle.obtain()
        bundle.put("reason", sb)
        UnifiedStatEventManager.postNamedStatEvent(
                mPrivateBusKey,
                ReportEvent::class.java,
                bundle
        )

        // Restarted on each attempt, retries included, and stopped only on a success, so the
        // reported cost covers only the last attempt.
        reportTimer.onFocus(true)
        scope?.launch(CoroutineExceptionHandler { _, th ->
            UnifiedLogKit.error(
                    logTag,
                    "reportComment exception: " +
                            "msg=${th.message}"
            )
        }) {
            val response = model.reportComment(param.toUnifiedRequestParam())
            if (response.code == 0) {
                reportTimer.onFocus(false)
                // Posts the whole target info map to the report-success group event; nothing is
                // posted when targetInfo is null.
                targetInfo?.let {
                    UnifiedLiveDataBus.getInstance().getGroupLiveData(
                            mPrivateBusKey,
                            "event_report_comment_success"
                    ).postValue(
                            UnifiedDataBundle.obtain().apply { put("key_report_info", it) }
                    )
                }
                trackReportSuccess(reportTimer)
                getActivity()?.runOnUiThread {
                    getActivity()?.let {
                        UnifiedToast.showToastByResource(it, R.string.unified_comment_report_success, 0)
                        // 高于Android 10的版本延迟500ms关闭页面
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // Handler() binds to the current thread's looper, here the UI thread
                            // inside runOnUiThread, and the toast is shown before the delayed
                            // finish.
                            Handler().postDelayed({ it.finish() }, 500)
                        } else {
                            it.finish()
                        }
                    }
                }
            } else {
                trackReportFailed(response.code, response.desc)
                // 打日志
                UnifiedLogKit.error(
                        logTag,
                        "reportComment failed: code=${response.code}, msg=${response.desc}"
                )
                // 按错误码处理，必要时重试举报
                handleHttpErrorCode(response, this@DefaultUnifiedCommentReportController::reportComment, retryCount)
            }
        }
    }

    override fun setCommentReportView(commentReportView: IUnifiedCommentReportView) {
        // Replaces the view; an adapter created earlier keeps the view it was built with.
        mCommentReportView = commentReportView
    }

    override fun setTargetInfo(targetInfo: Map<String, String>) {
        // Stored as given; reportComment and the tracking methods read it by key later.
        this.targetInfo = targetInfo
    }

    override fun updateBaseParam(param: BaseParam) {
        // Kept for reportComment, which copies all of it; requestReportReasonList copies only
        // businessType.
        baseParam = param
    }
}
