/*
 * Shows one post comment and its paged replies in a bottom-sheet panel, and lets the user report
 * or delete replies. The comment arrives as JSON in the arguments; initView parses it, hands it to
 * PostReplyViewModel, starts collectors for replies, effects and UI state, and only then builds
 * the adapter through showAllReply, which asks for the first page after 300 ms. Paging is gated by
 * the shared isLoading flag and the mPage counter, which the uiState collector and loadMoreReply
 * update. A keyboard-height provider is started in initView and dismissed in onDestroy.
 */
package com.oppo.community.feature.post.ui.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.postDelayed
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.applicationContext
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkConnected
import com.oppo.community.core.common.utils.resourceString
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.post.IPostReplyBean
import com.oppo.community.core.service.util.KeyboardHeightObserver
import com.oppo.community.core.service.util.KeyboardHeightProvider
import com.oppo.community.core.service.util.NullObjectUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostReplyFragmentAdapter
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostReplyCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.detail.PostReplyContract
import com.oppo.community.feature.post.viewmodel.detail.PostReplyViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reply taps go to callBack when it is set; when it is null they go to mListener. Keyboard padding
 * is applied only when callBack is set.
 */
class PostReplyPanelFragment(
    var callBack: ItemDetailComment.CallBack? = null
) : StorePanelFragment(), KeyboardHeightObserver {
    /**
     * Can be assigned directly, or is taken from the host activity in onAttach when that activity
     * implements FragmentListener.
     */
    var mListener: FragmentListener? = null
    private var currentUid: Long = 0L
    /**
     * Starts true, so load-more requests are ignored until the first uiState result clears it. It
     * is set to true again once the server reports no more pages.
     */
    private var isLoading = true
    var fromComments = false
    /**
     * Page number sent with each reply request. It starts at 1 and is incremented only after a
     * successful page whose state has hasMore.
     */
    private var mPage = 1
    var comment: PostDetailCommentBean? = null
    var replies: MutableList<PostDetailCommentBean.CommentReply>? = null
    private var replyAdapter: PostReplyFragmentAdapter? = null
    /**
     * Poster uid from the arguments. The long-click dialog compares it with currentUid to decide
     * which actions to offer.
     */
    private var mHostUid: Long = 0L
    private var deleteDialog: androidx.appcompat.app.AlertDialog? = null
    private var mTid: Long = 0L

    private var fragmentToolbar: COUIToolbar? = null
    private var rlvAllReply: RecyclerView? = null

    private val viewModel by viewModel<PostReplyViewModel>()

    interface FragmentListener {
        fun onReplyItemClick(comment: PostDetailCommentBean, reply: PostDetailCommentBean.CommentReply, position: Int)
    }

    /**
     * Height in pixels (490 dp converted), applied to the reply list in initView. Change it before
     * initView runs for it to take effect.
     */
    var listHeight = DisplayUtil.dip2px(490F)
    private lateinit var mPanelView: View
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider

    private val btnResIds = intArrayOf(
        if (isDarkMode(applicationContext())) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor("#000000")
        },
        Color.parseColor("#E32E27")
    )

    /**
     * Builds the click handler for the host's item array: index 0 opens the report screen, index 1
     * deletes the reply, and any other index dismisses the dialog.
     */
    private fun getFragmentReplyItemClick(pid: Long, rid: Long): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                0 -> {
                    startReportActivity(pid, rid)
                }
                1 -> {
                    viewModel.deleteReply(mTid, pid, rid)
                }
                else -> {
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * Both branches do nothing when the parent fragment is not a COUIBottomSheetDialogFragment.
     */
    private fun goBack() {
        if (fromComments) {
            (parentFragment as? COUIBottomSheetDialogFragment)?.backToFirstPanel()
        } else {
            (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        }
    }

    /**
     * Called by the adapter's load-more callback. The request is sent with the current mPage, and
     * the uiState collector decides whether paging continues.
     */
    private fun loadMoreReply(commentId: Long?) {
        if (isLoading) return
        // Offline, isLoading is cleared, so a later scroll can try again instead of paging staying
        // blocked.
        if (!isNetworkConnected()) {
            replyAdapter?.setLoadState(4)
            isLoading = false
            return
        }
        isLoading = true
        replyAdapter?.setLoadState(1)
        // With a null comment id, the adapter is left in load state 1 and isLoading stays true, so
        // no further page is requested.
        commentId?.let { viewModel.getPostReplyInfo(it, mPage) }
    }

    /**
     * Sets needExtraPadding on each CommentReply by its position and writes it into the same list,
     * which is then returned. Other item types are left unchanged. Each branch copies from the
     * original element, so a later match overrides an earlier one.
     */
    private fun modifyPadding(data: MutableList<IPostReplyBean>): MutableList<IPostReplyBean> {
        for (index: Int in data.indices) {
            val postBean = data[index]
            val commentReplyBean = postBean as? PostDetailCommentBean.CommentReply

            if (commentReplyBean != null) {
                // For example, with size 4 and replies at 1 to 3, the values are 1, 0 and 2. With
                // size 2, index 1 gets 3, which overrides both the index-1 and the last-item
                // rules.
                data[index] = commentReplyBean.copy(needExtraPadding = 0)
                if (index == 1) {
                    data[index] = commentReplyBean.copy(needExtraPadding = 1)
                }
                if (index == data.size - 1) {
                    data[index] = commentReplyBean.copy(needExtraPadding = 2)
                }
                if (data.size == 2) {
                    data[index] = commentReplyBean.copy(needExtraPadding = 3)
                }
            }
        }
        return data
    }


    /**
     * Creates a fresh adapter each time it is called, so any list already shown is dropped. The
     * first page is requested 300 ms later.
     */
    private fun showAllReply(post: PostDetailCommentBean?) {
        replyAdapter = PostReplyFragmentAdapter(ArrayList<IPostReplyBean>(), true)
        replyAdapter?.run {
            setLongClickCallback(object : PostReplyFragmentAdapter.FragmentReplyLongClickCallback {
                override fun onLongClick(data: PostDetailCommentBean.CommentReply) {
                    val loginUid = currentUid
                    context?.let {
                        // 判断是否既是回复的创建者又是楼主
                        val isOwner = loginUid == data.creatorUid && loginUid == mHostUid
                        // 判断是否是楼主
                        val isLandlord = loginUid == mHostUid
                        // 判断是否是回复的创建者
                        val isCreator = loginUid == data.creatorUid

                        // The order matters: isOwner has to be tested before isLandlord and
                        // isCreator, because an owner matches both. Owners and creators get the
                        // same delete-only dialog.
                        if (isOwner) {
                            val dialogBuilder = CommunityAlertDialogBuilder(it)
                            dialogBuilder.setItems(
                                arrayOf(
                                    getString(R.string.post_delete_this_reply)
                                )
                            ) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.deleteReply(mTid, data.remarkId, data.replyId)
                            }

                            dialogBuilder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel)
                            { dialog, _ ->
                                dialog.dismiss()
                            }
                            dialogBuilder.show()
                        } else if (isLandlord) {
                            // The post host, when not the reply's creator, gets the items handled
                            // by getFragmentReplyItemClick (report at index 0, delete at index 1).
                            val dialogBuilder = CommunityAlertDialogBuilder(it)
                            // uikit's builder stand-in lacks setItems(arrayRes, listener, colors): btnResIds is not applied.
                            dialogBuilder.setItems(
                                R.array.post_report_reply_items,
                                getFragmentReplyItemClick(data.remarkId, data.replyId)
                            )

                            dialogBuilder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel)
                            { dialog, _ ->
                                dialog.dismiss()
                            }
                            dialogBuilder.show()
                        } else if (isCreator) {
                            val dialogBuilder = CommunityAlertDialogBuilder(it)
                            dialogBuilder.setItems(
                                arrayOf(getString(R.string.post_delete_this_reply))
                            ) { dialog, _ ->
                                dialog.dismiss()
                                viewModel.deleteReply(mTid, data.remarkId, data.replyId)
                            }

                            dialogBuilder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel)
                            { dialog, _ ->
                                dialog.dismiss()
                            }
                            dialogBuilder.show()
                        } else {
                            // Any other user gets the report list, and every item in it opens the
                            // same report screen for this reply.
                            val dialogBuilder = CommunityAlertDialogBuilder(it)

                            dialogBuilder.setItems(com.oppo.community.core.service.R.array.community_report_reply) { dialog, _ ->
                                dialog?.dismiss()
                                startReportActivity(data.remarkId, data.replyId)
                            }
                            dialogBuilder.setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel)
                            { dialog, _ ->
                                dialog.dismiss()
                            }
                            dialogBuilder.show()
                        }
                    }
                }
            })
        }
        rlvAllReply?.layoutManager = CrashCatchLinearLayoutManager(context)
        replyAdapter?.run {
            setLongClickEnabled(true)
            setHostUid(mHostUid)
            setLoadMoreEnabled(true)
            // Uses the pid of the post passed in, not the comment field. A null pid means no
            // request is sent.
            setLoadMoreCallBack { loadMoreReply(post?.pid) }
            setItemClickListener { position: Int ->
                if (position > -1 && replyAdapter?.getItem(position) is PostDetailCommentBean.CommentReply) {
                    val data = replyAdapter?.getItem(position)
                    if (data != null) {
                        val postDetailCommentBean = comment
                        // Exactly one receiver is notified: mListener only when callBack is null,
                        // and callBack only when it is set. Both need a non-null comment.
                        if (postDetailCommentBean != null && callBack == null) {
                            mListener?.onReplyItemClick(
                                postDetailCommentBean,
                                data as PostDetailCommentBean.CommentReply,
                                position
                            )
                        }
                        comment?.let {
                            callBack?.onReplyClick(
                                it,
                                data as PostDetailCommentBean.CommentReply,
                                position
                            )
                        }
                    }
                }

            }
        }

        // Turning off change animations and then removing the animator keeps rows from flashing
        // when setDataList replaces the list.
        rlvAllReply?.let {
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.itemAnimator = null
            it.layoutManager = CrashCatchLinearLayoutManager(context)
            it.adapter = replyAdapter
        }

        // Inside run, post is smart-cast to non-null, so post.pid is read without a null check.
        post?.run { postDelayed(300L) { viewModel.getPostReplyInfo(post.pid, mPage) } }
    }

    private fun startReportActivity(pid: Long, rid: Long) {
        if (isNetworkConnected()) {
            val intent = Intent(activity, ReportActivity::class.java)
            intent.putExtra("article_report_tid", mTid.toString())
            intent.putExtra("article_report_Pid", pid.toString())
            intent.putExtra("article_report_rid", rid.toString())
            // A rid of -1 marks the whole comment and sends type "2". Any other rid marks a single
            // reply and sends "3". All ids are passed as strings.
            intent.putExtra("article_report_type", if (rid == -1L) "2" else "3")
            startActivity(intent)
        } else {
            showToast(getString(R.string.post_network_error))
        }
    }

    fun addNewReply(reply: PostDetailCommentBean.CommentReply) {
        viewModel.addReply(reply)
    }

    /**
     * The keyboard provider is created first, because onDestroy dismisses it unconditionally and
     * it is a lateinit property.
     */
    override fun initView(panelView: View) {
        // 键盘改变
        this.keyboardHeightProvider = KeyboardHeightProvider(activity)
            .also { it.setKeyboardHeightObserver(this) }
        this.keyboardHeightProvider.showPopup()

        mPanelView = panelView
        comment = GsonUtils.fromJsonClass(
            arguments?.getString("fragment_reply"),
            PostDetailCommentBean::class.java
        )
        // Missing arguments fall back to 0 for the host uid and tid. In that case the host checks
        // and delete or report requests work with 0.
        mHostUid = arguments?.getLong("fragment_reply_host_uid") ?: 0L
        mTid = arguments?.getLong("fragment_tid") ?: 0L

        // Blocks the calling thread until the stored uid is read. The default is 0L when nothing
        // is stored.
        currentUid = runBlocking {
            PreferenceStorage(panelView.context)
            SpUtil.getLong("community_uid", 0L)
        }
        toolbar?.visibility = View.GONE
        dragView?.visibility = View.GONE
        // The listener returns false in all cases, so the dialog's default key handling still runs
        // after goBack.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == 4 && event?.action == KeyEvent.ACTION_UP) {
                goBack()
            }
            false
        }

        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.post_paikedetail_all_reply, null)

        val fl = panelView.findViewById<ViewGroup>(contentResId)
        fl.addView(contentView)

        fragmentToolbar = contentView.findViewById(R.id.nt_toolbar)
        rlvAllReply = contentView.findViewById(R.id.rlv_reply)
        // Only the height is changed, and it is set before the adapter is attached.
        rlvAllReply?.layoutParams?.apply {
            height = listHeight
        }
        fragmentToolbar?.run {
            title = resourceString(R.string.post_pack_detail_all_reply)
            setNavigationOnClickListener {
                goBack()
            }
        }

        // The comment is copied into a PostReplyCommentBean and sent to the view model before any
        // collector starts, so it can appear in the first list that is emitted.
        comment?.run {
            val commentBean = PostReplyCommentBean(
                this.comments,
                this.isOfficial,
                this.total,
                this.pid,
                this.labelType,
                this.content,
                this.dateline,
                this.imagePath,
                this.officialFlag,
                this.author,
                this.pariseNum,
                this.isPraise,
                this.commentReadPermission
            )
            viewModel.addComment(commentBean)
        }

        val dataFlow = viewModel.observeReplies()
        // The three collectors run only while the lifecycle is at least STARTED. Because
        // replyAdapter is set later in showAllReply, every use goes through ?.
        lifecycleScope.launchWhenStarted {
            dataFlow.collect { data ->
                if (data.isNotEmpty()) {
                    replyAdapter?.setDataList(modifyPadding(data.toMutableList()))
                }
            }
        }
        val effectFLow = viewModel.effect
        lifecycleScope.launchWhenStarted {
            effectFLow.collect { effect: PostReplyContract.Effect ->
                if (effect is PostReplyContract.Effect.ShowToast) {
                    if (!TextUtils.isEmpty(effect.msg)) {
                        showToast(effect.msg)
                    }
                }
            }
        }

        val stateFLow = viewModel.uiState
        lifecycleScope.launchWhenStarted {
            // On success the adapter list is replaced with only this state's replyInfo, passed
            // through modifyPadding. It is not appended to the existing rows.
            stateFLow.collect { state ->
                if (state.result is Result.Success<*>) {
                    val dataList = state.replyInfo
                    val allData = ArrayList<IPostReplyBean>()

                    if (!NullObjectUtil.isNullOrEmptyList(dataList)) {
                        replyAdapter?.apply {
                            // If more pages remain, mPage moves forward and isLoading is cleared
                            // so the next scroll can load. Otherwise isLoading stays true to stop
                            // paging.
                            if (state.hasMore) {
                                mPage++
                                replyAdapter?.setLoadState(1)
                                this@PostReplyPanelFragment.isLoading = false
                            } else {
                                replyAdapter?.setLoadState(2)
                                this@PostReplyPanelFragment.isLoading = true
                            }
                            allData.addAll(dataList)
                            setDataList(modifyPadding(allData))
                        }
                    } else {
                        // An empty or null page is treated as the end of the list.
                        replyAdapter?.setLoadState(2)
                        isLoading = true
                    }
                } else if (state.result is Result.Fail<*> || state.result is Result.Error) {
                    replyAdapter?.setLoadState(3)
                    isLoading = false
                }
            }
        }

        // If the "fragment_reply" JSON is missing, comment is null, no adapter is built and no
        // request is made.
        comment?.let { showAllReply(it) }

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Replaces any listener set earlier through the property, but only when the activity
        // implements FragmentListener.
        if (activity is FragmentListener) {
            mListener = activity
        }
    }

    override fun onDestroy() {
        // 移除监听
        this.keyboardHeightProvider.dismissPopup()

        // Clears this fragment's view model store, so PostReplyViewModel is released together with
        // the fragment.
        viewModelStore.clear()

        if (deleteDialog != null && deleteDialog!!.isShowing) {
            deleteDialog!!.dismiss()
        }

        super.onDestroy()
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Without callBack, keyboard changes are ignored and the padding is left as it is.
        if (callBack != null) {
            if (height > 0) {  // 计算底部padding
                // Converts 200 dp with the system display metrics. For example, at density 3.0
                // this gives 600 px of bottom padding.
                val bottomPadding =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 200F,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                mPanelView.setPadding(0, 0, 0, bottomPadding)
            } else {
                mPanelView.setPadding(0, 0, 0, 0)
            }
        }
    }
}
