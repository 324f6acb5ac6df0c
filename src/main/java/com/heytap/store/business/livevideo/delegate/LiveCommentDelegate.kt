/*
 * Drives the comment side of a live room: the comment entry bar, the input dialog, the message
 * panel and the styling that depends on login. Outgoing text goes from onTextSend through
 * MLVBLiveRoom. On success, handleCommentTask appends it to comments and republishes chatEntities,
 * whose observer rebuilds the panel through onHistoryLoaded. Incoming IM messages become
 * ChatEntity objects in onImMessage and reach the panel through postComment and addComment.
 * bindData sets roomReady to true and requests history; until onHistoryLoaded runs, incoming
 * comments wait in pendingComments and are then appended after the history.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.component.dialog.DisplayCutoutHelper
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.ChatEntity
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.MessageGroupTextBean
import com.heytap.store.business.livevideo.bean.OfficialInfo
import com.heytap.store.business.livevideo.bean.ProductVideoInfo
import com.heytap.store.business.livevideo.bean.TaskType
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.IPfLivevideoLvBottomWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.event.LiveDataEvent
import com.heytap.store.business.livevideo.mlvb.IMLVBLiveRoomListener
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoomImpl
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.InputTextMsgDialog
import com.heytap.store.business.livevideo.utils.LiveBottomToastHelper
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Everything is wired in init, so binding, bottomBinding and viewModel must be usable as soon as
 * the object is constructed.
 */
open class LiveCommentDelegate(
    val binding: IPfLivevideoLvBottomWrapper,
    val bottomBinding: PfLivevideoFloatWrapper,
    val viewModel: LiveContentViewModel,
    val context: Context?,
    override val env: LiveDelegateEnv
) : ILiveDelegate() {
    /**
     * The most recently created input dialog. showInputMsgDialog detaches and hides the previous
     * one before replacing it.
     */
    protected var inputDialog: InputTextMsgDialog? = null

    /**
     * Set by the first successful login callback while active, so the logged-in styling of the
     * comment bar is applied once. loginFailed resets it.
     */
    private var loggedIn: Boolean = false
    /**
     * Set when a comment is sent on behalf of reportContent or toastEvent. handleCommentTask
     * clears it once the matching text comes back, and it then also clears toastEvent.
     */
    protected var commentTaskPending = false
    /**
     * The announcement entry built in bindData. refreshComments puts it at the head of each
     * rebuilt list unless the history already contains it.
     */
    var announceEntity: ChatEntity? = null

    //加载历史评论期间收到的评论
    private var pendingComments: MutableList<ChatEntity>? = null
    /**
     * Reused by showErrorAlert, which only swaps the message on later errors; release dismisses
     * it.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Id of the logged-in account, or null after a failed login check. It is used to drop replies
     * addressed to other users.
     */
    var userId: String? = null
    /**
     * Main-thread handler for list updates; release removes everything still queued on it.
     */
    protected val uiHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * Backing list for the panel. A copy-on-write list lets the IM path and main-thread posts read
     * and add without locking. refreshComments replaces the whole instance rather than editing it.
     */
    protected var comments: CopyOnWriteArrayList<ChatEntity> = CopyOnWriteArrayList<ChatEntity>()

    /**
     * Cleared in release. Login callbacks and checkAdvance check it so they stop touching views
     * after teardown.
     */
    private var active = true

    // 为 true 时正在加载历史评论，新收到的评论暂存到 pendingComments
    var roomReady: Boolean? = null

    /**
     * Order matters: initView and setupClicks use the bindings, and initObserve registers LiveData
     * observers with this delegate as owner. roomReady and pendingComments are set only after
     * these calls.
     */
    init {
        attach()
        initView()
        initObserve()
        setupClicks()

        // Only an AppCompatActivity exposes a lifecycle here. For it, every resume reruns the
        // silent login check, so the bar reflects a login done elsewhere.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    checkLogin(false)
                }
            })
        }
        roomReady = false
        pendingComments = ArrayList()
    }



    private fun setupClicks() {
        // Tapping the comment bar checks login with open = true: a logged-in user gets the input
        // dialog, otherwise toLogin starts a login. The click report is sent only when roomInfo is
        // present.
        binding.getCommentText().setOnClickListener {
            checkLogin(true)
            val value = viewModel.roomInfo
            value?.let {
                LiveReportMgr.reportModuleClickWithAttach(
                    it.title,
                    viewModel.roomId,
                    "评论",
                    "",
                    viewModel.anchorId ,env.style
                )
            }
        }

        // Posts a new ProductVideoInfo to productVideo. The observer in initObserve then sets
        // panel, comment bar and gift view visibility from its showVideo value.
        binding.getGiftView()?.setOnClickListener {
            val bean = ProductVideoInfo(false, null, 0, null)
            viewModel.productVideo.setValue(bean)
        }
    }

    open fun initView() {
        // Gives the panel its new-comment tip view and routes reports of invalid comments to the
        // view model together with the current streamCode.
        bottomBinding.messagePanel.newCommentTip = bottomBinding.tipText
        bottomBinding.messagePanel.onInvalidCommentReport = { msgSeq, reportType, reportRemarks ->
            val streamCode = viewModel.streamCode
            viewModel.reportInvalidComment(streamCode, msgSeq, reportType, reportRemarks)
        }
        // Styles the bar right away from the current login state, before the init block finishes.
        checkLogin(false)
    }

    /**
     * Runs after a send succeeds, or fails with code 10023 on retry. Adding to comments and
     * posting chatEntities makes the chatEntities observer rebuild the panel through
     * onHistoryLoaded.
     */
    private fun handleCommentTask(entity: ChatEntity) {
        comments.add(entity)
        viewModel.chatEntities.postValue(comments)
        var raffleInfo = viewModel.raffleInfo.value
        // Nothing task-related happens unless the current raffle still has an unfinished comment
        // task.
        if (raffleInfo?.liveRaffleInfo?.data?.hasCommentTaskUnfinished() == true) {
            // Pending path: the comment was sent for a toastEvent, and its content equals that
            // event's text, so the flag and the event are cleared before reporting. peekContent
            // reads without consuming.
            if (commentTaskPending
                && entity.content == (viewModel.toastEvent.value as LiveDataEvent<String?>?)?.peekContent()
            ) {
                commentTaskPending = false
                viewModel.toastEvent.setValue(null)
                viewModel.taskType.setValue(TaskType.COMMENT)
                completeCommentTask()
            } else if (entity.content == (viewModel.toastEvent.value as LiveDataEvent<String?>?)?.peekContent() ||
                entity.content == viewModel.raffleInfo.getValue()?.liveRaffleInfo?.data?.getCommentTask()?.taskCondition
            ) {
                // Otherwise the task still completes when the text equals the toast text or the
                // task's taskCondition, as for a comment the user typed.
                viewModel.taskType.setValue(TaskType.COMMENT)
                completeCommentTask()
            }
        }
    }

    /**
     * Runs on the root view's message queue. While roomReady is true, history is loading, so the
     * entity is parked in pendingComments (recreated if null) and merged later by onHistoryLoaded.
     * Otherwise it goes straight to addComment.
     */
    private fun postComment(entity: ChatEntity) {
        binding.getRoot().post {
            if (roomReady == true) {
                if (pendingComments == null) {
                    pendingComments = ArrayList()
                }
                pendingComments?.add(entity)
            } else {
                addComment(entity)
            }
        }
    }

    /**
     * Missing ids fall back to 0. taskId comes from the first task of type COMMENT, or is 0 if
     * there is none; for example, a list whose second entry is the COMMENT task with taskId 7
     * reports 7.
     */
    private fun completeCommentTask() {
        val raffleData = viewModel.raffleInfo.value?.liveRaffleInfo?.data
        raffleData?.let {
            var raffleId = it.raffleId ?: 0L
            var id = it.liveRaffleId ?: 0L
            var taskId: Long = 0

            it.taskInfos?.let {

                taskId = it.find { task ->
                    task.getType() == TaskType.COMMENT
                }?.taskId ?: 0
            }
            viewModel.reportTaskForStream(viewModel.streamCode, raffleId, id, taskId)
        }
    }

    /**
     * Builds the dialog once, with a blank title view and a single dismiss button. Later calls
     * only replace the message and show it again.
     */
    private fun showErrorAlert(context: Context, message: String) {
        alertDialog?.apply {
            setMessage(message)
        }
            ?: run {
                val v = TextView(context)
                v.textSize = 24f
                v.text = " "

                alertDialog = COUIAlertDialogBuilder(context)
                    .setCustomTitle(v)
                    .setMessage(message)
                    .setPositiveButton("好的") { dialog, _ -> dialog.dismiss() }
                    .create()
            }
        alertDialog?.show()

    }

    /**
     * Creates a fresh dialog on each call. The old one has its send listener removed first, so it
     * can no longer trigger onTextSend.
     */
    private fun showInputMsgDialog() {
        inputDialog?.setOnTextSendListener(null)
        inputDialog?.hide()

        val hostContext = env.hostContext
        // Returns before creating a dialog on a host activity that is finishing or destroyed.
        if (hostContext is Activity) {
            if (hostContext.isFinishing || hostContext.isDestroyed) return
        }
        inputDialog = InputTextMsgDialog(hostContext, R.style.pf_livevideo_InputDialog)
        inputDialog?.setOnTextSendListener(::onTextSend)
        val dialogWindow = inputDialog?.getWindow()
        // Casts this.context to Activity, so this path expects the delegate to be built with an
        // Activity context.
        val m = (this.context as Activity).getWindowManager()
        m.getDefaultDisplay()
        val p = dialogWindow?.getAttributes() // 获取对话框当前的参数值
        if (Build.VERSION.SDK_INT >= 28) {
            //使窗口的布局可以延伸至刘海屏区域
            p?.let {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(it,1)
            }

        }
        // Full width, wrapped height and bottom gravity keep the dialog as a strip along the
        // bottom edge.
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialogWindow?.setGravity(Gravity.BOTTOM)
        if (Build.VERSION.SDK_INT >= 30) {
            dialogWindow?.setDecorFitsSystemWindows(true)
        }
        // Shows the keyboard when the dialog opens and pans the window instead of resizing it.
        dialogWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialogWindow?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        dialogWindow?.attributes = p

        // The value from getBadgeCount is passed to getColor as a resource id for the dialog
        // background. When it is null, the background is left as is.
        binding.getBadgeCount()?.let {
            dialogWindow?.setBackgroundDrawable(
                ColorDrawable((this.context as Activity).resources.getColor(it))
            )
        }

        // With no dimming and cancel on outside touch, the live video stays visible and a tap
        // outside closes the input.
        dialogWindow?.setDimAmount(.0f)
        inputDialog?.setCancelable(true)
        inputDialog?.setCanceledOnTouchOutside(true)
        inputDialog?.show()
    }

    /**
     * Calls loginIfNeeded with false and lets open decide what follows: on success it opens the
     * input dialog, on failure it starts toLogin. Nothing happens if the router returns no user
     * service.
     */
    protected fun checkLogin(open: Boolean) {
        val service = HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)
        service?.loginIfNeeded(
            false,
            object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {
                    // userId is stored before the active checks, so addComment can still filter
                    // replies after release.
                    userId = account.userId
                    if (open) {
                        showInputMsgDialog()
                    }
                    // The hint text is refreshed on every check. The rest of the logged-in
                    // appearance is applied once per login. The loggedIn flag blocks repeats, and
                    // after release, active stops the update.
                    if (active) {
                        binding.getCommentText().text =
                            GlobalConfigViewModel.getString(
                                this@LiveCommentDelegate.context, "LIVE_DIALOG_INPUT_TEXT_HINT",
                                R.string.pf_livevideo_dialog_input_text_hint
                            )
                    }
                    if (active && !loggedIn) {
                        binding.getCommentText().gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                        binding.getCommentText().setPadding(
                            DisplayUtil.dip2px(18f),
                            0,
                            0,
                            0
                        )
                        binding.getCommentText().background =
                            this@LiveCommentDelegate.context?.let {
                                ContextCompat.getDrawable(
                                    it, R.drawable.pf_livevideo_lr_comment_bg
                                )
                            }

                        // 如果是预约直播
                        val roomInfo = viewModel.roomInfo
                        // Only a reservation room (isAdvance == 1) asks for the reminder status.
                        val isAdvance = roomInfo?.isAdvance
                        if (isAdvance != null && isAdvance == 1){
                            getRemindStatus(viewModel.streamCode)

                        }

                        loggedIn = true
                        bottomBinding.messagePanel.setLogin(true)
                    }
                }

                override fun loginFailed() {
                    // State is reset before the active check, so a released delegate still forgets
                    // the user; only the view changes are skipped.
                    userId = null
                    loggedIn = false
                    if (!active) {
                        return
                    }
                    binding.getCommentText().background =
                        this@LiveCommentDelegate.context?.let {
                            ContextCompat.getDrawable(
                                it, R.drawable.pf_livevideo_live_comment_un_login_bg
                            )
                        }
                    binding.getCommentText().text =
                        GlobalConfigViewModel.getString(
                            this@LiveCommentDelegate.context, "LIVE_DIALOG_UN_LOGIN_INPUT_TEXT_HINT",
                            R.string.pf_livevideo_dialog_un_login_input_text_hint
                        )

                    // The logged-out hint is centered, unlike the left-aligned, padded logged-in
                    // style.
                    binding.getCommentText().gravity = Gravity.CENTER
                    if (open) {
                        toLogin()
                    }
                    bottomBinding.messagePanel.setLogin(false)
                }
            })
    }

    /**
     * With an account it queries the reminder status for the stream; without one it falls back to
     * checkAdvance(false).
     */
    fun getRemindStatus(steamCode : String){

        viewModel.checkLogin {
            if (it != null) {
                viewModel.checkRemindStatus(steamCode)
            }else{
                checkAdvance(false)
            }
        }
    }

    /**
     * Forces a login through env.model. On success the account is published to accountInfo, which
     * onTextSend reads for the sender name, and a toast confirms.
     */
    fun toLogin() {
        env.model.checkLogin(true) {
            if (it != null) {
                viewModel.accountInfo.setValue(it)
                ToastUtil.show(this@LiveCommentDelegate.context, "登录成功")
            }
        }
    }

    protected fun initObserve() {

        // A config update that touches either hint key reruns the silent login check, which
        // reapplies the matching hint text. Text under LIVE_BACK_TO_LIVE goes to the notice view.
        GlobalConfigViewModel.configViewModel?.configLiveData?.
        observe(this@LiveCommentDelegate) {
            if (it.containsKey("LIVE_DIALOG_INPUT_TEXT_HINT")
                || it.containsKey("LIVE_DIALOG_UN_LOGIN_INPUT_TEXT_HINT")
            ) {
                checkLogin(false)
            }
            it.get("LIVE_BACK_TO_LIVE")?.let { text ->
                binding.getNoticeText()?.text = text
            }
        }

        // Every chatEntities value rebuilds the panel, both loaded history and the list
        // republished by handleCommentTask. Exceptions are reported instead of escaping the
        // observer.
        viewModel.chatEntities.observe(this@LiveCommentDelegate) {
            try {
                onHistoryLoaded(it)
            } catch (e: Exception) {
                reportException(e)
                e.printStackTrace()
            }

        }
        // Clearing first means observe does not replay a value left over from an earlier observer;
        // null is also skipped inside.
        viewModel.reportContent.setValue(null)
        viewModel.reportContent.observe(this@LiveCommentDelegate,
            Observer<String?>(){
                if(it == null) return@Observer
                // Marks a pending comment task, then opens the dialog filled with the text so the
                // user can send it.
                commentTaskPending = true
                showInputMsgDialog()
                inputDialog?.fillMessage(it)
            })

        // A value here is sent with fromRetry = true, so a second failure is reported and shown to
        // the user instead of setting nextPageToken again.
        viewModel.streamUrl.observe(this@LiveCommentDelegate){
            onTextSend(it,true)
        }


        // Switches the bottom bar between the comment panel with the entry bar and the gift view.
        viewModel.productVideo.observe(this@LiveCommentDelegate){
            if (it?.showVideo == true){
                bottomBinding.messagePanel.visibility = View.GONE
                binding.getCommentText().visibility = View.GONE
                binding.getGiftView()?.visibility = View.VISIBLE
            }else{
                bottomBinding.messagePanel.visibility = View.VISIBLE
                binding.getCommentText().visibility = View.VISIBLE
                binding.getGiftView()?.visibility = View.GONE
            }
        }

        // A report's success and failure are both shown as bottom toasts on the host context.
        viewModel.reportResult.observe(this@LiveCommentDelegate) {
            LiveBottomToastHelper.showBottomToast(
                env.hostContext,
                "举报成功，感谢您的反馈"
            )
        }
        viewModel.reportFailed.observe(this@LiveCommentDelegate) {
            LiveBottomToastHelper.showBottomToast(
                env.hostContext,
                "举报失败，请稍后再试"
            )
        }

        // Cleared for the same reason as reportContent. An unconsumed event marks the task pending
        // and sends its text; getContentIfNotHandled consumes it, so the text is sent only once.
        viewModel.toastEvent.setValue(null)
        viewModel.toastEvent.observe(this@LiveCommentDelegate) {
            it?.apply {
                if (isConsumed) return@apply
                commentTaskPending = true
                onTextSend(getContentIfNotHandled())
            }
        }
    }

    /**
     * Example: with announcement A and history [x, y] the list becomes [A, x, y]; with history [A,
     * x] it stays [A, x]. chatHistory is mirrored so the view model holds the same entries.
     */
    open fun refreshComments(historyList: List<ChatEntity>?) {
        val list = CopyOnWriteArrayList<ChatEntity>()
        val announce = announceEntity
        if (announce != null && historyList?.contains(announce) != true) {
            list.add(announce)
        }

        if (historyList != null) {
            list.addAll(historyList)
        }
        comments = list
        viewModel.chatHistory.clear()
        viewModel.chatHistory.addAll(comments)
    }

    /**
     * Replies (isReply == 1) with a non-empty receiver other than userId are dropped.
     */
    open fun addComment(entity: ChatEntity) {
        //如果是发给别人的信息，不显示
        if (!entity.receiver.isNullOrEmpty()) {
            if (entity.isReply == 1 && entity.receiver != userId) {
                return
            }
        }

        // Changes run on the main thread. If comments is exactly one ahead of the panel, such as
        // 11 against 10, only the new entry is notified. Any other gap, such as after bindData
        // inserts an announcement, triggers a full updateMessages.
        uiHandler.post {
            comments.add(entity)

            viewModel.chatHistory.clear()
            viewModel.chatHistory.addAll(comments)

            val panel = bottomBinding.messagePanel

            if (comments.size - panel.getItemCount() == 1) {
                panel.notifyNewComment(entity)
            } else {
                panel.updateMessages(comments)
            }
        }
    }

    /**
     * Ends the buffering window by setting roomReady to false. Example: history [a, b] and pending
     * [c] give [a, b, c], and pending is emptied so c is not added twice. With no pending comments
     * the history is used as given.
     */
    protected fun onHistoryLoaded(historyList: List<ChatEntity>?) {
        var historyList = historyList
        roomReady = false
        // 加载期间收到的评论追加在历史评论之后
        if (pendingComments?.isNotEmpty() ?: false) {
            val list = CopyOnWriteArrayList<ChatEntity>()
            historyList?.apply { list.addAll(this) }
            pendingComments?.let {
                list.addAll(it)
                it.clear()
            }
            historyList = list
        }
        // refreshComments adds the announcement and replaces comments, then the panel is redrawn
        // from that list.
        refreshComments(historyList)
        bottomBinding.messagePanel.updateMessages(comments)
    }


    fun checkAdvance(isRemind: Boolean) {
        if (!active) {
            return
        }
        val value = viewModel.roomInfo
        value?.apply {
            isAdvance
            nowTime
            planStartTime
        }
    }

    protected fun onTextSend(msg: String?,fromRetry: Boolean = false) {
        val clearScreen = bottomBinding.clearScreen
        // The clearScreen layout is restored before validation, even for null or empty text.
        clearScreen?.restoreLayout()
        msg ?: return
        if (msg.isEmpty()) {
            return
        }
        try {
            // The limit counts UTF-8 bytes, not characters: 53 Chinese characters at 3 bytes each
            // make 159 bytes and pass, while 54 make 162 and are rejected.
            if (msg.toByteArray(charset("utf8")).size > 160) {
                ToastUtil.show(this.context, "输入内容过长")
                return
            }
        } catch (e: UnsupportedEncodingException) {
            reportException(e)
            e.printStackTrace()
            return
        }

        val entity = ChatEntity()
        val value = viewModel.accountInfo.getValue()

        // Names longer than 11 characters keep the first 11 plus "...", so a 15-character name
        // shows as 14 characters. Without account info the sender is shown as "我 ".
        var userName: String = ""
        if (value != null) {
            userName = value.userName
            if (userName.length > 11) {
                userName = userName.substring(0, 11)
                userName += "..."
            }
        } else {
            userName ="我 "

        }

        // VIP fields are copied from the live room's login info when it exists, read through the
        // MLVBLiveRoomImpl singleton.
        val loginInfo =
            (MLVBLiveRoom.getInstance(this.context) as MLVBLiveRoomImpl).loginInfo
        if (loginInfo != null) {
            entity.vipLevel = loginInfo.vipLevel
            entity.blackVip = loginInfo.blackVip
        }
        entity.senderName = userName
        entity.content = msg
        // The entity is added to the list only after the send callback reports success.
        entity.type = 0
        MLVBLiveRoom.getInstance(this.context)
            .sendRoomTextMsg(msg, object : IMLVBLiveRoomListener.SendRoomTextMsgCallback {
                override fun onError(errCode: Int, errInfo: String?) {
                    // On a first failure the text goes to nextPageToken and nothing is shown. On a
                    // retry failure it is reported to monitoring, then code 1 with a message shows
                    // the alert, code 10023 is handled like a success, and anything else shows a
                    // generic toast.
                    if (!fromRetry) {
                        viewModel.nextPageToken.setValue(msg)
                    } else {
                        LiveReportMgr.reportExceptionMonitoring(
                            viewModel.roomInfo?.title,
                            viewModel.roomId,
                            "评论",
                            errCode.toString(),
                            errInfo,
                            viewModel.anchorId,
                            env.style
                        )
                        val context = this@LiveCommentDelegate.context
                        if (errCode == 1 && !errInfo.isNullOrEmpty() && context != null) {
                            showErrorAlert(context, errInfo)
                        } else if (errCode == 10023) {
                            handleCommentTask(entity)
                        } else {
                            context?.resources?.getString(R.string.pf_livevideo_no_send_comment)
                                ?.let {
                                    ToastUtil.show(this@LiveCommentDelegate.context, it)
                                }
                        }
                    }
                }

                override fun onSuccess() {
                    handleCommentTask(entity)
                }
            })
    }

    /**
     * The comment bar is shown only when enableComment is 1.
     */
    override fun bindData(data: LiveRoomHomeBean) {
        if (data.config?.enableComment == 1) {
            binding.getCommentText().visibility = View.VISIBLE
        } else {
            binding.getCommentText().visibility = View.GONE
        }

        // A non-empty commentNotice becomes an announcement entry named from config.
        data.config?.commentNotice?.let {
            if (it.isNotEmpty()) {
                val entity = ChatEntity()
                entity.isAnnounce = true
                entity.senderName = GlobalConfigViewModel.getString(
                    this@LiveCommentDelegate.context,  "LIVE_ANNOUNCEMENT",
                    R.string.pf_livevideo_announcement
                )
                entity.content = data.config?.commentNotice
                // With an empty list, addComment posts the announcement. Otherwise it replaces a
                // leading announcement or is inserted at index 0. A snapshot copy goes to the
                // main-thread post so later changes to comments do not change what is drawn.
                if (comments.isEmpty()) {
                    addComment(entity)
                } else {
                    val arrayList = comments[0]
                    if (arrayList != null && arrayList.isAnnounce) {
                        comments[0] = entity
                    } else {
                        comments.add(0, entity)
                    }
                    val items = ArrayList<ChatEntity>()

                    items.addAll(comments)
                    uiHandler.post {
                        viewModel.chatHistory.clear()
                        viewModel.chatHistory.addAll(items)
                        bottomBinding.messagePanel.updateMessages(items)
                    }


                }
                // Kept so refreshComments keeps it first after history loads.
                this@LiveCommentDelegate.announceEntity = entity
            }
        }
        // Opens the buffering window before requesting history; IM comments from now until
        // onHistoryLoaded go to pendingComments.
        roomReady = true
        viewModel.loadHistoricalComment(viewModel.streamCode)

        val roomInfo = viewModel.roomInfo
        roomInfo?.apply {
            // The panel receives the title and room id only when roomInfo exists.
            bottomBinding.messagePanel.liveTitle = title
            bottomBinding.messagePanel.liveId = viewModel.roomId
        }


    }


    /**
     * The listener is detached before dismissing so a late send cannot reach onTextSend.
     * removeCallbacksAndMessages drops queued addComment and bindData updates.
     */
    override fun release() {
        super.release()
        active = false
        inputDialog?.setOnTextSendListener(null)
        inputDialog?.dismiss()
        uiHandler.removeCallbacksAndMessages(null)
        alertDialog?.dismiss()
    }


    override fun onConfigChanged(newConfig: Configuration) {
    }

    override fun onImMessage(imMessage: StoreImMessage) {
        // Messages without args are ignored, as are codes other than 20021, 20001 and 20005.
        val message = imMessage.args ?: return

        when (imMessage.messageCode) {
            20021 -> {
                // 官方消息
                val info = message as OfficialInfo

                LogUtils.log(
                    "commentRepeat",
                    " official reply msgSeq is " + info.msgSeq + "  msg is " + info.message
                )
                //如果是发给别人的信息，不显示
                val receiver = info.receiver?.toString()
                // Official replies addressed to another user are dropped; one with no receiver is
                // kept.
                if (!receiver.isNullOrEmpty() && receiver != userId) {
                    return
                }

                // Messages whose seq is already in sentMsgSeqs are skipped; the others have their
                // seq recorded in historyMsgSeqs.
                if (viewModel.sentMsgSeqs.contains(info.msgSeq)) {
                    return
                }

                //添加到历史消息seq列表
                info.msgSeq?.apply { viewModel.historyMsgSeqs.add(this) }
                // Only non-null fields overwrite defaults. isReply = 1 makes addComment apply its
                // receiver check again.
                val entity = ChatEntity().apply {
                    isReply = 1
                    info.officialName?.apply { officialName = this }
                    info.officialTitle?.apply { officialTitle = this }
                    info.officialTitleBackGroundColor?.apply { officialTitleBackGroundColor = this }
                    info.nickNameTextColor?.apply { nickNameTextColor = this }
                    info.officialTitleTextColor?.apply { officialTitleTextColor = this }
                    info.receiverName?.apply { receiverName = this }
                    receiver?.let { this.receiver = it }
                    content = info.message

                    msgSeq = info.msgSeq

                }
                postComment(entity)
            }
            20001 -> {
                val info = message as MessageGroupTextBean
                if (viewModel.sentMsgSeqs.contains(info.msgSeq)) {
                    return
                }
                info.apply {
                    //添加到历史消息seq列表
                    this.msgSeq?.apply { viewModel.historyMsgSeqs.add(this) }
                    val entity = ChatEntity().apply {
                        content = info.message
                        senderName = info.userName ?: ""

                        msgSeq = info.msgSeq

                    }
                    // Uses the same 11-character cut as onTextSend.
                    if (entity.senderName != null && entity.senderName!!.length > 11) {
                        entity.senderName = entity.senderName!!.substring(0, 11)
                        entity.senderName += "..."
                    }
                    vipLevel?.let { entity.vipLevel = it.toInt() }
                    // blackVip defaults to 0, while vipLevel is left unset when absent.
                    entity.blackVip = (blackVip?.toInt() ?: 0)

                    postComment(entity)
                }

            }
            // 隐藏评论
            20005 -> {
                // A hide message without msgSeq is ignored; otherwise the panel invalidates the
                // entry with that seq.
                val msgSeq = (message as IMCustomChannelBean.IMHideComment).msgSeq ?: return
                bottomBinding.messagePanel.invalidateMessage(msgSeq)
            }
        }
    }
}
