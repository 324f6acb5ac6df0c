/*
 * Lets a user check, block and unblock the author of a comment or reply, calling a block-list
 * model on a lazily created IO coroutine scope and reporting results with toasts and statistics
 * events. Control usually enters through the live-data bus: the add or remove event opens a bottom
 * confirmation dialog, and its positive button calls addThirdUser2ReplyBlackList or
 * removeUserFromBlackList. Each request first checks the network, then fills a request param from
 * globalBaseParam plus the target user id taken from the bundle's source comment, and finally
 * shows the result on the main thread. The scope lives until the lifecycle owner is destroyed, and
 * every statistics event is posted under mPrivateBusKey.
 */
package com.heytap.unified.comment.interaction.controller

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.unified.comment.android.mvc.model.IUnifiedCommentUserBlackListModel
import com.heytap.unified.comment.android.param.AddBlackListParam
import com.heytap.unified.comment.android.param.CheckBlackListParam
import com.heytap.unified.comment.android.param.RemoveBlackListParam
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.comment.interaction.model.DefaultUnifiedCommentUserBlackListModel
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.AddBlackListEvent
import com.heytap.unified.statistic.events.AddBlackListFailedEvent
import com.heytap.unified.statistic.events.AddBlackListSuccessEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonFailedEvent
import com.heytap.unified.statistic.events.CancelBlackListButtonSuccessEvent
import com.heytap.unified.statistic.events.ClickAddBlackListButtonEvent
import com.heytap.unified.statistic.events.ClickAddBlackListButtonStatusEvent
import com.heytap.unified.statistic.events.ClickCancelBlackListButtonEvent
import com.heytap.unified.statistic.events.ClickCancelBlackListButtonStatusEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import com.oplus.nearx.track.autoevent.Instrumented
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 拉黑和解除拉黑功能。
 */
open class DefaultUnifiedAddUser2BlackListController(
    protected val component: UnifiedComponent,
    protected val mLifecycleOwner: LifecycleOwner
) : IUnifiedCommentUserBlackListController {

    /**
     * Shared base request fields; when this is null or holds no value, the request params are sent
     * without base initialisation.
     */
    override var globalBaseParam: MutableLiveData<BaseParam>? = null
    /**
     * May be null; then the network check is skipped entirely, and add and remove show no result
     * toast.
     */
    protected val context: Context? = component.context

    /**
     * Built once at construction; being a protected var, a subclass can swap in another model
     * implementation.
     */
    protected var model: IUnifiedCommentUserBlackListModel = createModel()
    private val tag = "DefaultUnifiedAddUser2BlackListController"

    /**
     * Null until ensureScope runs. After the owner's destroy it still holds the cancelled scope,
     * so ensureScope does not build a new one.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Shared by every add call: it is started when an add begins and stopped only on a successful
     * add, and its duration becomes the success event's costTime.
     */
    private val durationRecord: IDurationRecord = UnifiedImplementsFactory.createDurationRecord()

    private fun createModel(): IUnifiedCommentUserBlackListModel {
        return DefaultUnifiedCommentUserBlackListModel()
    }

    /**
     * Key under which all statistics events of this controller are posted; it stays empty unless
     * the interface or a caller sets it.
     */
    override var mPrivateBusKey: String = ""

    /**
     * Both callbacks run on the main thread when a request was made; with no network, failed runs
     * at once on the caller's thread and no request is sent.
     */
    override fun checkUserInBlackList(
        dataBundle: UnifiedDataBundle,
        success: ((isInBlackList: Boolean) -> Unit),
        failed: (() -> Unit)
    ) {
        ensureScope()
        context?.let {
            if (!HttpUtil.isNetworkAvailable(it)) {
                UnifiedLogKit.error(tag, "checkUserInBlackList isNetworkAvailable=false")
                failed.invoke()
                return
            }
        }
        val param = CheckBlackListParam()
        // Copies the shared base fields into the param before the target id is set.
        globalBaseParam?.value?.let { param.init(it) }

        // Resolves to an empty string when the bundle carries no usable source comment, and the
        // request is still sent.
        val userId = getSourceUserId(dataBundle)

        param.targetUserId = userId
        val requestParam = param.toUnifiedRequestParam()

        // On an exception the handler logs it and invokes failed on the main thread.
        coroutineScope?.launch(CoroutineExceptionHandler { _, e ->
            UnifiedLogKit.error(tag, "checkUserInBlackList exception: msg=${e.message}")
            runMainThread { failed.invoke() }
        }) {

            // Runs on Dispatchers.IO because the scope was built on that dispatcher.
            val rsp = model.checkBlackList(requestParam)
            withContext(Dispatchers.Main) {
                // Only code 0 counts as an answer; a null active flag maps to false, so the user
                // is treated as not blocked.
                when (rsp.code) {
                    0 -> {
                        success.invoke(rsp.data.active == true)
                    }
                    else -> failed.invoke()
                }
            }
        }
    }

    /**
     * Only delegates to the interface's default, which is not overridden here.
     */
    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    override fun addThirdUser2ReplyBlackList(dataBundle: UnifiedDataBundle) {
        // 统计用户时间花费，是拉黑前到拉黑成功（如果成功的话）的耗时
        durationRecord.onFocus(true)

        ensureScope()
        context?.let {
            // With no network a toast is posted and the method returns; durationRecord was already
            // started and is not stopped on this path.
            if (!HttpUtil.isNetworkAvailable(it)) {
                UnifiedLogKit.error(tag, "addThirdUser2ReplyBlackList isNetworkAvailable=false")

                runMainThread {
                    UnifiedToast.showToastByResource(
                        it,
                        com.heytap.unified.comment.interaction.R.string.unified_comment_no_network_please_to_try,
                        Toast.LENGTH_SHORT
                    )
                }
                return
            }
        }

        val param = AddBlackListParam()
        globalBaseParam?.value?.let { param.init(it) }

        val userId = getSourceUserId(dataBundle)

        param.banUserId = userId
        val requestParam = param.toUnifiedRequestParam()

        // The attempt event is posted before the request, so it is counted even if the request
        // later fails or throws.
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            AddBlackListEvent::class.java,
            UnifiedDataBundle.obtain().apply {
                put("userId", userId)
            }
        )
        // A thrown exception is only logged: no toast, no failure event, and durationRecord keeps
        // running.
        coroutineScope?.launch(CoroutineExceptionHandler { _, e ->
            UnifiedLogKit.error(tag, "addThirdUser2ReplyBlackList exception: msg=${e.message}")
        }) {

            val rsp = model.addToBlackList(requestParam)
            // Copied to a local so the null check holds inside the coroutine.
            val ctx = context
            if (ctx != null) {
                withContext(Dispatchers.Main) {
                    UnifiedToast.showToast(
                        ctx,
                        when (rsp.data) {
                            true -> ctx.getString(com.heytap.unified.comment.interaction.R.string.unified_comment_add_user_to_black_list_success)
                            false -> rsp.desc
                        },
                        Toast.LENGTH_SHORT
                    )
                }
            }
            // Only success stops durationRecord; a failure posts desc and code instead, so the
            // next add restarts the timer.
            if (rsp.data) {
                durationRecord.onFocus(false)
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    AddBlackListSuccessEvent::class.java,
                    UnifiedDataBundle.obtain().apply {
                        put("userId", userId)
                        put("costTime", durationRecord.getDuration())
                    }
                )
            } else {
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    AddBlackListFailedEvent::class.java,
                    UnifiedDataBundle.obtain().apply {
                        put("userId", userId)
                        put("errorMsg", "error msg: ${rsp.desc}")
                        put("errorCode", rsp.code)
                    }
                )
            }
        }
    }

    /**
     * Same flow as addThirdUser2ReplyBlackList, except that timing uses a fresh record made for
     * each call instead of the shared field.
     */
    override fun removeUserFromBlackList(dataBundle: UnifiedDataBundle) {
        ensureScope()
        context?.let {
            if (!HttpUtil.isNetworkAvailable(it)) {
                // The log text reuses the add method's name, so the two paths look the same in
                // logs.
                UnifiedLogKit.error(tag, "addThirdUser2ReplyBlackList isNetworkAvailable=false")

                runMainThread {
                    UnifiedToast.showToastByResource(
                        it,
                        com.heytap.unified.comment.interaction.R.string.unified_comment_no_network_please_to_try,
                        Toast.LENGTH_SHORT
                    )
                }
                return
            }
        }

        val param = RemoveBlackListParam()
        globalBaseParam?.value?.let { param.init(it) }

        val userId = getSourceUserId(dataBundle)

        param.banUserId = userId

        val requestParam = param.toUnifiedRequestParam()
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            CancelBlackListButtonEvent::class.java,
            UnifiedDataBundle.obtain().apply {
                put("userId", userId)
            }
        )
        // A local record per call means overlapping removals never share or overwrite one
        // another's timing.
        var costDuration: IDurationRecord = UnifiedImplementsFactory.createDurationRecord()
        // Timing starts after the network check and the attempt event, just before launch.
        costDuration.onFocus(true)
        coroutineScope?.launch(CoroutineExceptionHandler { _, e ->
            UnifiedLogKit.error(tag, "removeUserFromBlackList exception: msg=${e.message}")
        }) {

            val rsp = model.removeFromBlackList(requestParam)
            val ctx = context
            if (ctx != null) {
                withContext(Dispatchers.Main) {
                    UnifiedToast.showToast(
                        ctx,
                        when (rsp.data) {
                            true -> ctx.getString(com.heytap.unified.comment.interaction.R.string.unified_comment_remove_user_from_black_list_success)
                            false -> rsp.desc
                        },
                        Toast.LENGTH_SHORT
                    )
                }
            }
            // Stopped on both outcomes, before branching, but only the success event reports
            // costTime.
            costDuration.onFocus(false)
            if (rsp.data) {
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    CancelBlackListButtonSuccessEvent::class.java,
                    UnifiedDataBundle.obtain().apply {
                        put("userId", userId)
                        put("costTime", costDuration.getDuration())
                    }
                )
            } else {
                UnifiedStatEventManager.postNamedStatEvent(
                    mPrivateBusKey,
                    CancelBlackListButtonFailedEvent::class.java,
                    UnifiedDataBundle.obtain().apply {
                        put("userId", userId)
                        put("errorMsg", "error msg: ${rsp.desc}")
                        put("errorCode", rsp.code)
                    }
                )
            }
        }
    }

    /**
     * Registers one listener for the two block-list events; returning true marks the event as
     * handled, and any other event returns false so it passes on.
     */
    override fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter) {
        liveDataEventCenter.addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            override fun onInitObserveEventList(eventList: MutableList<String>) {
                eventList.add("event_add_black_list")
                eventList.add("event_remove_black_list")
            }

            override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
                when (event) {
                    "event_add_black_list" -> {
                        // The dialog is shown first and the click event is posted right after,
                        // whether or not the user later confirms.
                        showConfirmDialogForAddBlackList(data)
                        UnifiedStatEventManager.postNamedStatEvent(
                            mPrivateBusKey,
                            ClickAddBlackListButtonEvent::class.java,
                            UnifiedDataBundle.obtain()
                        )
                        return true
                    }
                    "event_remove_black_list" -> {
                        showConfirmDialogForRemoveBlackList(data)
                        UnifiedStatEventManager.postNamedStatEvent(
                            mPrivateBusKey,
                            ClickCancelBlackListButtonEvent::class.java,
                            UnifiedDataBundle.obtain()
                        )
                        return true
                    }
                }
                return false
            }
        })
    }

    /**
     * The confirm lambda passes the same bundle on to the add flow, so the user id is resolved
     * only after the user confirms.
     */
    override fun showConfirmDialogForAddBlackList(dataBundle: UnifiedDataBundle) {
        createConfirmDialog(
            com.heytap.unified.comment.interaction.R.string.unified_comment_confirm_before_block_user,
            dataBundle
        ) { addThirdUser2ReplyBlackList(it) }.show()
    }

    /**
     * Same as the add dialog, but the positive button starts removeUserFromBlackList.
     */
    override fun showConfirmDialogForRemoveBlackList(dataBundle: UnifiedDataBundle) {
        createConfirmDialog(
            com.heytap.unified.comment.interaction.R.string.unified_comment_confirm_before_remove_black_list,
            dataBundle
        ) { removeUserFromBlackList(it) }.show()
    }

    /**
     * Open so subclasses can supply their own dialog. The add or remove branch for statistics is
     * chosen by comparing messageId with the block prompt, so any other id is reported as a
     * removal. Status 0 means confirmed and 1 means cancelled; for example, cancelling the block
     * prompt posts ClickAddBlackListButtonStatusEvent with status 1.
     */
    open fun createConfirmDialog(
        messageId: Int,
        dataBundle: UnifiedDataBundle,
        confirm: ((dataBundle: UnifiedDataBundle) -> Unit)
    ): AlertDialog {
        val isAddBlackList =
            messageId == com.heytap.unified.comment.interaction.R.string.unified_comment_confirm_before_block_user
        val alertDialog =
            AlertDialog.Builder(context)
                .setMessage(messageId)
                .setWindowGravity(Gravity.BOTTOM)
                .setDeleteDialogOption(2)
                .setPositiveButton(
                    com.heytap.unified.comment.interaction.R.string.unified_comment_confirm,
                    object : DialogInterface.OnClickListener {
                        @Instrumented
                        override fun onClick(dialogInterface: DialogInterface, which: Int) {
                            // Dismissed before confirm runs, so the dialog is gone while the
                            // network request starts.
                            dialogInterface.dismiss()
                            confirm.invoke(dataBundle)
                            if (isAddBlackList) {
                                UnifiedStatEventManager.postNamedStatEvent(
                                    mPrivateBusKey,
                                    ClickAddBlackListButtonStatusEvent::class.java,
                                    UnifiedDataBundle.obtain().apply {
                                        put("status", 0)
                                    }
                                )
                            } else {
                                UnifiedStatEventManager.postNamedStatEvent(
                                    mPrivateBusKey,
                                    ClickCancelBlackListButtonStatusEvent::class.java,
                                    UnifiedDataBundle.obtain().apply {
                                        put("status", 0)
                                    }
                                )
                            }
                            // Auto-tracking is told about the click after the controller's own
                            // event has been posted.
                            AutoTrackHelper.trackDialog(dialogInterface, which)
                        }
                    })
                .setNegativeButton(
                    com.heytap.unified.comment.interaction.R.string.unified_comment_dialog_cancel,
                    object : DialogInterface.OnClickListener {
                        @Instrumented
                        override fun onClick(dialogInterface: DialogInterface, which: Int) {
                            // Cancel only dismisses and records status 1; no request is made.
                            dialogInterface.dismiss()

                            if (isAddBlackList) {
                                UnifiedStatEventManager.postNamedStatEvent(
                                    mPrivateBusKey,
                                    ClickAddBlackListButtonStatusEvent::class.java,
                                    UnifiedDataBundle.obtain().apply {
                                        put("status", 1)
                                    }
                                )
                            } else {
                                UnifiedStatEventManager.postNamedStatEvent(
                                    mPrivateBusKey,
                                    ClickCancelBlackListButtonStatusEvent::class.java,
                                    UnifiedDataBundle.obtain().apply {
                                        put("status", 1)
                                    }
                                )
                            }

                            AutoTrackHelper.trackDialog(dialogInterface, which)
                        }
                    })
                .create()

        return alertDialog
    }

    /**
     * Reads "key_source_comment" with an unchecked cast, so a value of another type throws
     * ClassCastException. A reply is read through CommentBean.Reply, and anything else through
     * CommentBean; a missing comment, owner or id yields "".
     */
    private fun getSourceUserId(dataBundle: UnifiedDataBundle): String {
        val sourceComment =
            dataBundle.getValue("key_source_comment") as SourceCommentData?
        return when {
            sourceComment?.isReply == true ->
                (sourceComment.bean as CommentBean.Reply?)?.owner?.id ?: ""

            else -> {
                (sourceComment?.bean as CommentBean?)?.owner?.id ?: ""
            }
        }
    }

    /**
     * Creates the scope on first use and attaches a single destroy observer to the owner's
     * lifecycle. Later calls reuse that scope, even after it has been cancelled.
     */
    private fun ensureScope() {
        if (null == coroutineScope) {
            // The CoroutineScope factory adds a Job when the context has none, which is what lets
            // cancelScope cancel it.
            coroutineScope = CoroutineScope(Dispatchers.IO).also {
                mLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // Destroying the owner cancels any block-list request still in flight, along
                    // with its pending toast and statistics.
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        cancelScope()
                    }
                })
            }
        }
    }

    private fun cancelScope() {
        coroutineScope?.run {
            // cancel() on a scope throws IllegalStateException when its context has no Job, so the
            // lookup guards that call.
            if (null != coroutineContext[Job]) {
                cancel()
            }
        }
    }
}
