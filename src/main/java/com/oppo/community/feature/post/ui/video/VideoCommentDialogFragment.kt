/*
 * Shows a video post's comments in a bottom-sheet panel and lets the user page through them, write
 * comments and replies, praise, report and delete. initView inflates the layout, builds the
 * adapter around the callback object from getCallBack, and then calls loadData. loadData starts
 * the first fetch and the flow collectors. The composer activity returns its result through one of
 * two activity-result launchers, and new comments also arrive through
 * CommunityStateObserver.commentCountLiveData, where they are deduplicated and inserted. isLoading
 * gates paging. deleteDialog keeps the most recent menu or confirmation dialog so that onDestroy
 * can dismiss it.
 */
package com.oppo.community.feature.post.ui.video

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.postDelayed
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.VideoCommentAdapter
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.ui.detail.PostReplyPanelFragment
import com.oppo.community.feature.post.ui.reply.QuickCommentPostActivity
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentViewModel
import com.oppo.community.feature.post.widget.VideoBottomBarDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * mTid and mUid are copied into every comment, reply and report request. height sizes the list and
 * the empty view, and listener is only stored here.
 */
class VideoCommentDialogFragment(
    val mTid: Long,
    val mUid: Long,
    val showInput: Boolean = false,
    val height: Int,
    val listener: OnDialogCommentSuccessListener?
) : StorePanelFragment() {

    /**
     * A fragment the system recreates goes through this no-argument constructor, so it gets tid 0,
     * uid 0 and height 0, and the list height comes out negative (0 minus 100dp).
     */
    constructor() : this(0L, 0L, false, 0, null)

    /**
     * The Koin-provided view model is created lazily on first access and scoped to this fragment.
     */
    internal val viewModel: PostAllCommentViewModel by viewModel()

    internal var content: View? = null

    /**
     * Starts as true, so onLoadMore does nothing until effectFlow emits for the first time.
     * onLoadMore sets it to true again before each page request.
     */
    internal var isLoading = true

    private var bottomBarDialog: VideoBottomBarDialog? = null

    private var isCurrentPanelReply = false

    private var deleteDialog: AlertDialog? = null

    /**
     * Passed, with a page size of 20, to every getCommentData call.
     */
    internal var finalPid: Long = 0L

    internal var emptyView: RelativeLayout? = null

    private var editView: TextView? = null

    internal var editViewContainer: RelativeLayout? = null

    /**
     * Despite the name, this holds colour ints rather than resource ids: a text colour picked by
     * dark mode, then red. It is passed to setItems for the owner-only report/delete menus. It is
     * evaluated once when the instance is created, so a later theme switch is not reflected.
     */
    private val btnResIds: IntArray = intArrayOf(
        if (isDarkMode(appContext())) Color.parseColor("#FFFFFF") else Color.parseColor("#000000"),
        Color.parseColor("#E32E27")
    )

    internal var mVideoCommentAdapter: VideoCommentAdapter? = null

    internal var recyclerView: RecyclerView? = null

    /**
     * Registered as a field initializer because activity-result registration has to happen before
     * the fragment is started. Only RESULT_OK is handled, and in that case the list is scrolled to
     * the top.
     */
    private val commentRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // 最新评论显示到第一条
                recyclerView?.scrollToPosition(0)
                result.data?.let {
                    // The composer reports whether it left a draft, and the input hint is switched
                    // to match. Without result data the hint stays as it was.
                    if (it.getBooleanExtra(QuickCommentPostActivity.EXTRA_HAS_DRAFT, false)) {
                        editView?.hint = getString(R.string.post_pack_should_input_draft_hint)
                    } else {
                        editView?.hint = getString(R.string.post_pack_should_input_hint)
                    }
                }
            }
        }

    private val replyRequestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // If the returned intent cannot be parsed into a reply, the result is silently
                    // dropped.
                    val replyResult = QuickCommentPostActivity.parseReplyResult(it)
                    if (replyResult != null) {
                        viewModel.notifyNewReply(replyResult)
                    }
                }
            }
        }

    /**
     * Each call builds a new callback object that turns list-item events into dialogs, activity
     * launches or view-model calls on this fragment.
     */
    private fun getCallBack() = object : ItemDetailComment.CallBack {
        fun onReplyEmpty(pid: Long, position: Long) {}
        // Returns the mUid passed to the constructor, not a value read from storage.
        override fun currentUid(): Long? {
            return mUid
        }

        override fun onReport(pid: Long, rid: Long) {
            startReportActivity(pid, rid)
        }

        override fun onReplyClick(
            comment: PostDetailCommentBean,
            reply: PostDetailCommentBean.CommentReply,
            position: Int
        ) {
            // A reply to a reply: the sender is the reply's creator, the target is its respondent,
            // and rid identifies the reply being answered.
            val replyEntity = CommentReplyEntity()
            replyEntity.tid = mTid
            replyEntity.pid = comment.pid
            replyEntity.rid = reply.replyId
            replyEntity.fuid = reply.creatorUid
            replyEntity.tuid = reply.respondentUid
            replyEntity.fusername = reply.creatorName
            replyEntity.tusername = reply.respondentName
            replyEntity.commentType = 1
            startReplyDialog(replyEntity)
        }

        // Asks for confirmation with a single-item list, and deletes only when that item is
        // picked. The dialog is stored so that onDestroy can close it.
        override fun onDeleteComment(comment: PostDetailCommentBean, position: Int) {
            context?.let { ctx ->
                deleteDialog =
                    CommunityAlertDialogBuilder(ctx).setItems(
                        arrayOf<CharSequence>(
                            getString(R.string.post_delete_this_comment)
                        )
                    ) { dialog, _ ->
                        dialog.dismiss()
                        viewModel.deleteComment(mTid, comment.pid)
                    }.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }.show()
            }
        }

        override fun onDeleteReply(pid: Long, rid: Long) {
            context?.let { ctx ->
                deleteDialog =
                    CommunityAlertDialogBuilder(ctx).setItems(
                        arrayOf<CharSequence>(
                            getString(R.string.post_delete_this_reply)
                        )
                    ) { dialog, _ ->
                        dialog.dismiss()
                        viewModel.deleteReplyInComment(mTid, pid, rid)
                    }.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }.show()
            }
        }

        override fun onReplyUser(uid: Long, pid: Long, rid: Long) {
            context?.let { ctcontext ->
                val currentUid = runBlocking { PreferenceStorage(ctcontext).getValue("community_uid", 0L) }
                if (mUid == currentUid) {
                    val builder = CommunityAlertDialogBuilder(ctcontext)
                    // When the uids match, getReplyItemClick handles the taps: index 0 reports and
                    // index 1 deletes.
                    builder.setItems(R.array.post_report_reply_items, getReplyItemClick(pid, rid), btnResIds)
                    builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    deleteDialog = builder.show()
                } else {
                    val builder = CommunityAlertDialogBuilder(ctcontext)
                    // The lambda ignores the index, so tapping any item in this list opens the
                    // report screen for the reply.
                    builder.setItems(com.oppo.community.core.service.R.array.community_report_reply) { dialog: DialogInterface?, _: Int ->
                        dialog?.dismiss()
                        startReportActivity(pid, rid)
                    }
                    builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    deleteDialog = builder.show()
                }
            }
        }

        override fun onCommentClick(comment: PostDetailCommentBean, position: Int) {
            // A direct reply to a comment: rid 0 means no reply is targeted, both uids are the
            // comment author's (0 if there is no author), and tusername is empty.
            val replyEntity = CommentReplyEntity()
            replyEntity.tid = mTid
            replyEntity.pid = comment.pid
            replyEntity.rid = 0
            replyEntity.fuid = comment.author?.uid ?: 0
            replyEntity.tuid = comment.author?.uid ?: 0
            replyEntity.fusername = comment.author?.nickname
            replyEntity.tusername = ""
            replyEntity.commentType = 1
            startReplyDialog(replyEntity)
        }

        override fun onPraise(data: PostDetailCommentBean) {
            if (isNetworkAvailable()) {
                // Passes the current praise state as a boolean (isPraise == 1) and skips the
                // request entirely when offline.
                viewModel.doCommentPraise(mTid, data.pid, data.author?.uid ?: 0, data.isPraise == 1)
            } else {
                showToast(getString(R.string.post_network_error))
            }
        }

        override fun onShowAllReply(postComment: PostDetailCommentBean?, position: Int) {
            repliesPanelFragment = null
            // this here is the callback object, so the replies panel raises the same events this
            // fragment handles. Its list height copies the current content view height.
            repliesPanelFragment = PostReplyPanelFragment(this)
            repliesPanelFragment?.listHeight = getContentView().height
            repliesPanelFragment?.let {
                val bundle = Bundle().apply {
                    // The comment travels as JSON in the arguments, together with the uid and tid
                    // the replies panel needs for its own requests.
                    putString("fragment_reply", GsonUtils.toJson(postComment))
                    putLong("fragment_reply_host_uid", mUid)
                    putLong("fragment_tid", mTid)
                }
                it.fromComments = true
                it.arguments = bundle
                repliesPanelFragment(it)
            }
        }

        // Same owner check as onReplyUser but for a whole comment, so reports go out with rid -1
        // and the owner menu deletes the comment.
        override fun onUidAction(uid: Long, pid: Long, rid: Long) {
            context?.let { ctcontext ->
                val currentUid = runBlocking { PreferenceStorage(ctcontext).getValue("community_uid", 0L) }
                if (mUid == currentUid) {
                    val builder = CommunityAlertDialogBuilder(ctcontext)
                    builder.setItems(R.array.post_report_comment_items, getItemClick(pid), btnResIds)
                    builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    deleteDialog = builder.show()
                } else {
                    val builder = CommunityAlertDialogBuilder(ctcontext)
                    builder.setItems(com.oppo.community.core.service.R.array.community_report_comment) { dialog: DialogInterface?, _: Int ->
                        dialog?.dismiss()
                        startReportActivity(pid, -1)
                    }
                    builder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    deleteDialog = builder.show()
                }
            }
        }
    }

    /**
     * Index 0 reports, index 1 deletes the reply straight away without a further confirmation, and
     * any other index only dismisses the dialog.
     */
    private fun getReplyItemClick(pid: Long, rid: Long): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, i: Int ->
            when (i) {
                0 -> {
                    startReportActivity(pid, rid)
                }
                1 -> {
                    viewModel.deleteReplyInComment(mTid, pid, rid)
                }

                else -> {
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * Mirrors getReplyItemClick at comment level: rid -1 makes startReportActivity send a comment
     * report.
     */
    private fun getItemClick(pid: Long): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, i: Int ->
            when (i) {
                0 -> {
                    startReportActivity(pid, -1)
                }
                1 -> {
                    viewModel.deleteComment(mTid, pid)
                }

                else -> {
                    dialog?.dismiss()
                }
            }

        }
    }

    /**
     * Holds the most recent replies panel opened from onShowAllReply.
     */
    internal var repliesPanelFragment: PostReplyPanelFragment? = null

    internal var mCommentReplyEntity: CommentReplyEntity? = null

    companion object {

        private const val KEY_IMAGE_URI = "key_image_uri"
        private const val KEY_IMAGE_IDS = "key_image_ids"
    }

    /**
     * Must run after initView has created the adapter, because the handlers below update it.
     */
    internal fun loadData() {
        // The first page request is delayed by 300 and asks for 20 items starting from finalPid.
        postDelayed(300) {
            viewModel.getCommentData(mTid, finalPid, 20)
        }
        // launchWhenStarted suspends these collectors whenever the fragment drops below STARTED
        // and resumes them afterwards.
        lifecycleScope.launchWhenStarted {
            collectCommentState(viewModel.uiState)
        }
        lifecycleScope.launchWhenStarted {
            collectReplyState(viewModel.replyFlow)
        }

        lifecycleScope.launchWhenStarted {
            // Any effect emission, whatever its content, clears isLoading so that the next
            // scroll-triggered page can load.
            viewModel.effectFlow.collect {
                isLoading = false
            }
        }

        // These two collectors run in viewModelScope, so they live as long as the view model, and
        // each emission redraws the whole adapter.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.commentCountFlow.collectLatest {
                mVideoCommentAdapter?.notifyDataSetChanged()
            }
        }

        viewModel.viewModelScope.launch {
            CommunityStateObserver.commentPraiseFlow.collectLatest {
                mVideoCommentAdapter?.notifyDataSetChanged()
            }
        }

        // Observed with the fragment as lifecycle owner. Any exception inside the handler, such as
        // a failed cast of commentBean, is caught and only logged.
        CommunityStateObserver.commentCountLiveData.observe(this) {
            //评论成功
            try {
                val commentBean = it.commentBean

                if (commentBean != null) {
                    val comment = commentBean as PostDetailCommentBean
                    //去重
                    val sendStatus = comment.sendStatus
                    val commonList = mVideoCommentAdapter?.list
                    // The duplicate check relies on the bean's equals. A known comment only gets
                    // its sendStatus copied over and its own row redrawn.
                    if (commonList != null && commonList.contains(comment)) {
                        //通知adapter刷新
                        val indexOf = commonList.indexOf(comment)
                        val localComment = commonList[indexOf]
                        localComment?.sendStatus = sendStatus
                        mVideoCommentAdapter?.notifyItemChanged(indexOf)
                    } else {
                        // A comment that is not in the list yet is added, and the list and input
                        // bar are shown in place of the empty view.
                        mVideoCommentAdapter?.addItem(comment, true)
                        emptyView?.visibility = View.GONE
                        recyclerView?.visibility = View.VISIBLE
                        mVideoCommentAdapter?.setLoadState(2)
                        editViewContainer?.visibility = View.VISIBLE
                    }
                    //通知刷新角标
                    CommunityStateObserver.commentCountLiveData.postValue(CommentCountBean(0L, 0L, null, null, true))
                }
            } catch (e: Exception) {
                Log.d("commentdialog", "add comment catch exception $e")
            }


        }
    }

    /**
     * The early return prevents overlapping page requests. When offline, the adapter gets load
     * state 4 and no request is made. Otherwise it gets state 1 before the fetch for the next 20
     * items.
     */
    private fun onLoadMore() {
        if (isLoading)
            return
        if (isNetworkAvailable().not()) {
            mVideoCommentAdapter?.setLoadState(4)
            isLoading = false
            return
        }
        isLoading = true

        mVideoCommentAdapter?.setLoadState(1)
        viewModel.getCommentData(mTid, finalPid, 20)
    }

    /**
     * Swaps this panel for another inside the parent bottom sheet, and does nothing if the parent
     * is not a COUIBottomSheetDialogFragment.
     */
    private fun repliesPanelFragment(panelFragment: StorePanelFragment) {
        (parentFragment as? COUIBottomSheetDialogFragment)?.replacePanelFragment(panelFragment)
    }

    /**
     * Login is checked first and the method returns if it fails. The entity carries only tid and
     * tuid = mUid, and the result comes back to commentRequestLauncher.
     */
    private fun startCommentActivity() {
        if (!AccountHelper.instance.checkLogin(true, null)) {
            return
        }

        val replyEntity = CommentReplyEntity()
        replyEntity.tid = mTid
        replyEntity.tuid = mUid
        val intent: Intent = QuickCommentPostActivity.buildIntent(
            requireActivity(),
            replyEntity,
            "video"
        )
        commentRequestLauncher.launch(intent)
    }

    /**
     * Takes a prepared entity from the callbacks, and the result is routed to replyRequestLauncher
     * for notifyNewReply.
     */
    private fun startReplyDialog(entity: CommentReplyEntity) {
        if (!AccountHelper.instance.checkLogin(true, null)) {
            return
        }

        val intent: Intent = QuickCommentPostActivity.buildLaunchIntent(
            requireActivity(),
            entity,
            "video"
        )
        replyRequestLauncher.launch(intent)
    }

    private fun startReportActivity(pid: Long, rid: Long) {
        if (isNetworkAvailable()) {
            // The ids are sent as strings. When offline, only a toast is shown and nothing is
            // launched.
            val reportIntent = Intent(activity, ReportActivity::class.java)
            reportIntent.putExtra("article_report_tid", mTid.toString())
            reportIntent.putExtra("article_report_Pid", pid.toString())
            reportIntent.putExtra("article_report_rid", rid.toString())
            // a rid of -1 marks a report on a comment, otherwise on a reply
            val type = if (rid == -1L) {
                "2"
            } else {
                "3"
            }
            reportIntent.putExtra("article_report_type", type)
            startActivity(reportIntent)
        } else {
            showToast(getString(R.string.post_network_error))
        }
    }

    /**
     * Hides the drag handle, lets the parent dialog close on an outside touch, and inflates the
     * layout into the panel's content container before the views are looked up.
     */
    override fun initView(panelView: View) {
        getDragView()?.visibility = View.GONE
        (parentFragment as? COUIBottomSheetDialogFragment)?.dialog?.setCanceledOnTouchOutside(
            true
        )
        context?.let {
            panelView.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    com.heytap.store.base.core.R.color.oui_color_bg_evened
                )
            )
        }
        content = LayoutInflater.from(context).inflate(
            R.layout.video_detail_all_comment, null
        )
        content?.let {
            panelView.findViewById<ViewGroup>(contentResId).addView(it)
            recyclerView = it.findViewById(R.id.recyclerview)
            emptyView = it.findViewById(R.id.empty_view)
            editView = it.findViewById(R.id.txv_hint_input)
            editViewContainer = it.findViewById(R.id.input_container)
        }

        // The adapter starts with an empty mutable list. Pages and posted comments are added to it
        // later.
        mVideoCommentAdapter = VideoCommentAdapter(mutableListOf(), getCallBack())
        mVideoCommentAdapter?.setLoadMoreEnabled(true)
        mVideoCommentAdapter?.setHasStableIds(true)
        mVideoCommentAdapter?.setLoadMoreCallBack {
            onLoadMore()
        }
        // Both views are made 100dp shorter than the height passed in. For example, a height of
        // 1600px at density 3 gives 1600 - 300 = 1300px.
        recyclerView?.layoutParams?.height = height - DisplayUtil.dip2px(100f)
        emptyView?.layoutParams?.height = height - DisplayUtil.dip2px(100f)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mVideoCommentAdapter

        editView?.setOnClickListener {
            startCommentActivity()
        }

        // Called last because loadData's collectors and observer depend on the adapter and views
        // set above.
        loadData()
    }

    /**
     * If the bottom bar dialog's reply bar is visible, the action bar is restored and then hidden
     * before the dialog is dismissed. Any delete or menu dialog still showing is dismissed so it
     * does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        val dialog = bottomBarDialog
        if (dialog != null) {
            val bottomActionBar = dialog.bottomActionBar
            if (bottomActionBar?.isReplyBarVisible == true) {
                bottomActionBar.showBottomActionBar()
                bottomActionBar.visibility = View.GONE
            }
            dialog.dismiss()
        }
        bottomBarDialog = null
        val dialog2 = deleteDialog
        if ((dialog2 != null) && (dialog2.isShowing)) {
            dialog2.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    fun showActionBar() {}

    interface OnDialogCommentSuccessListener {
        fun onSuccess()
    }
}
