/*
 * Shows the full comment list of one post, identified by the tid and uid passed to start, and lets
 * the user comment, reply, praise, delete and report. User actions go to PostAllCommentViewModel,
 * whose uiState and effect flows are rendered by the state and effect collectors, which write back
 * into the internal fields lastPid, isLoading and shouldScrollToTop. Paging uses a cursor:
 * loadData asks for ten comments with cursor 0, and each load-more request asks for ten with
 * lastPid as the cursor. isLoading is the gate that stops overlapping or exhausted requests.
 * Replies are written in QuickCommentPostActivity, and the returned reply is pushed into both the
 * view model and any open reply panel.
 */
package com.oppo.community.feature.post.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialogFragment
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.toast
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostAllCommentAdapter
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.databinding.PostAllCommentActivityBinding
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentViewModel
import com.oppo.community.feature.post.widget.PostBottomActionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel

class PostAllCommentActivity : BusinessActivity<PostAllCommentActivityBinding>(),
    PostReplyPanelFragment.FragmentListener {
    companion object {
        private const val EXTRA_POST_TID = "extra_post_tid"
        private const val EXTRA_POST_UID = "extra_post_uid"
        private const val EXTRA_POST_PURPOSE_TYPE = "extra_post_purpose_type"
        private const val KEY_IMAGE_URI: String = "key_image_uri"
        private const val KEY_IMAGE_IDS: String = "key_image_ids"

        /**
         * Builds the launch intent; onCreate reads the extras back, and a missing tid, uid or
         * purpose type becomes 0 there.
         */
        fun start(context: Context, tId: Long, uId: Long, purposeType: Int) {
            val bundle = bundleOf(
                EXTRA_POST_TID to tId,
                EXTRA_POST_UID to uId,
                EXTRA_POST_PURPOSE_TYPE to purposeType,
            )
            context.startActivity(Intent(context, PostAllCommentActivity::class.java).putExtras(bundle))
        }
    }

    /**
     * Post id and author uid from the intent; every view-model call, report event and reply entity
     * built on this screen uses them.
     */
    private var postTid = 0L
    private var postUid = 0L
    private var purposeType: Int = 0
    /**
     * Public so the state collector can diff into it; it stays null until initView runs.
     */
    var adapter: PostAllCommentAdapter? = null
    /**
     * Set by a down event above the open reply bar, so that the matching up or cancel event knows
     * to collapse the bar.
     */
    private var replyBarTouched = false
    /**
     * Created on the first request to show all replies and reused afterwards, while replyPanel is
     * replaced on every such request.
     */
    private var bottomSheet: StoreBottomSheetDialogFragment? = null
    private var replyPanel: PostReplyPanelFragment? = null
    /**
     * Pid of the last comment in the current list, written by the state collector and used as the
     * cursor for the next page.
     */
    internal var lastPid: Long = 0L
    private var page = 1
    /**
     * Starts true so no load-more request can run before the first page arrives; the state
     * collector clears it only when more pages remain and sets it again when none do.
     */
    internal var isLoading = true
    /**
     * Set when a comment is sent, so the next state emission scrolls the list back to the first
     * item; the collector then clears it.
     */
    internal var shouldScrollToTop = false
    private val viewModel by viewModel<PostAllCommentViewModel>()
    /**
     * Fixed to true and only handed to the adapter.
     */
    private val authorMode: Boolean = true
    /**
     * Registered in a field initializer because the activity result API must be registered before
     * the activity reaches the started state.
     */
    private val quickReplyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleQuickReplyResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postTid = intent.getLongExtra(EXTRA_POST_TID, 0L)
        postUid = intent.getLongExtra(EXTRA_POST_UID, 0L)
        purposeType = intent.getIntExtra(EXTRA_POST_PURPOSE_TYPE, 0)
        window.statusBarColor = ContextCompat.getColor(this, com.oppo.community.core.service.R.color.community_white)
        // Only a user who is logged out when the screen opens gets a login listener; a later login
        // reloads the list.
        if (!AccountHelper.instance.isLogin) {
            lifecycleScope.launchWhenStarted {
                AccountHelper.instance.flow().collect(PostAllCommentLogActionCollector(this@PostAllCommentActivity))
            }
        }

        // Runs in the view model's scope, so it lives as long as the view model rather than the
        // activity's started state. A reply deletion event carries a nonzero tid and time, a
        // CommentReply payload and isAddComment false; such an event removes the same reply from
        // this list.
        viewModel.viewModelScope.launch {
            CommunityStateObserver.getCommentFlow().collectLatest {
                if (it.getTid() != 0L && it.getTime() != 0L && it.replyBean is PostDetailCommentBean.CommentReply && !it.isAddComment) {
                    val replyBean = it.replyBean as PostDetailCommentBean.CommentReply
                    viewModel.removeReply(postTid, replyBean.remarkId, replyBean.replyId)
                }
            }
        }

        viewModel.viewModelScope.launch {
            CommunityStateObserver.getPraiseFlow().collectLatest {
                // A praise event with nonzero tid, pid and post uid refreshes the praise state of
                // that pid here.
                if (it.getTid() != 0L && it.getPid() != 0L && it.getPost_uid() != 0L) {
                    viewModel.refreshCommentPraise(it.getPid())
                }
            }
        }

        initView()
    }

    private fun initView() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = getString(R.string.post_all_comment_title)
        // The bottom bar is bound to this post with its menu hidden, and new comments come through
        // the callback below.
        val bottomActionBar = binding.bottomActionBar
        bottomActionBar.setMenuInvisible()
        val data = PostBottomActionBar.DataBean().apply {
            threadId = postTid
            extraText = ""
        }
        bottomActionBar.setData(data, postUid)
        bottomActionBar.setCommentHint(
            null
        )
        bottomActionBar.setCallBack {
            if (!isNetworkAvailable()) {
                toast(
                    getString(R.string.post_network_fail_comment)
                )
                return@setCallBack
            }
            // Set before sending, so the list shows its top once the resulting state arrives.
            shouldScrollToTop = true
            it?.let {
                // Only a comment without an image path is sent to the view model. Both branches
                // record an analytics event whose labels differ only by whether an image is
                // attached.
                if (TextUtils.isEmpty(it.imagePath)) {
                    ReportManager.postComment(postTid.toString(), postUid.toString(), "评论", "不带图", "普通")
                    viewModel.sendComment(it.content, postTid, postUid)
                } else {
                    ReportManager.postComment(postTid.toString(), postUid.toString(), "评论", "带图", "普通")
                }
            }
        }
        // The adapter starts empty; its load-more listener drives requestNextPage.
        adapter = PostAllCommentAdapter(arrayListOf(), authorMode).apply {
            setCallBack(createCallback())
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                requestNextPage()
            }
        }
        val manager = CrashCatchLinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = manager
            adapter = this@PostAllCommentActivity.adapter
        }
        // Shared with the state collector, which stores the current list size in it.
        val totalComment = Ref.IntRef()
        // Both collectors run only while the activity is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect(PostAllCommentStateCollector(this@PostAllCommentActivity, totalComment))
        }
        lifecycleScope.launchWhenStarted {
            viewModel.effect.collect(
                PostAllCommentEffectCollector(this@PostAllCommentActivity)
            )
        }
        loadData()
    }

    /**
     * Returns at once while a request is in flight or no pages remain. When offline, it gives the
     * adapter state 4 and clears isLoading so a later load-more can retry. Otherwise it locks
     * paging and passes lastPid as the cursor: after a page ending at pid 5123, the call is
     * loadComments(postTid, 5123, 10).
     */
    private fun requestNextPage() {
        if (isLoading) return
        if (!isNetworkAvailable()) {
            adapter?.setLoadState(4)
            isLoading = false
            return
        }
        isLoading = true
        adapter?.setLoadState(1)
        viewModel.loadComments(postTid, lastPid, 10)
    }

    /**
     * Item callbacks for the adapter. Report, praise and delete-comment first check the network,
     * while delete-reply goes straight to the view model.
     */
    private fun createCallback(): ItemDetailComment.CallBack {
        return object : ItemDetailComment.CallBack {
            /**
             * The report type is "2" when rid is -1 and "3" otherwise; all ids are sent as
             * strings.
             */
            override fun onReport(pid: Long, rid: Long) {
                if (!isNetworkAvailable()) {
                    toast(getString(R.string.post_network_error))
                    return
                }
                val reportIntent = Intent(this@PostAllCommentActivity, ReportActivity::class.java)
                reportIntent.apply {
                    putExtra("article_report_tid", postTid.toString())
                    putExtra("article_report_Pid", pid.toString())
                    putExtra("article_report_rid", rid.toString())
                    putExtra("article_report_type", if (rid == -1L) "2" else "3")
                }
                startActivity(reportIntent)
            }

            override fun onDeleteReply(pid: Long, rid: Long) {
                viewModel.deleteReply(postTid, pid, rid)
            }

            /**
             * Replying to a top-level comment: rid is 0 and both the from and to uid are the
             * comment author, or 0 when the author is missing.
             */
            override fun onCommentClick(comment: PostDetailCommentBean, position: Int) {
                var mCommentReplyBean = CommentReplyEntity()
                mCommentReplyBean.apply {
                    setTid(postTid)
                    setPid(comment.getPid())
                    setRid(0)
                    setFuid(comment.author?.getUid() ?: 0L)
                    setTuid(comment.author?.getUid() ?: 0L)
                    setFusername(comment.author?.getNickname())
                    setTusername("")
                }
                showQuickReply(mCommentReplyBean)
            }

            override fun getHostUid(): Long {
                return postUid
            }

            override fun onPraiseClick(data: PostDetailCommentBean) {
                if (!isNetworkAvailable()) {
                    toast(getString(R.string.post_network_error))
                    return
                }
                // The last argument tells the view model whether the comment is already praised,
                // that is, whether isPraise() returns 1.
                viewModel.praiseComment(postTid, data.getPid(), data.author?.getUid() ?: 0L, data.isPraise() == 1)
            }

            override fun onUserAvatarClick(uid: Long, pid: Long, rid: Long) {

            }

            /**
             * Replying to a reply: rid, uids and names all come from that reply rather than from
             * the parent comment.
             */
            override fun onReplyClick(
                comment: PostDetailCommentBean,
                reply: PostDetailCommentBean.CommentReply,
                postion: Int
            ) {
                var mCommentReplyBean = CommentReplyEntity()
                mCommentReplyBean.apply {
                    setTid(postTid)
                    setPid(comment.getPid())
                    setRid(reply.getReplyId())
                    setFuid(reply.getCreatorUid())
                    setTuid(reply.getRespondentUid())
                    setFusername(reply.getCreatorName())
                    setTusername(reply.getRespondentName())
                }
                showQuickReply(mCommentReplyBean)
            }

            override fun onDeleteComment(comment: PostDetailCommentBean, position: Int) {
                if (!isNetworkAvailable()) {
                    toast(getString(R.string.post_network_error))
                    return
                }
                viewModel.deleteComment(postTid, comment.getPid())
            }

            /**
             * The comment travels to the panel as JSON together with the host uid and tid. A new
             * panel is built each time so it shows only this comment, and replyPanel keeps the
             * latest one for handleQuickReplyResult.
             */
            override fun onShowAllReplies(comment: PostDetailCommentBean?, position: Int) {
                if (bottomSheet == null) {
                    bottomSheet = StoreBottomSheetDialogFragment()
                }
                replyPanel = PostReplyPanelFragment(null)
                replyPanel?.apply {
                    arguments = Bundle().apply {
                        putString("fragment_reply", GsonUtils.toJson(comment))
                        putLong("fragment_reply_host_uid", postUid)
                        putLong("fragment_tid", postTid)
                    }
                }
                bottomSheet?.P0(replyPanel)
                bottomSheet?.show(supportFragmentManager, "REPLY_DIALOG")
            }

            override fun onUserNameClick(uid: Long, pid: Long, rid: Long) {

            }
        }
    }

    /**
     * Called from PostReplyPanelFragment for taps inside the panel; it builds the same entity as
     * onReplyClick.
     */
    override fun onReplyItemClick(comment: PostDetailCommentBean, reply: PostDetailCommentBean.CommentReply, position: Int) {
        var mCommentReplyBean = CommentReplyEntity().apply {
            setTid(postTid)
            setPid(comment.getPid())
            setRid(reply.getReplyId())
            setFuid(reply.getCreatorUid())
            setTuid(reply.getRespondentUid())
            setFusername(reply.getCreatorName())
            setTusername(reply.getRespondentName())
        }
        showQuickReply(mCommentReplyBean)
    }

    /**
     * Only RESULT_OK is handled. The content prefers the native content extra and falls back to
     * the entity's own content, and a missing to-user name becomes an empty string. The new reply
     * goes to the view model and, if a reply panel has ever been opened, to that panel too.
     */
    private fun handleQuickReplyResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val mData = result.data
            val entity = mData?.getSerializableExtra(QuickCommentPostActivity.extraCommentKey) as CommentReplyEntity
            val mContent = result.data?.getStringExtra(QuickCommentPostActivity.extraNativeContentKey)
                ?: entity.getContent()
            val newReply = PostDetailCommentBean.CommentReply(
                entity.getPid(),
                entity.getRid(),
                entity.getFuid(),
                entity.getFusername(),
                entity.getTusername()?:"",
                entity.getTuid(),
                mContent
            )
            viewModel.addReply(newReply)
            replyPanel?.addNewReply(newReply)
        }
    }

    /**
     * Back while the reply bar is open collapses the bar and consumes the key; onBackPressed
     * repeats the same check for back presses that reach it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val bottomActionBar = binding.bottomActionBar
            if (bottomActionBar.isReplyBarVisible()) {
                bottomActionBar.showBottomActionBar()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        val bottomActionBar = binding.bottomActionBar
        if (bottomActionBar.isReplyBarVisible()) {
            bottomActionBar.showBottomActionBar()
        } else {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val bottomActionBar = binding.bottomActionBar
        // Touches are filtered only while the reply bar is open; otherwise every event dispatches
        // normally.
        if (bottomActionBar.isReplyBarVisible()) {
            // A tap above the open reply bar is swallowed and collapses the bar on release
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val location = IntArray(2)
                bottomActionBar.getLocationInWindow(location)
                // location[1] is the bar's top edge in window coordinates, so a smaller event y
                // means the touch landed above the bar.
                if (ev.y < location[1]) {
                    replyBarTouched = true
                    return false
                }
            }
            if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) && replyBarTouched
            ) {
                replyBarTouched = false
                bottomActionBar.showBottomActionBar()
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A reload requested by the base activity restarts from the first page.
     */
    override fun onReload() {
        super.onReload()
        loadData()
    }

    /**
     * Always uses cursor 0 and ignores lastPid; the state collector then sets lastPid from the
     * fresh list.
     */
    internal fun loadData() {
        page = 1
        viewModel.loadComments(postTid, 0L, 10)
    }

    /**
     * Stops when requireLogin returns false. Otherwise it records a reply event and opens the
     * quick reply screen with the entity as JSON, responseAt false and this post's purpose type.
     * The result comes back through quickReplyLauncher to handleQuickReplyResult.
     */
    private fun showQuickReply(entity: CommentReplyEntity) {
        if (!AccountHelper.instance.requireLogin(true, null)) {
            return
        }
        ReportManager.postComment(postTid.toString(), postUid.toString(), "回复", "不带图", "普通")
        val intent = Intent(this, QuickCommentPostActivity::class.java).apply {
            putExtra(QuickCommentPostActivity.extraCommentKey, GsonUtils.toJson(entity))
            putExtra(QuickCommentPostActivity.responseAtKey, false)
            putExtra(QuickCommentPostActivity.purposeTypeKey, purposeType)
        }
        quickReplyLauncher.launch(intent)
    }

    override fun getContentView(): View? {
        return binding.contentLayout
    }
}
